/*
 * A TextView that always reports itself as focused, so marquee scrolling, which runs only while a
 * TextView counts as focused, keeps going without real focus.
 */
package lanbetia.container.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义跑马灯的textview，始终视为获得焦点，使其自动滚动。
 */

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Returns true even when another view holds focus, so the marquee does not pause when
        // focus moves elsewhere.
        return true;
    }
}
