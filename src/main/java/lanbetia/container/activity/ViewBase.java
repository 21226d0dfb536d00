/*
 * Wraps a view that already has a data binding and gives subclasses initView, setData and
 * setListener hooks, which the constructor runs in that order. showView makes the root visible and
 * refreshes data, while hideView sets it to GONE. The action codes are the distinct values 1 to 5.
 */
package lanbetia.container.activity;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import lanbetia.container.listener.ViewClickListener;

public class ViewBase<T extends ViewDataBinding> {
    protected Context context;
    protected T binding;
    protected ViewClickListener listener;

    public static final int ACTION_CHANGE_SERVER_INFO = 0x0001;
    public static final int ACTION_CHANGE_DEVICE_INFO = 0x0002;
    public static final int ACTION_SAVE_DEVICE_INFO = 0x0003;
    public static final int ACTION_INPUT_PASSWORD = 0x0004;
    public static final int ACTION_CANCEL = 0x0005;

    public ViewBase(Context context, View view) {
        this.context = context;
        // getBinding returns null when no binding is attached to the view, so the view must have
        // been inflated through data binding.
        binding = DataBindingUtil.getBinding(view);

        initView();
        setData();
        setListener();
    }

    public void showView() {
        binding.getRoot().setVisibility(View.VISIBLE);
        // Data is reloaded every time the view is shown, not only at construction.
        setData();
    }

    public void hideView() {
        binding.getRoot().setVisibility(View.GONE);
    }

    protected void initView() {

    }

    protected void setData() {

    }

    protected void setListener() {

    }

    public void setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void destroyView() {

    }

}
