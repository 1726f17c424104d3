// Stand-in for com.mylib.drawing.mlkit.InkRecognizer of the handwriting recognizer library, which
// cannot be had here. It has no model: it reports the model ready and recognizes no text. Its
// listeners hear on the main looper.
package com.mylib.drawing.mlkit;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;

public class InkRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ModelListener modelListener;
    private DrawListener drawListener;
    private String language = "";

    public interface ModelListener {
        void onModelsUpdated(Set<String> models);
    }

    public interface DrawListener {
        void onDrawingEnded();
    }

    public void setModelListener(ModelListener modelListener) {
        this.modelListener = modelListener;
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setDrawingView(DrawingView drawingView) {
    }

    public void setActive(boolean active) {
    }

    public void setAutoRecognize(boolean autoRecognize) {
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void downloadModel() {
        Set<String> models = Collections.singleton(language);
        handler.post(() -> {
            if (modelListener != null) {
                modelListener.onModelsUpdated(models);
            }
        });
    }

    public void recognize() {
        handler.post(() -> {
            if (drawListener != null) {
                drawListener.onDrawingEnded();
            }
        });
    }

    public String getRecognizedText() {
        return "";
    }

    public void clear() {
    }

    public void reset() {
    }
}
