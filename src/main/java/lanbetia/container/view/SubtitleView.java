/*
 * Draws two scrolling text banners, one along the top edge and one along the bottom, on a
 * translucent surface placed above other views. When the surface is created, one background thread
 * loops: it clears the canvas, draws both banners, and moves each banner one pixel left per frame.
 * Each banner has its own list, index, current entry and retry counter. When a banner's text has
 * fully left the screen, or it has nothing to show, the next entry is fetched from ScreenSaverData
 * (category 1 for top, 2 for bottom). Entries outside their start/end time window are treated as
 * absent.
 */
package lanbetia.container.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lanbetia.container.app.MyApplication;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.entity.Subtitle;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;

public class SubtitleView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    List<Subtitle> topSubtitleList = new ArrayList<>();

    List<Subtitle> bottomSubtitleList = new ArrayList<>();

    /**
     * Entry now scrolling across the top; null means nothing is showable, and the retry countdown
     * runs instead.
     */
    Subtitle topSubtitle;

    Subtitle bottomSubtitle;

    /**
     * Index of the next entry to fetch. It advances even when that entry is skipped.
     */
    int topPosition = 0;

    int bottomPosition = 0;

    int frameInterval = 50;

    /**
     * Frames to wait before retrying when a banner has no entry. With frames of at least 50 ms,
     * that is at least half a second.
     */
    static final int TOTAL_COUNT = 10;

    int topCount = TOTAL_COUNT;
    int bottomCount = TOTAL_COUNT;

    private SurfaceHolder holder;
    private Canvas canvas;
    /**
     * Volatile because the UI thread sets it in the surface callbacks while the drawing thread
     * reads it.
     */
    private volatile boolean isDrawing;
    private ExecutorService executorService;
    private Paint paint;

    private int windowWidth;//apk窗口的宽度
    private int windowHeight;//apk窗口的高度

    /**
     * X of the text's left edge. It starts at windowWidth so the text enters from the right.
     */
    int topBaselineX;
    int bottomBaselineX;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        //第一个参数是资源名称，
        // 第二个参数是资源的类型，是固定值dimen，
        // 第三个参数是包名，系统资源填 android 。
        //获取导航栏的高度
        int navigationBarHeight = context.getResources().getDimensionPixelSize(identifier);

        //获取屏幕宽高
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        windowWidth = dm.widthPixels;
        // Used as the bottom edge of the bottom banner, so the navigation bar height is added to
        // heightPixels.
        windowHeight = dm.heightPixels+navigationBarHeight;


        topBaselineX = windowWidth;
        bottomBaselineX = windowWidth;
        initView();
    }

    //SurfaceHolder.Callback 的三个方法
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isDrawing = true;
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(this);
        // Calling shutdown right after execute lets the thread end once run returns. It also lets
        // awaitTermination in surfaceDestroyed wait for that thread.
        executorService.shutdown();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isDrawing = false;
        // The loop must be off the surface before it goes, and before a new surface starts another.
        try {
            executorService.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    private void initView() {
        //设置画布背景透明
        this.setZOrderOnTop(true);
        holder = getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);

        paint = new Paint();
        paint.setTextSize(100);
        paint.setAntiAlias(true);//绘制出的text不失真
        // The first entries are loaded here, so a banner can appear on the very first frame.
        getTopData();
        getBottomData();


    }

    @Override
    public void run() {

        // Each Throwable, including an interrupted sleep, is logged and the loop goes on. Only
        // clearing isDrawing ends it.
        while (isDrawing) {
            try {
                long start = System.currentTimeMillis();
                draw();
                long end = System.currentTimeMillis();
                // 每次绘制至少间隔frameInterval毫秒
                if (end - start >= frameInterval)
                    continue;

                // Each frame is padded to at least frameInterval ms. A 12 ms draw sleeps 38 ms, so
                // scrolling tops out near 20 pixels per second.
                Thread.sleep(frameInterval - (end - start));

            } catch (Throwable e) {
                LoggerUtil.e("run", StringUtil.getThrowableStr(e));
            }
        }
    }


    private void draw() {
        try {
            canvas = holder.lockCanvas();
            // lockCanvas gives null while the surface is not ready, and that frame is then
            // skipped.
            if (canvas == null) {
                return;
            }
            // Without a CLEAR-mode wipe, text from earlier frames would stay on the surface and
            // smear.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            drawTopSubTitle();
            drawBottomSubtitle();

        } catch (Throwable e) {
            LoggerUtil.e("draw", StringUtil.getThrowableStr(e));
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);

            }
        }

    }

    private void drawTopSubTitle() {
        // Retry countdown example: getTopData sets topCount to 10. Ten frames then count it down
        // to 0, and the eleventh frame fetches again.
        if (topSubtitle == null) {
            if (topCount <= 0) {
                getTopData();
            } else {
                topCount--;
            }
            return;
        }

        String topSubtitleText = StringUtil.getString(topSubtitle.getNewsText());
        String fontColor = StringUtil.getString(topSubtitle.getFontColor());
        int topFontSize = topSubtitle.getFontSize();
        // 在这里计算出文本绘制时所需的宽、高
        paint.setTextSize(topFontSize);
        // 获取真实的字绘制时的Bounds
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        float topSubtitleWidth = paint.measureText(topSubtitleText);

        if (topSubtitleWidth == 0) {
            if (topCount <= 0) {
                getTopData();
            } else {
                topCount--;
            }
            return;
        }

        // FontMetrics.top is negative. With top = -95, the baseline is 95, so the tallest glyphs
        // touch y = 0.
        float baselineY = -top;
        int baselineYInt = (int) baselineY;

        paint.setColor(Color.parseColor("#aa000000"));
        // A semi-transparent strip spans the full width and the line's full height behind the
        // text.
        canvas.drawRect(0, top + baselineYInt, windowWidth, bottom + baselineYInt, paint);

        try {
            // parseColor throws on an empty or unknown color string, and the text then falls back
            // to white.
            paint.setColor(Color.parseColor(fontColor));
        } catch (Throwable throwable) {
            paint.setColor(Color.parseColor("#FFFFFF"));
        }
        canvas.drawText(topSubtitleText, topBaselineX, baselineYInt, paint);

        // The right edge is off screen once x + width < 0. With width 400, the reset happens at x
        // = -401, so one pass takes about windowWidth + 401 frames.
        if (-topBaselineX > topSubtitleWidth) {
            getTopData();
            topBaselineX = windowWidth;
        } else {
            topBaselineX--;
        }

    }

    private void drawBottomSubtitle() {
        if (bottomSubtitle == null) {
            if (bottomCount <= 0) {
                getBottomData();
            } else {
                bottomCount--;
            }
            return;
        }

        String bottomSubtitleText = StringUtil.getString(bottomSubtitle.getNewsText());
        String fontColor = StringUtil.getString(bottomSubtitle.getFontColor());
        int bottomFontSize = bottomSubtitle.getFontSize();

        // 在这里计算出文本绘制时所需的宽、高
        paint.setTextSize(bottomFontSize);
        // 获取真实的字绘制时的Bounds
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        float bottomSubtitleWidth = paint.measureText(bottomSubtitleText);

        if (bottomSubtitleWidth == 0) {
            if (bottomCount <= 0) {
                getBottomData();
            } else {
                bottomCount--;
            }
            return;
        }

        // The baseline sits so the lowest descent ends exactly at windowHeight.
        float baselineY = windowHeight - bottom;
        int baselineYInt = (int) baselineY;

        paint.setColor(Color.parseColor("#aa000000"));
        // The strip reaches windowHeight itself rather than bottom + baseline, so the rounding of
        // baselineY leaves no gap at the screen edge.
        canvas.drawRect(0, top + baselineYInt, windowWidth, windowHeight, paint);

        try {
            paint.setColor(Color.parseColor(fontColor));
        } catch (Throwable throwable) {
            paint.setColor(Color.parseColor("#FFFFFF"));
        }

        canvas.drawText(bottomSubtitleText, bottomBaselineX, baselineYInt, paint);

        if (-bottomBaselineX > bottomSubtitleWidth) {
            getBottomData();
            bottomBaselineX = windowWidth;
        } else {
            bottomBaselineX--;
        }

    }

    private void getTopData() {
        // Each fetch, successful or not, restarts the retry countdown.
        topCount = TOTAL_COUNT;
        // The list is reloaded only once the index passes its end. If the new list is not longer
        // than that index (for example, 3 entries with the index at 3, or an empty list), the
        // index wraps to 0.
        if (topPosition >= topSubtitleList.size()) {
            topSubtitleList = ScreenSaverData.getSubtitleList(1);
            if (topPosition >= topSubtitleList.size()) {
                topPosition = 0;
            }
        }

        topSubtitle = getData(topSubtitleList, topPosition);
        topPosition++;
    }

    private void getBottomData() {
        bottomCount = TOTAL_COUNT;
        if (bottomPosition >= bottomSubtitleList.size()) {
            bottomSubtitleList = ScreenSaverData.getSubtitleList(2);
            if (bottomPosition >= bottomSubtitleList.size()) {
                bottomPosition = 0;
            }
        }

        bottomSubtitle = getData(bottomSubtitleList, bottomPosition);
        bottomPosition++;
    }

    /**
     * Returns null for a null or empty list, an out-of-range index, a null element, an entry
     * outside its time window, or any exception. An example exception is a null start time failing
     * in compareTo.
     */
    private Subtitle getData(List<Subtitle> subtitleList, int position) {
        try {
            if (subtitleList == null || subtitleList.size() == 0) return null;

            if (position >= subtitleList.size()) return null;

            Subtitle subtitle = subtitleList.get(position);

            if (subtitle == null) return null;

            String showStartTime = subtitle.getStartTime();
            String showEndTime = subtitle.getEndTime();
            long time = System.currentTimeMillis();
            // The result is "date time" text built from the application's formats.
            String timeStr = StringUtil.strSplice(
                    MyApplication.getInstance().dateFormat.format(time),
                    " ",
                    MyApplication.getInstance().timeFormat.format(time));

            // The comparison is on strings, so it follows time order only when the stored start
            // and end times use this same format.
            if (showStartTime.compareTo(timeStr) > 0)  //当前时间早于开始显示的时间跳过
                return null;

            if (showEndTime.compareTo(timeStr) < 0)  //当前时间晚于结束显示的时间跳过
                return null;

            return subtitle;

        } catch (Throwable e) {
            LoggerUtil.e("getData", StringUtil.getThrowableStr(e));
        }
        return null;
    }
}
