// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import android.content.Context;

import java.util.ArrayList;

/** What a pie's slices and a line's points share: the entries and their colours. */
public abstract class DataSet {

    private final ArrayList<Entry> entries;
    private int[] colors;
    private float valueTextSize = 12f;

    DataSet(ArrayList<Entry> entries, int color) {
        this.entries = entries;
        this.colors = new int[]{color};
    }

    /** The colours are colour resource ids, resolved through the context. */
    public void setColors(int[] colorResIds, Context context) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = context.getColor(colorResIds[i]);
        }
    }

    /** Text size (dp) of the values a line chart draws at its points; 0 draws none. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public int[] getColors() {
        return colors;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
