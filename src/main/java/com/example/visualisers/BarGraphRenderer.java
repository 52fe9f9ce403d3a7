/*
 * Draws an FFT spectrum as vertical lines, one per mDivisions bytes, from a baseline at 70% of the
 * rect height, and recolours its Paint on every frame. onRender(FFTData) first cycles the colour,
 * then writes four floats per bar (x0, y0, x1, y1) into the inherited mFFTPoints and draws them
 * all in one drawLines call.
 */
package com.example.visualisers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class BarGraphRenderer extends Renderer {

    private int mDivisions;        // 分割份数
    private Paint mPaint;        // 画笔
    private boolean mTop;
    private float colorCounter = 0;
    private int alpha;

    /**
     * 构造
     *
     * @param divisions 分割份数
     * @param paint     画笔
     * @param top       是否朝上
     * @param alphaV    透明度
     */
    public BarGraphRenderer(int divisions, Paint paint, boolean top, int alphaV) {
        super();
        mDivisions = divisions;
        mPaint = paint;
        mTop = top;
        this.alpha = alphaV;
    }

    @Override
    public void onRender(Canvas canvas, AudioData data, Rect rect) {
        // Do nothing, we only display FFT data
    }

    @Override
    public void onRender(Canvas canvas, FFTData data, Rect rect) {
        cycleColor(this.alpha);

        // Reads one real and imaginary byte pair per bar at index mDivisions*i; with 3 divisions
        // and 1024 bytes that gives 341 bars.
        for (int i = 0; i < data.bytes.length / mDivisions; i++) {

            mFFTPoints[i * 4] = i * 4 * mDivisions;
            mFFTPoints[i * 4 + 2] = i * 4 * mDivisions;

            byte rfk = data.bytes[mDivisions * i];
            byte ifk = data.bytes[mDivisions * i + 1];
            float magnitude = (rfk * rfk + ifk * ifk);
            // Real 10 and imaginary 0 give magnitude 100 and log10 of 2, so dbValue is 80 and
            // dbValues is 30.
            short dbValue = (short) (40 * Math.log10(magnitude));
            short dbValues = (short) (15 * Math.log10(magnitude));

            // With mTop true the bar hangs down from 5 pixels below the baseline; otherwise it
            // rises from the baseline, because canvas y grows downward.
            if (mTop) {
                mFFTPoints[i * 4 + 1] = rect.height() * 0.7f + 5;
                mFFTPoints[i * 4 + 3] = rect.height() * 0.7f + (dbValues * 2) + 5;
            } else {
                mFFTPoints[i * 4 + 1] = rect.height() * 0.7f;
                mFFTPoints[i * 4 + 3] = rect.height() * 0.7f - (dbValue * 2);
            }
        }

        canvas.drawLines(mFFTPoints, mPaint);
    }

    /**
     * Three sine waves 2 radians apart give the RGB channels; at counter 0 blue is 128, red 244
     * and green 31.
     */
    private void cycleColor(int alpha) {
        int b = (int) Math.floor((Math.sin(colorCounter) + 1.0) * 128.0);
        int r = (int) Math.floor((Math.sin(colorCounter + 2.0f) + 1.0) * 128.0);
        int g = (int) Math.floor((Math.sin(colorCounter + 4.0f) + 1.0) * 128.0);
        mPaint.setColor(Color.argb(alpha, r, g, b));
        colorCounter += 0.03;
    }

}
