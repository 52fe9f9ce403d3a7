/*
 * Array adapter for string items that renders both the closed view and the drop-down list through
 * one method, inflating the given row layout and showing each string in a custom typeface.
 */
package com.example.playereffects;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import music.player.volumebooster.R;

public class MyAdapter extends ArrayAdapter<String> {
	ArrayList<String> itemname;
	Context c;
	int resource;
	LayoutInflater inflater;
	/**
	 * Keeps its own reference to the list, the row layout id and an inflater built from the
	 * context, all of which getCustomView reads for every row.
	 */
	public MyAdapter(Context context, int resource, ArrayList<String> objects) {
		super(context, resource, objects);
		itemname=objects;
		this.resource=resource;
		this.c=context;
		inflater = LayoutInflater.from(c);
	}

	@Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt,c);
    }
	
	@Override
	public View getView(int pos, View cnvtView, ViewGroup prnt) {
		return getCustomView(pos, cnvtView, prnt,c);
	}
	

	/**
	 * Inflates a new row on every call and loads the typeface from assets each time, then shows
	 * the string at position, which must lie within itemname.
	 */
	public View getCustomView(int position, View convertView, ViewGroup parent,Context c) {
		
		 View row=inflater.inflate(resource, parent, false);
		 Typeface typeface = Typeface.createFromAsset(c.getAssets(),c. getResources().getString(R.string.text_typeface_regular));
		 TextView main_text = (TextView) row.findViewById(R.id.text_main_seen);
		 main_text.setTypeface(typeface);
		 main_text.setText( itemname.get(position));
		return row;
	}

	
	private void animate(View target,int index) {
			
			 Animation animtopOut = AnimationUtils.loadAnimation(c,R.anim.slip_top_to_bottom);
			         
			         // The delay grows by ten milliseconds per index, so index 5 starts its
			         // animation 50 ms after index 0.
			         animtopOut.setStartOffset(index*10);
			 
			         target.startAnimation(animtopOut);
	}

}
