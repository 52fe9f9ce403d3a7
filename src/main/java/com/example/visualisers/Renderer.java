package com.example.visualisers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * Base of the visualizer renderers: the view hands every capture to render, which sizes the point
 * arrays (four floats, one line, per captured byte) before onRender fills and draws them.
 */
abstract public class Renderer {

    protected float[] mPoints;
    protected float[] mFFTPoints;

    public Renderer() {
    }

    abstract public void onRender(Canvas canvas, AudioData data, Rect rect);

    abstract public void onRender(Canvas canvas, FFTData data, Rect rect);

    /**
     * Kept per renderer, so two cycling renderers step their colours apart.
     */
    private float colorCounter = 0;

    /**
     * The next colour of a slow cycle through the hues, for renderers that cycle their colour.
     */
    protected int cycledColor() {
        // Three sines offset by 2 and 4 radians; each channel runs 0 to 254.
        int r = (int) Math.floor((Math.sin(colorCounter) + 1.0) * 127.0);
        int g = (int) Math.floor((Math.sin(colorCounter + 2.0f) + 1.0) * 127.0);
        int b = (int) Math.floor((Math.sin(colorCounter + 4.0f) + 1.0) * 127.0);
        // At 0.03 per call, a full cycle takes about 209 frames (2π / 0.03).
        colorCounter += 0.03;
        return Color.argb(255, r, g, b);
    }

    final public void render(Canvas canvas, AudioData data, Rect rect) {
        // The array only grows. A smaller capture reuses the larger array, so onRender must count
        // from the data, not the array length.
        if (mPoints == null || mPoints.length < data.bytes.length * 4) {
            mPoints = new float[data.bytes.length * 4];
        }
        onRender(canvas, data, rect);
    }

    final public void render(Canvas canvas, FFTData data, Rect rect) {
        if (mFFTPoints == null || mFFTPoints.length < data.bytes.length * 4) {
            mFFTPoints = new float[data.bytes.length * 4];
        }
        onRender(canvas, data, rect);
    }
}
