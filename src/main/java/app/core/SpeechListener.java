/*
 * Wraps an Android SpeechRecognizer for one-shot Russian free-form recognition and forwards the
 * outcome to a SpeechResultListener. The constructor builds the recognizer and a reusable request
 * intent. startListening begins a session only when none is running; stopListening, release,
 * onResults and onError clear the listening flag so another session can start. Final results go to
 * onSpeechResults as the recognizer's candidate list, and errors go to onSpeechError as readable
 * text. After release the recognizer is gone and startListening does nothing.
 */
package app.core;

import static android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH;
import static android.speech.RecognizerIntent.EXTRA_CALLING_PACKAGE;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE;
import static android.speech.RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE;
import static android.speech.RecognizerIntent.EXTRA_PARTIAL_RESULTS;
import static android.speech.RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS;
import static android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
import static android.speech.SpeechRecognizer.ERROR_AUDIO;
import static android.speech.SpeechRecognizer.ERROR_CLIENT;
import static android.speech.SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS;
import static android.speech.SpeechRecognizer.ERROR_NETWORK;
import static android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT;
import static android.speech.SpeechRecognizer.ERROR_NO_MATCH;
import static android.speech.SpeechRecognizer.ERROR_RECOGNIZER_BUSY;
import static android.speech.SpeechRecognizer.ERROR_SERVER;
import static android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT;
import static android.speech.SpeechRecognizer.RESULTS_RECOGNITION;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

public class SpeechListener implements RecognitionListener {
    /**
     * Null after release; every use checks for null first.
     */
    private SpeechRecognizer recognizer;
    private final SpeechResultListener callback;
    private final Intent intent;
    /**
     * Blocks a second start while a session is still running.
     */
    private boolean listening;

    public SpeechListener(Context context, SpeechResultListener callback) {
        this.callback = callback;
        this.recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        // This object is the recognizer's listener, so the overrides below receive its events.
        recognizer.setRecognitionListener(this);
        this.intent = new Intent(ACTION_RECOGNIZE_SPEECH);
        this.intent.putExtra(EXTRA_CALLING_PACKAGE, context.getPackageName());
        // ru-RU is passed as the language, the language preference and the only-return
        // preference; the language model is free-form speech.
        this.intent.putExtra(EXTRA_LANGUAGE, "ru-RU");
        this.intent.putExtra(EXTRA_LANGUAGE_PREFERENCE, "ru-RU");
        this.intent.putExtra(EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM);
        this.intent.putExtra(EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "ru-RU");
        this.intent.putExtra(EXTRA_PARTIAL_RESULTS, true);
        // Input counts as complete after 2000 ms of silence following speech.
        this.intent.putExtra(EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 2000L);
    }

    /**
     * Maps SpeechRecognizer error codes to display text; any code not listed gets the generic
     * retry message.
     */
    private String errorMessage(int errorCode) {
        String message;
        switch (errorCode) {
            case ERROR_AUDIO:
                message = "Audio recording error";
                break;
            case ERROR_CLIENT:
                message = "Client side error";
                break;
            case ERROR_NETWORK_TIMEOUT:
                message = "Network timeout";
                break;
            case ERROR_NETWORK:
                message = "Network error";
                break;
            case ERROR_NO_MATCH:
                message = "No match";
                break;
            case ERROR_RECOGNIZER_BUSY:
                message = "RecognitionService busy";
                break;
            case ERROR_INSUFFICIENT_PERMISSIONS:
                message = "Insufficient permissions";
                break;
            case ERROR_SERVER:
                message = "Error from server";
                break;
            case ERROR_SPEECH_TIMEOUT:
                message = "No speech input";
                break;
            default:
                message = "Didn't understand, please try again.";
                break;
        }
        return message;
    }

    /**
     * Stops, destroys and drops the recognizer; a second call only clears the flag.
     */
    public void release() {
        this.listening = false;
        if (this.recognizer != null) {
            this.recognizer.stopListening();
            this.recognizer.destroy();
            this.recognizer = null;
        }
    }

    /**
     * A call while listening is ignored rather than restarting the session.
     */
    public void startListening() {
        if (!this.listening && this.recognizer != null) {
            this.listening = true;
            this.recognizer.startListening(this.intent);
        }
    }

    public void stopListening() {
        if (this.listening) {
            if (this.recognizer != null) {
                // Asks the recognizer to finish, so speech already captured can still arrive
                // through onResults.
                this.recognizer.stopListening();
            }
        }
        // The flag is cleared even when nothing was running.
        this.listening = false;
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public void onBufferReceived(byte[] buffer) {
    }

    @Override // android.speech.RecognitionListener
    public void onEndOfSpeech() {
    }

    /**
     * The session has ended, so the listening flag is cleared and the error text is sent to the
     * callback.
     */
    @Override
    public void onError(int error) {
        this.listening = false;
        String errorMessage = errorMessage(error);
        if (this.callback != null) {
            this.callback.onSpeechError(errorMessage);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    @Override
    public void onPartialResults(Bundle bundle) {
    }

    @Override
    public void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public void onResults(Bundle bundle) {
        // The flag is cleared before the callback, so onSpeechResults can start a new session.
        this.listening = false;
        if (bundle != null && this.callback != null) {
            // The list holds the recognizer's candidates and is null if the bundle lacks that key.
            this.callback.onSpeechResults(bundle.getStringArrayList(RESULTS_RECOGNITION));
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }
}
