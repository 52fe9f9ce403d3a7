/*
 * Binds song rows for a list that also supports QuickScroll and filtering. getView reuses rows
 * through ViewHolder, fills the texts from mItems at the same position and loads the art with
 * Glide into a bitmap drawable. It also tags two views with the song id and colors the texts with
 * the theme color when that id equals PlayerConstants.currentPlayingSongID.
 * getIndicatorForPosition and getScrollPosition let QuickScroll show a letter and jump by
 * position, and getFilter creates one AllSongs_Filter on first use and reuses it.
 */
package com.example.playerlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.List;

import music.player.volumebooster.R;

/**
 * Lists songs from mItems, one row per position, with art loaded through Glide. The superclass
 * takes its row count from the size of rows, so rows must be no longer than mItems or get() will
 * go out of range.
 */
public class Sticker_Adaper_SongsBitmap extends ArrayAdapter<String> implements Scrollable, Filterable {
    /**
     * Field initializers run after the super constructor has stored the context, so getContext()
     * is already usable here and in the animation fields below.
     */
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    List<MusicRetriever.Item> mItems;
    Typeface typefaceB, typeface;
    Context context;
    int layoutResourceId;
    AllSongs_Filter allSongs_Filter;
    ArrayList<String> rows;
    /**
     * Never read or updated.
     */
    int lastPosition = -1;
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_grow_fade_in_from_bottom);
    Animation shrinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_shrink_fade_out_from_bottom);

    /**
     * Created once per inflated row and stored as its tag, so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        public TextView tv, tv2, tv3;
        public ImageView iv, ivm;
        public View ivtv;

    }

    public Sticker_Adaper_SongsBitmap(Context context, int layoutResourceId, ArrayList<String> rows, List<MusicRetriever.Item> mItems) {
        super(context, layoutResourceId, rows);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.mItems = mItems;
        typefaceB = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
        this.rows = rows;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflated with no parent; the list supplies layout parameters when it places the row.
            v = inflater.inflate(layoutResourceId, null);
            ViewHolder holder = new ViewHolder();
            holder.iv = (ImageView) v.findViewById(R.id.song_Art);
            holder.ivm = (ImageView) v.findViewById(R.id.quickActionIV);
            holder.ivtv = v.findViewById(R.id.song_ArtView);
            holder.tv = (TextView) v.findViewById(R.id.songTitle);
            holder.tv2 = (TextView) v.findViewById(R.id.artistName);
            holder.tv3 = (TextView) v.findViewById(R.id.allSongDurationtv);
            holder.tv.setTypeface(typefaceB);
            holder.tv2.setTypeface(typeface);
            holder.tv3.setTypeface(typefaceB);
            v.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) v.getTag();

        try {
            holder.tv.setText(mItems.get(position).getTitle());
            holder.tv2.setText(mItems.get(position).getArtist());
            holder.tv3.setText(mItems.get(position).getDuration());
            // asBitmap makes setResource below receive a Bitmap; the placeholder shows while
            // loading and thumbnail(0.1f) loads a tenth-size version first.
            Glide.with(context)
                    .load(mItems.get(position).getAlbumArtUri().toString())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.default_icon)
                    .thumbnail(0.1f)
                    .into(new BitmapImageViewTarget(holder.iv) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            // With circular off and no corner radius set, the art shows with
                            // square corners.
                            circularBitmapDrawable.setCircular(false);
                            holder.iv.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            // Both tags carry the song id so code handling those views can read back which song
            // the row shows.
            holder.ivm.setTag(mItems.get(position).getId());
            holder.ivtv.setTag(mItems.get(position).getId());
            // Both branches set every color because rows are recycled; otherwise a reused row
            // would keep the highlight of the song it showed before.
            if (PlayerConstants.currentPlayingSongID == mItems.get(position).getId()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.tv2.setTextColor(context.getResources().getColor(R.color.theme_color));
                holder.tv3.setTextColor(context.getResources().getColor(R.color.theme_color));
            } else {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.tv2.setTextColor(context.getResources().getColor(R.color.white_color));
                holder.tv3.setTextColor(context.getResources().getColor(R.color.white_color));
            }
            Log.e("", "mItems " + mItems.size());
            Log.e("", "test " + rows.size());
        } catch (Exception e) {
            // If any step above throws, the id tags are still set so the row keeps its song id,
            // though its texts may remain as a recycled row left them.
            holder.ivtv.setTag(mItems.get(position).getId());
            holder.ivm.setTag(mItems.get(position).getId());
        }
        return v;
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        // Returns the first character of the title with its case kept, for example "Y" for
        // "Yesterday".
        return Character.toString(mItems.get(childposition).getTitle().charAt(0));
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        // List rows map one to one to positions, so the child position is returned unchanged.
        return childposition;
    }

    @Override
    public Filter getFilter() {
        if (allSongs_Filter == null)
            allSongs_Filter = new AllSongs_Filter(context);
        return allSongs_Filter;
    }
}
