/*
 * Shows a ten-slider equalizer and a panel of reverb buttons for the music player, and drives the
 * shared Equalizer, PresetReverb and EnvironmentalReverb held in static fields of other classes.
 * onActivityCreated wires the views on the UI thread; a worker thread then builds the equalizer,
 * loads the preset list from a string array and the database, and posts the slider setup back to
 * the UI thread. The sliders turn a progress of 0..(max-min) into a band level by adding
 * minEQLevel, and setBand does the reverse. The preset list puts database presets before the
 * built-in ones: a click applies an entry, a long click deletes a user entry, and the save dialog
 * stores the current slider positions. The reverb buttons rebuild the reverb effects, set their
 * parameters and attach them to mPlayer.
 */
package com.example.playereffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.EnvironmentalReverb;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.devadvance.circularseekbar.VerticalSeekBar;
import com.example.playerlibrary.DBAdaper;
import com.example.playerlibrary.TabView_Library_Activity;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;
import music.player.volumebooster.Sticker_Adapter_list;

import static com.example.jarxm.SharedEqualizer.equalizer;
import static com.test.hope.service.MusicServices_yo.mPlayer;
import static com.test.hope.util.PlayerConstants.arl_bands;
import static com.test.hope.util.PlayerConstants.band;
import static com.test.hope.util.PlayerConstants.environmentalReverb;
import static com.test.hope.util.PlayerConstants.equalizerPosition;
import static com.test.hope.util.PlayerConstants.equalizerPresetText;
import static com.test.hope.util.PlayerConstants.hasEnvReverb;
import static com.test.hope.util.PlayerConstants.hasPresetReverb;
import static com.test.hope.util.PlayerConstants.isEqualizerON;
import static com.test.hope.util.PlayerConstants.isPresetON;
import static com.test.hope.util.PlayerConstants.maxEQLevel;
import static com.test.hope.util.PlayerConstants.minEQLevel;
import static com.test.hope.util.PlayerConstants.pReverb;

/**
 * Serves as the listener for all ten sliders and for the toggle, save and reverb buttons,
 * dispatching on the view id in onProgressChanged and onClick.
 */
public class Equalizer_Fragment extends Fragment implements OnSeekBarChangeListener,OnClickListener{

	/**
	 * Preset names as shown in the list: database presets first, newest first, then the built-in
	 * names from the string array. The list is passed to presetListAdap, and the code calls
	 * notifyDataSetChanged after changing it.
	 */
	ArrayList<String> preset_arl;

	/**
	 * Centre frequencies in millihertz, the unit Equalizer.getBand expects, one per slider from
	 * 31.5 Hz to 16 kHz. getBand picks the band whose range holds the frequency, so on an
	 * equalizer with fewer bands several sliders can drive the same band.
	 */
	int Fc[] = { 31500, 63000, 125000, 250000, 500000, 1000000, 2000000, 4000000, 8000000, 16000000 };
	/**
	 * Number of built-in entries at the tail of preset_arl. Positions from size-13 onward count as
	 * built-in and cannot be deleted; with 2 user presets and 15 entries, positions 2 to 14 are
	 * built-in.
	 */
	int numOfPresets=13;
	VerticalSeekBar vseek1, vseek2, vseek3, vseek4, vseek5, vseek6, vseek7, vseek8, vseek9, vseek10 ;
	ImageView equalizer_onff_B,preset_onffB,iv_mediumhall,iv_mediumroom,iv_smallroom,iv_hallway,iv_arena,iv_auditorium,
	iv_bathroom,iv_mountain,iv_pipeline,iv_plate,iv_alley,iv_cave,iv_generic,iv_stoneroom,iv_concehall,iv_hanger,iv_stonecorridor,iv_city,
	iv_plain,iv_parkinglot,presetListIcon;
	TextView presetEqualTV,presetTvHeader;
	ListView preset_equal_list;
	MyAdapter presetListAdap;
	/**
	 * Static, and set by initEqualizerEffects when an equalizer instance is live. Preset clicks,
	 * setEquiEnabled and the slider setup write to or read from the equalizer only while it is
	 * true.
	 */
	public static boolean isGreentoEqualizer=false;
	Sticker_Adapter_list sdl;
	/**
	 * topDownanim plays when the preset list opens and bottomsUpanim when it closes; each is
	 * loaded once and reused.
	 */
	Animation topDownanim,bottomsUpanim;
	Typeface typefaceB;
	/**
	 * layoutListView wraps the preset list and is switched between VISIBLE and INVISIBLE; the
	 * other five are the screen sections sized in setParams.
	 */
	RelativeLayout layoutListView,magical_equalizer_top,magical_equalizer_middle,magical_equalizer_margin,magical_equalizer_reverb_top,magical_equalizer_reverb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		if (container == null) {
			// No containing frame, so there is no view to show.
			return null;
		}
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.equalizer_frag, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Logs the seconds elapsed since Main_openSL.timeini; for example, 1500 ms is logged as
		// 1.5.
		Log.e("","Time Taken Frag Thread onStart : "+(float)(new Date().getTime()-Main_openSL.timeini)/1000);
	}

	/**
	 * Works in three stages: view lookup and click wiring here on the UI thread, the slower effect
	 * and database setup on a worker thread, then slider ranges and adapter binding back on the UI
	 * thread.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View v =getView();
		final Context context=getContext();
		final Activity activity = getActivity();

		// setIds must run before setPresetIds, because setIds loads typefaceB, which the preset
		// labels use.
		setIds(v);
		setPresetIds(v);

		// The worker only builds objects and looks up views. Every change to view state is handed
		// to runOnUiThread.
		new Thread(new Runnable(){
			public void run(){
				try {

					// A failure here, for example when no player exists yet, is only logged. The
					// list and sliders are still prepared, and isGreentoEqualizer later decides
					// whether band levels are read.
					initEqualizerEffects();
				} catch (Exception e) {
					e.printStackTrace();
				}
				initVariablesAndArrays(context);

				vertSeekInit(v);
				initAnim(context);

				// runOnUiThread posts this block, and the worker goes on to the sleep below
				// without waiting for the block to run.
				activity.runOnUiThread(new Runnable(){
					public void run()
					{
						// Layouts are resized here, on the UI thread.
						setParams();
						// Sets each slider's max to maxEQLevel-minEQLevel, as cached by
						// initEqualizerEffects. When the equalizer is live, it also moves the
						// sliders to the current band levels.
						setupvSeekMaxAndProgress();
						// Listened to only now: the new maxima report the bars' old progress, which
						// is not the bands' level.
						for (SeekBar bar : new SeekBar[] { vseek1, vseek2, vseek3, vseek4, vseek5, vseek6, vseek7, vseek8, vseek9, vseek10 }) {
							bar.setOnSeekBarChangeListener(Equalizer_Fragment.this);
						}
						// Binds the adapter and applies the stored on/off states of the reverb
						// panel and the equalizer to the views.
						runonUI(v);
					}});

				try {
					// PlayerConstants.isFragReady is raised after this 350 ms pause, which begins
					// once the UI block has been posted.
					Thread.sleep(350);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				PlayerConstants.isFragReady=true;
				Log.e("","Time Taken Frag Thread on create THREAD: "+(float)(new Date().getTime()-Main_openSL.timeini)/1000);
			}
		}).start();

		// Both list listeners are set on the UI thread right away, while the worker fills
		// preset_arl and presetListAdap. The listeners read the list only when the user touches an
		// item.
		preset_equal_list.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
				// Only user presets, listed before the built-ins, can be deleted.
				if(position>=preset_arl.size()-numOfPresets)
					return true;
				new AlertDialog.Builder(getContext())
						.setTitle(preset_arl.get(position))
						.setMessage(getResources().getString(R.string.delete))
						.setCancelable(true)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								DBAdaper db = new DBAdaper(context);
								db.open();
								// The database row is found by name, and the same position is then
								// removed from the in-memory list so that the two stay in step.
								db.deletePreset(preset_arl.get(position));
								db.close();

								preset_arl.remove(position);

								layoutListView.startAnimation(bottomsUpanim);
								layoutListView.setVisibility(View.INVISIBLE);
								presetEqualTV.setBackgroundResource(R.drawable.preset_base_select);
								presetListIcon.setBackgroundResource(R.drawable.preset_base_select_icon);
								presetListAdap.notifyDataSetChanged();
							}
						}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								return;
							}
						}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();

				// Consumed, so the item click does not also apply the preset.
				return true;
			}
		});
		// A click on any entry updates the label and the shared preset text. Band values change
		// only when isGreentoEqualizer is true after the refresh below.
		preset_equal_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The label and equalizerPresetText are set before any effect work, so they change
				// even when applying the preset fails and lands in the catch.
				presetEqualTV.setText(preset_arl.get(position));
				equalizerPresetText=preset_arl.get(position);
				layoutListView.startAnimation(bottomsUpanim);
				layoutListView.setVisibility(View.INVISIBLE);
				presetEqualTV.setBackgroundResource(R.drawable.preset_base_select);
				presetListIcon.setBackgroundResource(R.drawable.preset_base_select_icon);
				try {
					// Rebuilds or refreshes the equalizer and minEQLevel first, because the band
					// values set below are offsets from that minimum.
					initEqualizerEffects();
					if(isGreentoEqualizer){


						// user presets come first in the list, built-in presets follow
						if(position<preset_arl.size()-numOfPresets){
							DBAdaper db = new DBAdaper(context);
							db.open();
							Cursor cursor=db.getPreset(preset_arl.get(position));
							// Columns 1 to 10 hold stored slider positions, not millibel levels,
							// and setNewBandValue adds minEQLevel to each one. The cursor is used
							// as getPreset returns it, with no move call here.
							setNewBandValue(cursor.getInt(1),cursor.getInt(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5),cursor.getInt(6),cursor.getInt(7),cursor.getInt(8),cursor.getInt(9),cursor.getInt(10));
							cursor.close();
							db.close();
						}
						else{


							// The last three built-in entries are fixed curves of slider
							// positions. With minEQLevel at -1500, the first value, 2200, becomes
							// a level of 700 millibels.
							if(position==preset_arl.size()-3)
								setNewBandValue(2200,2000,1500,1200,800,1350,2250,2300,2350,2300);
							else if(position==preset_arl.size()-2)
								setNewBandValue(600,600,600,1200,1700,2000,2200,2500,2500,2700);
							else if(position==preset_arl.size()-1)
								setNewBandValue(2300,2200,2200,2000,1700,1400,1200,800,800,2400);
							else{
								// The other built-ins map onto the equalizer's own presets by
								// their offset from the first built-in entry. With 15 entries,
								// position 2 uses preset 0 and position 11 uses preset 9. setBand
								// then reads the resulting levels back into the sliders.
								equalizer.usePreset((short)(position-(preset_arl.size()-numOfPresets)));
								setBand();
							}
						}
						// Stores the chosen list position in the shared PlayerConstants state. A
						// failure earlier in the try skips this line.
						equalizerPosition=(short) position;
						equalizer.setEnabled(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		Log.e("","Time Taken Frag Thread on create: "+(float)(new Date().getTime()-Main_openSL.timeini)/1000);
	}


	/**
	 * Called from the posted block after setupvSeekMaxAndProgress. uiOnly is true here, so only
	 * the views follow isEqualizerON and the equalizer keeps whatever enabled state it had.
	 */
	protected void runonUI(View v) {
		presetTvHeader.setTypeface(typefaceB);
		presetEqualTV.setTypeface(typefaceB);
		preset_equal_list.setAdapter(presetListAdap);
		try {
			// A failure in the reverb part is only logged and does not stop the equalizer state
			// from being applied on the next line.
			Envir_presetEnabled(isPresetON,v);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setEquiEnabled(isEqualizerON,v,true);
	}


	/**
	 * Runs on the worker thread. Database rows are read from last to first, so the row that
	 * getAllPresets returns last appears at the top, and column 11 holds the name. User names are
	 * inserted at index 0, ahead of the built-ins, which the position arithmetic with numOfPresets
	 * depends on.
	 */
	protected void initVariablesAndArrays(Context context) {
		String[] spinnerValues = getResources().getStringArray(R.array.effects_spinner_array);
		preset_arl=new ArrayList<String>(Arrays.asList(spinnerValues));
		DBAdaper db = new DBAdaper(getActivity());
		db.open();
		Cursor cursor = db.getAllPresets();
		ArrayList<String> userPresetNames = new ArrayList<String>();
		if(cursor.moveToLast()){
			do{
				String presetName=cursor.getString(11);
				userPresetNames.add(presetName);
			} while(cursor.moveToPrevious());
		}
		cursor.close();
		db.close();

		preset_arl.addAll(0, userPresetNames);
		presetListAdap = new MyAdapter(context, R.layout.spinner_grid, preset_arl);
	}



	/**
	 * Splits three quarters of the display height among the five sections in eighteenths, in the
	 * ratio 2:8:1:2:5, which adds up to the whole. For a 1920 px display the height is 1440,
	 * giving 160, 640, 80, 160 and 400 px.
	 */
	private void setParams() {
		short height =PlayerConstants.displayHeight;
		height =(short) (height-height/4f);
		// These views are looked up through the activity, which searches the whole window,
		// including this fragment's view.
		magical_equalizer_top =(RelativeLayout)getActivity().findViewById(R.id.magical_equalizer_top);
		magical_equalizer_middle =(RelativeLayout)getActivity().findViewById(R.id.magical_equalizer_middle);
		magical_equalizer_margin =(RelativeLayout)getActivity().findViewById(R.id.magical_equalizer_margin);
		magical_equalizer_reverb_top =(RelativeLayout)getActivity().findViewById(R.id.magical_equalizer_reverb_top);
		magical_equalizer_reverb =(RelativeLayout)getActivity().findViewById(R.id.magical_equalizer_reverb);
		magical_equalizer_top.getLayoutParams().height = (int) (height/9f);
		magical_equalizer_middle.getLayoutParams().height = (int) (height/9f*4);
		magical_equalizer_margin.getLayoutParams().height = (int) (height/18f);
		magical_equalizer_reverb_top.getLayoutParams().height = (int) (height/9f);
		magical_equalizer_reverb.getLayoutParams().height = (int) (height/9f*2.5f);
	}

	/**
	 * Runs on the worker thread; the two Animation objects are started later from the UI thread
	 * whenever the list opens or closes.
	 */
	protected void initAnim(Context context) {
		topDownanim = AnimationUtils.loadAnimation(context, R.anim.slip_top_to_bottom);
		bottomsUpanim = AnimationUtils.loadAnimation(context, R.anim.slip_bottom_to_top);
	}

	/**
	 * Runs on the worker thread and only stores the slider references. Listeners are attached
	 * later, on the UI thread, after the maxima are set.
	 */
	private void vertSeekInit(View v) {

		vseek1 = (VerticalSeekBar)v.findViewById(R.id.bar1);

		vseek2 = (VerticalSeekBar)v.findViewById(R.id.bar2);

		vseek3 = (VerticalSeekBar)v.findViewById(R.id.bar3);

		vseek4 = (VerticalSeekBar)v.findViewById(R.id.bar4);

		vseek5 = (VerticalSeekBar)v.findViewById(R.id.bar5);

		vseek6 = (VerticalSeekBar)v.findViewById(R.id.bar6);

		vseek7 = (VerticalSeekBar)v.findViewById(R.id.bar7);

		vseek8 = (VerticalSeekBar)v.findViewById(R.id.bar8);

		vseek9 = (VerticalSeekBar)v.findViewById(R.id.bar9);

		vseek10 = (VerticalSeekBar)v.findViewById(R.id.bar10);
	}

	/**
	 * Called from setEquiEnabled, so the sliders accept input only while the equalizer is switched
	 * on.
	 */
	void seekbarEnabled(boolean val){
		vseek1.setEnabled(val);
		vseek2.setEnabled(val);
		vseek3.setEnabled(val);
		vseek4.setEnabled(val);
		vseek5.setEnabled(val);
		vseek6.setEnabled(val);
		vseek7.setEnabled(val);
		vseek8.setEnabled(val);
		vseek9.setEnabled(val);
		vseek10.setEnabled(val);
	}



	/**
	 * Fires for user drags and also for setProgress calls from setBand and setNewBandValue;
	 * fromUser is not checked. Each case writes minEQLevel + progress to the band holding Fc[i].
	 * With a range of -1500..1500, progress 0 gives -1500, 1500 gives 0 and 3000 gives 1500
	 * millibels. Exceptions, for example when equalizer is null, are swallowed, and the slider
	 * still moves.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Dispatches on the view id; bar1 to bar10 map in order to Fc[0] to Fc[9].
		switch (seekBar.getId()) {

		case R.id.bar1:
			try {
				// Setting the progress from inside its own change callback repeats the same value.
				vseek1.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[0]),(short) (minEQLevel + progress));
				Log.e("","vseek1 : "+progress);
			} catch (Exception e) {
			}
			break;

		case R.id.bar2:
			try {
				vseek2.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[1]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar3:
			try {
				vseek3.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[2]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar4:
			try {
				vseek4.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[3]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar5:
			try {
				vseek5.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[4]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar6:
			try {
				vseek6.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[5]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar7:
			try {
				vseek7.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[6]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar8:
			try {
				vseek8.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[7]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar9:
			try {
				vseek9.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[8]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		case R.id.bar10:
			try {
				vseek10.setProgress(progress);
				equalizer.setBandLevel(equalizer.getBand(Fc[9]), (short) (minEQLevel + progress));
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Before a drag starts, makes sure the equalizer exists and has control, so the writes in
	 * onProgressChanged reach a live instance.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		try {
			initEqualizerEffects();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("",""+e);
		}

		equalizerPosition=20;
	}

	/**
	 * When the drag ends, the label and the shared preset text switch to the custom string, so the
	 * label no longer names the preset applied before.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		presetEqualTV.setText(getResources().getString(R.string.custom));
		equalizerPresetText=getResources().getString(R.string.custom);
	}

	/**
	 * Toggles the preset list. Closing always works, but opening happens only while isEqualizerON,
	 * so no preset can be picked with the equalizer off. The label and icon backgrounds switch
	 * between their normal and pressed images along with the list.
	 */
	private void showEquiPreset() {
		if(layoutListView.getVisibility()==View.VISIBLE){
			layoutListView.startAnimation(bottomsUpanim);
			layoutListView.setVisibility(View.INVISIBLE);
			presetEqualTV.setBackgroundResource(R.drawable.preset_base_select);
			presetListIcon.setBackgroundResource(R.drawable.preset_base_select_icon);
		}
		else
		{
			if(isEqualizerON){
				layoutListView.startAnimation(topDownanim);
				layoutListView.setVisibility(View.VISIBLE);
				presetListIcon.setBackgroundResource(R.drawable.preset_base_select_onclick_icon);
				presetEqualTV.setBackgroundResource(R.drawable.preset_base_select_onclick);}
		}
	}


	/**
	 * Handles the toggle, save and reverb buttons. Each reverb case first resets every icon
	 * through offPresetButtons, so at most one reverb icon shows as on. The effect itself changes
	 * only while isPresetON.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_effects_eq_save:
			dialogFunction();
			break;

		// Flips the shared flag and applies it with uiOnly false, so the equalizer itself is
		// enabled or disabled as well as the views.
		case R.id.equalizer_offOnB:
			isEqualizerON=!isEqualizerON;
			setEquiEnabled(isEqualizerON,getView(),false);
			break;

		// Flips the reverb flag; Envir_presetEnabled then updates the panel overlay, the switch
		// image and the effects.
		case R.id.preset_onffLB:
			isPresetON=!isPresetON;
			try {
				Envir_presetEnabled(isPresetON,getView());
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Pattern shared by the EnvironmentalReverb cases: initReverbEffects makes a new instance
		// and attaches it to mPlayer, the parameters are set, the effect is enabled, and the send
		// level is raised. Level values are in millibels, times and delays in milliseconds, and
		// the decay ratio, diffusion and density in per mille.
		case R.id.iv_auditorium_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					// When mPlayer is null or the device lacks EnvironmentalReverb,
					// initReverbEffects only shows a toast. The calls that follow then act on
					// whatever instance is left, or throw and land in the catch.
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -476);environmentalReverb.setDecayTime(4320);environmentalReverb.setDecayHFRatio((short) 590);
					environmentalReverb.setReflectionsLevel((short) -789);environmentalReverb.setReflectionsDelay(20);environmentalReverb.setReverbLevel((short) -289);environmentalReverb.setReverbDelay(30);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					// setEnabled returns a status code, which is written to the log.
					Log.e("auditorium", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					// The player's send level to an attached auxiliary effect starts at 0, so
					// without this call the reverb would receive no signal; 1.0 is the full level.
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_auditorium.setImageResource(R.drawable.auditorium_on);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_arena_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -698);environmentalReverb.setDecayTime(7240);environmentalReverb.setDecayHFRatio((short) 330);
					environmentalReverb.setReflectionsLevel((short) -1166);environmentalReverb.setReflectionsDelay(20);environmentalReverb.setReverbLevel((short) 16);environmentalReverb.setReverbDelay(30);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("Arena", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_arena.setImageResource(R.drawable.arena_on);
				} catch (Exception e) {
					Log.e("","arena catch  :  "+e);
				}
			}
			break;

		case R.id.iv_bathroom_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -1200);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 540);
					environmentalReverb.setReflectionsLevel((short) -370);environmentalReverb.setReflectionsDelay(7);environmentalReverb.setReverbLevel((short) 1030);environmentalReverb.setReverbDelay(11);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 600);
					Log.e("Bathroom", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_bathroom.setImageResource(R.drawable.bathroom_on);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_mountain_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -476);environmentalReverb.setDecayTime(4320);environmentalReverb.setDecayHFRatio((short) 590);
					environmentalReverb.setReflectionsLevel((short) -789);environmentalReverb.setReflectionsDelay(20);environmentalReverb.setReverbLevel((short) -289);environmentalReverb.setReverbDelay(30);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("mountains", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_mountain.setImageResource(R.drawable.mountain_on);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// Plate uses only the PresetReverb. initReverbEffects still replaces the
		// EnvironmentalReverb, but no parameters are set on it and it is not enabled here.
		case R.id.iv_plate_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					pReverb.setPreset(PresetReverb.PRESET_PLATE);
					Log.e("Plate", "pReverb.setEnabled:  "+pReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_plate.setImageResource(R.drawable.plate_on);
				} catch (Exception e) {
				}
			}
			break;

		// One of the four room buttons that stay visible on every device. With both reverb kinds
		// available it uses a PresetReverb preset. Otherwise it falls back on equalizer preset 3
		// and sets the band holding 2 kHz (2000000 millihertz) to the range minimum plus 2200,
		// which is 700 millibels for a range starting at -1500.
		case R.id.iv_mediumhall_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					if(hasEnvReverb && hasPresetReverb)
					{
						initReverbEffects();
						pReverb.setPreset(PresetReverb.PRESET_MEDIUMHALL);
						Log.e("Medium Hall", "pReverb.setEnabled:  "+pReverb.setEnabled(true));
						mPlayer.setAuxEffectSendLevel(1.0f);
					}
					else
					{
						// initEqualizerEffects releases and rebuilds the equalizer when
						// isEqualizerON is false, so in that case this fallback works on a fresh
						// instance that has not been enabled.
						initEqualizerEffects();
						equalizer.usePreset((short)3);
						equalizer.setBandLevel(equalizer.getBand(2000000),(short) (equalizer.getBandLevelRange()[0] + 2200));
					}
					iv_mediumhall.setImageResource(R.drawable.mediumhall_on);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_pipeline_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -1000);environmentalReverb.setDecayTime(2810);environmentalReverb.setDecayHFRatio((short) 140);
					environmentalReverb.setReflectionsLevel((short) 429);environmentalReverb.setReflectionsDelay(14);environmentalReverb.setReverbLevel((short) 648);environmentalReverb.setReverbDelay(21);
					environmentalReverb.setDiffusion((short) 800);environmentalReverb.setDensity((short) 600);
					Log.e("PipeLine", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_pipeline.setImageResource(R.drawable.pipeline_on);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// The fallback uses equalizer preset 5 and lifts the band holding 500 Hz to the range
		// minimum plus 2000.
		case R.id.iv_mediumroom_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					if(hasEnvReverb && hasPresetReverb)
					{
						initReverbEffects();
						pReverb.setPreset(PresetReverb.PRESET_MEDIUMROOM);
						Log.e("medium room", "pReverb.setEnabled:  "+pReverb.setEnabled(true));
						mPlayer.setAuxEffectSendLevel(1.0f);
					}
					else
					{
						initEqualizerEffects();
						equalizer.usePreset((short)5);
						equalizer.setBandLevel(equalizer.getBand(500000),(short) (equalizer.getBandLevelRange()[0] + 2000));
					}
					iv_mediumroom.setImageResource(R.drawable.medium_room_icon_onn);
				} catch (Exception e) {
				}
			}
			break;

		// The fallback changes only the band holding 2 kHz, setting it to the minimum plus 600,
		// without selecting an equalizer preset first.
		case R.id.iv_smallroom_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					if(hasPresetReverb && hasEnvReverb)
					{
						initReverbEffects();
						pReverb.setPreset(PresetReverb.PRESET_SMALLROOM);
						Log.e("small room", "pReverb.setEnabled:  "+pReverb.setEnabled(true));
						mPlayer.setAuxEffectSendLevel(1.0f);
					}
					else
					{
						initEqualizerEffects();
						equalizer.setBandLevel(equalizer.getBand(2000000),(short) (equalizer.getBandLevelRange()[0] + 600));
					}
					iv_smallroom.setImageResource(R.drawable.small_room_icon_onn);
				} catch (Exception e) {
				}
			}
			break;

		case R.id.iv_alley_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -270);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 860);
					environmentalReverb.setReflectionsLevel((short) -1204);environmentalReverb.setReflectionsDelay(7);environmentalReverb.setReverbLevel((short) -4);environmentalReverb.setReverbDelay(11);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("alley", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_alley.setImageResource(R.drawable.alley_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_cave_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) 0);environmentalReverb.setDecayTime(2910);environmentalReverb.setDecayHFRatio((short) 1300);
					environmentalReverb.setReflectionsLevel((short) -602);environmentalReverb.setReflectionsDelay(15);environmentalReverb.setReverbLevel((short) -302);environmentalReverb.setReverbDelay(22);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("cave", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_cave.setImageResource(R.drawable.cave_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_generic_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -100);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 830);
					environmentalReverb.setReflectionsLevel((short) -2602);environmentalReverb.setReflectionsDelay(7);environmentalReverb.setReverbLevel((short) 200);environmentalReverb.setReverbDelay(11);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("generic", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_generic.setImageResource(R.drawable.generic_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_stoneroom_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -300);environmentalReverb.setDecayTime(2310);environmentalReverb.setDecayHFRatio((short) 640);
					environmentalReverb.setReflectionsLevel((short) -711);environmentalReverb.setReflectionsDelay(12);environmentalReverb.setReverbLevel((short) 83);environmentalReverb.setReverbDelay(17);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("stone room", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_stoneroom.setImageResource(R.drawable.stone_room_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_concerthall_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -500);environmentalReverb.setDecayTime(3920);environmentalReverb.setDecayHFRatio((short) 700);
					environmentalReverb.setReflectionsLevel((short) -1230);environmentalReverb.setReflectionsDelay(20);environmentalReverb.setReverbLevel((short) -2);environmentalReverb.setReverbDelay(29);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("concrete hall", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_concehall.setImageResource(R.drawable.concert_hall_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_hanger_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -1000);environmentalReverb.setDecayTime(10050);environmentalReverb.setDecayHFRatio((short) 230);
					environmentalReverb.setReflectionsLevel((short) -602);environmentalReverb.setReflectionsDelay(20);environmentalReverb.setReverbLevel((short) 198);environmentalReverb.setReverbDelay(30);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("hangar", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_hanger.setImageResource(R.drawable.hangar_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// With both reverb kinds available it uses EnvironmentalReverb parameters rather than a
		// PresetReverb preset. The fallback matches medium hall except for the 2 kHz lift, which
		// is the minimum plus 1500.
		case R.id.iv_hallway_lay:
			offPresetButtons(v);
			if(isPresetON){
				try {
					if(hasEnvReverb && hasPresetReverb)
					{
						initReverbEffects();
						environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -300);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 590);
						environmentalReverb.setReflectionsLevel((short) -1219);environmentalReverb.setReflectionsDelay(7);environmentalReverb.setReverbLevel((short) 441);environmentalReverb.setReverbDelay(11);
						environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
						Log.e("hallway", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
						mPlayer.setAuxEffectSendLevel(1.0f);
					}
					else
					{
						initEqualizerEffects();
						equalizer.usePreset((short)3);
						equalizer.setBandLevel(equalizer.getBand(2000000), (short) (equalizer.getBandLevelRange()[0] + 1500));
					}
					iv_hallway.setImageResource(R.drawable.hallway_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_stonecorridor_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -237);environmentalReverb.setDecayTime(2700);environmentalReverb.setDecayHFRatio((short) 790);
					environmentalReverb.setReflectionsLevel((short) -1214);environmentalReverb.setReflectionsDelay(13);environmentalReverb.setReverbLevel((short) 395);environmentalReverb.setReverbDelay(20);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("stone corridor", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_stonecorridor.setImageResource(R.drawable.stone_corridor_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_city_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -800);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 670);
					environmentalReverb.setReflectionsLevel((short) -2273);environmentalReverb.setReflectionsDelay(7);environmentalReverb.setReverbLevel((short) -2217);environmentalReverb.setReverbDelay(11);
					environmentalReverb.setDiffusion((short) 500);environmentalReverb.setDensity((short) 1000);
					Log.e("city", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_city.setImageResource(R.drawable.city_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_plain_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) -2000);environmentalReverb.setDecayTime(1490);environmentalReverb.setDecayHFRatio((short) 500);
					environmentalReverb.setReflectionsLevel((short) -2466);environmentalReverb.setReflectionsDelay(179);environmentalReverb.setReverbLevel((short) -2514);environmentalReverb.setReverbDelay(100);
					environmentalReverb.setDiffusion((short) 210);environmentalReverb.setDensity((short) 1000);
					Log.e("plain", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_plain.setImageResource(R.drawable.plain_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.iv_parkinglot_lay:
			offPresetButtons(v);
			if(isPresetON)
			{
				try {
					initReverbEffects();
					environmentalReverb.setRoomLevel((short) -1000);environmentalReverb.setRoomHFLevel((short) 0);environmentalReverb.setDecayTime(1650);environmentalReverb.setDecayHFRatio((short) 1500);
					environmentalReverb.setReflectionsLevel((short) -1363);environmentalReverb.setReflectionsDelay(8);environmentalReverb.setReverbLevel((short) -1153);environmentalReverb.setReverbDelay(12);
					environmentalReverb.setDiffusion((short) 1000);environmentalReverb.setDensity((short) 1000);
					Log.e("parking lot", "environmentalReverb.setEnabled:  "+environmentalReverb.setEnabled(true));
					// These lines only write fixed text to the log and have no effect on playback.
					Log.e("", "\n SUCCESS 0");
					Log.e("", "\nERROR -1");
					Log.e("", "\nERROR_BAD_VALUE -4");
					Log.e("", "\nERROR_DEAD_OBJECT -7");
					Log.e("", "\nERROR_INVALID_OPERATION -5");
					Log.e("", "\nERROR_NO_MEMORY -6");


					mPlayer.setAuxEffectSendLevel(1.0f);
					iv_parkinglot.setImageResource(R.drawable.parking_onn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// Any other id that reaches this listener opens TabView_Library_Activity.
		default:
			getActivity().startActivity(new Intent(getContext(), TabView_Library_Activity.class));
			break;
		}
	}

	/**
	 * Runs on the UI thread before the worker starts. The label and the list icon both open or
	 * close the preset list, and the toggles and the save button route to onClick.
	 */
	private void setIds(View v) {
		typefaceB = Typeface.createFromAsset(getActivity().getAssets(),getResources().getString(R.string.text_typeface_bold));
		presetListIcon =  (ImageView)v.findViewById(R.id.presetBase_tumba);
		preset_equal_list = (ListView)v.findViewById(R.id.preset_equal_list);
		layoutListView = (RelativeLayout)v.findViewById(R.id.preset_equal_list_LAy);
		equalizer_onff_B = (ImageView)v.findViewById(R.id.equalizer_offOnB);
		preset_onffB =  (ImageView)v.findViewById(R.id.preset_onffLB);
		ImageView saveB =  (ImageView)v.findViewById(R.id.iv_effects_eq_save);
		presetEqualTV = (TextView)v.findViewById(R.id.preset_Selected_Text);
		presetTvHeader=  (TextView)v.findViewById(R.id.tv_effects_eq_reverb);

		presetEqualTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEquiPreset();
			}
		});
		presetListIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEquiPreset();
			}
		});
		equalizer_onff_B.setOnClickListener(this);
		preset_onffB.setOnClickListener(this);
		saveB.setOnClickListener(this);
	}



	/**
	 * The four room buttons are wired on every device, because their onClick cases fall back to
	 * the equalizer. The sixteen reverb-only buttons are wired, and their icon fields set, only
	 * when hasEnvReverb and hasPresetReverb both hold. Otherwise they are hidden with GONE and
	 * their icon fields stay null, which offPresetButtons handles by testing the same condition.
	 */
	private void setPresetIds(View v) {

		iv_mediumhall = (ImageView)v.findViewById(R.id.iv_mediumhall);
		iv_mediumroom = (ImageView)v.findViewById(R.id.iv_mediumroom);
		iv_smallroom = (ImageView)v.findViewById(R.id.iv_smallroom);
		iv_hallway = (ImageView)v.findViewById(R.id.iv_hallway);

		LinearLayout l_mediumhall = (LinearLayout)v.findViewById(R.id.iv_mediumhall_lay);
		LinearLayout l_hallway = (LinearLayout)v.findViewById(R.id.iv_hallway_lay);
		LinearLayout l_mediumroom = (LinearLayout)v.findViewById(R.id.iv_mediumroom_lay);
		LinearLayout l_smallroom = (LinearLayout)v.findViewById(R.id.iv_smallroom_lay);
		l_hallway.setOnClickListener(this);
		l_mediumroom.setOnClickListener(this);
		l_smallroom.setOnClickListener(this);
		l_mediumhall.setOnClickListener(this);

		TextView tv_hallway = (TextView)v.findViewById(R.id.tv_hallway);
		TextView tv_mediumroom = (TextView)v.findViewById(R.id.tv_mediumroom);
		TextView tv_smallroom = (TextView)v.findViewById(R.id.tv_smallroom);
		TextView tv_mediumhall = (TextView)v.findViewById(R.id.tv_mediumhall);

		tv_mediumhall.setTypeface(typefaceB);
		tv_mediumroom.setTypeface(typefaceB);
		tv_smallroom.setTypeface(typefaceB);
		tv_hallway.setTypeface(typefaceB);

		LinearLayout l_arena = (LinearLayout)v.findViewById(R.id.iv_arena_lay);
		LinearLayout l_auditorium = (LinearLayout)v.findViewById(R.id.iv_auditorium_lay);
		LinearLayout l_bathroom = (LinearLayout)v.findViewById(R.id.iv_bathroom_lay);
		LinearLayout l_mountain = (LinearLayout)v.findViewById(R.id.iv_mountain_lay);
		LinearLayout l_pipeline = (LinearLayout)v.findViewById(R.id.iv_pipeline_lay);
		LinearLayout l_plate = (LinearLayout)v.findViewById(R.id.iv_plate_lay);
		LinearLayout l_alley = (LinearLayout)v.findViewById(R.id.iv_alley_lay);
		LinearLayout l_cave = (LinearLayout)v.findViewById(R.id.iv_cave_lay);
		LinearLayout l_generic = (LinearLayout)v.findViewById(R.id.iv_generic_lay);
		LinearLayout l_stoneroom = (LinearLayout)v.findViewById(R.id.iv_stoneroom_lay);
		LinearLayout l_concehall = (LinearLayout)v.findViewById(R.id.iv_concerthall_lay);
		LinearLayout l_hanger = (LinearLayout)v.findViewById(R.id.iv_hanger_lay);
		LinearLayout l_stonecorridor = (LinearLayout)v.findViewById(R.id.iv_stonecorridor_lay);
		LinearLayout l_city = (LinearLayout)v.findViewById(R.id.iv_city_lay);
		LinearLayout l_plain = (LinearLayout)v.findViewById(R.id.iv_plain_lay);
		LinearLayout l_parkinglot = (LinearLayout)v.findViewById(R.id.iv_parkinglot_lay);

		if(hasEnvReverb && hasPresetReverb)
		{

			iv_arena = (ImageView)v.findViewById(R.id.iv_arena);
			iv_auditorium = (ImageView)v.findViewById(R.id.iv_auditorium);
			iv_bathroom = (ImageView)v.findViewById(R.id.iv_bathroom);
			iv_mountain = (ImageView)v.findViewById(R.id.iv_mountain);
			iv_pipeline = (ImageView)v.findViewById(R.id.iv_pipeline);
			iv_plate = (ImageView)v.findViewById(R.id.iv_plate);
			iv_alley = (ImageView)v.findViewById(R.id.iv_alley);
			iv_cave = (ImageView)v.findViewById(R.id.iv_cave);
			iv_generic = (ImageView)v.findViewById(R.id.iv_generic);
			iv_stoneroom = (ImageView)v.findViewById(R.id.iv_stoneroom);
			iv_concehall = (ImageView)v.findViewById(R.id.iv_concerthall);
			iv_hanger = (ImageView)v.findViewById(R.id.iv_hanger);
			iv_stonecorridor = (ImageView)v.findViewById(R.id.iv_stonecorridor);
			iv_city = (ImageView)v.findViewById(R.id.iv_city);
			iv_plain = (ImageView)v.findViewById(R.id.iv_plain);
			iv_parkinglot = (ImageView)v.findViewById(R.id.iv_parkinglot);

			l_arena.setOnClickListener(this);
			l_auditorium.setOnClickListener(this);
			l_bathroom.setOnClickListener(this);
			l_mountain.setOnClickListener(this);
			l_pipeline.setOnClickListener(this);
			l_plate.setOnClickListener(this);
			l_alley.setOnClickListener(this);
			l_cave.setOnClickListener(this);
			l_generic.setOnClickListener(this);
			l_stoneroom.setOnClickListener(this);
			l_concehall.setOnClickListener(this);
			l_hanger.setOnClickListener(this);
			l_stonecorridor.setOnClickListener(this);
			l_city.setOnClickListener(this);
			l_plain.setOnClickListener(this);
			l_parkinglot.setOnClickListener(this);

			TextView tv_arena = (TextView)v.findViewById(R.id.tv_arena);
			TextView tv_auditorium = (TextView)v.findViewById(R.id.tv_auditorium);
			TextView tv_bathroom = (TextView)v.findViewById(R.id.tv_bathroom);
			TextView tv_mountain = (TextView)v.findViewById(R.id.tv_mountain);
			TextView tv_pipeline = (TextView)v.findViewById(R.id.tv_pipeline);
			TextView tv_plate = (TextView)v.findViewById(R.id.tv_plate);
			TextView tv_alley = (TextView)v.findViewById(R.id.tv_alley);
			TextView tv_cave = (TextView)v.findViewById(R.id.tv_cave);
			TextView tv_generic = (TextView)v.findViewById(R.id.tv_generic);
			TextView tv_stoneroom = (TextView)v.findViewById(R.id.tv_stoneroom);
			TextView tv_concehall = (TextView)v.findViewById(R.id.tv_concerthall);
			TextView tv_hanger = (TextView)v.findViewById(R.id.tv_hanger);
			TextView tv_stonecorridor = (TextView)v.findViewById(R.id.tv_stonecorridor);
			TextView tv_city = (TextView)v.findViewById(R.id.tv_city);
			TextView tv_plain = (TextView)v.findViewById(R.id.tv_plain);
			TextView tv_parkinglot = (TextView)v.findViewById(R.id.tv_parkinglot);

			tv_arena.setTypeface(typefaceB);
			tv_auditorium.setTypeface(typefaceB);
			tv_bathroom.setTypeface(typefaceB);
			tv_mountain.setTypeface(typefaceB);
			tv_pipeline.setTypeface(typefaceB);
			tv_plate.setTypeface(typefaceB);
			tv_alley.setTypeface(typefaceB);
			tv_cave.setTypeface(typefaceB);
			tv_generic.setTypeface(typefaceB);
			tv_stoneroom.setTypeface(typefaceB);
			tv_concehall.setTypeface(typefaceB);
			tv_hanger.setTypeface(typefaceB);
			tv_stonecorridor.setTypeface(typefaceB);
			tv_city.setTypeface(typefaceB);
			tv_plain.setTypeface(typefaceB);
			tv_parkinglot.setTypeface(typefaceB);
		}
		else
		{
			l_arena.setVisibility(View.GONE);
			l_alley.setVisibility(View.GONE);
			l_auditorium.setVisibility(View.GONE);
			l_bathroom.setVisibility(View.GONE);
			l_cave.setVisibility(View.GONE);
			l_city.setVisibility(View.GONE);
			l_concehall.setVisibility(View.GONE);
			l_generic.setVisibility(View.GONE);
			l_hanger.setVisibility(View.GONE);
			l_mountain.setVisibility(View.GONE);
			l_parkinglot.setVisibility(View.GONE);
			l_pipeline.setVisibility(View.GONE);
			l_plain.setVisibility(View.GONE);
			l_plate.setVisibility(View.GONE);
			l_stonecorridor.setVisibility(View.GONE);
			l_stoneroom.setVisibility(View.GONE);
		}
	}

	/**
	 * Resets every reverb icon to its off image. The sixteen extra icons are touched only under
	 * the same condition that set them in setPresetIds, so their null fields are never
	 * dereferenced here.
	 */
	private void offPresetButtons(View v)
	{
		iv_mediumhall.setImageResource(R.drawable.mediumhall_off);
		iv_mediumroom.setImageResource(R.drawable.medium_room_icon);
		iv_smallroom.setImageResource(R.drawable.small_room_icon);
		iv_hallway.setImageResource(R.drawable.hallway);
		if(hasEnvReverb && hasPresetReverb)
		{
			iv_arena.setImageResource(R.drawable.arena_off);
			iv_auditorium.setImageResource(R.drawable.auditorium_off);
			iv_bathroom.setImageResource(R.drawable.bathroom_off);
			iv_mountain.setImageResource(R.drawable.mountain_off);
			iv_pipeline.setImageResource(R.drawable.pipeline_off);
			iv_plate.setImageResource(R.drawable.plate_off);
			iv_alley.setImageResource(R.drawable.alley);
			iv_cave.setImageResource(R.drawable.cave);
			iv_generic.setImageResource(R.drawable.generic);
			iv_stoneroom.setImageResource(R.drawable.stone_room);
			iv_concehall.setImageResource(R.drawable.concert_hall);
			iv_hanger.setImageResource(R.drawable.hangar);
			iv_stonecorridor.setImageResource(R.drawable.stone_corridor);
			iv_city.setImageResource(R.drawable.city);
			iv_plain.setImageResource(R.drawable.plain);
			iv_parkinglot.setImageResource(R.drawable.parking);

		}
	}

	/**
	 * Sends a local broadcast with the REQUEST_PROCESSED action within this process. A null
	 * message sends the intent without the COPA_MSG extra.
	 */
	public void sendResult(String message,Context context) {
		LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
		Intent intent = new Intent("com.test.hope.backend.REQUEST_PROCESSED");
		if(message != null)
			intent.putExtra("com.test.hope.backend.COPA_MSG", message);
		broadcaster.sendBroadcast(intent);
	}

	/**
	 * Rebuilds the shared Equalizer when it has been switched off or has lost control of the
	 * session, then refreshes band and the level range. The method throws when mPlayer is null and
	 * no equalizer exists yet, because equalizer is still null at the getNumberOfBands call.
	 */
	void initEqualizerEffects() throws Exception{

		// When the user has switched the equalizer off, the instance is dropped. The null branch
		// below then builds a fresh one, which starts disabled, so band levels can still be read
		// and written.
		if(equalizer!=null && !isEqualizerON)
		{
			equalizer.release();
			equalizer=null;
			Log.e("", "xmviva null");
		}
		if(equalizer==null)
		{
			if(mPlayer!=null){
				equalizer=new Equalizer(0, mPlayer.getAudioSessionId());
				isGreentoEqualizer=true;}
		}
		else{
			// An instance that still has control is kept as it is. One that has lost control of
			// the effect is released and rebuilt when a player exists.
			if(equalizer.hasControl()){
				isGreentoEqualizer=true;
			}
			else
			{
				if(mPlayer!=null){
					equalizer.release();
					equalizer=new Equalizer(0,mPlayer.getAudioSessionId());
					isGreentoEqualizer=true;}
				else
					isGreentoEqualizer=false;
			}
		}
		// Caches the band count and the level range in PlayerConstants. setupvSeekMaxAndProgress
		// and every conversion between progress and level use minEQLevel and maxEQLevel from here;
		// a range of -1500..1500 gives the sliders a max of 3000.
		band  = equalizer.getNumberOfBands();
		minEQLevel = equalizer.getBandLevelRange()[0];
		maxEQLevel = equalizer.getBandLevelRange()[1];
	}

	/**
	 * Makes sure pReverb exists and has control, then creates a new EnvironmentalReverb on every
	 * call and attaches it to the player. Each reverb button therefore releases and replaces the
	 * previous environmental instance.
	 */
	void initReverbEffects() throws Exception
	{
		// pReverb is created once and kept while it still has control. hasPresetReverb gates its
		// creation, so devices without the effect never build one.
		if(pReverb==null){
			if(mPlayer!=null && hasPresetReverb){
				pReverb = new PresetReverb(0, mPlayer.getAudioSessionId());}
		}
		else{
			if(!pReverb.hasControl()){
				if(mPlayer!=null && hasPresetReverb){
					pReverb.release();
					pReverb = new PresetReverb(0, mPlayer.getAudioSessionId());}
			}
		}
		if(mPlayer!=null && hasEnvReverb)
		{
			// auxiliary effect on the output mix, attached to the player
			if(environmentalReverb!=null)
				environmentalReverb.release();
			environmentalReverb= new EnvironmentalReverb(1, 0);
			// Attaching by id routes the player's auxiliary send to this instance; the send level
			// itself is set by the caller in onClick.
			mPlayer.attachAuxEffect(environmentalReverb.getId());
		}
		else
			Toast.makeText(getContext(), R.string.play_a_song_first, Toast.LENGTH_SHORT).show();
	}



	/**
	 * Runs on the UI thread after the worker has called initEqualizerEffects. If that call threw
	 * before the cache step, the sliders use whatever minEQLevel and maxEQLevel PlayerConstants
	 * already held.
	 */
	private void setupvSeekMaxAndProgress() {
		vseek1.setMax(maxEQLevel-minEQLevel);
		vseek2.setMax(maxEQLevel-minEQLevel);
		vseek3.setMax(maxEQLevel-minEQLevel);
		vseek4.setMax(maxEQLevel-minEQLevel);
		vseek5.setMax(maxEQLevel-minEQLevel);
		vseek6.setMax(maxEQLevel-minEQLevel);
		vseek7.setMax(maxEQLevel-minEQLevel);
		vseek8.setMax(maxEQLevel-minEQLevel);
		vseek9.setMax(maxEQLevel-minEQLevel);
		vseek10.setMax(maxEQLevel-minEQLevel);

		try {
			if(isGreentoEqualizer){
				// Logs the first ten entries of arl_bands. With fewer than ten entries, get
				// throws, and like any failure in setBand this ends in the error dialog below.
				for (int j = 0; j < 10; j++) {
					Log.e("", j+": "+arl_bands.get(j).shortValue());
				}
				setBand();
			}
		} catch (Exception e) {
			// Any exception in the try shows a non-cancelable dialog asking the user to close
			// other equalizers or players. Its OK button moves the task to the background.
			new AlertDialog.Builder(getContext())
					.setTitle(getResources().getString(R.string.error_))
					.setMessage(getResources().getString(R.string.please_close_any_other_equalizer_or_player_if_open))
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							getActivity().moveTaskToBack(true);
						}
					}) .setIcon(android.R.drawable.ic_dialog_alert)
					.show();

		}
	}




	/**
	 * When uiOnly is true, as on first load, only the UI is updated. The equalizer itself is
	 * switched only when the user taps the toggle.
	 */
	protected void setEquiEnabled(boolean b ,View v,boolean uiOnly) {
		if(isGreentoEqualizer && !uiOnly)
		{
			equalizer.setEnabled(b);
			Log.e("", " xmviva.getEnabled: "+equalizer.getEnabled()+" ,b:  "+b);
		}
		if(b){
			equalizer_onff_B.setImageResource(R.drawable.on_button);
			v.findViewById(R.id.iv_magical_equalizer_top_disabled).setVisibility(View.GONE);
			v.findViewById(R.id.iv_magical_equalizer_middle).setVisibility(View.GONE);
		}
		else
		{
			equalizer_onff_B.setImageResource(R.drawable.off_button);
			v.findViewById(R.id.iv_magical_equalizer_top_disabled).setVisibility(View.VISIBLE);
			v.findViewById(R.id.iv_magical_equalizer_middle).setVisibility(View.VISIBLE);
			// Switching off also hides the preset list and restores the normal backgrounds,
			// keeping to the rule that the list opens only while the equalizer is on.
			layoutListView.setVisibility(View.INVISIBLE);
			presetEqualTV.setBackgroundResource(R.drawable.preset_base_select);
			presetListIcon.setBackgroundResource(R.drawable.preset_base_select_icon);
		}
		seekbarEnabled(b);
		presetListIcon.setEnabled(b);
		presetEqualTV.setEnabled(b);
		// The label is restored from the static preset text on every call, so a newly created
		// fragment shows the last chosen name.
		presetEqualTV.setText(equalizerPresetText);
		Log.e("",  "  ,isGreentoEqualizer "+isGreentoEqualizer);

	}

	/**
	 * Shows or hides the overlay over the reverb panel and updates the switch image. When both
	 * reverb effects exist, they are reset to PRESET_NONE and enabled or disabled together. On
	 * devices with neither effect, the switch drives the equalizer instead, matching the room
	 * buttons that fall back to equalizer curves there. The final offPresetButtons leaves every
	 * room icon off, so a room must be picked again after toggling.
	 */
	protected void Envir_presetEnabled(boolean b,View v) throws Exception {
		if(b){
			v.findViewById(R.id.iv_magical_equalizer_reverb_Disabled).setVisibility(View.GONE);
			preset_onffB.setImageResource(R.drawable.on_button);
		}else
		{
			v.findViewById(R.id.iv_magical_equalizer_reverb_Disabled).setVisibility(View.VISIBLE);
			preset_onffB.setImageResource(R.drawable.off_button);
		}
		if(pReverb!=null && environmentalReverb!=null)
		{
			pReverb.setPreset(PresetReverb.PRESET_NONE);
			pReverb.setEnabled(b);
			environmentalReverb.setEnabled(b);
		}
		if(!hasEnvReverb && !hasPresetReverb && equalizer!=null)
			equalizer.setEnabled(b);
		offPresetButtons(v);
	}

	/**
	 * Shows a borderless dialog for naming the current slider curve. A blank name does nothing. A
	 * name already in the list, built-in or user, is not stored again, yet the list still closes
	 * and the label shows that name. A new name is stored with the raw slider positions, and the
	 * list is rebuilt from the database, newest first, then the built-in names.
	 */
	public void dialogFunction(){
		final Dialog dial = new Dialog(getActivity());
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dial.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dial.setContentView(R.layout.save_preset);

		TextView save = (TextView)dial.findViewById(R.id.save_preset);
		TextView cancel = (TextView)dial.findViewById(R.id.cancel_preset);

		final EditText et = (EditText)dial.findViewById(R.id.name);

		dial.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dial.dismiss();
			}
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The name is trimmed before it is checked, compared and stored, so " Mix " and
				// "Mix" count as the same name.
				if(et.getText().toString().trim().length()>0){
					boolean isNewPresetName=true;
					DBAdaper db = new DBAdaper(getActivity());
					db.open();
					// a name already in the list is not saved again
					for (int i = 0; i < preset_arl.size(); i++) {
						if(preset_arl.get(i).equals(et.getText().toString().trim()))
						{
							isNewPresetName=false;
							break;
						}
					}

					if(isNewPresetName)
					{
						db.insertPreset(et.getText().toString().trim(),
								vseek1.getProgress(), vseek2.getProgress(), vseek3.getProgress(), vseek4.getProgress(), 
								vseek5.getProgress(), vseek6.getProgress(), vseek7.getProgress(), vseek8.getProgress(), 
								vseek9.getProgress(), vseek10.getProgress());

						Cursor cursor=db.getAllPresets();

						ArrayList<String> userPresetNames = new ArrayList<String>();
						if(cursor.moveToLast()){
							do{
								String presetName=cursor.getString(11).trim();
								userPresetNames.add(presetName);
							} while(cursor.moveToPrevious());
						}
						cursor.close();

						// The list is cleared and refilled in place rather than replaced, because
						// presetListAdap was created with this list instance.
						preset_arl.clear();
						preset_arl.addAll(userPresetNames);
						String[] spinnerValues = getResources().getStringArray(R.array.effects_spinner_array);
						preset_arl.addAll(Arrays.asList(spinnerValues));
					}
					db.close();
					presetListAdap.notifyDataSetChanged();

					layoutListView.startAnimation(bottomsUpanim);
					layoutListView.setVisibility(View.INVISIBLE);
					presetEqualTV.setBackgroundResource(R.drawable.preset_base_select);
					presetListIcon.setBackgroundResource(R.drawable.preset_base_select_icon);
					presetEqualTV.setText(et.getText().toString().trim());
					equalizerPresetText=et.getText().toString().trim();
					dial.dismiss();
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dial.dismiss();
			}
		});
		dial.show();
	}


	/**
	 * Takes slider positions, not levels, and writes each one to the slider and to the matching
	 * band through setProgressonEaqui. With the listener attached, setProgress also triggers
	 * onProgressChanged when the position changes, which writes the same level again. The explicit
	 * call covers the case where the slider already had that position.
	 */
	public void setNewBandValue(int band1, int band2, int band3, int band4, int band5, int band6, int band7, int band8, int band9, int band10) {
		vseek1.setProgress(band1);
		setProgressonEaqui((short) 0, (short) band1);
		vseek2.setProgress(band2);
		setProgressonEaqui((short) 1, (short) band2);
		vseek3.setProgress(band3);
		setProgressonEaqui((short) 2, (short) band3);
		vseek4.setProgress(band4);
		setProgressonEaqui((short) 3, (short) band4);
		vseek5.setProgress(band5);
		setProgressonEaqui((short) 4, (short) band5);
		vseek6.setProgress(band6);
		setProgressonEaqui((short) 5, (short) band6);
		vseek7.setProgress(band7);
		setProgressonEaqui((short) 6, (short) band7);
		vseek8.setProgress(band8);
		setProgressonEaqui((short) 7, (short) band8);
		vseek9.setProgress(band9);
		setProgressonEaqui((short) 8, (short) band9);
		vseek10.setProgress(band10);
		setProgressonEaqui((short) 9, (short) band10);
		vseek1.updateThumb();
		vseek2.updateThumb();
		vseek3.updateThumb();
		vseek4.updateThumb();
		vseek5.updateThumb();
		vseek6.updateThumb();
		vseek7.updateThumb();
		vseek8.updateThumb();
		vseek9.updateThumb();
		vseek10.updateThumb();
	}
	/**
	 * Clears only this instance's view and helper references. The static equalizer, reverbs and
	 * flags in other classes stay alive after the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		bottomsUpanim=null;
		equalizer_onff_B=null;Fc=null;iv_alley=null;iv_auditorium=null;iv_bathroom=null;iv_cave=null;iv_city=null;iv_concehall=null;iv_generic=null;iv_hallway=null;iv_hanger=null;iv_mediumhall=null;
iv_mediumroom=null;iv_mountain=null;iv_parkinglot=null;iv_pipeline=null;iv_pipeline=null;iv_plain=null;iv_plate=null;preset_arl=null;preset_equal_list=null;presetListAdap=null;sdl=null;typefaceB=null;
vseek1=null;vseek2=null;vseek3=null;vseek4=null;vseek5=null;vseek6=null;vseek7=null;vseek8=null;vseek9=null;vseek10=null;topDownanim=null;
	}

	/**
	 * Maps each band's current level back to a slider position by subtracting minEQLevel, the
	 * inverse of onProgressChanged and setProgressonEaqui, which add it. For example, with levels
	 * -1500..1500, a level of 0 gives progress 1500 both ways.
	 */
	public void setBand() {
		vseek1.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[0]))-minEQLevel);
		vseek2.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[1]))-minEQLevel);
		vseek3.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[2]))-minEQLevel);
		vseek4.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[3]))-minEQLevel);
		vseek5.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[4]))-minEQLevel);
		vseek6.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[5]))-minEQLevel);
		vseek7.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[6]))-minEQLevel);
		vseek8.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[7]))-minEQLevel);
		vseek9.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[8]))-minEQLevel);
		vseek10.setProgress(equalizer.getBandLevel(equalizer.getBand(Fc[9]))-minEQLevel);

		vseek1.updateThumb();
		vseek2.updateThumb();
		vseek3.updateThumb();
		vseek4.updateThumb();
		vseek5.updateThumb();
		vseek6.updateThumb();
		vseek7.updateThumb();
		vseek8.updateThumb();
		vseek9.updateThumb();
		vseek10.updateThumb();
	}

	/**
	 * Fcbnd is an index into Fc, from 0 to 9, not a band number; the band is found by frequency.
	 * With minEQLevel at -1500 and progress 600, the level becomes -900 millibels.
	 */
	void setProgressonEaqui(short Fcbnd, short progress) {
		equalizer.setBandLevel(equalizer.getBand(Fc[Fcbnd]), (short) (minEQLevel + progress));
	}

}
