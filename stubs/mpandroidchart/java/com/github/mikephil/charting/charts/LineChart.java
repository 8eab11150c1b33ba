// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Draws each data set as a line through its entries, x by index into the x labels (drawn below), y scaled
 * to fit. CalculatorActivity turns off the grid background and the legend, so neither is drawn.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private boolean touchEnabled = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The argument is ignored in this stub and no grid background is ever drawn; MPAndroidChart
     * draws one when it is enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    /**
     * This stub draws only the x labels, the lines and their point values; MPAndroidChart also
     * draws axis lines and grid lines.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float left = 16 * dp;
        float right = getWidth() - 16 * dp;
        float top = 16 * dp;
        float bottom = getHeight() - 20 * dp;
        if (bottom <= top || right <= left) {
            return;
        }
        float min = 0;
        float max = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == min) {
            max = min + 1;
        }
        List<String> xVals = data.getXVals();
        float step = xVals.size() > 1 ? (right - left) / (xVals.size() - 1) : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + i * step, bottom + 14 * dp, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            int color = set.getColors()[0];
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                float x = left + e.getXIndex() * step;
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (set.getValueTextSize() > 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    paint.setTextSize(set.getValueTextSize() * dp);
                    canvas.drawText(new DecimalFormat("#.##").format(e.getVal()), x, y - 6 * dp, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }
    }
}
