/*
 * Draws the view's image as a filled circle instead of the usual rectangle. onDraw turns the
 * drawable into a bitmap and fits it into the view like center-crop, using shaderMatrix on a
 * BitmapShader. It then paints a circle with a radius of half the shorter side, centred in the
 * view. The paint and matrix are reused between draws; a new shader is made on every draw.
 */
package com.tallatra.foracquire.Ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that draws its image center-cropped into a circle.
 */
public class CircularImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until there is a drawable and layout has given the view a size. This
        // also avoids dividing by a zero size later.
        if (drawable == null || width == 0 || height == 0) {
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are rendered into a bitmap the size of the view, so
            // the scale below works out to 1.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(bitmapCanvas);
        }

        // Uses the larger ratio so the bitmap covers the whole view. For example, a 200x100 bitmap
        // in a 100x100 view gives scale max(0.5, 1) = 1 and a translation of (-50, 0), which keeps
        // the middle 100 pixels.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        paint.setShader(shader);
        // For example, a 100x60 view gets a circle centred at (50, 30) with a radius of 30.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
    }
}
