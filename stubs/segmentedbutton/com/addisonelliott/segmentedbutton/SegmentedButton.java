// Stand-in for com.github.addisonElliott:SegmentedButton 3.1, which is not served:
// one segment, a text label (XML app:sb_text) drawn in the selected colours while its group selects it.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.tallatra.foracquire.R;

public class SegmentedButton extends TextView {
    private int selectedBackground = Color.DKGRAY;
    private int selectedTextColor = Color.WHITE;
    private final int textColor;
    private boolean selected;

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedButton);
        // Only sb_text is read; the library's other sb_ attributes have no effect here.
        setText(a.getString(R.styleable.SegmentedButton_sb_text));
        a.recycle();
        setGravity(Gravity.CENTER);
        textColor = getCurrentTextColor();
    }

    public void setTextTypeface(Typeface typeface) {
        setTypeface(typeface);
    }

    public void setSelectedBackground(int color) {
        selectedBackground = color;
        applyState();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        applyState();
    }

    void setSegmentSelected(boolean selected) {
        this.selected = selected;
        applyState();
    }

    private void applyState() {
        // Selection swaps a flat background at once, without the library's animation.
        setBackgroundColor(selected ? selectedBackground : Color.TRANSPARENT);
        setTextColor(selected ? selectedTextColor : textColor);
    }
}
