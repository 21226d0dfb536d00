/*
 * Animates a change from the previous bitmap to a new one on top of the ImageView's own drawing.
 * setFrontBitmap moves the current front bitmap to behindBitmap. onDraw paints the behind bitmap
 * in full, then the front one with the effect chosen by setAnimType. Each effect keeps its
 * progress in a counter field and calls invalidate to get the next frame, until the counter
 * completes, resets and the chain stops. Setting a non-null image through the ImageView setters
 * clears the front bitmap, which ends the overlay drawing.
 */
package lanbetia.container.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 封装滚动图片的动画播放类，自定义从头到尾的图片播放动画。
 */

public class QMImageView extends AppCompatImageView {

    public enum Type {
        MOSAIC, //马赛克入场
        TOP, //从上往下入场
        LEFT, //从左往右入场
        RANDOM, //随机选择入场
        GRADUALLY_IN, //渐变入场
        DEFAULT, //默认图片轮播方式
    }

    Paint paint;
    Type currentType;

    /**
     * Progress counters that carry over between frames: the revealed width or height in pixels,
     * the left offsets of the mosaic's even and odd cells, and the fade alpha.
     */
    int currentWidth;
    int currentHeight;
    int currentMosaic1;
    int currentMosaic2;
    float currentAlpha;

    /**
     * Mosaic cell size in pixels.
     */
    final static int tempWidth = 30;
    final static int tempHeight = 30;

    Bitmap behindBitmap = null;
    Bitmap frontBitmap = null;

    public QMImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        currentType = Type.MOSAIC;
    }

    public QMImageView(Context context) {
        this(context, null);
    }

    public QMImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawGraduallyIn leaves its fade alpha on the shared paint, so without this reset the
        // behind bitmap would be drawn translucent.
        paint.setAlpha(255);

        // With no front bitmap, only the ImageView's own content is shown.
        if(frontBitmap == null)
            return;

        if(behindBitmap != null){
            // The source and destination rects are the same view-sized rect, so the bitmap is
            // drawn unscaled from its top-left corner and cropped to the view.
            final Rect bRect = new Rect(0,0,getWidth(),getHeight());
            canvas.drawBitmap(behindBitmap, bRect, bRect, paint);
        }

        if(currentType == Type.DEFAULT){
            drawDefault(canvas,paint);
        }else if(currentType == Type.MOSAIC){
            drawMosaic(canvas,paint);
        }else if(currentType == Type.LEFT){
            drawTranslateX(canvas,paint);
        }else if(currentType == Type.TOP){
            drawTranslateY(canvas,paint);
        }else if(currentType == Type.GRADUALLY_IN){
            drawGraduallyIn(canvas,paint);
        }
    }

    private void drawDefault(Canvas canvas, Paint paint){
        final Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frontBitmap, rect, rect, paint);
    }

    //向右绘制遮罩
    private void drawTranslateX(Canvas canvas, Paint paint){
        // The offscreen layer confines CLEAR to the front bitmap's pixels, so the cleared area
        // shows the behind bitmap once the layer is restored.
        int mSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint,Canvas.ALL_SAVE_FLAG);
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frontBitmap, rect, rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(currentWidth, 0, getWidth(), getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(mSaveCount);

        // Example: a width of 400 steps by 20 through 0..420, which is 22 frames. The frame at 420
        // is fully revealed, then the counter resets without invalidating.
        if (currentWidth <= getWidth()){
            currentWidth += getWidth()/20;
            invalidate();
        }else {
            currentWidth = 0;
        }
    }

    //向下绘制遮罩
    private void drawTranslateY(Canvas canvas, Paint paint){
        int mSaveCount = canvas.saveLayer(0,0,getWidth(),getHeight(), paint,Canvas.ALL_SAVE_FLAG);
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frontBitmap, rect, rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(0, currentHeight, getWidth(), getHeight(), paint);
        paint.setXfermode(null);
        canvas.restoreToCount(mSaveCount);

        // Same schedule as the horizontal reveal, stepping a twentieth of the height each frame.
        if (currentHeight <= getHeight()){
            currentHeight += getHeight()/20;
            invalidate();
        }else {
            currentHeight = 0;
        }
    }

    //马赛克转换
    private void drawMosaic(Canvas canvas, Paint paint){
        int mSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint,Canvas.ALL_SAVE_FLAG);
        Rect rect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frontBitmap, rect, rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Only whole 30-pixel cells are cleared, so a right or bottom strip narrower than a cell
        // shows the front bitmap from the first frame.
        for(int i=0; i<getWidth()/tempWidth; ++i)
        {
            for(int j=0; j<getHeight()/tempHeight; ++j)
            {
                // Checkerboard: each cell is cleared from its left edge plus an offset to its
                // right edge. The even cells use the first offset and the odd cells the second, so
                // the even cells are revealed first.
                if((i+j) % 2 == 0)
                    canvas.drawRect(i*tempWidth + currentMosaic1,j*tempHeight,
                            (i+1)*tempWidth, (j+1)*tempHeight, paint);
                else
                    canvas.drawRect(i*tempWidth + currentMosaic2,j*tempHeight,
                            (i+1)*tempWidth, (j+1)*tempHeight, paint);

            }
        }
        paint.setXfermode(null);
        canvas.restoreToCount(mSaveCount);

        // The offsets grow by 3: ten frames for the even cells, ten for the odd cells, then a
        // final frame that resets both and stops.
        if(currentMosaic1 < tempWidth)
            currentMosaic1 += 3;
        else if(currentMosaic2 < tempWidth)
            currentMosaic2 += 3;
        else{
            currentMosaic1 = 0;
            currentMosaic2 = 0;
            return;
        }
        invalidate();
    }

    //渐变转换
    private void drawGraduallyIn(Canvas canvas, Paint paint){
        // Alpha climbs 0, 15, ... 255 over 17 steps; the opaque frame resets the counter to 0 and
        // stops.
        paint.setAlpha((int) currentAlpha);
        final Rect drawRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frontBitmap, drawRect, drawRect, paint);

        if (currentAlpha < 255) {
            currentAlpha += 15;
        } else if (currentAlpha > 255) {
            currentAlpha = 255;
        } else if (currentAlpha == 255) {
            currentAlpha = 0;
            return;
        }
        invalidate();
    }

    public void setAnimType(Type type) {
        if(type == Type.RANDOM){
            // MOSAIC, TOP, LEFT and GRADUALLY_IN each have a 0.25 chance. DEFAULT is never picked,
            // and RANDOM itself is never stored.
            double r = Math.random();
            if(r < 0.25)
                currentType = Type.MOSAIC;
            else if(r>=0.25 && r < 0.5)
                currentType = Type.TOP;
            else if(r>=0.5 && r < 0.75)
                currentType = Type.LEFT;
            else
                currentType = Type.GRADUALLY_IN;
            return;
        }
        currentType = type;
    }

    public void setFrontBitmap(Bitmap bitmap){
        // Only one previous bitmap is kept as the backdrop. This does not request a redraw, so the
        // effect starts on the next onDraw.
        this.behindBitmap = frontBitmap;
        this.frontBitmap = bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (null != bm) {
            // The front bitmap moves behind and the front becomes null, so onDraw draws just the
            // ImageView content.
            setFrontBitmap(null);
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables with no intrinsic size, which report -1, leave the transition bitmaps
            // untouched.
            if(width != -1 && height != -1)
                setFrontBitmap(null);
        }
        super.setImageDrawable(drawable);
    }
}
