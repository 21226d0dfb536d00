/*
 * Draws the text at a moving X once per frame. While scrolling, each onDraw shifts X left by speed
 * pixels and calls invalidate, so the loop advances as often as frames are drawn. init has to
 * follow setText because it captures the text and its width, and startScroll then starts the loop.
 */
package lanbetia.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 逐字滚动字幕：文字从右边缘进入，逐字向左移动，完全移出左边缘后从右边缘重新开始。
 */
public class AutoScrollTextView extends AppCompatTextView {
    /**
     * Empty until init runs, so an earlier onDraw draws nothing.
     */
    private String text = "";
    private float textWidth;//文字宽度
    private int viewWidth;//控件宽度
    private float x;//文字当前X坐标
    private float speed = 1.0f;//每帧移动的像素
    private boolean isScrolling;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    /**
     * 读取当前文字并回到起点（右边缘），在setText之后调用。
     */
    public void init(int width) {
        viewWidth = width;
        text = getText().toString();
        // Measured once, so a later text or size change is not picked up until init runs again.
        textWidth = getPaint().measureText(text);
        x = viewWidth;
    }

    public void startScroll() {
        isScrolling = true;
        invalidate();
    }

    /**
     * 字体色，如"#FFFFFF"。
     */
    public void setTextColor1(String color) {
        setTextColor(Color.parseColor(color));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * 不调用super.onDraw，文字只在当前X坐标绘制一次；背景由View.draw绘制。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        // ascent is negative, so subtracting it places the glyph tops at the top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        canvas.drawText(text, x, y, paint);
        if (!isScrolling) {
            return;
        }
        x -= speed;
        // Wraps only after the right end has left the view: with viewWidth 1920, textWidth 300 and
        // speed 1, x falls to -301 before it resets to 1920.
        if (x < -textWidth) {
            x = viewWidth;
        }
        invalidate();
    }
}
