package com.galvevik.faultdiagnostics.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Spinner adapter for the pressure-drop pipe specifications, shown like ElgiSpinnerAdapter in its
 * own item layout.
 */
public class ElgiSpinnerPdAdapter extends ElgiSpinnerAdapter {

    public ElgiSpinnerPdAdapter(final Context context, final int textViewResourceId, final ArrayList<CharSequence> objects) {
        super(context, textViewResourceId, objects);
    }
}
