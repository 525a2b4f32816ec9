/*
 * Drawable that draws one rectangle of a shared bitmap, scaled to fit whatever bounds it is given.
 * Its intrinsic size is the rectangle's size, and alpha and color filter go to its one Paint.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 1枚のプレビュー画像から指定した範囲だけを描画するDrawable。
 * (フォント一覧のプレビューに使う)
 */
public class PreviewDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Rect sourceRect;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the source rectangle is scaled to bounds of a
     * different size.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * @param bitmap     プレビュー画像
     * @param sourceRect 描画する範囲
     */
    public PreviewDrawable(Bitmap bitmap, Rect sourceRect) {
        this.bitmap = bitmap;
        this.sourceRect = sourceRect;
    }

    @Override
    public void draw(Canvas canvas) {
        // Only sourceRect is read from the bitmap, and it is stretched to fill getBounds(), so
        // pieces of one bitmap can be drawn by several drawables.
        canvas.drawBitmap(bitmap, sourceRect, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        // With a source rectangle from (0,40) to (200,80), the intrinsic size is 200 by 40, so the
        // view shows it at 1:1 unless it is resized.
        return sourceRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return sourceRect.height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported whatever the bitmap holds, because alpha and transparent pixels
        // can both apply.
        return PixelFormat.TRANSLUCENT;
    }
}
