/*
 * Builds one activity with Robolectric's setup(), lets MainActivity's download finish and drains
 * the main looper before dumping anything, so the texts and pictures show the settled screen.
 * start() passes the activity's decor view, and that of a dialog still showing, to show(). show()
 * first prints the visible texts through print() and then renders the same view tree to a PNG.
 */
package mazs.linetheme;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host, Robolectric, as the launcher does: MainActivity, or the activity that
 * -Dscreen names (Browser, WebTheme). Prints the texts on the screen, an open dialog's and the last
 * toast's, and saves the window as target/screen.png (an open dialog as target/dialog.png). Left
 * out of the normal test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		String screen = System.getProperty("screen", "MainActivity");
		// The -Dscreen value gets the package prefix, so it must be a simple class name. An
		// unknown name throws ClassNotFoundException, and a class that is not an activity throws
		// ClassCastException.
		Activity activity = Robolectric.buildActivity(
				Class.forName("mazs.linetheme." + screen).asSubclass(Activity.class)).setup().get();
		// Only MainActivity has downloadTask. get waits at most 10 seconds and throws
		// TimeoutException after that, which fails the run.
		if (activity instanceof MainActivity)
			((MainActivity) activity).downloadTask.get(10, SECONDS);
		// Callbacks the activity posted to the main thread run only here. Without this step the
		// screen could still show its state from before the download.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== " + screen);
		show(activity.getWindow().getDecorView(), "target/screen.png");
		// The latest dialog may already be dismissed, hence the isShowing check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			show(dialog.getWindow().getDecorView(), "target/dialog.png");
		}
		if (ShadowToast.getLatestToast() != null)
			System.out.println("== toast\n" + Support.lastToast());
	}

	private static void show(View root, String png) throws Exception {
		print(root);
		// The root must be laid out, since a zero width or height makes createBitmap throw. NATIVE
		// graphics mode is what lets draw put real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and its folder must already exist.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// An invisible or gone view hides its whole subtree, so the texts inside it are skipped
		// too.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}
