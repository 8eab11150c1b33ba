// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/** A pie's slice labels (by x index) and its data set. */
public class PieData {

    private final ArrayList<String> xVals;
    private final PieDataSet dataSet;

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
