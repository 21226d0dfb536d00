/*
 * A floating menu button that measures its own layout, publishes that size in static fields, and
 * opens the app list when tapped.
 */
package lanbetia.container.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import lanbetia.container.databinding.ViewMenuBinding;

/**
 * @Description: 悬浮菜单按钮View，点击打开应用列表
 */
public class MenuView extends FrameLayout {
    /**
     * Static, so the size is readable without an instance; each new MenuView overwrites it.
     */
    public static int viewWidth;
    public static int viewHeight;
    private WindowManager.LayoutParams params;

    public MenuView(Context context) {
        super(context);
        ViewMenuBinding binding = ViewMenuBinding.inflate(LayoutInflater.from(context), this, true);
        // Unconstrained measuring yields the layout's natural size before the view is attached to
        // any window.
        binding.getRoot().measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        viewWidth = binding.getRoot().getMeasuredWidth();
        viewHeight = binding.getRoot().getMeasuredHeight();
        binding.menu.setOnClickListener(v -> QMWindowManager.showAppList());
    }

    /**
     * The window params this view was added with.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }
}
