package com.example.visualisers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the FFT as bars standing outward round a circle at the centre, one bar per division.
 */
public class CircleBarRenderer extends Renderer {

    private Paint mPaint;
    private int mDivisions;
    private boolean mCycleColor;

    public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
        super();
        mPaint = paint;
        mDivisions = divisions;
        mCycleColor = cycleColor;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        // Do nothing, we only display FFT data
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        if (mCycleColor) {
            mPaint.setColor(cycledColor());
        }
        // Each division starts one bar: 1024 FFT bytes over 8 divisions give 128 bars. Bytes are
        // read as real and imaginary pairs, so divisions must be at least 2 to stay in range, and
        // 0 divides by zero.
        int bars = data.bytes.length / mDivisions;
        float cx = rect.width() / 2f;
        float cy = rect.height() / 2f;
        // A third of the half-size keeps the base circle well inside the view.
        float radius = Math.min(cx, cy) / 3f;

        for (int i = 0; i < bars; i++) {
            byte rfk = data.bytes[mDivisions * i];
            byte ifk = data.bytes[mDivisions * i + 1];
            float magnitude = (rfk * rfk + ifk * ifk);
            // As in BarGraphRenderer, a zero magnitude casts to a 0 bar.
            short dbValue = (short) (20 * Math.log10(magnitude));

            float angle = (float) (2 * Math.PI * i / bars);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            mFFTPoints[i * 4] = cx + radius * cos;
            mFFTPoints[i * 4 + 1] = cy + radius * sin;
            // Each dB adds two pixels of length. A magnitude of 100 gives 40 dB and an 80-pixel
            // bar.
            mFFTPoints[i * 4 + 2] = cx + (radius + dbValue * 2) * cos;
            mFFTPoints[i * 4 + 3] = cy + (radius + dbValue * 2) * sin;
        }

        canvas.drawLines(mFFTPoints, 0, bars * 4, mPaint);
    }
}
