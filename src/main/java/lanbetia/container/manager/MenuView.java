package lanbetia.container.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import lanbetia.container.databinding.ViewMenuBinding;

/**
 * @Description: 悬浮菜单按钮View，可拖动，点击打开应用列表
 */
public class MenuView extends FrameLayout {
    /**
     * Static and overwritten by every constructed instance; QMWindowManager reads them right after
     * construction to size the window.
     */
    public static int viewWidth;
    public static int viewHeight;
    private WindowManager.LayoutParams params;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean moved;

    public MenuView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewMenuBinding binding = ViewMenuBinding.inflate(LayoutInflater.from(context), this, true);
        binding.getRoot().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        viewWidth = binding.getRoot().getMeasuredWidth();
        viewHeight = binding.getRoot().getMeasuredHeight();
    }

    /**
     * The window params this view was added with; dragging moves the window through them.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /**
     * Takes every touch, the menu image's too: a drag beyond the touch slop moves the window, a
     * tap opens the app list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    params.x = startX + dx;
                    params.y = startY + dy;
                    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    QMWindowManager.showAppList();
                }
                break;
        }
        return true;
    }
}
