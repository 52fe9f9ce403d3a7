/*
 * Drives a tone screen with three circular knobs: music volume, left/right balance of the shared
 * player, and a surround control that feeds an equalizer and the shared virtualizer. It also
 * offers Facebook and WhatsApp sharing and a +1 button. onActivityCreated looks up views on the UI
 * thread, then a worker thread sizes the layout, loads fonts and wires the Facebook callbacks, and
 * posts the first knob values back to the UI thread before raising PlayerConstants.isFragReady.
 * Knob input arrives through the CircularSeekBar listener in three steps: onStartTrackingTouch
 * creates the effects, onProgressChanged applies values, and onStopTrackingTouch enables or
 * disables effects, snaps the balance or broadcasts. Playback state is shared through
 * MusicServices_yo.mPlayer and PlayerConstants.
 */
package com.example.playereffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.devadvance.circularseekbar.CircularSeekBar;
import com.devadvance.circularseekbar.CircularSeekBarView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.ProfilePictureView;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusOneButton;
import com.test.hope.service.MusicServices_yo;
import com.test.hope.util.PlayerConstants;

import java.util.Date;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class Tone_Fragment extends Fragment implements CircularSeekBar.OnCircularSeekBarChangeListener {
    /**
     * Static, so the value read from resources in onActivityCreated is shared by every instance of
     * this fragment.
     */
    private static String APP_URL;
    /**
     * Permission name that hasPublishPermission looks for among the current access token's granted
     * permissions.
     */
    private static final String PERMISSION = "publish_actions";
    /**
     * Request code handed to the +1 button when it is initialised in onResume.
     */
    private static final int REQUEST_CODE = 0;

    private static final Location SEATTLE_LOCATION = new Location("") {
        {
            setLatitude(47.6097);
            setLongitude(-122.3331);
        }
    };

    /**
     * Null until initEqalizerEffects builds it on the player's audio session when the stereo knob
     * is first touched, so effect calls elsewhere run only behind isGreentoEQ.
     */
    public Equalizer equalizer;
    Activity activity;
    /**
     * Looked up in setupIDs; this fragment is the change listener for all three, and the handlers
     * tell them apart by view id.
     */
    CircularSeekBar stereo_bar,mono_bar,volume_bar;
    /**
     * Knob images whose rotation follows the matching bar's progress in onProgressChanged.
     */
    CircularSeekBarView stereo_knob_src,mono_knob_src,volume_knob_src;
    private ImageView whats_share;
    /**
     * Set only by the init methods: true when the matching effect exists and holds control of the
     * session. They gate every equalizer and virtualizer call in the stereo handlers.
     */
    boolean isGreentoEQ,isGreentoVirtulizer;
    private  AudioManager audioManager;
    private Context context;
    private TextView greeting;
    private ProfilePictureView profilePictureView;
    private ImageView postStatusUpdateButton;
    private Button postPhotoButton;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private boolean canPresentShareDialog;
    private boolean canPresentShareDialogWithPhotos;
    /**
     * Degrees of volume knob rotation per progress step, so that full progress spans 300 degrees.
     * With a maximum stream volume of 15 the bar runs to 60 and each step is 5 degrees.
     */
    float rotationQuotient;
    /**
     * Display size from PlayerConstants, with height cut to three quarters on the worker thread;
     * setParams divides the screen from these.
     */
    short height,width;
    LinearLayout.LayoutParams params,params2;
    PlusOneButton plusOneButton;
    LinearLayout magical_tone_upper,magical_tone_lower;
    RelativeLayout magical_tone_upperfirst,magical_tone_uppersecond,magical_tone_lowerfirst,magical_tone_lowersecond;
    @Override
    public void onResume()
    {
        super.onResume();
        if(plusOneButton== null) {
            plusOneButton = (PlusOneButton) getView().findViewById(R.id.plus_one_btn); // The +1 button
            plusOneButton.initialize(APP_URL, REQUEST_CODE);
        }
    }

    @Override
    public void onDestroyView() {
        // fbInitiate makes a new tracker each time the view is set up.
        if (profileTracker != null) {
            // Stopping the tracker keeps profile changes from calling updateUI and
            // handlePendingAction after this view is gone.
            profileTracker.stopTracking();
        }
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.tone_frag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        activity = getActivity();
        final View v = getView();

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // APP_URL is read in onResume, which initialises the +1 button only once, when
        // plusOneButton is still null, so it is set here before onResume rather than on the worker
        // thread.
        APP_URL= getResources().getString(R.string.google_plus_id);
        // Runs on the UI thread before the worker starts, because the worker and the runnable it
        // posts use the bars, the share button and the layout containers that setupIDs looks up.
        setupIDs(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                height = PlayerConstants.displayHeight;
                // Keeps three quarters of the display height, for example 1920 - 480 = 1440,
                // stored as a short.
                height = (short) ( height - (height/4.0f));
                width = PlayerConstants.displayWidth;
                // Loads the font asset on this worker thread; the method posts only the
                // setTypeface calls to the UI thread.
                setUpTypeFace(context);
                fbInitiate(savedInstanceState, v);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scaled by 4 to match the bar maximum set in setupIDs, so a stream volume
                        // of 10 shows as progress 40.
                        volume_bar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 4);
                        // Restores the surround setting that onProgressChanged stored in
                        // PlayerConstants.surroundCount on an earlier drag.
                        stereo_bar.setProgress(PlayerConstants.surroundCount);
                        setParams();
                    // The hint appears only when a player exists and no wired headset is plugged
                    // in.
                    if (!audioManager.isWiredHeadsetOn() && MusicServices_yo.mPlayer != null ) {
                        v.findViewById(R.id.tv_plughandsfree).setVisibility(View.VISIBLE);
                    }
                    }
                });
                // The ready flag is raised only after this pause, which follows posting the UI
                // work above.
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                PlayerConstants.isFragReady = true;
                // Elapsed seconds since Main_openSL.timeini: the millisecond difference divided by
                // 1000.
                Log.e("", "Time Taken Frag Thread on create THREAD: " + (new Date().getTime() - Main_openSL.timeini) / 1000.000f);
            }
        }).start();
    }

    /**
     * Puts login and share results on one CallbackManager and restores a pending action from saved
     * state. It also starts a profile tracker and wires the status update button. It is called
     * from the worker thread in onActivityCreated.
     */
    private void fbInitiate(Bundle savedInstanceState,View v){
        // The SDK is initialised before any other Facebook object here is created.
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();
        // A successful login runs whatever action was waiting. Cancel and error drop the waiting
        // action and alert the user only if one existed.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handlePendingAction();
                updateUI();
            }

            @Override
            public void onCancel() {
                if (pendingAction != PendingAction.NONE) {
                    showAlert();
                    pendingAction = PendingAction.NONE;
                }
                updateUI();

            }

            @Override
            public void onError(FacebookException exception) {
                if (pendingAction != PendingAction.NONE) {
                    showAlert();
                    pendingAction = PendingAction.NONE;
                }
                updateUI();

            }

            private void showAlert() {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.cancelled)
                        .setMessage(R.string.permission_not_granted)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });

        // Built with the fragment, so share results reach shareCallback through the same
        // callbackManager.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        // Brings back the waiting action by enum name. A name that matches no constant makes
        // valueOf throw IllegalArgumentException.
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            if (name != null) {
                pendingAction = PendingAction.valueOf(name);
            }
        }
        // Whenever the current profile changes, the button state is refreshed and any waiting
        // action is tried again.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
                updateUI();
                handlePendingAction();
            }
        };


        postStatusUpdateButton = (ImageView) v.findViewById(R.id.postStatusUpdateButton);
        postStatusUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPostStatusUpdate();
            }
        });
        // Decides in postStatusUpdate whether the native dialog is used, and in
        // onClickPostStatusUpdate whether a click works without a token.
        canPresentShareDialog = ShareDialog.canShow(
                ShareLinkContent.class);

    }
    /**
     * handlePendingAction acts only on POST_STATUS_UPDATE; the other values fall through with no
     * effect.
     */
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    /**
     * Bundle key under which the waiting action's enum name is read back in fbInitiate.
     */
    private final String PENDING_ACTION_BUNDLE_KEY =
            "com.example.hellofacebook:PendingAction";

    /**
     * Starts as NONE. performPublish and postStatusUpdate set it; handlePendingAction and the
     * login cancel and error paths clear it.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    /**
     * Shared by the share dialog and ShareApi.share, so both report through the same alerts.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d("HelloFacebook", "Canceled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.d("HelloFacebook", String.format("Error: %s", error.toString()));
            String title = getString(R.string.error);
            String alertMessage = error.getMessage();
            showResult(title, alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d("HelloFacebook", "Success!");
            // A success alert appears only when the SDK returns a post id; success without an id
            // is only logged.
            if (result.getPostId() != null) {
                String title = getString(R.string.success);
                String id = result.getPostId();
                String alertMessage = getString(R.string.successfully_posted_post, id);
                showResult(title, alertMessage);
            }
        }

        private void showResult(String title, String alertMessage) {
            new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(alertMessage)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    };

    /**
     * The field is cleared before dispatch, so postStatusUpdate can set it again when it can
     * neither show the dialog nor publish. The action then waits for the next login or profile
     * change.
     */
    private void handlePendingAction() {
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;

        switch (previouslyPendingAction) {

            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }

    /**
     * Shares a link to this package's Play Store page, with the app name and a recommendation text
     * from resources.
     */
    private void postStatusUpdate() {
        Profile profile = Profile.getCurrentProfile();
        Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+getContext().getPackageName());
        Uri imageurl=Uri.parse("http://images.example/im.jpg");
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(getString(R.string.app_name))
                .setContentDescription(getActivity().getString(R.string.try_this_cool_application))
                .setContentUrl(uri)

                .setImageUrl(imageurl)
                .build();
        // The dialog is tried first. Direct publishing needs both a profile and the publish
        // permission; otherwise the action is parked in pendingAction.
        if (canPresentShareDialog) {
            shareDialog.show(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // With no token, the permission set is never read and the result is false.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }
    /**
     * The post button is usable when the user is logged in or the native dialog can show link
     * content without a login.
     */
    private void updateUI() {
        boolean enableButtons = AccessToken.getCurrentAccessToken() != null;

        postStatusUpdateButton.setEnabled(enableButtons || canPresentShareDialog);
        // The tone layout has no photo button, profile picture or greeting, so those stay null.
        if (postPhotoButton == null || profilePictureView == null || greeting == null) {
            return;
        }
        postPhotoButton.setEnabled(enableButtons || canPresentShareDialogWithPhotos);

        // The profile picture and greeting are filled only when a token and a profile both exist;
        // otherwise they are cleared.
        Profile profile = Profile.getCurrentProfile();
        if (enableButtons && profile != null) {
            profilePictureView.setProfileId(profile.getId());
            greeting.setText(getString(R.string.hello_user, profile.getFirstName()));
        } else {
            profilePictureView.setProfileId(null);
            greeting.setText(null);
        }
    }
    private void onClickPostStatusUpdate() {
        performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }


    /**
     * If there is no token and allowNoToken is false, the click does nothing. Otherwise the action
     * is stored and handled at once; for example, no token with the dialog available still opens
     * the dialog.
     */
    private void performPublish(PendingAction action, boolean allowNoToken) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null || allowNoToken) {
            pendingAction = action;
            handlePendingAction();
        }
    }


    /**
     * Binds the knobs and share button from the fragment view and the layout containers from the
     * activity. It also scales the volume bar so that each stream volume step spans four progress
     * steps.
     */
    private  void setupIDs(final Context c){

        View v = getView();
        stereo_bar = (CircularSeekBar) v.findViewById(R.id.stereo);
        whats_share = (ImageView) v.findViewById(R.id.share_whatsapp);
        stereo_knob_src = (CircularSeekBarView) v.findViewById(R.id.stereo_knob);
        mono_bar = (CircularSeekBar)v.findViewById(R.id.mono);
        mono_knob_src = (CircularSeekBarView)v.findViewById(R.id.mono_knob);
        volume_bar = (CircularSeekBar)v.findViewById(R.id.volume);
        volume_knob_src = (CircularSeekBarView)v.findViewById(R.id.volume_knob);
        // Bar and knob share the same maximum, max stream volume times 4, which onProgressChanged
        // divides back by 4.
        volume_bar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*4);
        volume_knob_src.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*4);
       rotationQuotient = (300.0f / (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)*4));
        stereo_bar.setOnSeekBarChangeListener(this);
        mono_bar.setOnSeekBarChangeListener(this);
        volume_bar.setOnSeekBarChangeListener(this);
        // These containers are found through the activity, not this fragment's view, and setParams
        // resizes them.
        magical_tone_upper = (LinearLayout)getActivity().findViewById(R.id.magical_tone_upper);
        magical_tone_lower = (LinearLayout)getActivity().findViewById(R.id.magical_tone_lower);
        magical_tone_upperfirst = (RelativeLayout)getActivity().findViewById(R.id.magical_tone_upperfirst);
        magical_tone_uppersecond = (RelativeLayout)getActivity().findViewById(R.id.magical_tone_uppersecond);
        magical_tone_lowerfirst = (RelativeLayout)getActivity().findViewById(R.id.magical_tone_lowerfirst);
        magical_tone_lowersecond = (RelativeLayout)getActivity().findViewById(R.id.magical_tone_lower_dusra);
        // Sends plain text with the app name and its Play Store link, limited to the WhatsApp
        // package and shown through a chooser. Any exception while building or starting the intent
        // is caught, so the click does nothing.
        whats_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.setPackage("com.whatsapp");
                    i.putExtra(Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
                    String shareText =getContext().getResources().getString(R.string._let_me_recommend_you_this_application_) ;
                    shareText = shareText + "https://play.google.com/store/apps/details?id=" + getContext().getPackageName() + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(i, getContext().getResources().getString(R.string.choose_one)));
                } catch (Exception e) {

                }

            }
        });
    }
    /**
     * Splits the trimmed height equally between the upper and lower rows. The upper row is split
     * into two half widths and the lower row into 5/7 and 2/7. With width 1080 and height 1440 the
     * rows are 720 high and the lower cells are 771 and 308 wide. It runs from the posted UI
     * runnable because it changes layout params.
     */
    private void setParams(){
        magical_tone_upperfirst.getLayoutParams().height = (int)((float)height/2);
        magical_tone_uppersecond.getLayoutParams().height = (int)((float)height/2);
        magical_tone_lowerfirst.getLayoutParams().height = (int)((float)height/2);

        magical_tone_upperfirst.getLayoutParams().width = (int)((float)width/2);
        magical_tone_uppersecond.getLayoutParams().width = (int)((float)width/2);
        magical_tone_lowerfirst.getLayoutParams().width =  (int)((float)(width*5)/7);
        magical_tone_lowersecond.getLayoutParams().width =  (int)((float)(width*2)/7);
        Log.e("",width + " width,height "+ height);
        magical_tone_upper.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,(int)((float)height/2)));
        magical_tone_lower.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,(int)((float)height/2)));
    }
    /**
     * Called on the worker thread: the font is loaded and the views looked up there. Only the
     * setTypeface calls are posted to the UI thread, through final locals the runnable can
     * capture.
     */
    private void setUpTypeFace(Context context){
        View v = getView();
        final Typeface typefaceB = Typeface.createFromAsset(context.getAssets(),
                getResources().getString(R.string.text_typeface_bold));
        final TextView tv_l,tv_r,tv_speed,tv_mono,tv_stereo,tv_volume,tv_x3,tv_xx3,tv_plughandsfree;
        tv_l = (TextView)v.findViewById(R.id.tv_effec_tone_l);
        tv_r = (TextView)v.findViewById(R.id.tv_effec_tone_r);
        tv_speed = (TextView)v.findViewById(R.id.tv_effec_tone_speed);
        tv_mono = (TextView)v.findViewById(R.id.tv_effect_effect_mono);
        tv_stereo = (TextView)v.findViewById(R.id.tv_effec_tone_stereo);
        tv_volume = (TextView)v.findViewById(R.id.tv_effec_tone_volume);
        tv_x3 = (TextView)v.findViewById(R.id.tv_effec_tone_x3);
        tv_xx3 = (TextView)v.findViewById(R.id.tv_effec_tone_xx3);
        tv_plughandsfree = (TextView)v.findViewById(R.id.tv_plughandsfree);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_l.setTypeface(typefaceB);
                tv_r.setTypeface(typefaceB);
                tv_speed.setTypeface(typefaceB);
                tv_stereo.setTypeface(typefaceB);
                tv_volume.setTypeface(typefaceB);
                tv_x3.setTypeface(typefaceB);
                tv_xx3.setTypeface(typefaceB);
                tv_mono.setTypeface(typefaceB);
                tv_plughandsfree.setTypeface(typefaceB);
            }
        });

    }
    /**
     * Sends a local broadcast with a fixed action. The message extra is added only when msg is
     * non-null.
     */
    public void sendResult(String msg, Context cxt) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager
                .getInstance(cxt);
        Intent intent = new Intent("com.test.hope.backend.REQUEST_PROCESSED");
        if (msg != null) {
            intent.putExtra("com.test.hope.backend.COPA_MSG", msg);
        }
        broadcastManager.sendBroadcast(intent);
    }
    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        switch (circularSeekBar.getId()){
            case R.id.volume:
                // Knob angle is progress times rotationQuotient, shifted back 5 degrees.
                volume_knob_src.setRotation((progress * rotationQuotient)-5);
                volume_knob_src.invalidate();

                // Progress is divided back to stream steps, for example 41 / 4 = 10.25, which is
                // set as 10. At or above the maximum the stream is pinned to the maximum. The
                // system volume UI is shown only with a wired headset plugged in.
                float volume = (float) progress /4;
                if (volume < (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
                    if(audioManager.isWiredHeadsetOn())
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            (int) volume, AudioManager.FLAG_SHOW_UI);
                    else
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                (int) volume, 0);

                }
                else {
                    if(audioManager.isWiredHeadsetOn())
                    audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                            AudioManager.FLAG_SHOW_UI);
                    else
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                                0);
                }
                Log.e("max volume: "+audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),progress+"volume "+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                break;
            case R.id.mono:
                // Knob angle is 0.31 degrees per step plus 10.
                mono_knob_src.setRotation((progress * 0.31f)+10);
                Log.e("","mono rotation : "+ (progress * 0.31f) + "10");
                mono_knob_src.invalidate();
                // Below the middle the right channel fades, above it the left one
                if (progress <= 500 ) {

                    // Below the midpoint, progress 250 gives a right volume of 0.5 with the left
                    // at full. The bar's alpha follows the fading side.
                    if (MusicServices_yo.mPlayer != null ) {
                            float currentVolume = (float)progress / (float)500.00;
                            MusicServices_yo.mPlayer.setVolume(1, currentVolume);
                            mono_bar.setAlpha(currentVolume);
                    }
                } else {
                    if (MusicServices_yo.mPlayer != null ) {
                            // Above the midpoint, progress 750 gives 1 - 250 / 500 = 0.5 on the
                            // left with the right at full.
                            float currentVolume = (float) (1.0 - (progress - 500) / 500.0f);
                            MusicServices_yo.mPlayer.setVolume(currentVolume, 1);
                            mono_bar.setAlpha(currentVolume);
                    }
                }
                break;
            case R.id.stereo:
                stereo_knob_src.setRotation((progress * 0.31f) +30);
                stereo_knob_src.invalidate();
                try {

                    // Progress is used directly as the level, in millibels, of bands 1 and 3, and
                    // as the virtualizer strength. It is stored in surroundCount only while the
                    // equalizer has control. Any exception here, such as a missing band, is
                    // swallowed.
                    if (isGreentoEQ) {

                        equalizer.setBandLevel((short) 1, (short) (progress * 1.0f));
                        equalizer.setBandLevel((short) 3, (short) (progress * 1.0f));
                        Log.e("", "progress: " + equalizer.getBandLevel((short) 1));

                        if (isGreentoVirtulizer) {
                            PlayerConstants.virtualizer.setStrength((short) progress);
                            Log.e("", "" + PlayerConstants.virtualizer.getRoundedStrength());
                        }
                        PlayerConstants.surroundCount = (short) progress;

                    }
                }catch (Exception e){
                }
                break;

            default:
                break;
        }

    }

    /**
     * Effects are switched on or off only when the drag ends, not on every progress step.
     */
    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
        switch (seekBar.getId()){
            case R.id.volume:
                // The volume bar broadcasts once per release rather than once per step.
                sendResult("VOLUME_SEEK_UPDATE", context);
                break;
            case R.id.stereo:
                if (isGreentoVirtulizer) {
                    // Releasing the stereo knob at zero disables the effect; any other value keeps
                    // it on.
                    if (stereo_bar.getProgress() == 0)
                        PlayerConstants.virtualizer.setEnabled(false);
                    else
                        PlayerConstants.virtualizer.setEnabled(true);

                }
                if (isGreentoEQ) {
                    if (stereo_bar.getProgress() == 0)
                        equalizer.setEnabled(false);
                    else
                        equalizer.setEnabled(true);
                }
                break;
            case R.id.mono:
                    // Snap back to the centre when released near it
                    int monoProgress = mono_bar.getProgress();
                    // A release at 650 snaps to 501, while 720 or 250 stays where it is.
                    if(monoProgress >300 && monoProgress <700) {
                        mono_bar.setProgress(501);
                    }

                break;
        }
    }

    /**
     * Before a stereo drag the effects are created or re-acquired, so onProgressChanged finds them
     * ready. Volume and mono need no setup.
     */
    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
        switch (seekBar.getId()){
            case R.id.volume:
                break;
            case R.id.stereo:
                // Virtualizer and equalizer setup sit in separate try blocks, so a failure in the
                // first still lets the equalizer be set up.
                try {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && PlayerConstants.hasVirtualizer) {
                        initVirtulizerEffects();
                        initEqalizerEffects();
                        PlayerConstants.virtualizer.setEnabled(true);

                    } else isGreentoVirtulizer = false;


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Virtlulizer: " + e);

                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD  && PlayerConstants.hasEQ) {

                        initEqalizerEffects();

                    } else isGreentoEQ = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("", "Treble: " + e);
                }
                break;
            case R.id.mono:

                break;
        }
    }
    /**
     * Reuses the shared virtualizer while it holds control, otherwise releases it and builds a new
     * one on the player's session at priority 0. Without a player the flag is cleared and nothing
     * is built. Exceptions from the constructor reach the caller.
     */
    void initVirtulizerEffects() throws Exception {
        if (PlayerConstants.virtualizer == null) {
            if (MusicServices_yo.mPlayer != null ) {

                    PlayerConstants.virtualizer = new Virtualizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
                    isGreentoVirtulizer = true;
            }else isGreentoVirtulizer = false;
        } else {
            if (PlayerConstants.virtualizer.hasControl()) {
                isGreentoVirtulizer = true;
            } else {
                if (MusicServices_yo.mPlayer != null){

                        PlayerConstants.virtualizer.release();
                        PlayerConstants.virtualizer = new Virtualizer(0, MusicServices_yo.mPlayer.getAudioSessionId());
                        isGreentoVirtulizer = true;
                }else isGreentoVirtulizer = false;
            }
        }

    }
    /**
     * Follows the same create, reuse or rebuild steps as initVirtulizerEffects, for this
     * fragment's own equalizer.
     */
    void initEqalizerEffects() throws Exception {
        if (equalizer == null) {
            if (MusicServices_yo.mPlayer != null ){


                    equalizer = new Equalizer(0, MusicServices_yo.mPlayer.getAudioSessionId());

                isGreentoEQ = true;
            }else {isGreentoEQ = false;}

        } else if (equalizer.hasControl()) {
            isGreentoEQ = true;

        } else {
            if (MusicServices_yo.mPlayer != null ){

                    equalizer.release();
                    equalizer = new Equalizer(0, MusicServices_yo.mPlayer.getAudioSessionId());

                isGreentoEQ = true;
            }else{isGreentoEQ = false;}
        }


        // The equalizer is enabled even when it was reused, so touching the knob turns it back on
        // after a release at zero turned it off.
        equalizer.setEnabled(true);
    }
}
