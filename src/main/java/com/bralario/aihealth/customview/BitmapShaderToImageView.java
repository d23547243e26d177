/*
 * Paints a bitmap drawable itself as a rounded rectangle filled through a shader, scaled to cover
 * the view and centered. Any other case goes to ImageView's normal drawing.
 */
package com.bralario.aihealth.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用 BitmapShader 画的圆角图片（钱包卡片背景）：位图按 centerCrop 铺满，四角 6dp 圆角。
 * 不是位图的 Drawable 照常绘制。
 */
public class BitmapShaderToImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();

    public BitmapShaderToImageView(Context context) {
        super(context);
    }

    public BitmapShaderToImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapShaderToImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Returns early, before any shader work, for non-bitmap drawables, a missing bitmap or an
        // unmeasured view.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio is used so the bitmap covers both sides. Example: a 300x200 view and a
        // 100x100 bitmap give scale 3, a 300x300 image, and a translation of (0, -50), so the
        // middle part shows.
        float scale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // The matrix maps bitmap pixels to view coordinates; the cover scale keeps the clamped
        // edges out of view.
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = 6 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        // This replaces super.onDraw for bitmaps, so scaleType, padding and the image matrix do
        // not apply here.
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
