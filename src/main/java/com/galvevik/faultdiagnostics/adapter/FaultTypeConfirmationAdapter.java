/*
 * Feeds an animated expandable list in which each group is a complaint and the child rows show
 * that complaint's confirmation checkpoint. complaintsDTOs starts out null, so setData has to be
 * called before the list asks for any count or row. Group rows show the complaint type, with an up
 * arrow and a highlight colour when expanded and a down arrow and black text when collapsed. The
 * number of children comes from the complaint's definition list, but every child row in a group
 * shows the same getConfirmCheckPoint text. Both view methods catch and log any exception and then
 * return whatever convertView holds.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dto.ComplaintsDTO;
import com.galvevik.faultdiagnostics.ui.FaultTypeFragment;
import com.galvevik.faultdiagnostics.util.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class FaultTypeConfirmationAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * Null until setData is called; getGroupCount, getGroup, getChild and the child count all
     * dereference it.
     */
    private ArrayList<ComplaintsDTO> complaintsDTOs;
    private final Typeface verdanaBoldType, verdanaNormalType;
    private final FaultTypeFragment faultTypeFragment;
    private final Context context;

    public FaultTypeConfirmationAdapter(Context context, FaultTypeFragment faultTypeFragment) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        this.faultTypeFragment = faultTypeFragment;
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }
    /**
     * Stores the reference only; notifyDataSetChanged is not called here.
     */
    public void setData(ArrayList<ComplaintsDTO> complaintsDTOs)
    {
        this.complaintsDTOs = complaintsDTOs;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Returns the complaint's definition for any childPosition, so every child of a group maps
        // to one string.
        return complaintsDTOs.get(groupPosition).getDefinition();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child index, so it is unique only within its group.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
        try
        {

            ChildHolder holder;
            // childPosition is not used, so every child row of a group shows this same text; for
            // example, a group with 3 definitions shows 3 identical rows.
            final String confirmCheckPoint = complaintsDTOs.get(groupPosition).getConfirmCheckPoint();
            if (convertView == null) {
                holder = new ChildHolder();

                convertView = inflater.inflate(R.layout.complaints_group_child_single_row, parent, false);
                holder.definitionTxt = convertView.findViewById(R.id.complaints_defintion_txt);
                holder.defHeaderTxt = convertView.findViewById(R.id.def_head_txt);
                // The header label gets the bold face and the body the normal one; the header's
                // text is not set here.
                holder.defHeaderTxt.setTypeface(verdanaBoldType);
                holder.definitionTxt.setTypeface(verdanaNormalType);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.definitionTxt.setText(confirmCheckPoint);
        }catch (Exception e)
        {
            // If anything fails, such as a null list or an out-of-range group, the error is
            // logged, and the convertView passed in, which may be null, is returned.
            Log.d("Fault Confirm Adapter",""+e);
        }
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Counts the entries in this complaint's definition list; that count sets how many child
        // rows getRealChildView is asked for.
        return complaintsDTOs.get(groupPosition).getDefinitionList().size();
    }

    @Override
    public ComplaintsDTO getGroup(int groupPosition) {
        return complaintsDTOs.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return complaintsDTOs.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply the group positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        try
        {
            GroupHolder holder;
            ComplaintsDTO group = getGroup(groupPosition);
            if (convertView == null) {
                holder = new GroupHolder();

                convertView = inflater.inflate(R.layout.complaints_group_header_single_row, parent, false);
                holder.title = convertView.findViewById(R.id.complaints_head_txt);
                holder.title.setTypeface(verdanaNormalType);
                holder.indicatorImg = convertView.findViewById(R.id.indicator_right_img);

                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // The arrow image and the title colour follow the expanded state; the text is set in
            // both branches, so a recycled header always shows its own complaint type.
            if (isExpanded) {
                holder.indicatorImg.setImageResource(R.drawable.ic_up);
                holder.title.setTextColor(Color.parseColor("#ee3124"));
                holder.title.setText(group.getComplaintsType());
            } else {
                holder.indicatorImg.setImageResource(R.drawable.ic_down);
                holder.title.setTextColor(Color.parseColor("#000000"));
                holder.title.setText(group.getComplaintsType());
            }
        }catch (Exception e)
        {
            // As in the child view, the exception is logged and convertView is returned unchanged.
            Log.d("Fault Confirm GroupView",""+e);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Returning true lets taps on child rows reach the list's child click listener.
        return true;
    }

    private static class GroupHolder {
        TextView title;
        ImageView indicatorImg;
    }

    private static class ChildHolder {
        TextView definitionTxt,defHeaderTxt;
    }

    private static class GroupItem {
        String title;
        List<ChildItem> definitionList = new ArrayList<ChildItem>();
    }

    private static class ChildItem {
        String definition;
    }
}
