/*
 * Scrolls one line of text by redrawing it at a shifting X offset, driven by a Handler message
 * chain rather than the built-in marquee. setTextinfo measures the string and either centres it or
 * schedules the first tick after 2 s. Each tick moves mCoordinateX left by one pixel and
 * invalidates, and onDraw paints the text at that offset. Attaching restarts the chain for text
 * too wide to fit, and detaching stops it through mStopMarquee.
 */
package lanbetia.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义跑马灯控件，用户设置或动态更新字符串，实现循环滚动。
 */

public class MarqueeTextView2 extends TextView {

    private int textsize;//字体大小
    private int width;//控件显示的宽度
    private int height;//控件显示的高度
    private float mTextWidth;//字符串在画布的宽
    private String mText;//字符串内容
    private float mCoordinateX;//字符串在画布中的X坐标值
    private boolean mStopMarquee;//跑马灯停止标志

    public MarqueeTextView2(Context context) {
        super(context);
    }

    public MarqueeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 自定义滚动内容，包含字符串，字符串大小，控件宽高
     */
    public void setTextinfo( String text, int textsize, int width, int height) {
        this.mText = text;
        this.textsize = textsize;
        this.width = width;
        this.height = height;
        // The width comes from the paint's current text size. The textsize argument only moves the
        // baseline in onDraw.
        mTextWidth = getPaint().measureText(mText);
        //如果字符串的长度小于屏幕的宽度，无需滚动，使字符串居中显示即可
        if (mTextWidth <= width) {
            // Example: width 400 and text width 300 give x = 50. Removing message 0 stops any
            // scrolling left over from an earlier, longer string.
            mCoordinateX = (width - mTextWidth) / 2;
            mHandler.removeMessages(0);
        } else {//否则，字符串在屏幕中循环滚动显示

            // Dropping the pending tick keeps a single chain running; otherwise each call would
            // add a chain and speed up scrolling. mCoordinateX is not reset, so new text continues
            // from the old offset.
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }

            //2秒后开始滚动
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 动态设置要在跑马灯的内容，实现在循环滚动
     */
    public void setTextinfo(String text) {
        this.mText = text;
        // Relies on width from the four-argument form; before that call width is 0, so any
        // non-empty text takes the scrolling branch.
        mTextWidth = getPaint().measureText(mText);
        //如果字符串的长度小于屏幕的宽度，无需滚动，使字符串居中显示即可
        if (mTextWidth <= width) {
            mCoordinateX = (width - mTextWidth) / 2;
            mHandler.removeMessages(0);
        } else {//否则，字符串在屏幕中循环滚动显示

            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }

            //2秒后开始滚动
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * 跑马灯的核心代码逻辑通过一个handler来完成
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //调用invalidate()方法，回调ondraw()方法，重新发送一个空消息
                if (Math.abs(mCoordinateX) > mTextWidth + 50) {
                    mCoordinateX = 0;
                    invalidate();
                    if (!mStopMarquee) {
                        sendEmptyMessageDelayed(0, 2000);
                    }
                } else {
                    // One pixel every 30 ms is about 33 px per second.
                    mCoordinateX -= 1;//每次向左移动一个像素
                    invalidate();
                    if (!mStopMarquee) {
                        sendEmptyMessageDelayed(0, 30);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 重写window的两个绑定和解绑方法
     */
    @Override
    protected void onAttachedToWindow() {
        mStopMarquee = false;
        // Only text wider than the view gets ticks again; short text stays centred without a
        // chain.
        if (mText != null && !mText.isEmpty() && mTextWidth > width) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Setting the flag and clearing the queue together ensure no tick reschedules itself while
        // detached.
        mStopMarquee = true;
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 在当前X坐标处绘制字符串，纵向大致居中
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText != null && !mText.isEmpty()) {
            // The baseline is height/2 + textsize/2 in integer division; for example, height 60
            // and textsize 20 give y 40.
            canvas.drawText(mText, mCoordinateX, height / 2 + textsize / 2, getPaint());
        }
    }
}
