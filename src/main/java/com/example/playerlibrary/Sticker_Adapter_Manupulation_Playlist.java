/*
 * Shows an editable playlist. The ArrayAdapter items are the strings in arl, while the text and
 * art at each position come from the songs list at the same index. getView fills the row, tints
 * only the title of the playing song, loads the art with Glide, and tags both the remove icon and
 * the row with the song id. Item ids come from each string's hashCode and are marked stable, so
 * they follow an item's content rather than its position.
 */
package com.example.playerlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.R;

public class Sticker_Adapter_Manupulation_Playlist extends ArrayAdapter<String> {

	LayoutInflater inflater;

	ArrayList<String> arl;
	ArrayList<Songs> songs;
	int layoutResourceId;
	private final Context mContext;
	TableLayout.LayoutParams layoutParams;

	private Typeface typefaceB, typeface;

	Sticker_Adapter_Manupulation_Playlist(Context context, int resource,
			ArrayList<String> objects, ArrayList<Songs> songs) {

		super(context, resource, objects);

		mContext = context;
		this.layoutResourceId = resource;
		arl = objects;

		layoutResourceId = resource;
		this.songs = songs;
		// The inflater comes from the constructor's context and is shared by every getView call.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		typefaceB = Typeface.createFromAsset(context.getAssets(), context
				.getString(R.string.text_typeface_bold));
		typeface = Typeface.createFromAsset(context.getAssets(), context
				.getString(R.string.text_typeface_regular));

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			v = inflater.inflate(layoutResourceId, null);
		}

		final ImageView iv = (ImageView) v.findViewById(R.id.song_Art_m);
		final ImageView iv_delet = (ImageView) v.findViewById(R.id.click_remove);
		final TextView tv = (TextView) v.findViewById(R.id.songTitle_m);

		final TextView tv2 = (TextView) v.findViewById(R.id.artistName_m);
		final TextView tv3 = (TextView) v.findViewById(R.id.allSongDurationtv_m);
		
		// Any failure in text, styling or art is dropped; the tags below are outside this try and
		// still read songs at position.
		try {
			tv.setText(songs.get(position).getSong());
			tv2.setText(songs.get(position).getSongArtist());
			tv3.setText(songs.get(position).getSongDur());
		
			tv.setTypeface(typefaceB);
			tv2.setTypeface(typeface);
			tv3.setTypeface(typefaceB);

			// Only the title changes colour; the else branch resets it on recycled rows that
			// showed the playing song before.
			if (songs.get(position).getSongId() == PlayerConstants.currentPlayingSongID) {
				tv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.white_color));
			}
		
			// Unlike the other song lists, this load asks for no reduced thumbnail first.
			Glide.with(mContext)
			        .load((songs.get(position).getSongArtUri()).toString())
			        .asBitmap()
					.centerCrop()
					.placeholder(R.drawable.default_icon)
					.into(new BitmapImageViewTarget(iv) {
			         @Override
			         protected void setResource(Bitmap resource) {
			         // setCircular(false) and no radius leave the wrapped bitmap with square
			         // corners.
			         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
			         circularBitmapDrawable.setCircular(false);
			         iv.setImageDrawable(circularBitmapDrawable);
			         }
					    });
				
		} catch (Exception e) {}
		
		iv_delet.setTag(songs.get(position).getSongId());
		v.setTag(songs.get(position).getSongId());
		return v;

	}
	@Override
	public long getItemId(int position) {
	// Equal strings share an id, and a null item throws here; moving an item keeps its id because
	// the id depends only on its text.
	return getItem(position).hashCode();
	}

	@Override
	public boolean hasStableIds() {

	// Declaring stable ids tells the list that an id names the same item across data changes,
	// which the hashCode-based ids above are meant to provide.
	return true;
	}

}
