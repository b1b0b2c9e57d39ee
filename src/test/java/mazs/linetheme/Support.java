/*
 * Tests build their setting from these helpers before acting: files on Robolectric's /mnt/sdcard
 * through write, a package manager that knows LINE, and a local HTTP server whose addresses url
 * builds from the port it got. After acting, tests idle the main looper and check the outcome with
 * read or lastToast. clean runs before and after each test, so no file outlives the test that made
 * it.
 */
package mazs.linetheme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowToast;

/** What the tests share: the files the app reads under /mnt/sdcard, LINE, a local server. */
final class Support {
	/**
	 * Where an applied theme lands. The apply test creates its parent folder and compares the
	 * copy's length with the source file's.
	 */
	static final String LINE_THEME =
			"/mnt/sdcard/Android/data/jp.naver.line.android/theme/a0768339-c2d3-4189-9653-2909e9bb6f58/themefile.4";

	static File write(String path, byte[] data) throws IOException {
		File file = new File(path);
		// A path with no parent folder would give null here. The false result of mkdirs, as for a
		// folder that already exists, is ignored.
		file.getParentFile().mkdirs();
		// Creates the file or truncates an existing one. It fails with IOException if a parent on
		// the path is a plain file.
		Files.write(file.toPath(), data);
		return file;
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}

	/** Removes what the tests make under /mnt/sdcard. */
	static void clean() {
		ThemeItemClickListener.deleteRecursive(new File("/mnt/sdcard/LineTheme"));
		ThemeItemClickListener.deleteRecursive(new File("/mnt/sdcard/Android/data/jp.naver.line.android"));
		// the folders above them, when nothing else is in them
		for (String folder : new String[] { "/mnt/sdcard/Android/data", "/mnt/sdcard/Android", "/mnt/sdcard" })
			new File(folder).delete();
	}

	/** Makes LINE's launcher activity known to the package manager. */
	static void installLine(Context context) {
		ComponentName line = new ComponentName("jp.naver.line.android", "jp.naver.line.android.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// The launcher filter lets a launch intent for the package resolve to this activity, which
		// the apply test expects to see started.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(line);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(line, filter);
	}

	/** Serves each body at its path on 127.0.0.1; other paths answer 404. */
	static HttpServer serve(String[] paths, byte[][] bodies) throws IOException {
		// Port 0 lets the system pick a free port, and url reads it back later. A backlog of 0
		// means the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		for (int i = 0; i < paths.length; i++) {
			// Copied on each pass so that each handler keeps its own body. bodies needs at least
			// as many entries as paths.
			final byte[] body = bodies[i];
			// A request whose path no context matches gets HttpServer's own 404.
			server.createContext(paths[i], exchange -> {
				// The length is fixed up front. An empty body, with length 0, would make
				// HttpServer send the response chunked instead.
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			});
		}
		// From here on, handlers run on the server's own thread, not on the test's.
		server.start();
		return server;
	}

	static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	static void idle() {
		// Tests call this after waiting on an app task, so the results the task posted to the main
		// thread are applied before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The latest toast's text, from the app's own toast views (a button each) or a plain one. */
	static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Assumes a toast exists; with none, toast is null and this line throws.
		return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}
}
