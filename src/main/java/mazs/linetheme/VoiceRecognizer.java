/*
 * Launches the platform speech recognizer and reads its results. startRecognition checks whether
 * any activity handles speech recognition: if none does, it opens a store page for a voice search
 * app; otherwise it starts recognition for a result, using the shared prompt and result limit. The
 * calling activity's onActivityResult can then pass the returned Intent to getRecognitionResults.
 */
package mazs.linetheme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class VoiceRecognizer {
    /**
     * The prompt and result limit are static, so every instance shares them until the setters
     * change them.
     */
    private static String prompt = "VoiceRecognition";
    private static int maxResults = 10;
    private Activity activity = null;
    static final int requestCode = 130679;

    public VoiceRecognizer(final Activity callingActivity) {
        this.activity = callingActivity;
    }

    /**
     * Returns the recognizer's candidate strings and never null; a null Intent or a missing
     * results extra throws inside the try, which returns an empty list.
     */
    public static ArrayList getRecognitionResults(final Intent data) {
        ArrayList results = null;
        Log.d("getResultAfterStartRecogition", "------start-----");
        String resultString = "";
        try {
            results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            for (int i = 0; i < results.size(); i++) {
                resultString += results.get(i);
            }

            // The strings are joined only to test for emptiness, so ["", ""] joins to "" and
            // returns a new empty list.
            if ((resultString.length() <= 0) || (results.size() <= 0)) {
                results = new ArrayList();
            }

            return results;
        } catch (Exception e) {
            results = new ArrayList();
        }

        return results;
    }

    public static void setMaxResults(final int max) {
        maxResults = max;
    }

    public static void setPrompt(final String vrprompt) {
        prompt = vrprompt;
    }

    public final void startRecognition() {
        final PackageManager pm = activity.getPackageManager();
        final List activities_list = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // No activity handles the speech intent, so the user is sent to the store instead.
        if (activities_list.size() == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=com.google.android.voicesearch")));
        } else {
            try {
                final Intent recognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                recognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                recognitionIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
                recognitionIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, maxResults);
                // requestCode identifies this result when it reaches onActivityResult.
                activity.startActivityForResult(recognitionIntent, requestCode);
            } catch (Exception e) {
                // Any failure while launching shows the exception message in a dialog titled
                // "Error".
                final AlertDialog.Builder b = new AlertDialog.Builder(activity);
                b.setTitle("Error").setMessage(e.getMessage()).show();
            }
        }
    }
}
