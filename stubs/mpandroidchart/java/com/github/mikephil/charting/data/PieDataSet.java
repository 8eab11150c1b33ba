// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/** The slices of a pie: one entry each, coloured in turn by the colours set. */
public class PieDataSet {

    private final ArrayList<Entry> entries;
    private final String label;
    private int[] colors = {Color.GRAY};
    private float sliceSpace;
    private float valueTextSize = 12f;

    public PieDataSet(ArrayList<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** The colours are colour resource ids, resolved through the context. */
    public void setColors(int[] colorResIds, Context context) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = context.getColor(colorResIds[i]);
        }
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    /** Text size (dp) of the values drawn on the slices; 0 draws none. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int[] getColors() {
        return colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
