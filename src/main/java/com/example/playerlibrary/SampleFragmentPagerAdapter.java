/*
 * Supplies the five library tabs to a ViewPager and the tab views to PagerSlidingTabStrip. getItem
 * creates a new fragment for each position, and getPageView builds each tab from icons and
 * lib_text_tabs at that same index. The switch cases, the icon array and the string array
 * therefore have to list the tabs in the same order.
 */
package com.example.playerlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import music.player.volumebooster.R;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.ViewTabProvider {
    /**
     * getPageView indexes icons, which holds 5 entries, and library_tab_array by position, so this
     * count must not exceed either length.
     */
    final int PAGE_COUNT = 5;
    Typeface typefaceB;
    private Integer[] icons = new Integer[]{
            R.drawable.lib_all_song_icon_hover,
            R.drawable.lib_folder_icon_hover,
            R.drawable.lib_playlist_icon_hover,
            R.drawable.lib_album_icon_hover,
            R.drawable.lib_artist_icon_hover,
    };
    Context c;
    LayoutInflater li;
    String[] lib_text_tabs;

    public SampleFragmentPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.c = context;
        li = LayoutInflater.from(c);
        lib_text_tabs = context.getResources().getStringArray(R.array.library_tab_array);
        typefaceB = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.text_typeface_bold));
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each case builds a fresh instance; a position outside 0 to 4 falls back to AllSong_Frag.
        // System.gc() only requests a collection.
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new AllSong_Frag();
                System.gc();
                return fragment;
            case 1:
                fragment = new Folder_Frag();
                System.gc();
                return fragment;
            case 2:
                fragment = new PlayList_Frag();
                System.gc();
                return fragment;
            case 3:
                fragment = new Album_Frag();
                System.gc();
                return fragment;
            case 4:
                fragment = new Artist_Frag();
                System.gc();
                return fragment;
            default:
                fragment = new AllSong_Frag();
                System.gc();
                return fragment;
        }
    }

    @Override
    public View getPageView(int position) {
        // Inflated with no parent, so the strip supplies the layout parameters when it adds the
        // view.
        View v = li.inflate(R.layout.tab_grid_image, null);
        ImageView iv = (ImageView) v.findViewById(R.id.imageTab_Lib);
        TextView tv = (TextView) v.findViewById(R.id.textTab_Lib);
        tv.setText(lib_text_tabs[position]);
        tv.setTypeface(typefaceB);
        iv.setBackgroundResource(icons[position]);
        return v;
    }

}
