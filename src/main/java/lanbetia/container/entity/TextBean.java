/*
 * Pairs a text string and an int width with two scrolling text views, a MarqueeTextView and an
 * AutoScrollTextView. Either view may be null if only the other was set, and holding the bean
 * keeps both views reachable.
 */
package lanbetia.container.entity;

import lanbetia.container.view.AutoScrollTextView;
import lanbetia.container.view.MarqueeTextView;

public class TextBean {
    private MarqueeTextView marqueeTextView;
    private AutoScrollTextView autoScrollTextView;
    private String text;
    /**
     * Defaults to 0 when setWidth is never called.
     */
    private int width;

    public MarqueeTextView getMarqueeTextView() {
        return marqueeTextView;
    }

    public void setMarqueeTextView(MarqueeTextView marqueeTextView) {
        this.marqueeTextView = marqueeTextView;
    }

    public AutoScrollTextView getAutoScrollTextView() {
        return autoScrollTextView;
    }

    public void setAutoScrollTextView(AutoScrollTextView autoScrollTextView) {
        this.autoScrollTextView = autoScrollTextView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
