/*
 * A VideoView that sizes itself to whatever width and height its parent offers and ignores the
 * video's own dimensions, so the picture is stretched to fill that area.
 */
package lanbetia.container.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 自定义视频播放器控件，使视频铺满父布局给定的大小。
 */

public class CustomerVideoView extends VideoView{

    public CustomerVideoView(Context context){
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    /**
     * getDefaultSize with a default of 0 returns the spec size under EXACTLY or AT_MOST and 0
     * under UNSPECIFIED, so an unbounded parent gives a zero-sized view.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获得父布局的宽度和高度，再通过指定重新设置该控件的大小
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
