/*
 * Hides or shows the soft keyboard for a given view, using the InputMethodManager taken from that
 * view's context. A missing manager or any throwable is logged, not thrown.
 */
package lanbetia.container.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘操作
 */
public class KeyboardUtil {

    /**
     * 关闭软键盘
     * @param mEditText 文本框
     */
    public static void hideKeyboard(View mEditText) {
        try {
            //接下来隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                LoggerUtil.e("hideKeyboard", "InputMethodManager is NULL");
                return;
            }
            // Hiding is tied to the window the view is attached to, through its window token.
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Throwable throwable) {
            LoggerUtil.e("hideKeyboard", StringUtil.getThrowableStr(throwable));
        }
    }

    /**
     * 显示软键盘
     *
     * @param mEditText 文本框
     */
    public static void showKeyboard(View mEditText) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                LoggerUtil.e("showKeyboard", "InputMethodManager is NULL");
                return;
            }
            // showSoftInput acts on the focused view, so focus is requested first.
            mEditText.requestFocus();
            inputMethodManager.showSoftInput(mEditText, 0);
        } catch (Throwable throwable) {
            LoggerUtil.e("showKeyboard", StringUtil.getThrowableStr(throwable));
        }
    }
}
