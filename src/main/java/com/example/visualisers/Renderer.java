package com.example.visualisers;

import android.graphics.Canvas;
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

    final public void render(Canvas canvas, AudioData data, Rect rect) {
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
