/*
 * Fills grid cells that each show a name, a song count and a mosaic of up to four cover images.
 * The cell count comes from the Integer array, while albumName, songCount and arlThumbBitmaps are
 * all read at the cell's position, so each must have an entry for every cell. A thumbnail entry is
 * expected to be a list of Uris. Each of the four image blocks loads its own Uri through Glide and
 * falls back to a single shared, pre-scaled default bitmap when that load cannot start. A cell is
 * tinted when the library is in folder mode and its position equals the playing folder position.
 * The quick-scroll indicator is the name's first character.
 */
package com.example.playerlibrary;

import android.annotation.SuppressLint;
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

import com.andraskindler.quickscroll.Scrollable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.R;

public class Sticker_Adapter_grid extends ArrayAdapter<Integer> implements Scrollable{
	Context context;
	int layoutResourceId;
	/**
	 * These three parallel lists are replaced in the constructor; each is indexed by grid
	 * position.
	 */
	ArrayList<String> albumName=null;
	ArrayList<Integer> songCount=null;
	ArrayList<Object> arlThumbBitmaps=null;

	Typeface typeface,typefaceB;
	Bitmap defaultBitmap;
	TextView tv;
	/**
	 * Field initializers run after super(...), so getContext() already returns the constructor's
	 * context.
	 */
	LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	public Sticker_Adapter_grid(Context context, int resource,Integer[] rows,ArrayList<String> albumName,ArrayList<Integer> noOfSong,ArrayList<Object> arlThumbBitmap) {
		super(context, resource,rows);
           this.context=context;
           this.layoutResourceId=resource;
           this.albumName=albumName;
           this.songCount=noOfSong;
           this.arlThumbBitmaps=arlThumbBitmap;
        		typefaceB=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
				typeface=Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
				// The default art is decoded once per adapter and then shared by every block of
				// every cell.
				defaultBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
				// The scaled 100 by 100 copy replaces the decoded bitmap, and true turns on
				// filtering when it is resized.
				defaultBitmap=Bitmap.createScaledBitmap(defaultBitmap, 100, 100, true);
	}
	   @Override
	   @SuppressLint("InflateParams")
	    public View getView(int position, View convertView, ViewGroup parent) { 
	        View v = convertView; 
	        
	        if(v==null){
	        	// A new cell is inflated only when there is no recycled view to reuse.
	        	v = inflater.inflate(layoutResourceId, null);
	        }
	        
	        ImageView iv1 = (ImageView) v.findViewById(R.id.firstBlock); 
	        ImageView iv2 = (ImageView) v.findViewById(R.id.secondBlock); 
	        ImageView iv3 = (ImageView) v.findViewById(R.id.thirdBlock); 
	        ImageView iv4 = (ImageView) v.findViewById(R.id.fourthBlock); 

	        final TextView tv = (TextView) v.findViewById(R.id.tv_lib_folder_name); 
	        final TextView tv2 = (TextView) v.findViewById(R.id.tv_lib_folder_song_count); 
	        tv.setTypeface(typefaceB);
	        tv2.setTypeface(typeface);
	        // artUris starts as null so that a failed lookup leaves a value each block's catch can
	        // handle.
	        ArrayList<Uri> artUris = null;
	        
	        try{	
	        	// The entry is cast unchecked to a list of Uris; if the lookup fails artUris
	        	// stays null and each load below falls back to the default image.
	        	artUris =(ArrayList<Uri>) arlThumbBitmaps.get(position);
	        	}catch(Exception e){}
	        
				// Each of the four loads has its own try, so a list with fewer than four Uris
				// still fills the earlier blocks; a missing index or null list shows defaultBitmap
				// for that block only.
				try{
					// Glide takes the Uri itself here. Its placeholder covers a load that started,
					// while the catch covers a load that never starts, such as a null list.
					Glide.with(context)
		            .load(artUris.get(0))
		            .asBitmap()
		            .centerCrop()
		            .placeholder(R.drawable.default_icon)
		            .thumbnail(0.1f)
					.into(new BitmapImageViewTarget(iv1) {
			         @Override
			         protected void setResource(Bitmap resource) {
			         // With setCircular(false) and no corner radius, the wrapped bitmap keeps
			         // square corners.
			         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
			         circularBitmapDrawable.setCircular(false);
			         iv1.setImageDrawable(circularBitmapDrawable);
			         }
					    });
				} catch (Exception e) {
					iv1.setImageBitmap(defaultBitmap);
				}	
		
				try{
					// The second block reads index 1; a one-Uri list throws here and shows the
					// default image only in iv2.
					Glide.with(context)
		            .load(artUris.get(1))
		            .asBitmap()
		            .centerCrop()
		            .placeholder(R.drawable.default_icon)
		            .thumbnail(0.1f)
					.into(new BitmapImageViewTarget(iv2) {
			         @Override
			         protected void setResource(Bitmap resource) {
			         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
			         circularBitmapDrawable.setCircular(false);
			         iv2.setImageDrawable(circularBitmapDrawable);
			         }
					    });
				} catch (Exception e) {
					iv2.setImageBitmap(defaultBitmap);
				}
				
				try{
					Glide.with(context)
		            .load(artUris.get(2))
		            .asBitmap()
		            .centerCrop()
		            .placeholder(R.drawable.default_icon)
		            .thumbnail(0.1f)
					.into(new BitmapImageViewTarget(iv3) {
			         @Override
			         protected void setResource(Bitmap resource) {
			         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
			         circularBitmapDrawable.setCircular(false);
			         iv3.setImageDrawable(circularBitmapDrawable);
			         }
					    });
				} catch (Exception e) {
					iv3.setImageBitmap(defaultBitmap);
				}
				
				// Index 3 is the last one read, so any Uris after the fourth are never shown.
				try{
					Glide.with(context)
		            .load(artUris.get(3))
		            .asBitmap()
		            .centerCrop()
		            .placeholder(R.drawable.default_icon)
		            .thumbnail(0.1f)
					.into(new BitmapImageViewTarget(iv4) {
			         @Override
			         protected void setResource(Bitmap resource) {
			         RoundedBitmapDrawable circularBitmapDrawable =RoundedBitmapDrawableFactory.create(context.getResources(), resource);
			         circularBitmapDrawable.setCircular(false);
			         iv4.setImageDrawable(circularBitmapDrawable);
			         }
					    });
				} catch (Exception e) {
					iv4.setImageBitmap(defaultBitmap);
				}
				
				// Unlike the images, the name and count are not guarded: a missing entry, or a
				// null count that fails to unbox, throws.
				tv.setText(albumName.get(position));
				// The Integer is unboxed for the test. A count of 1 gives "1 Song"; 0 gives "0
				// Songs" and 12 gives "12 Songs".
				if(songCount.get(position)==1)
					tv2.setText(songCount.get(position).toString()+" Song");
				else
					tv2.setText(songCount.get(position).toString()+" Songs");
				
				// Both conditions must hold for the tint. Otherwise white is set explicitly, which
				// clears the tint from a recycled cell.
				if(Main_openSL.lState==Main_openSL.LibState.fromFolder && PlayerConstants.currentFolderPlayPosition==position){
					tv.setTextColor(context.getResources().getColor(R.color.theme_color));
					tv2.setTextColor(context.getResources().getColor(R.color.theme_color));
				}else{
					tv.setTextColor(context.getResources().getColor(R.color.white_color));
					tv2.setTextColor(context.getResources().getColor(R.color.white_color));
				}
				
			    // The cell is tagged with its name string, not with an id.
			    v.setTag(albumName.get(position));
	        	return v; 
	    }
	   
		@Override
		public String getIndicatorForPosition(int childposition, int groupposition) {
			
				// An empty name makes charAt(0) throw.
				return Character.toString(albumName.get(childposition).charAt(0));
			
		}
		
		@Override
		public int getScrollPosition(int childposition, int groupposition) {
			
			// The grid position is used directly as the scroll target.
			return childposition;
		}
}
