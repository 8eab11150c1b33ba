// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** The slices of a pie: one entry each, coloured in turn by the colours set; the label is for the legend, which is off. */
public class PieDataSet extends DataSet {

    private float sliceSpace;

    public PieDataSet(ArrayList<Entry> entries, String label) {
        super(entries, Color.GRAY);
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
