/*
 * Adapter for the all-songs list that also feeds the quick-scroll bar. Each row shows a
 * MusicRetriever.Item title, in the theme color when its id equals
 * PlayerConstants.currentPlayingSongID and in white otherwise, and is tagged with the song id. For
 * the scroller, the indicator is the first character of the title at the child position, and the
 * scroll position is that child position unchanged, with groupposition ignored.
 */
package music.player.volumebooster;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.List;

public class Sticker_Adapter_list  extends ArrayAdapter<Integer> implements Scrollable{
	
	LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	Context context;
	int layoutResourceId;
	List<MusicRetriever.Item> arl;
	TextView tv;
	Typeface typeface;
	/**
	 * The rows array only sets the count; arl2 must be at least as long.
	 */
	public Sticker_Adapter_list(Context context, int layoutResourceId,Integer[] rows, List<MusicRetriever.Item> arl2) {
		super(context, layoutResourceId,rows);
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.arl =arl2;
		typeface = Typeface.createFromAsset(context.getAssets(), 
				context.getResources().getString(R.string.text_typeface_regular));
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			v = inflater.inflate(layoutResourceId, null);
		}
		
		TextView tv = (TextView) v.findViewById(R.id.textcheck);
		try{
			tv.setText(arl.get(position).getTitle());
			tv.setTypeface(typeface);
			tv.setTag(position);
			
			if(PlayerConstants.currentPlayingSongID == arl.get(position).getId()){
				tv.setTextColor(context.getResources().getColor(R.color.theme_color));
			}else{
				tv.setTextColor(context.getResources().getColor(R.color.white_color));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// This tagging runs outside the try above, so an index or null error here propagates out
		// of getView.
		v.setTag(arl.get(position).getId());
		
		return v;
	}
	
	
	@Override
	public String getIndicatorForPosition(int childposition, int groupposition) {
		// An empty list gives an empty indicator. Otherwise childposition must be in range and the
		// title must not be empty, because charAt(0) on an empty string throws. For example, a
		// title of "Yellow" gives "Y".
		if(arl.size() == 0){
			return "";
		}else{	
			return Character.toString(arl.get(childposition).getTitle().charAt(0));
		}
    }
	
	@Override
	public int getScrollPosition(int childposition, int groupposition) {
		return childposition;
	}

}
