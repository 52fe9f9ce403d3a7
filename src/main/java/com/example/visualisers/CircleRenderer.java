package com.example.visualisers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the waveform bent round a circle at the centre: each sample pushes its point outward or
 * inward from the base radius.
 */
public class CircleRenderer extends Renderer {

    private Paint mPaint;
    private boolean mCycleColor;

    public CircleRenderer(Paint paint, boolean cycleColor) {
        super();
        mPaint = paint;
        mCycleColor = cycleColor;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        if (mCycleColor) {
            mPaint.setColor(cycledColor());
        }
        int n = data.bytes.length;
        float cx = rect.width() / 2f;
        float cy = rect.height() / 2f;
        // Samples swing each point between the centre and twice this radius.
        float radius = Math.min(cx, cy) / 2f;

        for (int i = 0; i < n; i++) {
            // The last sample joins back to the first, so the outline closes.
            int next = (i + 1) % n;
            float a1 = (float) (2 * Math.PI * i / n);
            float a2 = (float) (2 * Math.PI * next / n);
            // Samples are unsigned 8-bit with silence at 128; shifted they run -128..127.
            float r1 = radius * (1 + ((byte) (data.bytes[i] + 128)) / 128f);
            // An unsigned byte of 192 shifts to 64, so r is 1.5 times the radius. An unsigned 0
            // shifts to -128, so r is 0.
            float r2 = radius * (1 + ((byte) (data.bytes[next] + 128)) / 128f);
            mPoints[i * 4] = cx + r1 * (float) Math.cos(a1);
            mPoints[i * 4 + 1] = cy + r1 * (float) Math.sin(a1);
            mPoints[i * 4 + 2] = cx + r2 * (float) Math.cos(a2);
            mPoints[i * 4 + 3] = cy + r2 * (float) Math.sin(a2);
        }

        // One line per sample, so all n * 4 floats that render sized are used.
        canvas.drawLines(mPoints, 0, n * 4, mPaint);
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        // Do nothing, we only display audio data
    }
}
