/*
 * Builds a settings screen of four expandable groups, each row showing a first-line and a
 * second-line text. The tick state is the shared list of Boolean lists in
 * PlayerConstants.arlIsChecked, and the same list object is handed to the adapter. Tapping the
 * language row opens a language dialog, and a choice restarts the app through the launcher. On
 * pause, every tick is written to the default shared preferences under
 * "settings_checked_<group>_<child>", which Main_openSL reads back on a fresh start.
 */
package com.example.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;

import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.MainActivityLauncher;
import music.player.volumebooster.R;

/**
 * Settings screen: four groups whose checked states are the lists in PlayerConstants.arlIsChecked
 * (0 language, 1 visualizer style change, 2 album-art rotation, 3 notification and lock screen).
 */
public class Settings_Activity extends Activity {

	ExpandableListView expListView;
	ExpandListAdapter listAdapter;
	/**
	 * One flag per group, true while that group is expanded; the listeners index it by
	 * groupPosition, so it must have as many entries as arlgpText.
	 */
	ArrayList<Boolean> arlBExpand = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);

		// Group titles; their order must match the group indexes of arlIsChecked and the order of
		// arlgpImages.
		ArrayList<String> arlgpText = new ArrayList<String>();
		arlgpText.add(getString(R.string.settings_gp_language));
		arlgpText.add(getString(R.string.settings_gp_visualizer));
		arlgpText.add(getString(R.string.settings_gp_album_art));
		arlgpText.add(getString(R.string.settings_gp_notification));

		// One icon per group, in the same order as the titles.
		ArrayList<Integer> arlgpImages = new ArrayList<Integer>();
		arlgpImages.add(R.drawable.settings_gp_language);
		arlgpImages.add(R.drawable.settings_gp_visualizer);
		arlgpImages.add(R.drawable.settings_gp_album_art);
		arlgpImages.add(R.drawable.settings_gp_notification);

		// One first-line and one second-line text per child; the child counts match the Boolean
		// lists in arlIsChecked.
		ArrayList<Object> arlChild = new ArrayList<Object>();
		// Second-line texts, kept parallel to arlChild: the text under row c of group g is
		// arlChildS.get(g).get(c).
		ArrayList<Object> arlChildS = new ArrayList<Object>();
		// Each call gives its group exactly one row; only group 3 gets a second row, below.
		addChild(arlChild, arlChildS, R.string.settings_language, R.string.settings_language_sec);
		addChild(arlChild, arlChildS, R.string.settings_visualizer, R.string.settings_visualizer_sec);
		addChild(arlChild, arlChildS, R.string.settings_rotate, R.string.settings_rotate_sec);
		// The lock-screen row added after this makes group 3 two rows long, matching its two
		// Booleans.
		addChild(arlChild, arlChildS, R.string.settings_notification, R.string.settings_notification_sec);
		((ArrayList<String>) arlChild.get(3)).add(getString(R.string.settings_lockscreen));
		((ArrayList<String>) arlChildS.get(3)).add(getString(R.string.settings_lockscreen_sec));

		// Every group starts collapsed.
		for (int i = 0; i < arlgpText.size(); i++) {
			arlBExpand.add(false);
		}

		// The listeners below update this same arlBExpand object.
		listAdapter = new ExpandListAdapter(this, arlgpText, arlgpImages, arlChild, arlChildS,
				PlayerConstants.arlIsChecked, arlBExpand);
		expListView = (ExpandableListView) findViewById(R.id.exp_list_setting);
		expListView.setAdapter(listAdapter);

		// Keeps arlBExpand in step with the list, as the adapter's header colour needs.
		expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				arlBExpand.set(groupPosition, true);
			}
		});
		expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				arlBExpand.set(groupPosition, false);
			}
		});
		// Only a click in group 0 is consumed; returning false leaves clicks in other groups to
		// the list's default handling.
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				if (groupPosition == 0) {
					showLanguages();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Appends a one-item list to each of the two outer lists, so both grow by one group per call.
	 */
	private void addChild(ArrayList<Object> arlChild, ArrayList<Object> arlChildS, int first, int second) {
		ArrayList<String> arlFirst = new ArrayList<String>();
		arlFirst.add(getString(first));
		arlChild.add(arlFirst);
		ArrayList<String> arlSecond = new ArrayList<String>();
		arlSecond.add(getString(second));
		arlChildS.add(arlSecond);
	}

	/**
	 * Shows the language list; a choice is saved and the app restarts through the launcher, which
	 * applies it.
	 */
	private void showLanguages() {
		// The dialog's `which` is the index in the adapter built from getMapLang, and that index
		// is what gets saved as the language.
		Languages languages = new Languages(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.choose_language);
		builder.setAdapter(languages.getAdapter(languages.getMapLang()), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new LocaleChange(getApplicationContext()).updatePreferenceLanguage((short) which);
				dialog.dismiss();
				// Set before the launcher starts, so it is already true when the launcher runs.
				PlayerConstants.isClosedForLanguage = true;
				Intent intent = new Intent(getApplicationContext(), MainActivityLauncher.class);
				// CLEAR_TASK finishes the task's existing activities before the launcher starts,
				// so every screen is rebuilt after the language change.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		builder.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The visualizer reads the style-change choice from isChecked when it next starts.
		PlayerConstants.isChecked = ((ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(1)).get(0);
		// Saved for the next start, where Main_openSL reads them back.
		SharedPreferences.Editor saved = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// Example: the lock-screen tick, group 3 row 1, is saved under "settings_checked_3_1".
		for (int group = 0; group < PlayerConstants.arlIsChecked.size(); group++) {
			ArrayList<Boolean> ticks = (ArrayList<Boolean>) PlayerConstants.arlIsChecked.get(group);
			for (int child = 0; child < ticks.size(); child++) {
				saved.putBoolean("settings_checked_" + group + "_" + child, ticks.get(child));
			}
		}
		// apply writes in the background, so pausing does not wait on storage.
		saved.apply();
	}
}
