// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1), which is not served:
// a view that keeps its BarData and draws each entry as a plain bar with its value above (or inside) it and
// the x axis labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBar;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The stub only stores this flag and the three below it, and onDraw never reads them;
     * MPAndroidChart draws bar shadows and a grid background and handles pinch zoom and full-bar
     * highlighting.
     */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        BarData data = getData();
        // With no data the stub leaves the view blank, while MPAndroidChart shows its no-data
        // text; the stub also draws no y-axis labels, grid, axis lines, legend, description or
        // highlight.
        if (data == null || data.getDataSetCount() == 0 || data.getYMin() > data.getYMax()) return;
        RectF plot = getContentRect();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled())
            plot.bottom -= dp(xAxis.getTextSize() + xAxis.getYOffset());
        float range = Math.max(0, data.getYMax()) - Math.min(0, data.getYMin());
        if (range == 0) range = 1;
        float yTop = Math.max(0, data.getYMax()) + range * axisLeft.getSpaceTop() / 100f;
        float yBottom = Math.min(0, data.getYMin()) - range * axisLeft.getSpaceBottom() / 100f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++)
            for (int i = 0; i < data.getDataSetByIndex(s).getEntryCount(); i++) {
                xMin = Math.min(xMin, data.getDataSetByIndex(s).getEntryForIndex(i).getX());
                xMax = Math.max(xMax, data.getDataSetByIndex(s).getEntryForIndex(i).getX());
            }
        float sx = plot.width() / (xMax - xMin + 1), sy = plot.height() / (yTop - yBottom);
        float zeroY = plot.top + yTop * sy;
        if (axisLeft.isDrawZeroLineEnabled()) {
            paint.setColor(axisLeft.getZeroLineColor());
            paint.setStrokeWidth(dp(axisLeft.getZeroLineWidth()));
            canvas.drawLine(plot.left, zeroY, plot.right, zeroY, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float cx = plot.left + (entry.getX() - xMin + 0.5f) * sx;
                float barTop = plot.top + (yTop - Math.max(0, entry.getY())) * sy;
                float barBottom = plot.top + (yTop - Math.min(0, entry.getY())) * sy;
                paint.setColor(set.getColor(i));
                canvas.drawRect(cx - data.getBarWidth() * sx / 2, barTop, cx + data.getBarWidth() * sx / 2, barBottom, paint);
                float textSize = dp(data.getValueTextSize());
                paint.setTextSize(textSize);
                paint.setColor(data.getValueTextColor(set, i));
                float textY = entry.getY() >= 0 == drawValueAboveBar ? barTop - dp(4) : barBottom + textSize;
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getY()), cx, textY, paint);
                if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    paint.setTextSize(dp(xAxis.getTextSize()));
                    // The x labels always go below the plot here; MPAndroidChart places them by
                    // XAxis.setPosition, which is TOP by default.
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), cx, getContentRect().bottom, paint);
                }
            }
        }
    }
}
