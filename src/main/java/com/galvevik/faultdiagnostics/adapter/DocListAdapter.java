/*
 * Lists documents by title, with a fixed next-item arrow icon on each row. The rows come from a
 * list given at construction or replaced later through setData, and getCount and getView read that
 * list directly. getItemViewType returns IGNORE_ITEM_VIEW_TYPE, so the list view keeps no rows for
 * reuse, and getView usually receives a null convertView and inflates a fresh row.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dto.DocumentDTO;

import java.util.ArrayList;

public class DocListAdapter extends ArrayAdapter {


    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaBoldType, verdanaNormalType;

    /**
     * Not final so setData can swap it.
     */
    private ArrayList<DocumentDTO> documentDTOArrayList;


    public DocListAdapter(Context context, ArrayList<DocumentDTO> documentDTOArrayList) {
        super(context, R.layout.doc_list_single_row);
        this.documentDTOArrayList = documentDTOArrayList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return documentDTOArrayList.size();
    }

    /**
     * Swaps the reference without calling notifyDataSetChanged; rows redraw with the new list only
     * after something else triggers a refresh.
     */
    public void setData(ArrayList<DocumentDTO> documentDTOArrayList)
    {
        this.documentDTOArrayList = documentDTOArrayList;
    }

    /**
     * Rows are kept out of recycling (see getItemViewType), so a row is never reused for another
     * position, and a longer list from setData needs no more types than the list view counted at
     * setAdapter. The count is at least 1 so an empty list is accepted.
     */
    @Override
    public int getViewTypeCount() {

        return Math.max(1, documentDTOArrayList.size());
    }

    public static class ViewHolder {
        TextView docTitle;
        ImageView imgView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs a debug line under the tag "Adapter" each time a row is bound.
        Log.d("Adapter","2");
        ViewHolder holder;
        // The holder branch runs only when a row is passed back in, since ignored view types are
        // not recycled by the list view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.doc_list_single_row, null);
            holder = new ViewHolder();
            holder.docTitle = convertView.findViewById(R.id.doc_list_single_txt);
            holder.imgView = convertView.findViewById(R.id.indicator_right_img);
            holder.docTitle.setTypeface(verdanaNormalType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position must be below the current list size, or get throws
        // IndexOutOfBoundsException.
        holder.docTitle.setText(documentDTOArrayList.get(position).getDocTitle());
        holder.docTitle.setTypeface(verdanaNormalType);
        holder.imgView.setImageResource(R.drawable.ic_action_next_item);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        return IGNORE_ITEM_VIEW_TYPE;
    }
}
