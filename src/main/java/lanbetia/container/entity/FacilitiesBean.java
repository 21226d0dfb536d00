/*
 * Ties live views to display settings: an ImageView, a LottieAnimationView, a MarqueeTextView2 and
 * a plain TextView, together with a type string, a position, a transition period and a list of
 * materials. Any view set here stays reachable for as long as the bean is held, so keeping the
 * bean longer than its views keeps them in memory. Fields that are never set are null, or 0 for
 * the ints.
 */
package lanbetia.container.entity;

import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import lanbetia.container.view.MarqueeTextView2;

public class FacilitiesBean {
    private ImageView imageView;
    private LottieAnimationView lottieView;
    private MarqueeTextView2 textView;
    private TextView textView2;
    private String type;
    /**
     * Both ints default to 0 when their setters are never called.
     */
    private int position;
    private int transitionPeriod;
    /**
     * Uses the same materials type as NewProgramBean's subComponents; the list is stored by
     * reference, not copied.
     */
    private List<NewProgramBean.materials> materials;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public void setLottieView(LottieAnimationView lottieView) {
        this.lottieView = lottieView;
    }

    public MarqueeTextView2 getTextView() {
        return textView;
    }

    public void setTextView(MarqueeTextView2 textView) {
        this.textView = textView;
    }

    public TextView getTextView2() {
        return textView2;
    }

    public void setTextView2(TextView textView2) {
        this.textView2 = textView2;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTransitionPeriod() {
        return transitionPeriod;
    }

    public void setTransitionPeriod(int transitionPeriod) {
        this.transitionPeriod = transitionPeriod;
    }

    public List<NewProgramBean.materials> getMaterials() {
        return materials;
    }

    public void setMaterials(List<NewProgramBean.materials> materials) {
        this.materials = materials;
    }
}
