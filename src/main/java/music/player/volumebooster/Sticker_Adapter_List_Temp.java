/*
 * List adapter that shows one song title per row from a list whose element type depends on
 * libState: MusicRetriever.Item for all songs, and Songs for any other state. The row whose id
 * equals PlayerConstants.currentPlayingSongID is drawn in the theme color and the rest in white.
 * Each row view is tagged with its song id, and its text view is tagged with its position. The
 * Integer rows array only sets the row count for ArrayAdapter.
 */
package music.player.volumebooster;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.playerlibrary.Songs;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;

public class Sticker_Adapter_List_Temp extends ArrayAdapter<Integer> {

	/**
	 * Field initializers run after super() in the constructor, so getContext() already returns the
	 * context passed in.
	 */
	LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	Context context;
	int layoutResourceId;
	ArrayList<Object> arlItem;
	TextView tv;
	Typeface typeface;
	Main_openSL.LibState libState;

	/**
	 * arl must hold at least as many entries as rows, all of the type libState implies.
	 */
	public Sticker_Adapter_List_Temp(Context context, int layoutResourceId,Integer[] rows, ArrayList<Object> arl,Main_openSL.LibState state) {
		super(context, layoutResourceId,rows);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.arlItem =arl;
		typeface = Typeface.createFromAsset(context.getAssets(), 
				context.getResources().getString(R.string.text_typeface_regular));
		this.libState =state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Recycled rows already hold the layout, so only their text, color and tags are
			// rewritten.
			v = inflater.inflate(layoutResourceId, null);
		}
		TextView tv = (TextView) v.findViewById(R.id.textcheck);
		// Errors in this block are only printed, but the row tagging below runs outside it, so an
		// exception there propagates out of getView.
		try{
			if (libState == Main_openSL.LibState.fromAllSongs){
				tv.setText(((MusicRetriever.Item)arlItem.get(position)).getTitle());

				if (PlayerConstants.currentPlayingSongID == ((MusicRetriever.Item)arlItem.get(position)).getId()) {
					tv.setTextColor(context.getResources().getColor(R.color.theme_color));
				} else {
					tv.setTextColor(context.getResources().getColor(R.color.white_color));
				}

			}else{
				tv.setText(((Songs)arlItem.get(position)).getSong());

				if (PlayerConstants.currentPlayingSongID == ((Songs)arlItem.get(position)).getSongId()) {
					tv.setTextColor(context.getResources().getColor(R.color.theme_color));
				} else {
					tv.setTextColor(context.getResources().getColor(R.color.white_color));
				}

			}

			tv.setTypeface(typeface);
			tv.setTag(position);

		}catch (Exception e) {
			e.printStackTrace();
		}

		// The whole row is tagged with the song id and the text view keeps the position, so either
		// key can be read from a clicked row.
		if (libState == Main_openSL.LibState.fromAllSongs){
			v.setTag(((MusicRetriever.Item)arlItem.get(position)).getId());
		}else{
			v.setTag(((Songs)arlItem.get(position)).getSongId());
		}


		return v;
	}

}
