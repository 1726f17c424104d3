/*
 * Checks under Robolectric that SpeechListener can start listening again after a session ends on
 * its own, first by a result and then by an error. The listener's results and error text are
 * collected in heard. The shadow of the latest SpeechRecognizer fires the callbacks.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SpeechListenerTest {
    private final ArrayList<String> heard = new ArrayList<>();

    @Test
    public void aSessionThatEndsByItselfLetsTheNextOneStart() {
        SpeechListener listener = new SpeechListener(RuntimeEnvironment.getApplication(), new SpeechResultListener() {
            @Override
            public void onSpeechResults(ArrayList result) {
                heard.addAll(result);
            }

            @Override
            public void onSpeechError(String error) {
                heard.add(error);
            }
        });
        // Fetched once and reused, so both sessions are driven on the same recognizer.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList("привет")));

        listener.startListening();
        ShadowLooper.idleMainLooper();
        // Ends the first session with a result, without any stop call from the listener's side.
        recognizer.triggerOnResults(results);
        // The recognizer posts its start to the main looper, so a start that gets through leaves
        // work there.
        listener.startListening();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
        // Ends the second session with an error; the final assert expects the listener to report
        // it as the text "No match".
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        listener.startListening();
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        // The order shows the recognized word arrived first, then the error text.
        assertEquals("[привет, No match]", heard.toString());
    }
}
