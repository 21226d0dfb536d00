/*
 * Password prompt panel: confirm compares the typed entry with a code built from today's date, and
 * cancel sends ACTION_CANCEL to the listener.
 */
package lanbetia.container.activity.device;

import android.content.Context;
import android.view.View;

import java.text.SimpleDateFormat;

import lanbetia.container.activity.ViewBase;
import lanbetia.container.databinding.ViewInputPasswordBinding;
import lanbetia.container.listener.ViewClickListener;
import lanbetia.container.util.CalendarUtils;
import lanbetia.container.util.ToastUtils;

public class ViewInputPassword extends ViewBase<ViewInputPasswordBinding> {

    public ViewInputPassword(Context context, View mView) {
        super(context, mView);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void setData() {
        super.setData();

        // Clears any previous entry each time data is set.
        binding.password.setText("");
    }

    @Override
    protected void setListener() {
        super.setListener();

        binding.confirm.setOnClickListener(view -> {
            // password is the day and month with the weekday value inserted after the day
            SimpleDateFormat formatter = new SimpleDateFormat("ddMM");
            String monthDay = formatter.format(System.currentTimeMillis());
            StringBuilder builder = new StringBuilder(monthDay);
            builder.insert(2, CalendarUtils.getWhatDay4(System.currentTimeMillis()));

            if (!builder.toString().equals(binding.password.getText().toString().trim())) {
                ToastUtils.showToast("密码错误");
                return;
            }

            // On a match the listener receives action code 1.
            if (listener != null)
                listener.onClick(1);
        });

        binding.cancel.setOnClickListener(view -> {
            if (listener != null)
                listener.onClick(ACTION_CANCEL);
        });

        // Consumes taps on the panel background so they do not reach the activity root.
        binding.getRoot().setOnClickListener(view -> {
        });
    }

    @Override
    public void setViewClickListener(ViewClickListener listener) {
        this.listener = listener;
    }
}
