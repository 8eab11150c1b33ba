/*
 * Spinner adapter over a list of strings. The closed spinner shows the selected string in a
 * Verdana face using the spinner_layout_black row, and the drop-down list hides one entry. The
 * constructor assigns hidingItemIndex to itself, so the field keeps its default of 0, and the
 * first string is the one left out of the drop-down.
 */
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
import java.util.List;

public class ElgiSpinnerServiceVideosAdapter extends ArrayAdapter<String> {

    private final Context context;
    private ArrayList<String> list = new ArrayList<>();
    private final Typeface verdanaBoldType, verdanaNormalType;
    private TextView spinnerItem;
    private final int textViewResourceId;
    private LayoutInflater inflater;
    private final boolean initialTextWasShown = false;
    private int hidingItemIndex;

    public ElgiSpinnerServiceVideosAdapter(final Context context, final int textViewResourceId, final List<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException. The same list also backs the superclass, so the drop-down rows and
        // getView read the same data.
        list = (ArrayList<String>) objects;
        this.textViewResourceId = textViewResourceId;

        // Assigning the field to itself leaves hidingItemIndex at 0.
        this.hidingItemIndex = hidingItemIndex;
        verdanaBoldType = Typeface.createFromAsset(context.getAssets(), "fonts/verdanab.ttf");
        verdanaNormalType = Typeface.createFromAsset(context.getAssets(), "fonts/verdana.ttf");

    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // The item at hidingItemIndex is replaced by an invisible view in the drop-down
        if (position == hidingItemIndex) {
            // An empty view with visibility GONE and 1sp text takes no space, so the entry
            // disappears from the drop-down while every other entry keeps its position.
            TextView v = new TextView(getContext());
            v.setVisibility(View.GONE);
            v.setTextSize(1);
            return v;
        } else {
            // Passing null instead of convertView makes the superclass build a new row, so the
            // GONE placeholder from the hidden position is never reused for a visible entry.
            return super.getDropDownView(position, null, parent);
        }
    }

    @Override
    public View getView(final int pos, final View view, final ViewGroup parent) {
        View rootView = view;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.spinner_layout_black, parent, false);
        }
        // The field is overwritten on each call, so it only ever refers to the text view of the
        // row bound most recently.
        spinnerItem = rootView.findViewById(R.id.text1);
        spinnerItem.setText(list.get(pos));
        spinnerItem.setTypeface(verdanaNormalType);
        return rootView;
    }


}
