// Stand-in for com.github.rakshakhegde:stepper-indicator 2.0 (not served): a row of step circles joined by a
// line; steps before the current one are filled, the current one is filled and ringed. XML: app:stpi_stepCount.
package com.rakshakhegde.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tallatra.foracquire.R;

public class StepperIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int stepCount;
    private int currentStep;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepperIndicator);
        stepCount = Math.max(1, a.getInt(R.styleable.StepperIndicator_stpi_stepCount, 2));
        a.recycle();
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = Math.max(0, Math.min(stepCount - 1, currentStep));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = (float) getWidth() / stepCount;
        float radius = Math.min(gap, getHeight()) / 4, cy = getHeight() / 2f;
        paint.setStrokeWidth(radius / 4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(gap / 2, cy, getWidth() - gap / 2, cy, paint);
        for (int i = 0; i < stepCount; i++) {
            float cx = gap * (i + 0.5f);
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(i < currentStep ? Color.GRAY : i == currentStep ? Color.rgb(0, 121, 107) : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            if (i == currentStep) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius * 1.4f, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
