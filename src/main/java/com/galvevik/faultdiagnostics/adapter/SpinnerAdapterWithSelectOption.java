/*
 * Shows the placeholder text Select in the spinner's closed view on the first getView call only,
 * then lets ArrayAdapter render items normally. selectionMade tells whether the displayed text
 * still equals that placeholder.
 */
package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

public class SpinnerAdapterWithSelectOption extends ArrayAdapter<String> {

    private final Context context;
    private ArrayList<String> list = new ArrayList<String>();

    private final int textViewResourceId;
    private final String initialText = "Select";
    /**
     * This flag is one-shot per adapter: the placeholder is returned for whichever position is
     * requested first, and never again after that.
     */
    private boolean initialTextWasShown = false;

    public SpinnerAdapterWithSelectOption(Context context, int textViewResourceId, ArrayList<String> list) {
        super(context, textViewResourceId, list);
        this.context = context;
        this.list = list;

        this.textViewResourceId = textViewResourceId;


    }



    //Call this method whenever you want to check if the user made a selection besides the initial text
    public boolean selectionMade(Spinner spinner) {
        // The selected view must be a TextView, and an item whose own text is Select also counts
        // as no selection.
        String selection = ((TextView)spinner.getSelectedView()).getText().toString();
        return !selection.equals(initialText);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (initialTextWasShown) {
            return super.getView(position, convertView, parent);
        } else {
            initialTextWasShown = true;
            View  view = LayoutInflater.from(context).inflate(textViewResourceId, parent, false);

            // The layout's root view must be a TextView, or this cast throws ClassCastException.
            TextView textView = (TextView) view;
            textView.setText(initialText);
            return view;
        }
    }

}
