/*
 * Fills each cell of a playlist grid with up to four cover images from a per-row URI list, a bold
 * name, a song count with "Song" or "Songs", and a theme-colored highlight for the row that is
 * playing. The constructor takes three lists indexed like the rows array, and loads the fonts and
 * a shared fallback bitmap once. getView then reads all three lists at the given position. The
 * highlight depends on the global library state and play position, so the grid must be redrawn
 * after either changes.
 */
package com.example.playerlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class Sticker_Adapter_grid_playlist extends ArrayAdapter<Integer> {

    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the passed context here.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    Context context;
    int layoutResourceId;
    Typeface typefaceB, typeface;
    Bitmap defaultBitmap;
    TextView tv;

    /**
     * albumName and songCount need an entry for every index of the rows array, because getView
     * reads them outside any try block.
     */
    ArrayList<String> albumName = null;
    ArrayList<Integer> songCount = null;
    /**
     * Each element is expected to be a list of cover URIs for that row, and at most its first four
     * are shown.
     */
    ArrayList<Object> arlThumbBitmaps = null;

    public Sticker_Adapter_grid_playlist(Context context, int resource, Integer[] rows, ArrayList<String> albumName, ArrayList<Integer> noOfSong, ArrayList<Object> arlThumbBitmap) {
        super(context, resource, rows);

        this.context = context;
        layoutResourceId = resource;
        this.albumName = albumName;
        this.songCount = noOfSong;
        this.arlThumbBitmaps = arlThumbBitmap;

        // Both fonts are read from assets once per adapter, and every row reuses them.
        typefaceB = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
        // The default icon is decoded and scaled to 100 by 100 pixels once, and every empty image
        // slot in every row shares this one bitmap.
        defaultBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon), 100, 100, true);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Only a fresh row is inflated; a recycled convertView already holds the same child ids,
        // so the lookups below work on both.
        if (v == null) {
            v = inflater.inflate(layoutResourceId, null);
        }

        ImageView iv1 = (ImageView) v.findViewById(R.id.firstBlock);
        ImageView iv2 = (ImageView) v.findViewById(R.id.secondBlock);
        ImageView iv3 = (ImageView) v.findViewById(R.id.thirdBlock);
        ImageView iv4 = (ImageView) v.findViewById(R.id.fourthBlock);
        TextView tv = (TextView) v.findViewById(R.id.tv_lib_folder_name);
        TextView tv2 = (TextView) v.findViewById(R.id.tv_lib_folder_song_count);

        ArrayList<Uri> artUris = null;

        // A missing entry or one that is not a list leaves artUris null; every image load below
        // then throws and falls back to defaultBitmap.
        try {
            artUris = (ArrayList<Uri>) arlThumbBitmaps.get(position);
        } catch (Exception e) {

        }

        tv.setTypeface(typefaceB);
        tv2.setTypeface(typeface);

        // Missing thumbnails fall back to the default icon
        try {

            // Loads the first URI as a center-cropped bitmap, showing a tenth-size thumbnail first
            // and the launcher icon while loading; the custom target replaces Glide's default way
            // of setting the image.
            Glide.with(context).load(artUris.get(0))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(iv1) {
                        // The bitmap is wrapped in a RoundedBitmapDrawable with circular mode off
                        // and no corner radius set, so the image keeps square corners.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(false);
                            iv1.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } catch (Exception e) {
            // Reached when artUris is null or shorter than this slot's index. A recycled view
            // would otherwise keep the previous row's image.
            iv1.setImageBitmap(defaultBitmap);
        }

        try {

            // Each slot has its own try block, so a list of two URIs fills the first two images
            // and sends the third and fourth to the default bitmap.
            Glide.with(context).load(artUris.get(1))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.default_icon)
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(iv2) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(false);
                            iv2.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } catch (Exception e) {
            iv2.setImageBitmap(defaultBitmap);
        }

        try {

            Glide.with(context).load(artUris.get(2))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.default_icon)
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(iv3) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(false);
                            iv3.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } catch (Exception e) {
            iv3.setImageBitmap(defaultBitmap);
        }

        try {

            // Indexes past 3 are never read, so a row with six URIs still shows four.
            Glide.with(context).load(artUris.get(3))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.default_icon)
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(iv4) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(false);
                            iv4.setImageDrawable(circularBitmapDrawable);
                        }
                    });


        } catch (Exception e) {
            iv4.setImageBitmap(defaultBitmap);
        }

        tv.setText(albumName.get(position));
        // songCount holds Integer objects, and == 1 unboxes, so values are compared: 1 gives "1
        // Song", 0 gives "0 Songs", 12 gives "12 Songs". A null element would throw when unboxed.
        if (songCount.get(position) == 1)
            tv2.setText(songCount.get(position).toString() + " Song");
        else
            tv2.setText(songCount.get(position).toString() + " Songs");

        // Highlights the row only when playback came from the playlist view and the playing folder
        // position equals this row. Both branches set colors, so a recycled view drops an old
        // highlight.
        if (Main_openSL.lState == Main_openSL.LibState.fromPlaylist && PlayerConstants.currentFolderPlayPosition == position) {
            tv.setTextColor(context.getResources().getColor(R.color.theme_color));
            tv2.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.white_color));
            tv2.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        // The row's name becomes the view tag, so code holding only the view can read which row it
        // shows.
        v.setTag(albumName.get(position));
        return v;

    }

}
