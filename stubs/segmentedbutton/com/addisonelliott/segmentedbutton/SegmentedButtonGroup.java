// Stand-in for com.github.addisonElliott:SegmentedButton 3.1, which is not served:
// a row of equal SegmentedButton children of which one (or none: -1) is selected. A tap on another segment
// selects it and then tells the listener. XML: app:sbg_position (initial segment, default 0),
// app:sbg_selectedBackground, app:sbg_selectedTextColor (given to every segment).
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tallatra.foracquire.R;

import java.util.ArrayList;

public class SegmentedButtonGroup extends LinearLayout {
    private final ArrayList<SegmentedButton> buttons = new ArrayList<>();
    private int position;
    private Integer selectedBackground;
    private Integer selectedTextColor;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only three sbg_ attributes are read; the library's others, such as corner radius,
        // borders and dividers, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedButtonGroup);
        position = a.getInt(R.styleable.SegmentedButtonGroup_sbg_position, 0);
        if (a.hasValue(R.styleable.SegmentedButtonGroup_sbg_selectedBackground))
            selectedBackground = a.getColor(R.styleable.SegmentedButtonGroup_sbg_selectedBackground, 0);
        if (a.hasValue(R.styleable.SegmentedButtonGroup_sbg_selectedTextColor))
            selectedTextColor = a.getColor(R.styleable.SegmentedButtonGroup_sbg_selectedTextColor, 0);
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SegmentedButton) {
            final SegmentedButton button = (SegmentedButton) child;
            if (selectedBackground != null) button.setSelectedBackground(selectedBackground);
            if (selectedTextColor != null) button.setSelectedTextColor(selectedTextColor);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = buttons.indexOf(button);
                    if (clicked == position) return;
                    setPosition(clicked, true);
                    if (onPositionChangedListener != null)
                        onPositionChangedListener.onPositionChanged(clicked);
                }
            });
            buttons.add(button);
            button.setSegmentSelected(buttons.size() - 1 == position);
            params = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        super.addView(child, index, params);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        onPositionChangedListener = listener;
    }

    public int getPosition() {
        return position;
    }

    /** Selects the segment (-1: none) without telling the listener. */
    public void setPosition(int position, boolean animate) {
        // The animate argument is ignored; the library animates the change when it is true.
        this.position = position;
        for (int i = 0; i < buttons.size(); i++)
            buttons.get(i).setSegmentSelected(i == position);
    }

    public ArrayList<SegmentedButton> getButtons() {
        return buttons;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
