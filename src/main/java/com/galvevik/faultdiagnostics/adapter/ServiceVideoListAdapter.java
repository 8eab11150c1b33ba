/*
 * Renders a list of service videos, one row per entry, with the title, an optional day-month-year
 * date and a fixed next-item arrow. getView inflates a row once, caches its views in a ViewHolder
 * stored as the row's tag, and fills it from the list on every call. Counts come from the list
 * passed in, not from the ArrayAdapter's own storage, which stays empty.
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
import com.galvevik.faultdiagnostics.dto.ServiceVideoDTO;

import java.util.ArrayList;

public class ServiceVideoListAdapter extends ArrayAdapter {
    private final ArrayList<ServiceVideoDTO> serviceVideoDTOArrayList;
    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaBoldType, verdanaNormalType;
    private boolean isWithDate=false;

    public ServiceVideoListAdapter(Context context, ArrayList<ServiceVideoDTO> serviceVideoDTOArrayList,boolean isWithDate) {
        // The layout given to the superclass is not the one getView inflates; rows always use
        // service_video_list_single_row.
        super(context, R.layout.check_point_list_single_row);
        this.serviceVideoDTOArrayList = serviceVideoDTOArrayList;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.isWithDate=isWithDate;
        // Both typefaces are loaded from assets once per adapter and shared by every row.
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(),"fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(),"fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return serviceVideoDTOArrayList.size();
    }

    @Override
    public int getViewTypeCount() {
        // a ListView requires at least one view type, even for an empty list
        return Math.max(1, serviceVideoDTOArrayList.size());
    }

    /**
     * Each position is its own view type, so a recycled view handed back to getView was built for
     * that same position, and rows never swap cached contents.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class ViewHolder {
        TextView titleTxt,dateTxt;
        ImageView imgView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;

        if (view == null) {

            view = layoutInflater.inflate(R.layout.service_video_list_single_row, null);
            holder = new ViewHolder();
            holder.titleTxt = view.findViewById(R.id.check_list_single_txt);
            holder.imgView = view.findViewById(R.id.indicator_right_img);
            holder.titleTxt.setTypeface(verdanaNormalType);
            holder.dateTxt=view.findViewById(R.id.video_date_txt);
            holder.dateTxt.setTypeface(verdanaNormalType);
            view.setTag(holder);
        }
        else {

            holder = (ViewHolder) view.getTag();
        }

        holder.titleTxt.setText(serviceVideoDTOArrayList.get(position).getserviceVideoTitle());
        // When isWithDate is false, the date view keeps whatever text the layout gives it.
        if(isWithDate)
        holder.dateTxt.setText(getModifiedDate(serviceVideoDTOArrayList.get(position).getserviceVideoCreatedOn()));
        holder.titleTxt.setTypeface(verdanaNormalType);
        holder.imgView.setImageResource(R.drawable.ic_action_next_item);
        return view;
    }

    //converts a date like "2015-09-17 10:37:41.627" to "17-09-15"
    private String getModifiedDate(String serviceVideoCreatedOn) {
        // The input must be at least 10 characters in yyyy-MM-dd form; a shorter string makes
        // substring throw StringIndexOutOfBoundsException.
        String createdYear=serviceVideoCreatedOn.substring(2,4);
        String createdMonth=serviceVideoCreatedOn.substring(5,7);
        String createdDate=serviceVideoCreatedOn.substring(8,10);

        return createdDate+"-"+createdMonth+"-"+createdYear;
    }
}
