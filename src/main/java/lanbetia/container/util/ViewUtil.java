/*
 * Sets and reads the size and margins of views, singly or for lists. Every method casts the view's
 * params to RelativeLayout.LayoutParams, so each view must carry that type. Each change takes
 * effect by passing the params back to setLayoutParams.
 */
package lanbetia.container.util;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

public class ViewUtil {

    /**
     * 修改View宽高
     *
     * @param view   view
     * @param width  宽
     * @param height 高
     */
    public static void updateViewSize(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            // A view with no params yet gets new ones, so a freshly created view can still be
            // sized.
            layoutParams = new RelativeLayout.LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // Writing the fields alone does not update the layout; setLayoutParams stores the params
        // and requests a new layout pass.
        view.setLayoutParams(layoutParams);
    }

    /**
     * 修改View间距
     *
     * @param view         view
     * @param leftMargin   左边距
     * @param topMargin    上边距
     * @param rightMargin  右边距
     * @param bottomMargin 底部边距
     */
    public static void updateViewMargin(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Unlike updateViewSize, there is no fallback here: the view must already have params, or
        // a NullPointerException follows.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    public static int[] getViewMargin(View view) {
        // The order is left, top, right, bottom; without params all four stay 0.
        int[] margin = new int[4];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            margin[0] = layoutParams.leftMargin;
        }
        if (layoutParams != null) {
            margin[1] = layoutParams.topMargin;
        }
        if (layoutParams != null) {
            margin[2] = layoutParams.rightMargin;
        }
        if (layoutParams != null) {
            margin[3] = layoutParams.bottomMargin;
        }
        return margin;
    }

    /**
     * 修改View间距
     *
     * @param viewList     view
     * @param leftMargin   左边距
     * @param topMargin    上边距
     * @param rightMargin  右边距
     * @param bottomMargin 底部边距
     */
    public static void updateViewListMargin(List<View> viewList, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // A null list is logged and skipped, and an empty list does nothing. Every view is changed
        // exactly as the single-view method would change it.
        if (viewList == null) {
            Log.e("updateViewSize", "viewList is null");
            return;
        }
        for (View view : viewList) {
            updateViewMargin(view, leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    /**
     * 修改View宽高
     *
     * @param viewList view
     * @param width    宽
     * @param height   高
     */
    public static void updateViewListSize(List<View> viewList, int width, int height) {
        // Follows the same null rule as the margin version; each view may get fresh params, as in
        // updateViewSize.
        if (viewList == null) {
            Log.e("updateViewSize", "viewList is null");
            return;
        }
        for (View view : viewList) {
            updateViewSize(view, width, height);
        }
    }
}
