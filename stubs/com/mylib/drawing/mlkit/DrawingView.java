// Stand-in for com.mylib.drawing.mlkit.DrawingView of the handwriting recognizer library, which
// cannot be had here: a view that takes touch strokes and draws them.
package com.mylib.drawing.mlkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    private final List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentStroke;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The recognizer has no model, so the strokes stay with the view and are not handed on.
     */
    public void setStrokeManager(InkRecognizer recognizer) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Path();
                currentStroke.moveTo(x, y);
                strokes.add(currentStroke);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    currentStroke.lineTo(x, y);
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }

    public void clear() {
        strokes.clear();
        currentStroke = null;
        invalidate();
    }

    /**
     * Starts a blank canvas, for example after the view changed size.
     */
    public void resetCanvas() {
        clear();
    }
}
