/*
 * Shows each dealer user's name with a checkbox whose checked state both mirrors and edits that
 * user's status. Checking a box writes "Active" into the record at that row's position, and
 * unchecking writes "Inactive", so the list passed in, or the one set later by setData, also
 * serves as the edit buffer that the caller reads back. As in the other list adapters here, the
 * view type equals the position, so a recycled row only comes back to its own position.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;
import com.galvevik.faultdiagnostics.dto.DealeruserDTO;

import java.util.ArrayList;

public class DealerApproveAdapter extends ArrayAdapter {


    private final LayoutInflater layoutInflater;
    private final Context context;
    private final Typeface verdanaBoldType, verdanaNormalType;

    /**
     * Not final so setData can swap it; the checkbox listeners change the records inside whichever
     * list is current.
     */
    private ArrayList<DealeruserDTO> dealerDTOArrayList;


    public DealerApproveAdapter(Context context, ArrayList<DealeruserDTO> dealerDTOArrayList) {
        super(context, R.layout.dealer_approve_single_row);
        this.dealerDTOArrayList = dealerDTOArrayList;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public int getCount() {
        return dealerDTOArrayList.size();
    }

    /**
     * Only the reference is replaced and notifyDataSetChanged is not called, so visible rows keep
     * their old content until the list is refreshed some other way.
     */
    public void setData(ArrayList<DealeruserDTO> dealerDTOArrayList)
    {
        this.dealerDTOArrayList = dealerDTOArrayList;
    }

    @Override
    public int getViewTypeCount() {

        // At least 1 so an empty list is accepted; otherwise there is one type per position.
        return Math.max(1, dealerDTOArrayList.size());
    }

    public static class ViewHolder {
        TextView username;
        CheckBox checkbox;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dealer_approve_single_row, null);
            holder = new ViewHolder();
            holder.username = convertView.findViewById(R.id.dealer_user_txt);
            holder.checkbox = convertView.findViewById(R.id.dealer_checkbox);
            holder.username.setTypeface(verdanaNormalType);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.username.setText(dealerDTOArrayList.get(position).getUserName());
        holder.username.setTypeface(verdanaNormalType);
        // The listener is replaced before setChecked, so a recycled checkbox never updates the
        // record of the position it showed before. setChecked fires this new listener only when
        // the state actually changes. In that case the status is rewritten in canonical form; for
        // example, an unchecked box bound to a record whose status is "ACTIVE" becomes checked and
        // writes "Active".
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Any exception from the lookup or the setter is swallowed, so the record keeps
                // its previous status.
                try
                {
                    if (b) {
                        dealerDTOArrayList.get(position).setUserStatus("Active");
                    } else {
                        dealerDTOArrayList.get(position).setUserStatus("Inactive");
                    }

                }catch (Exception e)
                {

                }

            }
        });
        // equalsIgnoreCase accepts any casing of "active"; every other status leaves the box
        // unchecked, and a null status throws NullPointerException here.
        holder.checkbox.setChecked(dealerDTOArrayList.get(position).getUserStatus().equalsIgnoreCase("active"));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        // The position is the type, which stays valid while it is below getViewTypeCount.
        return position;
    }
}
