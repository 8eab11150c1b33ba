// Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), which no registry serves:
// only the classes and members that CalculatorActivity calls, written from those calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.DecimalFormat;
import java.util.List;

/** Draws each entry as a slice whose angle is its share of the total, from 12 o'clock clockwise. */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private String description = "";
    private boolean drawHole = true;
    private boolean touchEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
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
        float bottom = getHeight() - (legend.isEnabled() ? line : 0) - (description.isEmpty() ? 0 : line);
        float r = Math.min(getWidth(), bottom) / 2f - 4 * dp;
        if (r <= 0) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        int[] colors = set.getColors();
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        float cx = getWidth() / 2f;
        float cy = bottom / 2f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(set.getValueTextSize() * dp);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getVal()) / total * 360f;
            paint.setColor(colors[i % colors.length]);
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            if (set.getValueTextSize() > 0) {
                double mid = Math.toRadians(angle + sweep / 2);
                paint.setColor(Color.BLACK);
                canvas.drawText(new DecimalFormat("#.##").format(entries.get(i).getVal()),
                        cx + (float) Math.cos(mid) * r * 0.75f, cy + (float) Math.sin(mid) * r * 0.75f, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r / 2, paint);
        }
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = 4 * dp;
        for (int i = 0; legend.isEnabled() && i < data.getXVals().size(); i++) {
            paint.setColor(colors[i % colors.length]);
            canvas.drawText(data.getXVals().get(i), x, bottom + 12 * dp, paint);
            x += paint.measureText(data.getXVals().get(i)) + 12 * dp;
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
    }
}
