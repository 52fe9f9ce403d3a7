package com.example.playerlibrary;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andraskindler.quickscroll.QuickScroll;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DragScrollProfile;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.test.hope.service.MusicRetriever;
import com.test.hope.util.PlayerConstants;

import java.util.ArrayList;
import java.util.HashMap;

import music.player.volumebooster.Main_openSL;
import music.player.volumebooster.Main_openSL.LibState;
import music.player.volumebooster.R;

public class PlayList_Frag extends Fragment {

	GridView gridView_Playlist;
	QuickScroll quickScroll;
	public Sticker_Adapter_grid_playlist adapter_grid_playlist; 
	DBAdaper adaper;
	ImageView add_NewPlaylistB, addSongPlayList_b;
	LinearLayout layoutListOpen, layoutListOpenOpen;
	RelativeLayout layoutGrid;
	DragSortListView lv_Open_playlist; 
	Sticker_Adaper_SongsPath open_PlayList_Adapter;
	ListView allSong_ListView;
	ImageView back_open_playlist, done_lvlv, back_lvlv;
	ArrayList<String> tableList;
	String currOpenTable_Name= ""; 
	ArrayList<Long> arl_open_playlist;
	public Sticker_Adapter_Manupulation_Playlist adapter_manupulation;
	TextView tv_playListName_lv, tv_playlistName_dia_lvlv ;
	/**
	 * Shared between the UI thread and the write threads for remove and drop.
	 */
	volatile Boolean isDBAllowToOpen =true;   //false while a background thread holds the database open
	int GridItemPosition;
	 
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	// No container means no view, and then onActivityCreated has no views to look up.
	if (container == null)
	{
	return null;
	}
	
	return inflater.inflate(R.layout.library_playlist_frag, container, false);
	} 
	
	//on create asyncTask, contains main code to execute for library playlist tab
	class onCreateAsync extends AsyncTask<Void, Void, Void>
	{
    	
    	@Override
    	protected Void doInBackground(Void... arg0) {
    		
    		final ArrayList <Integer> arl_checked_item_list_posns= new ArrayList<Integer>(); //needed for adding songs to selected playlist
    		ArrayList <Integer> no_of_song= new ArrayList <Integer>();   //needed for passing to Sticker_Addapter_Grid_Playlist 
    		adaper = new DBAdaper(getContext());
			adaper.open();
			tableList = adaper.getAllTablesName();
			ArrayList <Object> arrayList_ObjectIDS= new ArrayList <Object> (tableList.size()); //the song _IDs of each playlist
			
			for (int i=0; i<tableList.size(); i++)
			{
				// Count and id list are added in the same order as tableList, so index i in every
				// list refers to the same playlist; an empty playlist gives 0 and an empty id
				// list.
				no_of_song.add(adaper.getRawCount(tableList.get(i))); //can have zero raw as well !!!
				arrayList_ObjectIDS.add(adaper.getAllSongIDFromAPlayList(tableList.get(i))); //this will return empty arraylist when no songs are there !!!
			}
    		adaper.close();
    	
    		// Artwork is only gathered after the bitmaps are loaded; otherwise the adapter gets an
    		// empty artwork list.
    		if(PlayerConstants.isBitmapsLoaded)  //collect the artwork uris of each playlist's songs
    		{
    			ArrayList <Object> playlistArtUris= new ArrayList <Object> (tableList.size()); //one ArrayList<Uri> per playlist
    				//artUriById maps a song _id to its artwork uri
    				HashMap<Long, Uri> artUriById= (HashMap<Long, Uri>) Main_openSL.arl_MAIN_Bmps.get(4);
    				
    				//start piercing through arraylist of id's of each playlist 
    				for (int i=0; i< arrayList_ObjectIDS.size(); i++)       // no of playlist
    				{
    					// Initial capacity only; the loop below sets how many uris are kept.
    					ArrayList <Uri> artUris = new ArrayList <Uri> (4); 
    					ArrayList <Long> arl_long= (ArrayList <Long>) arrayList_ObjectIDS.get(i);  
    					int p=0;
    					
    					//start piercing thru each of the _id in a arraylist<long> for its artwork
    					for ( ;p< arl_long.size() && artUris.size()<=4 ; p++ ) //arl_long.size()= no of songs in a playlist, from database
    					{
    						//check if artwork of that id exists or not
	    					 Uri artUri= artUriById.get(arl_long.get(p));  //get the artwork uri for that particular _ID
	    					 if (artUri!= null)
	    					 {
	    						 artUris.add(artUri);
	    					 }
    					}
    					playlistArtUris.add(artUris);
    				}
    		
    		//building the grid adapter with the artwork of each playlist
    			adapter_grid_playlist = new Sticker_Adapter_grid_playlist(getContext(), R.layout.lib_playlist_grid, new Integer[tableList.size()],
    		    			tableList, no_of_song, playlistArtUris); 
    		}
    	else
    		{
    		// The artwork list passed here is empty even though its capacity is the playlist
    		// count.
    		adapter_grid_playlist = new Sticker_Adapter_grid_playlist(getContext(), R.layout.lib_playlist_grid, new Integer[tableList.size()], 
    					tableList, no_of_song, new ArrayList <Object> (tableList.size())); 
    		}
    		
    		
    		//to open a particular table in the form of list 
    		gridView_Playlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) 
			{
				GridItemPosition= position;
				layoutListOpen.setVisibility(LinearLayout.VISIBLE ); 
				layoutGrid.setVisibility(RelativeLayout.GONE);
				layoutListOpenOpen.setVisibility(LinearLayout.GONE);
				new OpenPlayList_Async(position).execute();
			}
		});
    		
    		//to delete a table from the grid
    		gridView_Playlist.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
					{
						// The tile's tag is read as the playlist name to drop.
						dialog_DeletePlayList(arg1.getTag().toString());
						return true;
					}
				});
    		
    		//all to add new play list 
    		add_NewPlaylistB.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 Dialog_addNewPlayList();
				}
    		});
    		
    		  
    		back_open_playlist.setOnClickListener(new OnClickListener() {  //back_open
				
				@Override
				public void onClick(View arg0) {
					// While a background thread holds the database, leaving is refused with a wait
					// message so the grid is not rebuilt from a half-written table.
					if(isDBAllowToOpen)
					{
						layoutListOpen.setVisibility(LinearLayout.GONE ); 
						layoutGrid.setVisibility(RelativeLayout.VISIBLE);
						layoutListOpenOpen.setVisibility(LinearLayout.GONE);
						//refreshing the grid view
						new mainGridUpdate().execute();
					}
					else
					{
						Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.wait_), Toast.LENGTH_SHORT);
		    	        toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
					}
				}
			});
    		
    		//to open the listview of lv with all song list with option to a song to the playlist
    		addSongPlayList_b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) 
				{
					
					new playlist_Lv_Lv_Async().execute(); //builds the list of all songs
				
					// Stale selections from a previous visit are dropped before the list is shown
					// again.
					arl_checked_item_list_posns.clear();
					allSong_ListView.clearChoices(); //clearing checked choices, as if earlier cllicked 
					allSong_ListView.invalidate();   
					tv_playlistName_dia_lvlv.setText(capitalizeString(getResources().getString(R.string.add_to) + " "+currOpenTable_Name));
					layoutListOpenOpen.setVisibility(LinearLayout.VISIBLE);
					layoutListOpen.setVisibility(LinearLayout.GONE ); 
					layoutGrid.setVisibility(RelativeLayout.GONE);
				}
			});
    		
    		
    		
    		//to go back 
    		back_lvlv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
			
					layoutListOpen.setVisibility(LinearLayout.VISIBLE);
					layoutGrid.setVisibility(RelativeLayout.GONE);
					layoutListOpenOpen.setVisibility(LinearLayout.GONE);
					 
					allSong_ListView.clearChoices(); //clearing checked choices, as if earlier cllicked 
					allSong_ListView.invalidate();   
					
					arl_checked_item_list_posns.clear();
					
					
				}
			});
    		
    	done_lvlv.setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) 
				{	ArrayList<Long> arl_conv= new ArrayList<Long>(); //neeed for removing all common 
				//ids kept as Long so that removeAll matches the playlist's ids
				
				for (int i=0; i< arl_checked_item_list_posns.size(); i++)
				{
					// Checked positions index MusicRetriever.mItems, the same list the all-songs
					// adapter is built from, so a position maps straight to a song _id.
					arl_conv.add(MusicRetriever.mItems.get(arl_checked_item_list_posns.get(i)).getId()); //will give song's _id
				}
					//just need to get the current playlist's _id arraylist from db
					adaper.open();
					ArrayList<Long> arl_open_playlist = adaper.getAllSongIDFromAPlayList(currOpenTable_Name);
					
					//just remove all common songs !!! in arl_conv from the arl_open_playlist !!!
					arl_conv.removeAll(arl_open_playlist);
					
					for (int i=0; i< arl_conv.size(); i++)
					{
						adaper.inserSongToPlaylistByKey(currOpenTable_Name, arl_conv.get(i));
						Log.e("", ""+MusicRetriever.map_id_songs.get(arl_conv.get(i)));
					}	
					
					
					
					adaper.close();
					allSong_ListView.clearChoices(); //clearing checked choices, as if earlier cllicked 
					arl_checked_item_list_posns.clear();
					allSong_ListView.invalidate();   
					
					//switching to open_play_List
					layoutListOpen.setVisibility(LinearLayout.VISIBLE);
					layoutGrid.setVisibility(RelativeLayout.GONE);
					layoutListOpenOpen.setVisibility(LinearLayout.GONE);
					
					//opening the playlist activity via async
					new OpenPlayList_Async_Update(GridItemPosition).execute();
					
					
					
				}
			});
    	
    		//toggles the checked state of the tapped song
    		allSong_ListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					boolean wasChecked = false;
					// Tapping a checked song unchecks it and removes it from the list; any other
					// tap checks it, so each position appears at most once.
					for (short i=0; i< arl_checked_item_list_posns.size(); i++)
					{
						if (arl_checked_item_list_posns.get(i) == position)
						{
							allSong_ListView.setItemChecked(position, false);
							// Removes by value through Integer.valueOf; a plain int would remove
							// by index instead.
							arl_checked_item_list_posns.remove(Integer.valueOf(position));
							wasChecked = true;
							break;
						}
					}
					if (!wasChecked)
					{
						arl_checked_item_list_posns.add(position);
						allSong_ListView.setItemChecked(position, true);
					}
					Log.e("", ""+ allSong_ListView.getCheckedItemCount());
				}
			});
    		
    		//for listview in opened library, on song tap, will play clicked song, from the opened library !!
    		lv_Open_playlist.setOnItemClickListener(new OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
					// A copy of the opened playlist is handed over, so later drags or removals
					// here do not change the list being played.
					Main_openSL.tempListArl= new ArrayList<Songs> (arrayOpenList_COM); //swapping the list
					TabView_Library_Activity tabView_Library_Activity= new TabView_Library_Activity();
					//play the tapped song from the opened playlist
					tabView_Library_Activity.playSong(LibState.fromPlaylist, position, getActivity()); 
					  
					// Remembers which grid playlist is playing.
					PlayerConstants.currentFolderPlayPosition= GridItemPosition;   
				}
			});
    		
    	    	return null;
    	}
    	@Override
    	protected void onPostExecute(Void result) 
    	{
    		// The adapter is set here on the UI thread after it was built in the background.
    		gridView_Playlist.setAdapter(adapter_grid_playlist);
    		super.onPostExecute(result);
    	}
    	
    }
	
	//main async for updating the play list grid
	class mainGridUpdate extends AsyncTask<Void, Void, Void>
	{

    	@Override
    	protected Void doInBackground(Void... arg0) {
    		
    		ArrayList <Integer> no_of_song= new ArrayList <Integer>();   //needed for passing to Sticker_Addapter_Grid_Playlist 
    		adaper.open();
			tableList = adaper.getAllTablesName();
			ArrayList <Object> arrayList_ObjectIDS= new ArrayList <Object> (tableList.size()); //the song _IDs of each playlist
			
			for (int i=0; i<tableList.size(); i++)
			{
				no_of_song.add(adaper.getRawCount(tableList.get(i))); //can have zero raw as well !!!
				arrayList_ObjectIDS.add(adaper.getAllSongIDFromAPlayList(tableList.get(i))); //this will return empty arraylist when no songs are there !!!
			}
    		adaper.close();
    	
    		if(PlayerConstants.isBitmapsLoaded)  //collect the artwork uris of each playlist's songs
    		{
    			ArrayList <Object> playlistArtUris= new ArrayList <Object> (tableList.size()); //one ArrayList<Uri> per playlist
    				//artUriById maps a song _id to its artwork uri
    				HashMap<Long, Uri> artUriById= (HashMap<Long, Uri>) Main_openSL.arl_MAIN_Bmps.get(4);
    				
    				 
    				//start piercing through arraylist of id's of each playlist 
    				for (int i=0; i< arrayList_ObjectIDS.size(); i++)       // no of playlist
    				{
    					ArrayList <Uri> artUris = new ArrayList <Uri> (4);    
    					ArrayList <Long> arl_long= (ArrayList <Long>) arrayList_ObjectIDS.get(i);  
    					int p=0;
    					
    					//start piercing thru each of the _id in a arraylist<long> for its artwork
    					for ( ;p< arl_long.size() && artUris.size()<=4 ; p++ ) //arl_long.size()= no of songs in a playlist, from database
    					{
    						//check if artwork of that id exists or not
	    					 Uri artUri= artUriById.get(arl_long.get(p));  //get the artwork uri for that particular _ID
	    					 if (artUri!= null)
	    					 {
	    						 artUris.add(artUri);
	    					 }
    					}
    					playlistArtUris.add(artUris);
    				}
    		
    		//building the grid adapter with the artwork of each playlist
    			adapter_grid_playlist = new Sticker_Adapter_grid_playlist(getContext(), R.layout.lib_playlist_grid, new Integer[tableList.size()],
    		    			tableList, no_of_song, playlistArtUris); 
    		}
    	else
    		{
    		adapter_grid_playlist = new Sticker_Adapter_grid_playlist(getContext(), R.layout.lib_playlist_grid, new Integer[tableList.size()], 
    					tableList, no_of_song, new ArrayList <Object> (tableList.size()));
    		}
    		
    	    	return null;
    	}
    	@Override
    	protected void onPostExecute(Void result) 
    	{
    		// Replaces the grid adapter with one built from the current tables.
    		gridView_Playlist.setAdapter(adapter_grid_playlist); // setting the freshly built adapter
    		super.onPostExecute(result);
    	}
	}
    	
    	
    
    //to open the playlist in the lisview, by reading the table
    class OpenPlayList_Async extends AsyncTask<Void, Void, Void>
    {

    	int  position;
    	public OpenPlayList_Async(int pos) {
    	position= pos;
    	
		}
    	@Override
    	protected Void doInBackground(Void... arg0) 
    	{
    		adaper.open();
    		//note: currOpenTable_Name is not a choosen tablename, this tablename is what is actually present in tableList at any particular position
    		//i.e. input in adapterlist tablelist.get(position)
    		//but not what at clicked item is !!!
    		currOpenTable_Name= tableList.get(position); //just used to reset the table name   
    		arl_open_playlist =  adaper.getAllSongIDFromAPlayList(currOpenTable_Name); 
    		
    		adaper.close(); 
    		
    		return null;
    	}
    	@Override
    	protected void onPostExecute(Void result) 
    	{
    		super.onPostExecute(result); 
    		// Both lists are cleared and refilled in place, on the main thread, because the
    		// manipulation adapter the list shows holds these same list objects.
    		arrayOpenList_COM.clear();
    		rowKeys.clear();
    		for (int j=0; j< arl_open_playlist.size(); j++)
			{
				arrayOpenList_COM.add(new Songs(MusicRetriever.map_id_songs.get(arl_open_playlist.get(j)), MusicRetriever.map_id_duration.get(arl_open_playlist.get(j)), 
						MusicRetriever.map_id_album.get(arl_open_playlist.get(j)), MusicRetriever.map_id_artist.get(arl_open_playlist.get(j)),
						MusicRetriever.map_id_albumUri.get(arl_open_playlist.get(j)), arl_open_playlist.get(j), 
						MusicRetriever.map_id_folders.get(arl_open_playlist.get(j)), MusicRetriever.map_id_durlong.get(arl_open_playlist.get(j))) ); 
			}
    		for (int i=0; i< arrayOpenList_COM.size(); i++) 
    		{
    			// One string per song, "0", "1", ..., used as the row items of the manipulation
    			// adapter; its size must match arrayOpenList_COM.
    			rowKeys.add(""+i);
    		}
    		
    		lv_Open_playlist.setDropListener(onDrop);
    		lv_Open_playlist.setRemoveListener(onRemove);   //dragsort
    		lv_Open_playlist.setDragScrollProfile(dragScrollProfile); //dragsort quick_scroll_speed
    		
    		tv_playListName_lv.setText(capitalizeString(currOpenTable_Name));
    		adapter_manupulation= new Sticker_Adapter_Manupulation_Playlist(getContext(), R.layout.lib_allsongs_list_manupulation, rowKeys, arrayOpenList_COM);
    		lv_Open_playlist.setAdapter(adapter_manupulation);  
    		lv_Open_playlist.requestLayout(); 
    	}
    	
    }
    
  //on done to add into playlist, update the opened playlist
    class OpenPlayList_Async_Update extends AsyncTask<Void, Void, Void>
    {

    	int  position;
    	public OpenPlayList_Async_Update(int pos) {
    	position= pos;
    	
		}
    	@Override
    	protected Void doInBackground(Void... arg0) {
    		adaper.open();
    		// Reads the table name again from tableList at the saved position rather than trusting
    		// currOpenTable_Name.
    		currOpenTable_Name= tableList.get(position); //just used to reset the table name
    		arl_open_playlist =  adaper.getAllSongIDFromAPlayList(currOpenTable_Name); 
    		adaper.close(); 
    		
    		return null;
    	}
    	@Override
    	protected void onPostExecute(Void result) 
    	{
    		super.onPostExecute(result);
    		
    		arrayOpenList_COM.clear();
    		rowKeys.clear();
    		 
    		for (int j=0; j< arl_open_playlist.size(); j++)
			{
				arrayOpenList_COM.add(new Songs(MusicRetriever.map_id_songs.get(arl_open_playlist.get(j)), MusicRetriever.map_id_duration.get(arl_open_playlist.get(j)), 
						MusicRetriever.map_id_album.get(arl_open_playlist.get(j)), MusicRetriever.map_id_artist.get(arl_open_playlist.get(j)),
						MusicRetriever.map_id_albumUri.get(arl_open_playlist.get(j)), arl_open_playlist.get(j), 
						MusicRetriever.map_id_folders.get(arl_open_playlist.get(j)), MusicRetriever.map_id_durlong.get(arl_open_playlist.get(j))) );
			}
    		for (int i=0; i< arrayOpenList_COM.size(); i++)
    		{
    			rowKeys.add(""+i);
    		} 
    		
    		// Only notifies, so the adapter created by OpenPlayList_Async must already exist and
    		// share arrayOpenList_COM and rowKeys.
    		adapter_manupulation.notifyDataSetChanged();
    		
    	}
    	
    }
    
    //lv_lv class for creating main list
    class playlist_Lv_Lv_Async extends AsyncTask <Void, Void, Void>
    {
    	Sticker_Adaper_SongsBitmap_Playlist songsAdapter_Bitmap;

    	@Override
    	protected Void doInBackground(Void... params) {
    		
    		// The adapter loads each song's art itself, so it is built whether or not the bitmaps
    		// have loaded.
    		songsAdapter_Bitmap = new Sticker_Adaper_SongsBitmap_Playlist(getContext(), R.layout.lib_allsongs_list_selector_activated, new Integer[MusicRetriever.mItems.size()], MusicRetriever.mItems);
    		
    		return null;
    	}
    	@Override
    	protected void onPostExecute(Void result) {
    		super.onPostExecute(result);
    		 
    		// Quick scroll is bound to the same adapter the list uses, so both must be set
    		// together.
    		quickScroll.init(3, allSong_ListView, songsAdapter_Bitmap, 1);
    		quickScroll.setFixedSize(1);
    		quickScroll.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);  
    		allSong_ListView.setAdapter(songsAdapter_Bitmap);
    	}      
    }
    
    //dialog to add new Playlist
  	private void Dialog_addNewPlayList()
  	{
 
  		LayoutInflater factory 		= LayoutInflater.from(getContext());
  		final View dialogView 		= factory.inflate(R.layout.dialog_custom_ebb, null);
  		
  		final AlertDialog addPlaylistDialog = new AlertDialog.Builder(getContext(),R.style.MyCustomTheme).create();
  		final EditText userInput 	= (EditText) dialogView.findViewById(R.id.editText_palylistFrag);
  		userInput.setHint(R.string.enter_new_playlist_name);
  		
  		Button ok_p_b 				= (Button) dialogView.findViewById(R.id.ok_plalistFrag);
  		Button cancel_p_b 			= (Button) dialogView.findViewById(R.id.cancel_playlistFrag);
  		/* when clicked ok ! */
  		ok_p_b.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) 
  			{
  				adaper.open();
  				// A trimmed name is created only if it is not empty and no table of that name
  				// exists; either way the dialog closes and the grid is rebuilt.
  				if ( (!adaper.getAllTablesName().contains(userInput.getText().toString().trim())) && (!userInput.getText().toString().trim().equals("")) )
  				{
  					adaper.createNewTable(userInput.getText().toString().trim());
  					Toast toast = Toast.makeText(getContext(), getResources().getString(R.string.new_playlist_created_long_press_delete_playlist), Toast.LENGTH_LONG);
  					toast.setGravity(Gravity.CENTER, 0, 0); toast.show();
  				}	
  				adaper.close();
  				addPlaylistDialog.dismiss();  
  				new mainGridUpdate().execute(); 
  			}
  		});
  		cancel_p_b.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) 
  			{
  				addPlaylistDialog.dismiss();
  			}
  		});

  		addPlaylistDialog.setView(dialogView);
  		addPlaylistDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  		addPlaylistDialog.show();
  	}
  	
  //dialog to delete a Playlist
  	private void dialog_DeletePlayList(final String tableNameToDrop)
  	{
 
  		LayoutInflater factory 		= LayoutInflater.from(getContext());
  		final View dialogView 		= factory.inflate(R.layout.dialog_custom_ebb, null);
  		
  		final AlertDialog deletePlaylistDialog = new AlertDialog.Builder(getContext()).create();
  		final EditText userInput 	= (EditText) dialogView.findViewById(R.id.editText_palylistFrag);
  			userInput.setVisibility(View.GONE); 
  		
  		Button ok_p_b 				= (Button) dialogView.findViewById(R.id.ok_plalistFrag);
  		Button cancel_p_b 			= (Button) dialogView.findViewById(R.id.cancel_playlistFrag);
  		/* when clicked ok ! */
  		ok_p_b.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) 
  			{
  				adaper.open();
  					// Drops the whole playlist table, then the grid is rebuilt from the remaining
  					// tables.
  					adaper.deleteTableFromPlayList(tableNameToDrop);
  				adaper.close();
  				deletePlaylistDialog.dismiss(); 
  				new mainGridUpdate().execute(); 
  			}
  		});
  		cancel_p_b.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) 
  			{
  				deletePlaylistDialog.dismiss();
  			}
  		});

  		deletePlaylistDialog.setView(dialogView);
  		deletePlaylistDialog.show();
  	} 

    /**
     * Lowercases the text, then uppercases the first letter after a space, period or apostrophe;
     * "my PLAYLIST o'neil" becomes "My Playlist O'Neil".
     */
    public String capitalizeString(String string) 
    {
    	  char[] chars 				= string.toLowerCase().toCharArray();
    	  boolean found = false;
    	  for (int i = 0; i < chars.length; i++) 
    	  {
    	    if (!found && Character.isLetter(chars[i])) 
    	    {
    	      chars[i] = Character.toUpperCase(chars[i]);
    	      found = true;
    	    } 
    	    else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') 
    	    { // You can add other chars here
    	      found = false;
    	    }
    	  }
    	  return String.valueOf(chars);
    	}    
     
    //For list, in  opened the playlist
    ArrayList <Songs> arrayOpenList_COM=  new ArrayList <Songs> ();
    /**
     * Row keys for the manipulation adapter, one per song in arrayOpenList_COM.
     */
    ArrayList<String> rowKeys= new ArrayList<String> ();
    private DragSortListView.RemoveListener onRemove= new DragSortListView.RemoveListener() {
		@Override
		public void remove(final int which) {
			
			try 
			{
				// The removed row index is also the index into arl_open_playlist, since
				// arrayOpenList_COM is rebuilt from it in the same order.
				final Long songId = arl_open_playlist.get(which);//  getting the removed id
				arl_open_playlist.remove(songId);//removed the songid
				
				arrayOpenList_COM.clear(); //fresh array rebuilt from the remaining ids
				for (int j=0; j< arl_open_playlist.size(); j++)
				{
					arrayOpenList_COM.add(new Songs(MusicRetriever.map_id_songs.get(arl_open_playlist.get(j)), MusicRetriever.map_id_duration.get(arl_open_playlist.get(j)), 
							MusicRetriever.map_id_album.get(arl_open_playlist.get(j)), MusicRetriever.map_id_artist.get(arl_open_playlist.get(j)),
							MusicRetriever.map_id_albumUri.get(arl_open_playlist.get(j)), arl_open_playlist.get(j), 
							MusicRetriever.map_id_folders.get(arl_open_playlist.get(j)), MusicRetriever.map_id_durlong.get(arl_open_playlist.get(j))) );
				}
				adapter_manupulation.notifyDataSetChanged();
				//to completely reflect changes in table !!!
				new Thread(  (new Runnable() {
		    	    @Override
		    	    public void run() 
						{
		    	    		// A write waits while another background write holds the database,
		    	    		// so every removal reaches the table.
		    	    		synchronized (adaper)
		    	    		{
		    	    			adaper.open();
								// The flag is cleared only after open() succeeds and set back
								// after close(); the back button refuses to leave the playlist
								// while it is false.
								isDBAllowToOpen=false;
								adaper.deleteEntry(songId, currOpenTable_Name);
								adaper.close();
								isDBAllowToOpen=true;
		    	    		}
						}
		    	}
		    )).start();
				adapter_manupulation.remove(adapter_manupulation.getItem(which));
			} catch (Exception e) {
			}
			
		}
	};
	
		private DragScrollProfile dragScrollProfile = new DragScrollProfile() {
			@Override
			public float getSpeed(float w, long t) {
				// Past 0.8 of the drag zone the speed is the item count per millisecond, so the
				// whole list scrolls within one millisecond; below that it rises linearly, e.g.
				// 0.5 gives 5.
				if (w > 0.8f) {
					// Traverse all views in a millisecond
					return ( adapter_manupulation.getCount()) / (0.001f);
				} else {
					return 10.0f * w;
				}
			}
		};
	          
			
			private DropListener onDrop= new DropListener() {
			
				@Override
				public void drop(int from, int to) 
				{
					
					//move the id to its new position
					final Long item =arl_open_playlist.get(from);
					// remove(Object) drops the first equal id; the id is then reinserted at the
					// target index of the shortened list.
					arl_open_playlist.remove(item);//origin delete 
			        arl_open_playlist.add(to, item); 
			        
			      //rebuild arrayOpenList_COM by searching the maps
			      //fresh arrayList with all ._id and its corresponding infos
					arrayOpenList_COM.clear();
					for (int j=0; j< arl_open_playlist.size(); j++)
					{
						arrayOpenList_COM.add(new Songs(MusicRetriever.map_id_songs.get(arl_open_playlist.get(j)), MusicRetriever.map_id_duration.get(arl_open_playlist.get(j)), 
								MusicRetriever.map_id_album.get(arl_open_playlist.get(j)), MusicRetriever.map_id_artist.get(arl_open_playlist.get(j)),
								MusicRetriever.map_id_albumUri.get(arl_open_playlist.get(j)), arl_open_playlist.get(j), 
								MusicRetriever.map_id_folders.get(arl_open_playlist.get(j)), MusicRetriever.map_id_durlong.get(arl_open_playlist.get(j))) );
					}
					
					adapter_manupulation.notifyDataSetChanged();
					
					//readjust the sqlite table as per the arraylist, in another thread
					new Thread(  (new Runnable() {  
			    	    @Override
			    	    public void run() 
							{ synchronized (adaper)
							  { 
	    	    				adaper.open();
								isDBAllowToOpen=false;
								// The table is emptied and refilled in list order, so the row
								// order in the table becomes the new playlist order.
								adaper.deleteAll(currOpenTable_Name); //delete all entry first 
								for (int i=0; i< arl_open_playlist.size(); i++)
									{
									adaper.inserSongToPlaylistByKey(currOpenTable_Name, arl_open_playlist.get(i))	;
									}
								
								adaper.close();
								isDBAllowToOpen=true;
							  }
							}
			    	        }
			    	    )).start();
				}       
			};
			
	//broadcastreceiver will notify this after each deletion for library !!!!
	public BroadcastReceiver receiver= new BroadcastReceiver() {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.e("", intent.getExtras().getString("com.test.hope.backend.playlist.COPA_MSG")+ "   :      "+ intent.getAction());				
		// Only the PLAYLIST_LISTS_NOTIFY message refreshes the adapters; the opened list is
		// refreshed only when the grid adapter exists too.
		if (intent.getExtras().getString("com.test.hope.backend.playlist.COPA_MSG").trim().equals("PLAYLIST_LISTS_NOTIFY") )
		{
			if ( adapter_grid_playlist!=null)
			{
				adapter_grid_playlist.notifyDataSetChanged();
				if (adapter_manupulation!= null )
				{
					adapter_manupulation.notifyDataSetChanged();
				}
				
			}
		}
	}
	};
	@Override
	public void onStart() {
			// Registered in onStart and unregistered in onStop, so playlist notices are only
			// handled while the fragment is started.
			LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("com.test.hope.backend.playlist.REQUEST_PROCESSED"));
		
		super.onStart();
	}
	@Override
	public void onStop() {
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
		super.onStop();
		
	}
	
    
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		quickScroll= (QuickScroll) getView().findViewById(R.id.quickscroll);
		gridView_Playlist= (GridView) getView().findViewById(R.id.playlist_gridView);
		add_NewPlaylistB= (ImageView) getView().findViewById(R.id.addNewPlayList_btn);
		layoutListOpen= (LinearLayout) getView().findViewById(R.id.openPlayListLayout_PlaylistFrag);
		layoutListOpenOpen= (LinearLayout) getView().findViewById(R.id.openOpenPlayListLayout_PlaylistFrag);
		
		layoutGrid= (RelativeLayout) getView().findViewById(R.id.layout_gridview_playlist);
		lv_Open_playlist= (DragSortListView) getView().findViewById(R.id.playListList_lv);
		allSong_ListView= (ListView) getView().findViewById(R.id.playListList_lv_lv);
		
		done_lvlv= (ImageView) getView().findViewById(R.id.done_playlist_lv_lv);
		back_lvlv= (ImageView) getView().findViewById(R.id.back_plalist_list_list); 
		Typeface typeface			 = Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.text_typeface_bold));
		
		back_open_playlist= (ImageView) getView().findViewById(R.id.back_openPlaylist);
		addSongPlayList_b= (ImageView) getView().findViewById(R.id.playlist_AddSongB);
		tv_playListName_lv= (TextView) getView().findViewById(R.id.tv_playlistName);
		tv_playlistName_dia_lvlv= (TextView) getView().findViewById(R.id.tv_AddNewSongTOPlaylist);
		tv_playlistName_dia_lvlv.setTypeface(typeface);
		tv_playListName_lv.setTypeface(typeface);
		
		// All views are looked up before this task runs, since it attaches listeners to them.
		new onCreateAsync().execute(); 

	}
	 

}
