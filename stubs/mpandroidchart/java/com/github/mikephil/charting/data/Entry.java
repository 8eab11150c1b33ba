// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

/** One value of a chart, placed at position xIndex of the chart's x labels. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
