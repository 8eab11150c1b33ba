/*
 * Binds a list of checkpoint records to list rows, each showing the record's checkpoint text in a
 * Verdana face beside a fixed next-item arrow icon. The superclass is built with only a layout, so
 * its own item list stays empty, and count and rows come from the list passed to the constructor.
 * Because getItemViewType returns the position, a row handed back to getView was created for that
 * same position, and its cached ViewHolder is simply refilled.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dto.CheckpointsDTO;

import java.util.ArrayList;

public class CheckPointListAdapter extends ArrayAdapter {


    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaBoldType, verdanaNormalType;

    /**
     * Held by reference, so changes the caller makes to this list show up on the next getCount or
     * getView, but nothing here calls notifyDataSetChanged.
     */
    private final ArrayList<CheckpointsDTO> checkpointsDTOArrayList;


    public CheckPointListAdapter(Context context, ArrayList<CheckpointsDTO> checkpointsDTOArrayList) {
        super(context, R.layout.check_point_list_single_row);
        this.checkpointsDTOArrayList = checkpointsDTOArrayList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // Both faces are loaded from the app's assets once per adapter; getView applies only the
        // normal one.
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return checkpointsDTOArrayList.size();
    }


    /**
     * Every position is its own view type, so ListView only hands getView a recycled row from the
     * same position. The count is at least 1 so an empty list is accepted.
     */
    @Override
    public int getViewTypeCount() {

        return Math.max(1, checkpointsDTOArrayList.size());
    }

    public static class ViewHolder {
        TextView titleTxt;
        ImageView imgView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in a ViewHolder stored as the tag. The cast
        // in the else branch works because every row this adapter returns was tagged here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.check_point_list_single_row, null);
            holder = new ViewHolder();
            holder.titleTxt = convertView.findViewById(R.id.check_list_single_txt);
            holder.imgView = convertView.findViewById(R.id.indicator_right_img);
            holder.titleTxt.setTypeface(verdanaNormalType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTxt.setText(checkpointsDTOArrayList.get(position).getCheckPoints());
        holder.titleTxt.setTypeface(verdanaNormalType);
        holder.imgView.setImageResource(R.drawable.ic_action_next_item);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        // The position is a valid type only while it is below getViewTypeCount, which is the list
        // size; for example, 3 rows give types 0, 1 and 2 and a count of 3.
        return position;
    }
}
