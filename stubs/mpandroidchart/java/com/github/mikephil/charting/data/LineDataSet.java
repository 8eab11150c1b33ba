// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/** The points of one line, drawn in the first colour set; the label names it only in the legend, which is off. */
public class LineDataSet extends DataSet {

    private float lineWidth = 1f;

    public LineDataSet(ArrayList<Entry> entries, String label) {
        super(entries, Color.DKGRAY);
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
