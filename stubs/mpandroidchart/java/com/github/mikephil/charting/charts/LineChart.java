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

/** Draws each data set as a line through its entries, x by index into the x labels, y scaled to fit. */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private boolean drawGridBackground = true;
    private boolean touchEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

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

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float line = 16 * dp;
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float left = 16 * dp;
        float right = getWidth() - 16 * dp;
        float top = (labelsOnTop ? line : 0) + line;
        float bottom = getHeight() - (labelsOnTop ? 0 : line) - (legend.isEnabled() ? line : 0) - 4 * dp;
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
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        List<String> xVals = data.getXVals();
        float step = xVals.size() > 1 ? (right - left) / (xVals.size() - 1) : 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i++) {
            canvas.drawText(xVals.get(i), left + i * step, labelsOnTop ? top - 4 * dp : bottom + 14 * dp, paint);
        }
        float legendX = 4 * dp;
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
            if (legend.isEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(12 * dp);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), legendX, getHeight() - 4 * dp, paint);
                legendX += paint.measureText(set.getLabel()) + 12 * dp;
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }
}
