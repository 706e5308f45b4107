package com.tallatra.foracquire.Ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * A RoundedImageView that can crop like centerCrop but with the visible window centred at a chosen
 * fraction of the image height, e.g. 0.33 keeps the upper part of tall images.
 */
public class ScaledImageView extends RoundedImageView {

    private float cropYCenterOffsetPct = -1f;

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaledImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCropYCenterOffsetPct(float cropYCenterOffsetPct) {
        this.cropYCenterOffsetPct = cropYCenterOffsetPct;
        setScaleType(ScaleType.MATRIX);
        updateCropMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateCropMatrix();
        return changed;
    }

    private void updateCropMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (cropYCenterOffsetPct < 0 || drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        float scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight);
        // The visible window, in image pixels, centred on the chosen height and kept inside the image.
        float windowHeight = viewHeight / scale;
        float top = Math.max(0f, Math.min(drawableHeight * cropYCenterOffsetPct - windowHeight / 2f, drawableHeight - windowHeight));

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, -top * scale);
        setImageMatrix(matrix);
    }
}
