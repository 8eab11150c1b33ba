// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.components;

/** A chart's legend; CalculatorActivity turns it off on every chart, so none is drawn. */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
