/*
 * Fills each row of an album list with one cover image, a bold title and a song count that arrives
 * as text. The row that is playing is highlighted when the library state is the album view. The
 * three lists passed to the constructor are read at the row position, so they must be at least as
 * long as the rows array. It also answers the quick-scroll library: the letter shown while
 * scrolling is the title's first character, and the scroll target is the row itself.
 */
package com.example.playerlibrary;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.andraskindler.quickscroll.Scrollable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class Sticker_Adapter_list_Album extends ArrayAdapter<Integer> implements Scrollable {
    /**
     * Runs after the ArrayAdapter constructor, so getContext() is already set.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    Context context;
    int layoutResourceId;
    Typeface typefaceB, typeface;
    TextView tv;
    ArrayList<String> arlMainTitle = null;
    ArrayList<String> arlSecondryTitle = null;
    /**
     * One cover URI per row, read at the row's position.
     */
    ArrayList<Uri> arlId_uri = null;

    public Sticker_Adapter_list_Album(Context context, int resource, Integer[] rows,
                                      ArrayList<String> mainTitle, ArrayList<String> secondryTitle, ArrayList<Uri> uri
    ) {
        super(context, resource, rows);
        this.context = context;
        layoutResourceId = resource;

        arlMainTitle = mainTitle;
        arlSecondryTitle = secondryTitle;
        arlId_uri = uri;

        typefaceB = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(layoutResourceId, null);
        }

        final ImageView iv = (ImageView) v.findViewById(R.id.album_AlbumArt);
        TextView tv = (TextView) v.findViewById(R.id.albumName);
        TextView tv2 = (TextView) v.findViewById(R.id.album_songCount);


        // Any exception while building the image request is swallowed, so a missing URI does not
        // stop the texts below from being set.
        try {

            Glide.with(context).load(arlId_uri.get(position))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.default_icon)
                    .thumbnail(0.1f)

                    .into(new BitmapImageViewTarget(iv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Circular mode is off and no corner radius is set, so the cover keeps
                            // square corners.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(false);
                            iv.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        } catch (Exception ex) {
        }

        tv.setTypeface(typefaceB);
        tv2.setTypeface(typeface);

        tv.setText(arlMainTitle.get(position));

        // The count is trimmed only for the test, so " 1" prints " 1 Song" and "3" prints "3
        // Songs".
        if (arlSecondryTitle.get(position).trim().equals("1"))
            tv2.setText(arlSecondryTitle.get(position) + " Song");
        else
            tv2.setText(arlSecondryTitle.get(position) + " Songs");

        // Highlighted only for the album view's playing position; both branches set colors so a
        // recycled row loses an old highlight.
        if (Main_openSL.lState == Main_openSL.LibState.fromAlbum && PlayerConstants.currentFolderPlayPosition == position) {
            tv.setTextColor(context.getResources().getColor(R.color.theme_color));
            tv2.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.white_color));
            tv2.setTextColor(context.getResources().getColor(R.color.white_color));
        }

        v.setTag(arlMainTitle.get(position));
        return v;
    }


    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        // Titles must be non-empty, since charAt(0) throws on an empty string; a title "abbey"
        // shows "a".
        return Character.toString(arlMainTitle.get(childposition).charAt(0));
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        // The list is flat, so the group position is ignored and the child position is the scroll
        // target.
        return childposition;
    }
}
