/*
 * Speaks a text aloud with Android text-to-speech once the engine's init callback fires, after
 * removing every "<BR>" marker; the speech is queued behind any speech already pending.
 */
package app.secure;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public final class TextSpeaker implements TextToSpeech.OnInitListener {
    public final TextToSpeech tts;
    public String text;

    public TextSpeaker(Context ctx, String text) {
        tts = new TextToSpeech(ctx, this);
        this.text = text;
        this.text = text.replace("<BR>","");
    }

    @Override
    public final void onInit(int arg0) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

}
