/*
 * Shows rows of MusicRetriever.Item entries. The row count comes from the Integer array given to
 * ArrayAdapter, but all text and art at a position is read from mItems at that index, so the two
 * must match in length and order. getView reuses a recycled row when it gets one, sets title,
 * artist and duration, starts an asynchronous Glide load of the album art, and tags the row with
 * the item's id. The Scrollable methods feed a quick-scroll bar with the title's first character
 * and an unchanged index.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.service.MusicRetriever;

import java.util.List;

import music.player.volumebooster.R;

public class Sticker_Adaper_SongsBitmap_Playlist extends ArrayAdapter<Integer>  implements Scrollable {

	Context context;
	int layoutResourceId;
	List<MusicRetriever.Item> mItems;
	Typeface typeface,typefaceB;

	/**
	 * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
	 * the context passed in.
	 */
	LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_grow_fade_in_from_bottom);
	Animation shrinkAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.abc_shrink_fade_out_from_bottom);
	
	public Sticker_Adaper_SongsBitmap_Playlist(Context context, int resource,Integer[] rows,List<MusicRetriever.Item> mItems) {
		super(context, resource,rows);
           this.context=context;
           this.layoutResourceId=resource;
           this.mItems=mItems;
			// Both typefaces are built once per adapter from asset paths held in string resources,
			// then reused for every row.
			typefaceB=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
			typeface=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
	
	}
	   @SuppressLint("InflateParams")
	   @Override
	    public View getView(int position, View convertView, ViewGroup parent) { 
	        View v = convertView; 
	        
	        if(v==null){
	        	// Inflating with a null parent drops the layout's root params; a recycled
	        	// convertView skips inflation entirely.
	        	v = inflater.inflate(layoutResourceId, null);
	        }
	        
	        final ImageView iv = (ImageView) v.findViewById(R.id.song_Art); 
	        final TextView tv = (TextView) v.findViewById(R.id.songTitle); 
	        final TextView tv2 = (TextView) v.findViewById(R.id.artistName); 
	        final TextView tv3 = (TextView) v.findViewById(R.id.allSongDurationtv); 
	 
	        tv.setTypeface(typefaceB);
	        tv2.setTypeface(typeface);
	        tv3.setTypeface(typefaceB);
	 
				// These reads are outside the try, so a position past the end of mItems throws
				// here.
				tv.setText(mItems.get(position).getTitle());
			    tv2.setText(mItems.get(position).getArtist());
				tv3.setText(mItems.get(position).getDuration());
				
	 
			    // Only the art load is guarded: if it throws, for example on a null art Uri, the
			    // error is dropped and iv keeps whatever image the recycled row already showed.
			    try {
			
	            Glide.with(context)
	            .load(mItems.get(position).getAlbumArtUri().toString())
	            .asBitmap()
	            .centerCrop()
	            .placeholder(R.drawable.default_icon)
	            .thumbnail(0.1f)
	            .into(new BitmapImageViewTarget(iv) {
	         @Override
	         protected void setResource(Bitmap resource) {
	         // The bitmap is wrapped in a RoundedBitmapDrawable with setCircular(false) and no
	         // corner radius set, so it keeps square corners.
	         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
	         circularBitmapDrawable.setCircular(false);
	         iv.setImageDrawable(circularBitmapDrawable);
	         }
			    });
					} catch (Exception e) {}
				
			    v.setTag(mItems.get(position).getId());
	        return v; 
	        
	    }
	   
		@Override
		public String getIndicatorForPosition(int childposition, int groupposition) {
			
				// An empty title makes charAt(0) throw.
				return Character.toString(mItems.get(childposition).getTitle().charAt(0));
			
		}

		@Override
		public int getScrollPosition(int childposition, int groupposition) {
			
			return childposition;
		}	

}
