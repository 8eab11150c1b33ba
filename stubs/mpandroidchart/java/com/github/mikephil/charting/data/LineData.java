// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The x labels of a line chart and its lines. */
public class LineData {

    private final List<String> xVals;
    private final ArrayList<LineDataSet> dataSets;

    public LineData(String[] xVals, ArrayList<LineDataSet> dataSets) {
        this.xVals = Arrays.asList(xVals);
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public ArrayList<LineDataSet> getDataSets() {
        return dataSets;
    }
}
