/*
 * Shows or hides the subtitle layout by setting its root view's visibility; the base-class hooks
 * are empty, so this class sets no content or listeners.
 */
package lanbetia.container.activity.program;

import android.content.Context;
import android.view.View;

import lanbetia.container.activity.ViewBase;
import lanbetia.container.databinding.ViewSubtitleBinding;

/**
 * @Description：字幕View
 * @PackageName：lanbetia.container.activity.program
 */
public class ViewSubtitle extends ViewBase<ViewSubtitleBinding> {
    ViewSubtitle(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setListener() {

    }

    public void showSubtitle() {
        // Returns early when the layout is already visible, so the visibility is not set again.
        if (binding.getRoot().getVisibility() == View.VISIBLE) return;
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void hideSubtitle() {
        binding.getRoot().setVisibility(View.INVISIBLE);
    }
}
