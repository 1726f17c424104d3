package app.core;

import java.util.ArrayList;

/**
 * Receives what SpeechListener heard: the final alternatives, or the text of an error.
 */
public interface SpeechResultListener {
    void onSpeechResults(ArrayList results);

    void onSpeechError(String message);
}
