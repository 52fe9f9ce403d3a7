/*
 * Shows five circular knobs that adjust Android audio effects on the music player's audio session,
 * and a switch that turns all of them on or off together. Setup runs partly on a worker thread: it
 * sizes two layouts, looks up the bars and knob images, then posts UI work that restores knob
 * positions from saved counts in PlayerConstants. Each drag runs start, progress, stop:
 * onStartTrackingTouch creates or reuses the effect object and sets its isGreento flag,
 * onProgressChanged rotates the knob image and writes to the effect only while that flag is set,
 * and onStopTrackingTouch enables or disables the effect and saves the position. Effect objects,
 * saved counts and device capability flags are static PlayerConstants fields, so they outlive this
 * fragment.
 */
package com.example.playereffects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.devadvance.circularseekbar.CircularSeekBar.OnCircularSeekBarChangeListener;
import com.devadvance.circularseekbar.CircularSeekBarView;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import java.util.Date;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

import static com.test.hope.util.PlayerConstants.environmentalReverb;

/**
 * Registered in setupIDs as the click listener for the master switch and as the change listener
 * for all five bars, so each callback dispatches on the view id.
 */
public class Effects_Fragment extends Fragment implements OnClickListener, OnCircularSeekBarChangeListener {
    /**
     * Used to post work to the UI thread, both from the setup worker thread and from
     * setAllEffectsEnabled.
     */
    Activity act;
    public CircularSeekBar bass_bar;
    CircularSeekBarView bass_knob_src;
    /**
     * Captured in onActivityCreated for the typeface asset, the audio service and the toast;
     * cleared in onDestroy.
     */
    private Context c;
    /**
     * Given 40 percent of the display width in setUpParams, while phlaLayout gets the other 60
     * percent.
     */
    LinearLayout dusraLayout;
    public CircularSeekBar echo_bar;
    CircularSeekBarView echo_knob_src;
    ImageView effects_control_ena;
    /**
     * Each isGreento flag is true only when the matching init method last found or built a usable
     * effect object; progress and release handlers write to that effect only while its flag is
     * true.
     */
    boolean isGreentoBass = false;
    boolean isGreentoEcho = false;
    /**
     * Equalizer flag, set by initEqalizerEffects whether it is called from the treble knob or from
     * the echo knob's fallback path.
     */
    boolean isGreentoReverb = false;
    boolean isGreentoTreble = false;
    boolean isGreentoVirtulizer = false;
    /**
     * Starts true and is cleared after the first unsupported-reverb toast, so that message appears
     * at most once per fragment instance.
     */
    boolean isToastShown = true;
    LayoutParams params;
    LayoutParams params2;
    LinearLayout phlaLayout;
    /**
     * Last echo knob position, passed to LoudnessEnhancer.setTargetGain, which takes millibels,
     * only when the knob is released.
     */
    short loudnessTargetGain;
    /**
     * The pseudoProgresss fields hold a knob's position during a drag; onStopTrackingTouch copies
     * each into its PlayerConstants count, which onActivityCreated reads back to restore the
     * knobs.
     */
    short pseudoProgresssBass;
    short pseudoProgresssLoudness;
    short pseudoProgresssReverb;
    short pseudoProgresssTreble;
    short pseudoProgresssVirt;
    public CircularSeekBar reverb_bar;
    CircularSeekBarView reverb_knob_src;
    public CircularSeekBar treble_bar;
    CircularSeekBarView treble_knob_src;
    TextView tv_bass;
    TextView tv_echo;
    TextView tv_reverb;
    TextView tv_treble;
    TextView tv_virtul;
    Typeface typefaceB;
    /**
     * Root view cached for setUpTypeFace, which sets it to null when done; other methods call
     * getView instead.
     */
    View v;
    public CircularSeekBar virtulizer_bar;
    CircularSeekBarView virtulizer_knob_src;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.effects_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.c = getContext();
        this.act = getActivity();
        this.v = getView();
        // The typeface asset path comes from a string resource, and the bold face is applied to
        // every label in setUpTypeFace.
        this.typefaceB = Typeface.createFromAsset(this.c.getAssets(), getResources().getString(R.string.text_typeface_bold));
        // Declared final so the posted runnable can check the headset state.
        final AudioManager am = (AudioManager) this.c.getSystemService(Context.AUDIO_SERVICE);
        // Lookups and layout math run on a worker thread. Every call that touches views is posted
        // back with runOnUiThread. setupIDs must run before the posted block, which calls
        // setAllEffectsEnabled, because both use the bars and the switch image it assigns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Effects_Fragment.this.setUpParams();
                Effects_Fragment.this.setupIDs(Effects_Fragment.this.c);
                Effects_Fragment.this.setUpTypeFace(Effects_Fragment.this.c);
                Effects_Fragment.this.act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The master switch state is applied before the saved counts are pushed
                        // into the bars.
                        Effects_Fragment.this.setAllEffectsEnabled(PlayerConstants.isAllEffectsEnabled);
                        // The echo bar restores loudnessCount, since that knob drives the loudness
                        // enhancer or its equalizer fallback.
                        Effects_Fragment.this.echo_bar.setProgress(PlayerConstants.loudnessCount);
                        Effects_Fragment.this.bass_bar.setProgress(PlayerConstants.bassCount);
                        Effects_Fragment.this.treble_bar.setProgress(PlayerConstants.trebleCount);
                        Effects_Fragment.this.reverb_bar.setProgress(PlayerConstants.DreverbCount);
                        Effects_Fragment.this.virtulizer_bar.setProgress(PlayerConstants.virtuliCount);
                        // The plug-in hint appears only when no wired headset is detected and a
                        // player instance exists.
                        if (!am.isWiredHeadsetOn() && MusicServices_yo.mPlayer != null) {
                            Effects_Fragment.this.getView().findViewById(R.id.tv_plughandsfree).setVisibility(View.VISIBLE);
                        }
                    }
                });
                try {
                    // runOnUiThread only queues the block when called off the UI thread, so
                    // isFragReady is raised about 350 ms after posting, not when the block has
                    // finished.
                    Thread.sleep(350);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayerConstants.isFragReady = true;
                // Elapsed milliseconds are divided by 1000 to log seconds: 2350 ms since
                // Main_openSL.timeini logs 2.35.
                Log.e("", "Time Taken Frag Thread on create THREAD: " + ((new Date().getTime() - Main_openSL.timeini) / 1000.0f));
            }
        }).start();
    }

    /**
     * Changes the layouts' existing LayoutParams in place; setUpTypeFace reassigns them on the UI
     * thread so the new widths take effect.
     */
    private void setUpParams() {
        View v = getView();
        this.phlaLayout = (LinearLayout) v.findViewById(R.id.magical_effects_phlaLay);
        this.dusraLayout = (LinearLayout) v.findViewById(R.id.magical_effects_dusraLay);
        this.params = (LayoutParams) this.phlaLayout.getLayoutParams();
        // The float product is truncated: a displayWidth of 1081 gives 648.6, stored as 648, and
        // 432 for the other layout.
        this.params.width = (int) (((float) PlayerConstants.displayWidth) * 0.6f);
        this.params2 = (LayoutParams) this.dusraLayout.getLayoutParams();
        this.params2.width = (int) (((float) PlayerConstants.displayWidth) * 0.4f);
    }

    /**
     * Must run before any touch or the posted setup block, since both dereference the bar and
     * switch fields assigned here.
     */
    private void setupIDs(Context c) {
        View v = getView();
        this.effects_control_ena = (ImageView) v.findViewById(R.id.effects_Controller_enable);
        this.treble_bar = (CircularSeekBar) v.findViewById(R.id.treble);
        this.treble_knob_src = (CircularSeekBarView) v.findViewById(R.id.treble_knob_src);
        // The treble range is maxEQLevel minus 400, the same divisor used for the knob rotation; a
        // maxEQLevel of 1500 gives a range of 0 to 1100.
        this.treble_bar.setMax(PlayerConstants.maxEQLevel - 400);
        this.treble_knob_src.setMax(PlayerConstants.maxEQLevel - 400);
        this.bass_bar = (CircularSeekBar) v.findViewById(R.id.bass);
        this.bass_knob_src = (CircularSeekBarView) v.findViewById(R.id.bass_knob);
        this.virtulizer_bar = (CircularSeekBar) v.findViewById(R.id.virtulizer);
        this.virtulizer_knob_src = (CircularSeekBarView) v.findViewById(R.id.virtulizer_knob);
        this.echo_bar = (CircularSeekBar) v.findViewById(R.id.echo);
        this.echo_knob_src = (CircularSeekBarView) v.findViewById(R.id.echo_knob);
        this.reverb_bar = (CircularSeekBar) v.findViewById(R.id.reverb);
        this.reverb_knob_src = (CircularSeekBarView) v.findViewById(R.id.reverb_knob);
        // The fragment is the single listener for all six controls.
        this.effects_control_ena.setOnClickListener(this);
        this.treble_bar.setOnSeekBarChangeListener(this);
        this.bass_bar.setOnSeekBarChangeListener(this);
        this.virtulizer_bar.setOnSeekBarChangeListener(this);
        this.echo_bar.setOnSeekBarChangeListener(this);
        this.reverb_bar.setOnSeekBarChangeListener(this);
    }

    /**
     * Label lookups run on the calling worker thread, but every change to view state is posted to
     * the UI thread.
     */
    private void setUpTypeFace(Context c) {
        this.tv_reverb = (TextView) this.v.findViewById(R.id.tv_effec_effec_reverb);
        this.tv_echo = (TextView) this.v.findViewById(R.id.tv_effect_effect_echo);
        this.tv_bass = (TextView) this.v.findViewById(R.id.tv_effects_bass);
        this.tv_treble = (TextView) this.v.findViewById(R.id.tv_effects_treble);
        this.tv_virtul = (TextView) this.v.findViewById(R.id.tv_effects_virtul);
        // Final so the posted runnable can set its typeface; it has no field of its own.
        final TextView tv_plughandsfree = (TextView) this.v.findViewById(R.id.tv_plughandsfree);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Effects_Fragment.this.dusraLayout.setLayoutParams(Effects_Fragment.this.params2);
                Effects_Fragment.this.phlaLayout.setLayoutParams(Effects_Fragment.this.params);
                // LoudnessEnhancer exists from KITKAT on, so below that or without device support
                // the echo label reads z_mid, matching the path where that knob drives the middle
                // equalizer bands.
                if (!PlayerConstants.hasLoundnessEnhancer || VERSION.SDK_INT < VERSION_CODES.KITKAT) {
                    Effects_Fragment.this.tv_echo.setText(R.string.z_mid);
                } else {
                    Effects_Fragment.this.tv_echo.setText(R.string.loudness);
                }
                Effects_Fragment.this.tv_bass.setTypeface(Effects_Fragment.this.typefaceB);
                Effects_Fragment.this.tv_echo.setTypeface(Effects_Fragment.this.typefaceB);
                Effects_Fragment.this.tv_reverb.setTypeface(Effects_Fragment.this.typefaceB);
                Effects_Fragment.this.tv_virtul.setTypeface(Effects_Fragment.this.typefaceB);
                Effects_Fragment.this.tv_treble.setTypeface(Effects_Fragment.this.typefaceB);
                tv_plughandsfree.setTypeface(Effects_Fragment.this.typefaceB);
            }
        });
        // The posted block uses fields and the local label rather than v, so clearing v here does
        // not affect it.
        this.v = null;
    }

    /**
     * The switch flips the shared global flag and reapplies it to the bar colors, the bars and
     * every effect object.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.effects_Controller_enable:
                PlayerConstants.isAllEffectsEnabled = !PlayerConstants.isAllEffectsEnabled;
                setAllEffectsEnabled(PlayerConstants.isAllEffectsEnabled);
                return;
            default:
                return;
        }
    }

    /**
     * Sends an in-process broadcast; the message extra is added only when the message is non-null,
     * so receivers see the extra absent in that case.
     */
    public void sendResult(String message, Context c) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(c);
        Intent localIntent = new Intent("com.test.hope.backend.REQUEST_PROCESSED");
        if (message != null) {
            localIntent.putExtra("com.test.hope.backend.COPA_MSG", message);
        }
        localBroadcastManager.sendBroadcast(localIntent);
    }

    /**
     * Each touch start checks the effect object again, so one that was released or lost control is
     * rebuilt before the drag writes to it; exceptions are logged and leave the flag as the init
     * method last set it.
     */
    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.treble:
                try {
                    // Audio effect classes need GINGERBREAD or later plus a device support flag;
                    // otherwise the flag is cleared and the knob only rotates.
                    if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD || !PlayerConstants.hasEQ) {
                        this.isGreentoTreble = false;
                        return;
                    } else {
                        initEqalizerEffects();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Treble: " + e);
                    return;
                }
            case R.id.bass:
                try {
                    if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD || !PlayerConstants.hasBassBoost) {
                        this.isGreentoBass = false;
                        return;
                    } else {
                        initBassEffects();
                        // Enabled at touch start so changes are heard during the drag;
                        // onStopTrackingTouch disables it again if released at zero.
                        PlayerConstants.bassBoost.setEnabled(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Bass Boost: " + e);
                    return;
                }
            case R.id.virtulizer:
                try {
                    if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD || !PlayerConstants.hasVirtualizer) {
                        this.isGreentoVirtulizer = false;
                        return;
                    } else {
                        initVirtulizerEffects();
                        PlayerConstants.virtualizer.setEnabled(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Virtlulizer: " + e);
                    return;
                }
            case R.id.reverb:
                // This capability check runs outside the try, unlike the other cases.
                if (VERSION.SDK_INT < VERSION_CODES.GINGERBREAD || !PlayerConstants.hasEnvReverb) {
                    this.isGreentoReverb = false;
                    return;
                }
                try {
                    initReverbEffects();
                    // These fixed reverb parameters are set on every touch start;
                    // onProgressChanged then overrides decay HF ratio, decay time, room HF level
                    // and room level from the knob.
                    environmentalReverb.setRoomLevel((short) -1000);
                    environmentalReverb.setRoomHFLevel((short) -6000);
                    environmentalReverb.setDecayTime(170);
                    environmentalReverb.setDecayHFRatio((short) 100);
                    environmentalReverb.setReflectionsDelay(1);
                    environmentalReverb.setReverbLevel((short) 207);
                    environmentalReverb.setReverbDelay(2);
                    environmentalReverb.setDiffusion((short) 1000);
                    environmentalReverb.setDensity((short) 1000);
                    environmentalReverb.setReflectionsLevel((short) -1204);
                    environmentalReverb.setEnabled(true);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Reverb : " + e);
                    return;
                }
            case R.id.echo:
                try {
                    if (VERSION.SDK_INT < VERSION_CODES.KITKAT || !PlayerConstants.hasLoundnessEnhancer) {
                        this.isGreentoEcho = false;
                        // Without a loudness enhancer this knob drives the middle equalizer bands
                        if (VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD && PlayerConstants.hasEQ) {
                            initEqalizerEffects();
                            return;
                        }
                        // With neither loudness enhancer nor equalizer, the equalizer flag is
                        // cleared, so onProgressChanged writes no band levels for the echo knob.
                        this.isGreentoTreble = false;
                        return;
                    } else {
                        // The enhancer is enabled now, but its target gain is only set on release.
                        initLoudnessEffects();
                        PlayerConstants.loudnessEnhancer.setEnabled(true);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Loudness Enhancer" + e);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        // While the master switch is off, nothing happens at all, not even knob rotation.
        if (PlayerConstants.isAllEffectsEnabled) {
            switch (seekBar.getId()) {
                case R.id.treble:
                    // Stored before the flag check, so the saved treble count follows the knob
                    // even when no equalizer is usable.
                    this.pseudoProgresssTreble = (short) progress;
                    // Maps the bar range onto 0 to 300 degrees: with a range of 1100, progress 550
                    // rotates the knob 150 degrees.
                    this.treble_knob_src.setRotation((progress * 300.0f) / (PlayerConstants.maxEQLevel - 400));
                    this.treble_knob_src.invalidate();
                    try {
                        if (this.isGreentoTreble) {
                            // Band index 4 gets progress plus 100 millibels, so progress 550 sets
                            // 650.
                            PlayerConstants.equalizer.setBandLevel((short) 4, (short) (progress + 100));
                            Log.e("", "progress: " + PlayerConstants.equalizer.getBandLevel((short) 4));
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        return;
                    }
                case R.id.bass:
                    // Rotation is 15 plus 0.3 degrees per step: progress 500 gives 165 degrees.
                    this.bass_knob_src.setRotation(15.0f + (progress * 0.3f));
                    this.bass_knob_src.invalidate();
                    if (this.isGreentoBass) {
                        try {
                            PlayerConstants.bassBoost.setStrength((short) progress);
                            Log.e("", "" + PlayerConstants.bassBoost.getRoundedStrength());
                        } catch (Exception e) {
                        }
                        // Saved only while the flag is set, so the bass count stays unchanged on
                        // devices where the effect is unavailable.
                        this.pseudoProgresssBass = (short) progress;
                        return;
                    }
                    return;
                case R.id.virtulizer:
                    // Rotation is 40 plus 0.28 degrees per step: progress 500 gives 180 degrees.
                    this.virtulizer_knob_src.setRotation(40.0f + (progress * 0.28f));
                    this.virtulizer_knob_src.invalidate();
                    if (this.isGreentoVirtulizer) {
                        PlayerConstants.virtualizer.setStrength((short) progress);
                        Log.e("", "" + PlayerConstants.virtualizer.getRoundedStrength());
                        this.pseudoProgresssVirt = (short) progress;
                        return;
                    }
                    return;
                case R.id.reverb:
                    // Rotation is 0.3 degrees per step: progress 500 gives 150 degrees.
                    this.reverb_knob_src.setRotation(progress * 0.3f);
                    this.reverb_knob_src.invalidate();
                    if (this.isGreentoReverb) {
                        try {
                            // Worked for progress 100: decay HF ratio 290 permille, decay time
                            // 2090 ms, and both room levels 100 times 9 minus 9000, which is -8100
                            // millibels.
                            environmentalReverb.setDecayHFRatio((short) ((progress * 1.9f) + 100.0f));
                            environmentalReverb.setDecayTime((int) ((19.9f * progress) + 100.0f));
                            environmentalReverb.setRoomHFLevel((short) ((progress * 9) - 9000));
                            environmentalReverb.setRoomLevel((short) ((progress * 9) - 9000));
                            this.pseudoProgresssReverb = (short) progress;
                            return;
                        } catch (Exception e) {
                            // If any reverb setter throws, the saved reverb count resets to zero.
                            this.pseudoProgresssReverb = 0;
                            return;
                        }
                    }
                    return;
                case R.id.echo:
                    // Rotation is 20 plus 0.3 degrees per step: progress 400 gives 140 degrees.
                    this.echo_knob_src.setRotation(20.0f + (0.3f * progress));
                    this.echo_knob_src.invalidate();
                    // Both values are stored on every move. loudnessTargetGain is applied to the
                    // loudness enhancer only on release.
                    this.pseudoProgresssLoudness = (short) progress;
                    this.loudnessTargetGain = (short) progress;
                    // Band levels are written only on the fallback path, where the enhancer is not
                    // in use and the equalizer is usable.
                    if (this.isGreentoEcho || !this.isGreentoTreble) {
                        return;
                    }
                    // Bands 1 to 3 get 1.5 millibels per step, truncated: progress 400 gives 600
                    // and progress 333 gives 499.
                    PlayerConstants.equalizer.setBandLevel((short) 3, (short) (progress * 1.5f));
                    Log.e("", "progress: " + PlayerConstants.equalizer.getBandLevel((short) 3));
                    PlayerConstants.equalizer.setBandLevel((short) 2, (short) (progress * 1.5f));
                    Log.e("", "progress: " + PlayerConstants.equalizer.getBandLevel((short) 2));
                    PlayerConstants.equalizer.setBandLevel((short) 1, (short) (progress * 1.5f));
                    Log.e("", "progress: " + PlayerConstants.equalizer.getBandLevel((short) 1));
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * On release each usable effect is disabled at position zero and enabled otherwise; the saved
     * count is copied whether or not the effect was usable.
     */
    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.treble:
                if (this.isGreentoTreble) {
                    // Reads the bar's current position rather than the stored pseudo value to
                    // decide on enable or disable.
                    if (this.treble_bar.getProgress() == 0) {
                        PlayerConstants.equalizer.setEnabled(false);
                    } else {
                        PlayerConstants.equalizer.setEnabled(true);
                    }
                }
                PlayerConstants.trebleCount = this.pseudoProgresssTreble;
                break;
            case R.id.bass:
                if (this.isGreentoBass) {
                    if (this.bass_bar.getProgress() == 0) {
                        PlayerConstants.bassBoost.setEnabled(false);
                    } else {
                        PlayerConstants.bassBoost.setEnabled(true);
                    }
                }
                PlayerConstants.bassCount = this.pseudoProgresssBass;
                break;
            case R.id.virtulizer:
                if (this.isGreentoVirtulizer) {
                    if (this.virtulizer_bar.getProgress() == 0) {
                        PlayerConstants.virtualizer.setEnabled(false);
                    } else {
                        PlayerConstants.virtualizer.setEnabled(true);
                    }
                }
                PlayerConstants.virtuliCount = this.pseudoProgresssVirt;
                break;
            case R.id.reverb:
                if (this.isGreentoReverb) {
                    if (this.reverb_bar.getProgress() == 0) {
                        environmentalReverb.setEnabled(false);
                    } else {
                        environmentalReverb.setEnabled(true);
                    }
                } else if (this.isToastShown) {
                    Toast.makeText(this.c, R.string.effect_not_support_on_this_device, Toast.LENGTH_SHORT).show();
                    this.isToastShown = false;
                }
                PlayerConstants.DreverbCount = this.pseudoProgresssReverb;
                break;
            case R.id.echo:
                try {
                    if (this.isGreentoEcho) {
                        // The target gain is applied once per release rather than on every move.
                        PlayerConstants.loudnessEnhancer.setTargetGain(this.loudnessTargetGain);
                        Log.e("", "" + PlayerConstants.loudnessEnhancer.getTargetGain());
                    }
                    if (this.isGreentoEcho) {
                        if (this.echo_bar.getProgress() == 0) {
                            PlayerConstants.loudnessEnhancer.setEnabled(false);
                            Log.e("", "loudness disable");
                        } else {
                            PlayerConstants.loudnessEnhancer.setEnabled(true);
                            Log.e("", "loudness enable");
                        }
                    }
                } catch (Exception e) {
                    Log.e("", "case R.id.echo on stop " + e);
                }
                PlayerConstants.loudnessCount = this.pseudoProgresssLoudness;
                break;
        }
        // The reverb is attached as an auxiliary effect, whose send level defaults to zero, so
        // full send level is set after every release for it to be heard.
        if (MusicServices_yo.mPlayer != null) {
            MusicServices_yo.mPlayer.setAuxEffectSendLevel(1.0f);
        }
    }

    /**
     * Four cases: no object and a player creates one, no object and no player clears the flag, an
     * object with control is reused, and one that lost control is released and rebuilt on the
     * player's session when a player exists.
     */
    void initLoudnessEffects() throws Exception {
        if (PlayerConstants.loudnessEnhancer == null) {
            if (MusicServices_yo.mPlayer != null) {
                PlayerConstants.loudnessEnhancer = new LoudnessEnhancer(MusicServices_yo.mPlayer.getAudioSessionId());
                this.isGreentoEcho = true;
                return;
            }
            this.isGreentoEcho = false;
        } else if (PlayerConstants.loudnessEnhancer.hasControl()) {
            this.isGreentoEcho = true;
        } else if (MusicServices_yo.mPlayer != null) {
            PlayerConstants.loudnessEnhancer.release();
            PlayerConstants.loudnessEnhancer = new LoudnessEnhancer(MusicServices_yo.mPlayer.getAudioSessionId());
            this.isGreentoEcho = true;
        } else {
            this.isGreentoEcho = false;
        }
    }

    /**
     * Same four cases as initLoudnessEffects, building BassBoost with priority 0 on the player's
     * session.
     */
    void initBassEffects() throws Exception {
        if (PlayerConstants.bassBoost == null) {
            if (MusicServices_yo.mPlayer != null) {
                PlayerConstants.bassBoost = new BassBoost(0, MusicServices_yo.mPlayer.getAudioSessionId());
                this.isGreentoBass = true;
                return;
            }
            this.isGreentoBass = false;
        } else if (PlayerConstants.bassBoost.hasControl()) {
            this.isGreentoBass = true;
        } else if (MusicServices_yo.mPlayer != null) {
            PlayerConstants.bassBoost.release();
            PlayerConstants.bassBoost = new BassBoost(0, MusicServices_yo.mPlayer.getAudioSessionId());
            this.isGreentoBass = true;
        } else {
            this.isGreentoBass = false;
        }
    }

    /**
     * Same four cases, building Virtualizer with priority 0 on the player's session.
     */
    void initVirtulizerEffects() throws Exception {
        if (PlayerConstants.virtualizer == null) {
            if (MusicServices_yo.mPlayer != null) {
                PlayerConstants.virtualizer = new Virtualizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
                this.isGreentoVirtulizer = true;
                return;
            }
            this.isGreentoVirtulizer = false;
        } else if (PlayerConstants.virtualizer.hasControl()) {
            this.isGreentoVirtulizer = true;
        } else if (MusicServices_yo.mPlayer != null) {
            PlayerConstants.virtualizer.release();
            PlayerConstants.virtualizer = new Virtualizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
            this.isGreentoVirtulizer = true;
        } else {
            this.isGreentoVirtulizer = false;
        }
    }

    /**
     * Same four cases, but with no early return, so the range refresh and re-enable below run
     * after every branch.
     */
    void initEqalizerEffects() throws Exception {
        if (PlayerConstants.equalizer == null) {
            if (MusicServices_yo.mPlayer != null) {
                PlayerConstants.equalizer = new Equalizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
                this.isGreentoTreble = true;
                Log.e("", "initEqalizerEffects1");
            } else {
                this.isGreentoTreble = false;
                Log.e("", "initEqalizerEffects2");
            }
        } else if (PlayerConstants.equalizer.hasControl()) {
            this.isGreentoTreble = true;
            Log.e("", "initEqalizerEffects3");
        } else if (MusicServices_yo.mPlayer != null) {
            PlayerConstants.equalizer.release();
            PlayerConstants.equalizer = new Equalizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
            this.isGreentoTreble = true;
            Log.e("", "initEqalizerEffects4");
        } else {
            this.isGreentoTreble = false;
            Log.e("", "initEqalizerEffects5");
        }
        // Refreshes maxEQLevel from the upper end of the band level range; a range of -1500 to
        // 1500 stores 1500, which the treble range and rotation use.
        PlayerConstants.maxEQLevel = PlayerConstants.equalizer.getBandLevelRange()[1];
        // Re-enables the equalizer whenever a nonzero treble count was saved, so existing settings
        // are heard again.
        if (PlayerConstants.trebleCount != 0 && !PlayerConstants.equalizer.getEnabled()) {
            PlayerConstants.equalizer.setEnabled(true);
        }
    }

    /**
     * Same four cases, but the reverb is built with priority 1 on session 0, the output mix used
     * for auxiliary effects, and attached to the player by effect id.
     */
    void initReverbEffects() throws Exception {
        if (environmentalReverb == null) {
            if (MusicServices_yo.mPlayer != null) {
                environmentalReverb = new EnvironmentalReverb(1, 0);
                MusicServices_yo.mPlayer.attachAuxEffect(environmentalReverb.getId());
                this.isGreentoReverb = true;
                return;
            }
            this.isGreentoReverb = false;
        } else if (environmentalReverb.hasControl()) {
            this.isGreentoReverb = true;
        } else if (MusicServices_yo.mPlayer != null) {
            environmentalReverb.release();
            environmentalReverb = new EnvironmentalReverb(1, 0);
            MusicServices_yo.mPlayer.attachAuxEffect(environmentalReverb.getId());
            this.isGreentoReverb = true;
        } else {
            this.isGreentoReverb = false;
        }
    }

    /**
     * Each effect is switched only when the device supports it and its object already exists;
     * pReverb is included though no knob here creates it.
     */
    private void setEffectObjectsEnabled(boolean b) throws Exception {
        if (PlayerConstants.hasLoundnessEnhancer && PlayerConstants.loudnessEnhancer != null) {
            PlayerConstants.loudnessEnhancer.setEnabled(b);
        }
        if (PlayerConstants.hasBassBoost && PlayerConstants.bassBoost != null) {
            PlayerConstants.bassBoost.setEnabled(b);
        }
        if (PlayerConstants.hasEQ && PlayerConstants.equalizer != null) {
            PlayerConstants.equalizer.setEnabled(b);
        }
        if (PlayerConstants.hasPresetReverb && PlayerConstants.pReverb != null) {
            PlayerConstants.pReverb.setEnabled(b);
        }
        if (PlayerConstants.hasEnvReverb && PlayerConstants.environmentalReverb != null) {
            PlayerConstants.environmentalReverb.setEnabled(b);
        }
        if (PlayerConstants.hasVirtualizer && PlayerConstants.virtualizer != null) {
            PlayerConstants.virtualizer.setEnabled(b);
        }
    }

    private void allCircularViewsEnabled(boolean enable) {
        this.treble_bar.setEnabled(enable);
        this.bass_bar.setEnabled(enable);
        this.virtulizer_bar.setEnabled(enable);
        this.echo_bar.setEnabled(enable);
        this.reverb_bar.setEnabled(enable);
    }

    private void changeCircularProgressBarColor_To(int color) {
        this.treble_bar.setCircleProgressColor(color);
        this.bass_bar.setCircleProgressColor(color);
        this.virtulizer_bar.setCircleProgressColor(color);
        this.echo_bar.setCircleProgressColor(color);
        this.reverb_bar.setCircleProgressColor(color);
    }

    /**
     * Colors and the switch image change on the calling thread; both callers run on the UI thread,
     * where runOnUiThread runs the block at once.
     */
    void setAllEffectsEnabled(final boolean enable) {
        if (enable) {
            changeCircularProgressBarColor_To(getResources().getColor(R.color.circular_progress_enable));
            this.effects_control_ena.setImageResource(R.drawable.switch_onsmall);
            getView().findViewById(R.id.iv_magical_disabled).setVisibility(View.GONE);
        } else {
            changeCircularProgressBarColor_To(getResources().getColor(R.color.circular_progress_disable));
            this.effects_control_ena.setImageResource(R.drawable.switch_offsmall);
            getView().findViewById(R.id.iv_magical_disabled).setVisibility(View.VISIBLE);
        }
        this.act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Effects_Fragment.this.allCircularViewsEnabled(enable);
                try {
                    // A failure in one effect's setEnabled stops the rest from being switched; it
                    // is printed and the bars keep their new state.
                    Effects_Fragment.this.setEffectObjectsEnabled(enable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops the cached view and context; the effect objects and counts in PlayerConstants are left
     * untouched.
     */
    @Override
    public void onDestroy() {
        this.v = null;
        this.c = null;
        super.onDestroy();
    }
}
