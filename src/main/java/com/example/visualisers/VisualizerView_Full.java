package com.example.visualisers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

/**
 * Draws the player's sound: link attaches a Visualizer to the player's audio session, and each
 * waveform and FFT capture is handed to every added renderer on the next draw.
 */
public class VisualizerView_Full extends View {

    // The largest capture the platform's visualizer engine takes (its range is 128 to 1024).
    private static final int CAPTURE_SIZE = 1024;

    private Visualizer mVisualizer;
    /**
     * Latest captures, replaced by the capture callbacks and read in onDraw; null draws nothing.
     */
    private byte[] mBytes;
    private byte[] mFFTBytes;
    private Rect mRect = new Rect();
    private ArrayList<Renderer> mRenderers = new ArrayList<Renderer>();

    public VisualizerView_Full(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Links to the player's session; a visualizer from an earlier link is released first. The
     * visualizer linked last is also kept in PlayerConstants.mVisualizer.
     */
    public void link(MediaPlayer player) {
        // Only one visualizer is kept per view; relinking frees the old one first.
        release();
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // Set before setEnabled(true): the platform rejects a size change on an enabled
        // visualizer.
        mVisualizer.setCaptureSize(CAPTURE_SIZE);

        Visualizer.OnDataCaptureListener captureListener = new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                mBytes = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                mFFTBytes = bytes;
                invalidate();
            }
        };
        // Half the fastest rate the platform allows; both waveform and FFT captures are asked for.
        mVisualizer.setDataCaptureListener(captureListener,
                Visualizer.getMaxCaptureRate() / 2, true, true);
        mVisualizer.setEnabled(true);
        PlayerConstants.mVisualizer = mVisualizer;
    }

    public void addRenderer(Renderer renderer) {
        mRenderers.add(renderer);
    }

    public void clearRenderers() {
        mRenderers.clear();
        invalidate();
    }

    /**
     * Frees the visualizer; the renderers stay until cleared.
     */
    public void release() {
        if (mVisualizer != null) {
            mVisualizer.release();
            // A view linked later keeps its own.
            if (PlayerConstants.mVisualizer == mVisualizer) {
                PlayerConstants.mVisualizer = null;
            }
            mVisualizer = null;
        }
        // Dropping the captures stops onDraw from drawing stale sound after release.
        mBytes = null;
        mFFTBytes = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Renderers take their centre and scale from this rect, in view coordinates.
        mRect.set(0, 0, getWidth(), getHeight());

        // Every renderer gets both kinds; each draws only the kind its onRender handles.
        if (mBytes != null) {
            AudioData audioData = new AudioData(mBytes);
            for (Renderer r : mRenderers) {
                r.render(canvas, audioData, mRect);
            }
        }

        if (mFFTBytes != null) {
            FFTData fftData = new FFTData(mFFTBytes);
            for (Renderer r : mRenderers) {
                r.render(canvas, fftData, mRect);
            }
        }
    }
}
