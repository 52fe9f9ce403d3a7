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

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        super();
        mPaint = paint;
        mFlashPaint = flashPaint;
        mCycleColor = cycleColor;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        if (mCycleColor) {
            int color = cycledColor();
            mPaint.setColor(color);
            // The flash paint takes the complement of the cycled colour, so a flash always
            // contrasts.
            mFlashPaint.setColor(Color.argb(255, 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color)));
        }
        int n = data.bytes.length;
        float mid = rect.height() / 2f;
        float amplitude = 0;

        // n samples give n - 1 segments, with x running from 0 to the full width.
        for (int i = 0; i < n - 1; i++) {
            // Samples are unsigned 8-bit with silence at 128; shifted they run -128..127.
            float s1 = ((byte) (data.bytes[i] + 128)) / 128f;
            float s2 = ((byte) (data.bytes[i + 1] + 128)) / 128f;
            // Only each segment's first sample counts toward loudness, matching the n - 1 divisor
            // below.
            amplitude += Math.abs(s1);
            mPoints[i * 4] = rect.width() * i / (float) (n - 1);
            // Silence sits on the middle line; full scale reaches the top or bottom edge.
            mPoints[i * 4 + 1] = mid + s1 * mid;
            mPoints[i * 4 + 2] = rect.width() * (i + 1) / (float) (n - 1);
            mPoints[i * 4 + 3] = mid + s2 * mid;
        }

        // Mean loudness of the capture, 0 to 1; above half it flashes.
        boolean flash = amplitude / (n - 1) > 0.5f;
        // With a single byte, nothing is drawn and the mean is NaN, which never flashes.
        canvas.drawLines(mPoints, 0, (n - 1) * 4, flash ? mFlashPaint : mPaint);
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        // Do nothing, we only display audio data
    }
}
