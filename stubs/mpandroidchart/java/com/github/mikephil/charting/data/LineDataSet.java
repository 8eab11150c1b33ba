// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/** The points of one line, drawn in the first colour set. */
public class LineDataSet {

    private final ArrayList<Entry> entries;
    private final String label;
    private int[] colors = {Color.DKGRAY};
    private float valueTextSize = 12f;
    private float lineWidth = 1f;

    public LineDataSet(ArrayList<Entry> entries, String label) {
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

    /** Text size (dp) of the values drawn at the points; 0 draws none. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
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

    public float getValueTextSize() {
        return valueTextSize;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
