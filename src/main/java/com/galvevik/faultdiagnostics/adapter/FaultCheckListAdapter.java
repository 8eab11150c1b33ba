/*
 * Shows a fixed array of strings as list rows in a Verdana face. The array's length gives both the
 * row count and the number of view types. Since getItemViewType returns the position, each row is
 * only recycled into its own position.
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

public class FaultCheckListAdapter extends ArrayAdapter {


    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaBoldType, verdanaNormalType;

    private final String[] listData;


    public FaultCheckListAdapter(Context context, String[] listData) {
        super(context, R.layout.check_list_single_row);
        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return listData.length;
    }


    @Override
    public int getViewTypeCount() {

        // There is no Math.max guard here, so an empty array returns 0 view types, and ListView
        // rejects a count below 1 when the adapter is set.
        return listData.length;
    }

    public static class ViewHolder {
        TextView titleTxt;
        ImageView imgView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row layout is read only for its title text view, so that is the only view the holder
        // caches.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.check_list_single_row, null);
            holder = new ViewHolder();
            holder.titleTxt = convertView.findViewById(R.id.check_list_single_txt);
            holder.titleTxt.setTypeface(verdanaNormalType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each position reads the array entry with the same index; the array is held by reference,
        // so changes to its elements show up on the next bind.
        holder.titleTxt.setText(listData[position]);
        holder.titleTxt.setTypeface(verdanaNormalType);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
