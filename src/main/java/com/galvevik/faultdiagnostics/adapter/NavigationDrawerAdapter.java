/*
 * Builds navigation drawer rows from two parallel arrays, listData for titles and imageResId for
 * icons, matched by index. The row layout id comes from the caller and must contain the title,
 * whole-row and image views that getView looks up. The count and the view type count both equal
 * the length of the title array, and getItemViewType returns the position, so each row is only
 * recycled into its own position.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;

public class NavigationDrawerAdapter extends ArrayAdapter {


    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaNormalType;

    private final String[] listData;
    private final int viewResourceId;


    /**
     * Must have at least as many entries as listData, or getView throws
     * ArrayIndexOutOfBoundsException at a position past its end.
     */
    int[] imageResId;


    public NavigationDrawerAdapter(Context context, int viewResourceId, String[] listData, int[] imageResId) {
        // Only the layout id goes to the superclass, so its item list stays empty, and getCount is
        // overridden to use listData instead.
        super(context, viewResourceId);

        this.listData = listData;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.viewResourceId = viewResourceId;
        this.imageResId =imageResId;
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return listData.length;
    }


    @Override
    public int getViewTypeCount() {

        // With no Math.max guard, an empty title array gives 0 view types, which ListView rejects
        // when the adapter is set.
        return listData.length;
    }

    public static class ViewHolder {
        TextView titleTxt;
        RelativeLayout wholeRow;
        ImageView navImg;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated from the layout id the caller passed in, so the three ids looked up below
            // must exist in that layout.
            convertView = layoutInflater.inflate(viewResourceId, null);
            holder = new ViewHolder();
            holder.titleTxt = convertView.findViewById(R.id.navigation_row_title);
            holder.titleTxt.setTypeface(verdanaNormalType);
            holder.wholeRow = convertView.findViewById(R.id.whole_row);
            holder.navImg = convertView.findViewById(R.id.navigation_row_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTxt.setText(listData[position]);
        // The icon is picked by the same index as the title, which is why the two arrays must stay
        // aligned.
        holder.navImg.setImageResource(imageResId[position]);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
