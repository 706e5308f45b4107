// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart v3.1), which is not served:
// a view that keeps its PieData and draws plain slices, the hole, the values (percentages when
// setUsePercentValues) with the entry labels, and the centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private boolean drawSlicesUnderHole;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        drawSlicesUnderHole = enabled;
    }

    /**
     * Only stored here, since the stub handles no touches; in MPAndroidChart rotation is on by
     * default and the user can spin the pie by dragging.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Unlike MPAndroidChart, this stub draws no legend, description, highlight or no-data text; it
     * draws the slices first and then paints the hole and the translucent circle over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        PieData data = getData();
        if (data == null || data.getDataSetCount() == 0 || data.getYValueSum() == 0) return;
        IPieDataSet set = data.getDataSet();
        boolean outside = set instanceof PieDataSet
                && ((PieDataSet) set).getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        RectF content = getContentRect();
        float cx = content.centerX(), cy = content.centerY();
        float radius = Math.min(content.width(), content.height()) / 2 * (outside ? 0.75f : 1f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sum = data.getYValueSum(), angle = rotationAngle, textSize = dp(data.getValueTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getY() / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            double middle = Math.toRadians(angle + sweep / 2);
            float r = outside ? radius * 1.15f : radius * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f);
            float tx = cx + (float) (r * Math.cos(middle)), ty = cy + (float) (r * Math.sin(middle));
            paint.setColor(data.getValueTextColor(set, i));
            canvas.drawText(data.getValueFormatter().getFormattedValue(usePercentValues ? entry.getY() / sum * 100f : entry.getY()), tx, ty, paint);
            if (entry.getLabel() != null) {
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), tx, ty + textSize, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(Color.BLACK);
            String[] lines = centerText.toString().split("\n");
            for (int i = 0; i < lines.length; i++)
                canvas.drawText(lines[i], cx, cy + (i - (lines.length - 1) / 2f) * textSize * 1.2f + textSize / 3, paint);
        }
    }
}
