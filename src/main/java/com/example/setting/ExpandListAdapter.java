/*
 * Backs an expandable settings list with parallel lists that are all indexed by group position:
 * titles, icon resource ids, two lines of text per child, one checkbox state per child, and one
 * flag per group that colors its header. The adapter keeps these lists by reference. Checkbox
 * toggles therefore write straight into the caller's arlB lists, and header colors follow whatever
 * the caller puts in arlBExpand. getChildrenCount sizes each group from arlchildObject, and
 * getChildView reads the same child index from arlchildObjectS and arlB, so all three must have
 * matching lengths for each group.
 */
package com.example.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import music.player.volumebooster.R;

public class ExpandListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    ArrayList<String> arlgptext;
    ArrayList<Integer> arlgpImages;
    /**
     * Each element is an ArrayList<String> of first-line texts for one group, and getChild casts
     * it without a check.
     */
    ArrayList<Object> arlchildObject;
    /**
     * Holds the second-line texts, with the same shape and indexing as arlchildObject.
     */
    ArrayList<Object> arlchildObjectS;
    /**
     * Each element is an ArrayList<Boolean> with one checkbox state per child of that group,
     * including children whose box is hidden.
     */
    ArrayList<Object> arlB;
    /**
     * Holds one flag per group, and true colors that group's header with the theme color.
     */
    ArrayList<Boolean> arlBExpand;

    Typeface typefaceB;
    Typeface typeface;

    public ExpandListAdapter(Context context, ArrayList<String> arlgpStr, ArrayList<Integer> arlgpbmp,
                             ArrayList<Object> arlObj, ArrayList<Object> arlObjS, ArrayList<Object> arlBooln, ArrayList<Boolean> arlBEx) {
        this._context = context;
        this.arlgptext = arlgpStr;
        this.arlgpImages = arlgpbmp;
        this.arlchildObject = arlObj;
        this.arlchildObjectS = arlObjS;
        this.arlB = arlBooln;
        this.arlBExpand = arlBEx;

        // Both typefaces are loaded once here, from asset paths held in string resources, and
        // every row reuses them.
        this.typefaceB = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_bold));
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.text_typeface_regular));
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {

        ArrayList<String> arlStr = (ArrayList<String>) arlchildObject.get(groupPosition);

        return arlStr.get(childPosititon);
    }

    public Object getChildSecondT(int groupPosition, int childPosititon) {

        ArrayList<String> arlStr = (ArrayList<String>) arlchildObjectS.get(groupPosition);

        return arlStr.get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // This list is read for every row, even in groups that hide the box, because the
        // setChecked call below reads the child's entry in all cases.
        final ArrayList<Boolean> arlb = (ArrayList<Boolean>) arlB.get(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.explist_child_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.tv_setting_firstline);
        txtListChild.setTypeface(typeface);

        TextView txtListChildSec = (TextView) convertView
                .findViewById(R.id.tv_setting_Secline);

        txtListChildSec.setTypeface(typeface);

        ImageView ivChild = (ImageView) convertView.findViewById(R.id.iv_setting_child);

        CheckBox chBox = (CheckBox) convertView.findViewById(R.id.chkbx_setting);
        // Groups 0 and 4 show no checkbox, and every other group gets a listener bound to this
        // row's group and child positions.
        if (groupPosition == 0 || groupPosition == 4) {
            chBox.setVisibility(View.GONE);
            // A recycled row's listener would write this row's state into its old group.
            chBox.setOnCheckedChangeListener(null);
        }
        else {
            chBox.setVisibility(View.VISIBLE);
            // The listener is attached before the setChecked call below. On a recycled view, any
            // callback that setChecked triggers therefore lands on this row's positions and only
            // stores the value just read.
            chBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.e("", "gp-"+groupPosition+",chp-" + childPosition + "isChecked"+isChecked);
                    // Removing and then inserting at childPosition replaces that one entry. For
                    // example, unchecking child 1 of [false, true, false] gives [false, false,
                    // false].
                    arlb.remove(childPosition);
                    arlb.add(childPosition,isChecked);
                    // Puts the same list object back at its own index, so arlB keeps its order.
                    arlB.remove(groupPosition);
                    arlB.add(groupPosition, arlb);
                }
            });
        }
        // In group 3, children 2 and 3 hide the box but keep the listener set by the branch above,
        // while children 0 and 1 get a fresh listener that behaves the same way.
        if(groupPosition ==3) {
            if (childPosition == 2 || childPosition==3) {
               chBox.setVisibility(View.GONE);
            }
            else {
                chBox.setVisibility(View.VISIBLE);
                chBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        Log.e("", "gp-" + groupPosition + ",chp-" + childPosition + "isChecked" + isChecked);
                        arlb.remove(childPosition);
                        arlb.add(childPosition, isChecked);
                        arlB.remove(groupPosition);
                        arlB.add(groupPosition, arlb);
                    }
                });
            }
        }
        // Applies the stored state for this child. If this changes the box's state, the listener
        // already attached runs and stores that same value.
        chBox.setChecked(arlb.get(childPosition));
            txtListChild.setText((String) getChild(groupPosition, childPosition));
            txtListChildSec.setText((String) getChildSecondT(groupPosition, childPosition));


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group sizes come only from the first-line lists.
        ArrayList<String> arlStr = (ArrayList<String>) arlchildObject.get(groupPosition);
        return arlStr.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No group object is exposed, and every call returns null.
        return null;
    }

    @Override
    public int getGroupCount() {
        return arlgptext.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0L;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.explist_gp_item, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.tv_group_name);
        lblListHeader.setText(arlgptext.get(groupPosition));
        lblListHeader.setTypeface(typefaceB);

        // The flag is only read here. A header changes color only when the caller updates
        // arlBExpand and the list redraws that row.
        if (arlBExpand.get(groupPosition)) {
            lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.theme_color));
        }
        else
            lblListHeader.setTextColor(ContextCompat.getColor(_context, R.color.white_color));



        ImageView gpIcon = (ImageView) convertView.findViewById(R.id.iv_group);

        // arlgpImages holds drawable resource ids, which are set as the icon's background rather
        // than its image.
        gpIcon.setBackgroundResource(arlgpImages.get(groupPosition));

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
