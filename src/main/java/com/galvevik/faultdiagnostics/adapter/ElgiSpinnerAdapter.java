package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvevik.faultdiagnostics.R;

import java.util.ArrayList;

/**
 * Spinner adapter for unit and model lists. The closed view shows the item as given (so Spanned
 * superscripts stay) in the verdana font, in the TextView text1 of the given layout.
 */
public class ElgiSpinnerAdapter extends ArrayAdapter<CharSequence> {

    private final int textViewResourceId;
    private final Typeface verdanaNormalType;

    public ElgiSpinnerAdapter(final Context context, final int textViewResourceId, final ArrayList<CharSequence> objects) {
        super(context, textViewResourceId, objects);
        this.textViewResourceId = textViewResourceId;
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");
    }

    @Override
    public View getView(final int pos, final View view, final ViewGroup parent) {
        View rootView = view;
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(textViewResourceId, parent, false);
        }
        TextView spinnerItem = rootView.findViewById(R.id.text1);
        spinnerItem.setText(getItem(pos));
        spinnerItem.setTypeface(verdanaNormalType);
        return rootView;
    }
}
