/*
 * Long-press handler that starts voice input for WebTheme by creating a VoiceRecognizer, setting a
 * limit of ten results and the prompt, and launching recognition.
 */
package mazs.linetheme;

import android.view.View;

final class ThemeLongClickListener implements View.OnLongClickListener {
    private WebTheme theme;

    ThemeLongClickListener(final WebTheme theme) {
        this.theme = theme;
    }

    public final boolean onLongClick(final View v) {
        theme.voiceRecognizer = new VoiceRecognizer(theme);
        // setMaxResults and setPrompt are static, so these values apply to every VoiceRecognizer.
        theme.voiceRecognizer.setMaxResults(10);
        theme.voiceRecognizer.setPrompt(theme.getString(R.string.search_web_only));
        theme.voiceRecognizer.startRecognition();
        // Returning false leaves the long press unconsumed, so the view's click handler can still
        // run.
        return false;
    }
}
