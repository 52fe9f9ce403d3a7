/*
 * Shows rows of Songs and marks the one whose id equals PlayerConstants.currentPlayingSongID. The
 * row count comes from the Integer array, while every value shown is read from songs at the same
 * position. getView reuses a recycled row, colours title, artist and duration by play state, fills
 * them, and starts an asynchronous Glide load of the cover art. It then tags the quick-action
 * icon, the art view and the row itself with the song id. The Scrollable methods give the title's
 * first character as the indicator and pass positions through unchanged.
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
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.R;

public class Sticker_Adaper_SongsPath extends ArrayAdapter<Integer>  implements Scrollable{

	Context context;
	int layoutResourceId;
	ArrayList<Songs> songs;
	Typeface typeface,typefaceB;

	/**
	 * Field initializers run after super(...), so getContext() here is the constructor's context.
	 */
	LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	public Sticker_Adaper_SongsPath(Context context, int resource,Integer[] rows,ArrayList<Songs> songs) {
		super(context, resource,rows);
           this.context=context;
           this.layoutResourceId=resource;
           this.songs=songs;
			typefaceB=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
			typeface=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
	}
	   @SuppressLint("InflateParams")
	   @Override
	    public View getView(int position, View convertView, ViewGroup parent) { 
		   
	        View v = convertView; 
	        
	        if(v==null){
	        	// A new row is inflated only when there is no convertView to reuse.
	        	v = inflater.inflate(layoutResourceId, null);
	        }
	        
	        final ImageView iv = (ImageView) v.findViewById(R.id.song_Art); 
	        final ImageView iv_side = (ImageView) v.findViewById(R.id.quickActionIV);
	        final View ivtv = v.findViewById(R.id.song_ArtView);
	        final TextView tv = (TextView) v.findViewById(R.id.songTitle); 
	        final TextView tv2 = (TextView) v.findViewById(R.id.artistName); 
	        final TextView tv3 = (TextView) v.findViewById(R.id.allSongDurationtv); 
			
	        tv.setTypeface(typefaceB);
	        tv2.setTypeface(typeface);
	        tv3.setTypeface(typefaceB);
	        
			// One try covers colouring, text and the art load; any exception is dropped and leaves
			// the recycled row's earlier colours or text in place.
			try {
				
				// Both branches set all three colours, because a recycled row would otherwise keep
				// the highlight of the song it showed before.
				if (PlayerConstants.currentPlayingSongID== (songs.get(position).getSongId())) {
					tv.setTextColor(context.getResources().getColor(R.color.theme_color));
					tv2.setTextColor(context.getResources().getColor(R.color.theme_color));
					tv3.setTextColor(context.getResources().getColor(R.color.theme_color));	
				} else {
					tv.setTextColor(context.getResources().getColor(R.color.white_color));
					tv2.setTextColor(context.getResources().getColor(R.color.white_color));
					tv3.setTextColor(context.getResources().getColor(R.color.white_color));
				}

				tv.setText(songs.get(position).getSong());
				tv2.setText(songs.get(position).getSongArtist());
				tv3.setText(songs.get(position).getSongDur());
				
				// centerCrop fills the view, the placeholder shows until the load ends, and
				// thumbnail(0.1f) first shows a copy at one tenth of the size.
				Glide.with(context)
	            .load(songs.get(position).getSongArtUri().toString())
	            .asBitmap()
	            .centerCrop()
	            .placeholder(R.drawable.default_icon)
	            .thumbnail(0.1f)
	            .into(new BitmapImageViewTarget(iv) {
	         @Override
	         protected void setResource(Bitmap resource) {
	         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
	         // With setCircular(false) and no corner radius set, the wrapped bitmap keeps square
	         // corners.
	         circularBitmapDrawable.setCircular(false);
	         iv.setImageDrawable(circularBitmapDrawable);
	         }
			    });
			    
					} catch (Exception e) {}    
			
			    // These calls are outside the try, so a position past the end of songs still
			    // throws here. The same id goes on three views so that each one can report which
			    // song it belongs to.
			    iv_side.setTag(songs.get(position).getSongId());
			    v.setTag(songs.get(position).getSongId());
			    ivtv.setTag(songs.get(position).getSongId());
		        return v; 
	        
	    }
	   
		@Override
		public String getIndicatorForPosition(int childposition, int groupposition) {
			
			// With no songs the indicator is an empty string; a song with an empty title would
			// still throw from charAt(0).
			if(songs.size()!=0){
				return Character.toString(songs.get(childposition).getSong().charAt(0));
			}
			else
			{
				return "";
			}
			
		}

		@Override
		public int getScrollPosition(int childposition, int groupposition) {
			
			return childposition;
		}
		/**
		 * This is the same as BaseAdapter's default: the ids are ArrayAdapter's positions, which
		 * change when rows move.
		 */
		@Override
	public boolean hasStableIds() {
		return false;
	}

}
