package com.example.visualisers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the waveform as a line across the middle; a loud capture draws it with the flash paint.
 */
public class LineRenderer extends Renderer {

    private Paint mPaint;
    private Paint mFlashPaint;
    private boolean mCycleColor;
    private float colorCounter = 0;

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        super();
        mPaint = paint;
        mFlashPaint = flashPaint;
        mCycleColor = cycleColor;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        if (mCycleColor) {
            cycleColor();
        }
        int n = data.bytes.length;
        float mid = rect.height() / 2f;
        float amplitude = 0;

        for (int i = 0; i < n - 1; i++) {
            // Samples are unsigned 8-bit with silence at 128; shifted they run -128..127.
            float s1 = ((byte) (data.bytes[i] + 128)) / 128f;
            float s2 = ((byte) (data.bytes[i + 1] + 128)) / 128f;
            amplitude += Math.abs(s1);
            mPoints[i * 4] = rect.width() * i / (float) (n - 1);
            mPoints[i * 4 + 1] = mid + s1 * mid;
            mPoints[i * 4 + 2] = rect.width() * (i + 1) / (float) (n - 1);
            mPoints[i * 4 + 3] = mid + s2 * mid;
        }

        // Mean loudness of the capture, 0 to 1; above half it flashes.
        boolean flash = amplitude / (n - 1) > 0.5f;
        canvas.drawLines(mPoints, 0, (n - 1) * 4, flash ? mFlashPaint : mPaint);
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        // Do nothing, we only display audio data
    }

    private void cycleColor() {
        int r = (int) Math.floor((Math.sin(colorCounter) + 1.0) * 127.0);
        int g = (int) Math.floor((Math.sin(colorCounter + 2.0f) + 1.0) * 127.0);
        int b = (int) Math.floor((Math.sin(colorCounter + 4.0f) + 1.0) * 127.0);
        mPaint.setColor(Color.argb(255, r, g, b));
        mFlashPaint.setColor(Color.argb(255, 255 - r, 255 - g, 255 - b));
        colorCounter += 0.03;
    }
}
