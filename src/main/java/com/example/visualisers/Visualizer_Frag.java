/*
 * Hosts a VisualizerView_Full, links it to the static player in MusicServices_yo and shows one of
 * four renderer styles, chosen by the static index PlayerConstants.visualCountFull. onStart calls
 * init, which links the player, installs the style for the current index and sets a click listener
 * that moves through the styles while music plays. onStop removes the renderers and onDestroy
 * releases the view. Because the index is static, it carries over between fragment instances.
 */
package com.example.visualisers;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import music.player.volumebooster.R;

public class Visualizer_Frag extends Fragment {

    /**
     * Set in init and nulled by cleanUp; onStop and onDestroy both use it, so they rely on init
     * having run.
     */
    VisualizerView_Full mVisualizerView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns no view when there is no container; otherwise it inflates the layout without
        // attaching it, so the fragment manager can add it.
        return container == null ? null :
                (RelativeLayout) inflater.inflate(R.layout.visulizer_layout, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PlayerConstants.isVisulizerOpen = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Setup runs on every start because onStop removes the renderers.
        init();
    }

    @Override
    public void onStop() {
        clearPressed();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Moves the style index back by one, but never below 0.
        if (PlayerConstants.visualCountFull != 0) {
            PlayerConstants.visualCountFull--;
        }
        // Must come before cleanUp, which sets mVisualizerView to null.
        mVisualizerView.destroyDrawingCache();
        cleanUp();
    }

    public void clearPressed() {
        mVisualizerView.clearRenderers();
    }

    /**
     * Must run after onCreateView, because it finds the view through getView(); if no player
     * exists it only does the lookup.
     */
    private void init() {
        // We need to link the visualizer view to the media player so that
        // it displays something
        mVisualizerView = (VisualizerView_Full) getView().findViewById(R.id.visualizerView_Full);

        if (MusicServices_yo.mPlayer != null) {
            // A stopped player resets the index to 0, which is the circle renderer.
            if (MusicServices_yo.mPlayer.isPlaying() == false) {
                PlayerConstants.visualCountFull = 0;
            }
            mVisualizerView.link(MusicServices_yo.mPlayer);
            // Each case clears the renderers first, so only one style shows at a time; an index
            // above 3 falls back to the circle.
            switch (PlayerConstants.visualCountFull) {
                case 0:
                    clearPressed();
                    addCircleRenderer();
                    break;
                case 1:
                    clearPressed();
                    addBarGraphRenderers();
                    break;
                case 2:
                    clearPressed();
                    addCircleBarRenderer();
                    break;
                case 3:
                    clearPressed();
                    addLineRenderer();
                    break;
                default:
                    clearPressed();
                    addCircleRenderer();
                    break;
            }
            // When isChecked is set, the index moves on after the style is drawn, so the next
            // start shows the next style: index 1 shows bars and leaves 2, and index 3 leaves 4,
            // which wraps to 0 below.
            if (PlayerConstants.isChecked) {
                PlayerConstants.visualCountFull++;
            }
            if (PlayerConstants.visualCountFull >= 4) {
                PlayerConstants.visualCountFull = 0;
            }
            // The listener reads and updates the same static index, so taps and later starts share
            // one place in the cycle.
            mVisualizerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("", "PlayerConstants.visualCountFull " + PlayerConstants.visualCountFull);

                    if (MusicServices_yo.mPlayer.isPlaying()) {
                        // Shows the style for the current index and then advances it; taps while
                        // paused change nothing.
                        switch (PlayerConstants.visualCountFull) {
                            case 0:
                                clearPressed();
                                addCircleRenderer();
                                break;
                            case 1:
                                clearPressed();
                                addBarGraphRenderers();
                                break;
                            case 2:
                                clearPressed();
                                addCircleBarRenderer();
                                break;
                            case 3:
                                clearPressed();
                                addLineRenderer();
                                // Set to -1 so that the increment below returns it to 0, making
                                // taps cycle through circle, bars, circle-bar and line.
                                PlayerConstants.visualCountFull = -1;
                                break;
                            default:
                                clearPressed();
                                addCircleRenderer();
                                break;
                        }
                        PlayerConstants.visualCountFull++;
                        if (PlayerConstants.visualCountFull >= 5) {
                            PlayerConstants.visualCountFull = 0;
                        }
                    }
                }
            });
        }
    }

    private void cleanUp() {
        // Skips the release when the view was never set or has already been released.
        if (mVisualizerView != null) {
            mVisualizerView.release();
            mVisualizerView = null;
        }
    }

    //画条形图
    private void addBarGraphRenderers() {
        Paint paint = new Paint();
        paint.setStrokeWidth(6f);
        paint.setAntiAlias(true);
        // Two bar renderers share one baseline: this opaque one rises upward, and the second, at
        // alpha 15, hangs below it as a faint mirror.
        BarGraphRenderer bgrb = new BarGraphRenderer(3, paint, false, 255);
        mVisualizerView.addRenderer(bgrb);

        // Each renderer needs its own Paint, because cycleColor rewrites the colour and alpha
        // every frame, and with one shared Paint one renderer's alpha would override the other's.
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(6f);
        paint2.setAntiAlias(true);
        BarGraphRenderer bgrt = new BarGraphRenderer(3, paint2, true, 15);
        mVisualizerView.addRenderer(bgrt);
    }

    //圆形和条形图
    private void addCircleBarRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(8f);
        paint.setAntiAlias(true);
        // LIGHTEN keeps the brighter of the source and destination colours wherever the bars
        // overlap what is already drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        CircleBarRenderer circleBarRenderer = new CircleBarRenderer(paint, 32, true);
        mVisualizerView.addRenderer(circleBarRenderer);
    }

    //圆心向外扩散图
    private void addCircleRenderer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setAntiAlias(true);
        CircleRenderer circleRenderer = new CircleRenderer(paint, true);
        mVisualizerView.addRenderer(circleRenderer);
    }

    //线性图
    private void addLineRenderer() {
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(2f);
        linePaint.setAntiAlias(true);
        Paint lineFlashPaint = new Paint();
        lineFlashPaint.setStrokeWidth(5f);
        lineFlashPaint.setAntiAlias(true);
        LineRenderer lineRenderer = new LineRenderer(linePaint, lineFlashPaint, true);
        mVisualizerView.addRenderer(lineRenderer);
    }

}
