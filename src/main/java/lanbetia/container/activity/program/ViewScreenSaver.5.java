/*
 * Builds a screen-saver overlay of logos, Lottie animations and text labels on one RelativeLayout,
 * and rotates each of them through its list of materials on a timer. Each init method places a
 * view using the sub-component's width, height and left/top offset, then shows material 0. It also
 * stores a FacilitiesBean holding the view, its kind, its slot index, its period and its materials
 * in the brand, facility or position list that the key selects. sendhandlerBrandOrFacilities arms
 * the first delayed handler message for a slot. updateBrandOrfacilities shows material i modulo
 * the count on every bean in the matching slot, then re-arms the message code it is given. The
 * three lists and the handler message codes are the state these paths share.
 */
package lanbetia.container.activity.program;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.FacilitiesBean;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.view.MarqueeTextView2;

public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {

    /**
     * Download base passed with each file URL to BitmapUtil.loadImage, both on the first load and
     * on every image switch.
     */
    String downloadaddress;
    /**
     * Looked up with a text component's background opacity. The looked-up value is placed right
     * after '#' and before the color's remaining digits, so it must produce hex digits that
     * Color.parseColor accepts.
     */
    Map colorMap;
    /**
     * Every ImageView created for an image component is added here, whatever its position key.
     */
    List<ImageView> imageViewlist = new ArrayList<>();//logo
    /**
     * Beans registered under the key "facility". updateBrandOrfacilities scans a list like this
     * and picks beans by their stored slot index.
     */
    List<FacilitiesBean> facilitiesImageViewList = new ArrayList<>();//logo 设施
    /**
     * Beans registered under the key "brand", with the same bean layout as the facility list.
     */
    List<FacilitiesBean> brandImageViewList = new ArrayList<>();//logo品牌
    /**
     * Beans registered under the key "position", with the same bean layout as the facility list.
     */
    List<FacilitiesBean> positionImageViewList = new ArrayList<>();//logo 位
    /**
     * Collects both plain and marquee text views created by initSignTxtDistance.
     */
    List<TextView> textViewlist2 = new ArrayList<>();//text 店内
    /**
     * Every LottieAnimationView created by initSignImageLogoLottie is collected here.
     */
    List<LottieAnimationView> ltGiftList = new ArrayList<>();

    /**
     * Creates an image view for one sub-component only when it has at least one material, so an
     * image bean never reaches the modulo step with a zero count. The view sits in the shared
     * RelativeLayout at left and top margins and starts on material 0.
     */
    public void initSignImageLogo(NewProgramBean.subComponents subComponents, String positionKey, int type) {
        ImageView signImageLogo;
        if (subComponents.getMaterials() != null && subComponents.getMaterials().size() > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
            params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);

            signImageLogo = new ImageView(context);
            binding.relativeLayoutMax.addView(signImageLogo, params);
            imageViewlist.add(signImageLogo);

            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, subComponents.getMaterials().get(0).getFileUrl(), signImageLogo);

            FacilitiesBean facilitiesBean = new FacilitiesBean();
            facilitiesBean.setImageView(signImageLogo);
            facilitiesBean.setType("image");
            // type is the slot index that updateBrandOrfacilities later compares with its j
            // argument.
            facilitiesBean.setPosition(type);
            // The period comes from this sub-component's config and sets the re-arm delay on every
            // later switch.
            facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
            facilitiesBean.setMaterials(subComponents.getMaterials());
            // A key other than brand, facility or position leaves the view on screen with no bean,
            // so it keeps showing its first material.
            if (positionKey.equals("brand")) {
                brandImageViewList.add(facilitiesBean);
            } else if (positionKey.equals("facility")) {
                facilitiesImageViewList.add(facilitiesBean);
            } else if (positionKey.equals("position")) {
                positionImageViewList.add(facilitiesBean);
            }
        }
    }

    /**
     * Lottie counterpart of initSignImageLogo. Material 0 is read with no emptiness check, so the
     * caller must pass a sub-component with at least one material.
     */
    private void initSignImageLogoLottie(NewProgramBean.subComponents subComponents, String positionKey, int type) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
        params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);
        //获得本地json Name
        String path = StringUtil.strSplice(Constant.CACHE_PATH, subComponents.getMaterials().get(0).getFileUrl());
        String itemName = FileUtil.readLocalJsonForStorage(context, path);
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        // The view is attached at the same offset and size rules as the image logos.
        binding.relativeLayoutMax.addView(lottieAnimationView, params);
        //加载json
        lottieAnimationView.setAnimationFromJson(itemName);
        //动画循环播放
        lottieAnimationView.loop(true);
        //播放
        lottieAnimationView.playAnimation();

        // Every Lottie view is kept here, whatever its position key.
        ltGiftList.add(lottieAnimationView);

        FacilitiesBean facilitiesBean = new FacilitiesBean();
        facilitiesBean.setLottieView(lottieAnimationView);
        // The lottie type makes updateBrandOrfacilities reload JSON into this same view instead of
        // creating a new one.
        facilitiesBean.setType("lottie");
        facilitiesBean.setPosition(type);
        facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
        facilitiesBean.setMaterials(subComponents.getMaterials());
        // An unknown key leaves the animation playing with no bean, so it is never switched.
        if (positionKey.equals("brand")) {
            brandImageViewList.add(facilitiesBean);
        } else if (positionKey.equals("facility")) {
            facilitiesImageViewList.add(facilitiesBean);
        } else if (positionKey.equals("position")) {
            positionImageViewList.add(facilitiesBean);
        }
    }

    /**
     * 品牌logo和设施logo 切换
     */
    private void updateBrandOrfacilities(int i, int j, List<FacilitiesBean> imageViewlist, int Position) {
        // Walks every bean in the list and changes only those whose stored slot equals j. i is a
        // running switch count that wraps by modulo: for example, i = 5 over 3 materials shows
        // index 5 % 3 = 2. For each matching bean, message code Position is cleared and sent again
        // after that bean's period in seconds times 1000.
        for (FacilitiesBean facilities : imageViewlist) {
            if (facilities.getPosition() == j) {
                if (facilities.getType().equals("image")) {
                    // The image is reloaded into the ImageView stored in the bean, so no view is
                    // added or removed.
                    BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, facilities.getMaterials().get(i % facilities.getMaterials().size()).getFileUrl(), facilities.getImageView());
                } else if (facilities.getType().equals("lottie")) {
                    //获得本地json Name
                    String path = StringUtil.strSplice(Constant.CACHE_PATH, facilities.getMaterials().get(i % facilities.getMaterials().size()).getFileUrl());
                    String itemName = FileUtil.readLocalJsonForStorage(context, path);
                    // The existing animation view is reused: only its JSON is swapped and playback
                    // restarted.
                    LottieAnimationView lottieAnimationView = facilities.getLottieView();
                    lottieAnimationView.setAnimationFromJson(itemName);
                    //动画循环播放
                    lottieAnimationView.loop(true);
                    //播放
                    lottieAnimationView.playAnimation();
                } else if (facilities.getType().equals("text")) {
                    // Marquee beans get only the new text here, without the font size and bounds
                    // supplied at creation.
                    facilities.getTextView().setTextinfo(facilities.getMaterials().get(i % facilities.getMaterials().size()).getText());
//                    要闪一下
                    facilities.getTextView().setVisibility(View.INVISIBLE);
                    facilities.getTextView().setVisibility(View.VISIBLE);

                } else if (facilities.getType().equals("text2")) {
                    // Fixed-text beans just get the new string on their plain TextView.
                    TextView textView2 = facilities.getTextView2();
                    textView2.setText(facilities.getMaterials().get(i % facilities.getMaterials().size()).getText());
                }

                // Because removal comes before each send, only one message stays queued when
                // several beans share slot j. Its delay is the period of the last matching bean in
                // list order.
                handler.removeMessages(Position);//清除message,重启计时
                // For example, a period of 4 gives a delay of 4000 ms.
                handler.sendEmptyMessageDelayed(Position, facilities.getTransitionPeriod() * 1000);
            }

        }
    }

    /**
     * Starts the timer for one slot by mapping the key and index to a fixed message code: brand
     * uses 187 + index, facility 203 + index and position 219 + index, for indices 0 through 15.
     * For example, facility index 3 sends 206. Nothing is sent for other keys, for indices outside
     * 0 to 15, or when the first sub-component has one material or fewer, so a single-material
     * slot stays still.
     */
    private void sendhandlerBrandOrFacilities(NewProgramBean.components component, String position, int brand) {
        // Only the first sub-component's material count is checked, and the delay comes from the
        // component's config, not from any sub-component.
        if (position.equals("brand") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (brand == 0) {
                // Removing first stops a repeated call from leaving two pending messages with the
                // same code.
                handler.removeMessages(187);//清除message,重启计时
                // The transition period is in seconds and is scaled to milliseconds for the delay.
                handler.sendEmptyMessageDelayed(187, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 1) {
                handler.removeMessages(188);//清除message,重启计时
                handler.sendEmptyMessageDelayed(188, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 2) {
                handler.removeMessages(189);//清除message,重启计时
                handler.sendEmptyMessageDelayed(189, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 3) {
                handler.removeMessages(190);//清除message,重启计时
                handler.sendEmptyMessageDelayed(190, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 4) {
                handler.removeMessages(191);//清除message,重启计时
                handler.sendEmptyMessageDelayed(191, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 5) {
                handler.removeMessages(192);//清除message,重启计时
                handler.sendEmptyMessageDelayed(192, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 6) {
                handler.removeMessages(193);//清除message,重启计时
                handler.sendEmptyMessageDelayed(193, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 7) {
                handler.removeMessages(194);//清除message,重启计时
                handler.sendEmptyMessageDelayed(194, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 8) {
                handler.removeMessages(195);//清除message,重启计时
                handler.sendEmptyMessageDelayed(195, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 9) {
                handler.removeMessages(196);//清除message,重启计时
                handler.sendEmptyMessageDelayed(196, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 10) {
                handler.removeMessages(197);//清除message,重启计时
                handler.sendEmptyMessageDelayed(197, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 11) {
                handler.removeMessages(198);//清除message,重启计时
                handler.sendEmptyMessageDelayed(198, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 12) {
                handler.removeMessages(199);//清除message,重启计时
                handler.sendEmptyMessageDelayed(199, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 13) {
                handler.removeMessages(200);//清除message,重启计时
                handler.sendEmptyMessageDelayed(200, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 14) {
                handler.removeMessages(201);//清除message,重启计时
                handler.sendEmptyMessageDelayed(201, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 15) {
                handler.removeMessages(202);//清除message,重启计时
                // 202 is the last brand code, for index 15. A brand index of 16 or more gets no
                // timer.
                handler.sendEmptyMessageDelayed(202, component.getConfig().getTransitionPeriod() * 1000);
            }

        } else if (position.equals("facility") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (brand == 0) {
                handler.removeMessages(203);//清除message,重启计时
                handler.sendEmptyMessageDelayed(203, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 1) {
                handler.removeMessages(204);//清除message,重启计时
                handler.sendEmptyMessageDelayed(204, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 2) {
                handler.removeMessages(205);//清除message,重启计时
                handler.sendEmptyMessageDelayed(205, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 3) {
                handler.removeMessages(206);//清除message,重启计时
                handler.sendEmptyMessageDelayed(206, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 4) {
                handler.removeMessages(207);//清除message,重启计时
                handler.sendEmptyMessageDelayed(207, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 5) {
                handler.removeMessages(208);//清除message,重启计时
                handler.sendEmptyMessageDelayed(208, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 6) {
                handler.removeMessages(209);//清除message,重启计时
                handler.sendEmptyMessageDelayed(209, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 7) {
                handler.removeMessages(210);//清除message,重启计时
                handler.sendEmptyMessageDelayed(210, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 8) {
                handler.removeMessages(211);//清除message,重启计时
                handler.sendEmptyMessageDelayed(211, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 9) {
                handler.removeMessages(212);//清除message,重启计时
                handler.sendEmptyMessageDelayed(212, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 10) {
                handler.removeMessages(213);//清除message,重启计时
                handler.sendEmptyMessageDelayed(213, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 11) {
                handler.removeMessages(214);//清除message,重启计时
                handler.sendEmptyMessageDelayed(214, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 12) {
                handler.removeMessages(215);//清除message,重启计时
                handler.sendEmptyMessageDelayed(215, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 13) {
                handler.removeMessages(216);//清除message,重启计时
                handler.sendEmptyMessageDelayed(216, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 14) {
                handler.removeMessages(217);//清除message,重启计时
                handler.sendEmptyMessageDelayed(217, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 15) {
                handler.removeMessages(218);//清除message,重启计时
                handler.sendEmptyMessageDelayed(218, component.getConfig().getTransitionPeriod() * 1000);
            }
        } else if (position.equals("position") && component.getSubComponents().get(0).getMaterials().size() > 1) {
            if (brand == 0) {
                handler.removeMessages(219);//清除message,重启计时
                handler.sendEmptyMessageDelayed(219, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 1) {
                handler.removeMessages(220);//清除message,重启计时
                handler.sendEmptyMessageDelayed(220, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 2) {
                handler.removeMessages(221);//清除message,重启计时
                handler.sendEmptyMessageDelayed(221, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 3) {
                handler.removeMessages(222);//清除message,重启计时
                handler.sendEmptyMessageDelayed(222, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 4) {
                handler.removeMessages(223);//清除message,重启计时
                handler.sendEmptyMessageDelayed(223, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 5) {
                handler.removeMessages(224);//清除message,重启计时
                handler.sendEmptyMessageDelayed(224, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 6) {
                handler.removeMessages(225);//清除message,重启计时
                handler.sendEmptyMessageDelayed(225, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 7) {
                handler.removeMessages(226);//清除message,重启计时
                handler.sendEmptyMessageDelayed(226, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 8) {
                handler.removeMessages(227);//清除message,重启计时
                handler.sendEmptyMessageDelayed(227, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 9) {
                handler.removeMessages(228);//清除message,重启计时
                handler.sendEmptyMessageDelayed(228, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 10) {
                handler.removeMessages(229);//清除message,重启计时
                handler.sendEmptyMessageDelayed(229, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 11) {
                handler.removeMessages(230);//清除message,重启计时
                handler.sendEmptyMessageDelayed(230, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 12) {
                handler.removeMessages(231);//清除message,重启计时
                handler.sendEmptyMessageDelayed(231, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 13) {
                handler.removeMessages(232);//清除message,重启计时
                handler.sendEmptyMessageDelayed(232, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 14) {
                handler.removeMessages(233);//清除message,重启计时
                handler.sendEmptyMessageDelayed(233, component.getConfig().getTransitionPeriod() * 1000);
            } else if (brand == 15) {
                handler.removeMessages(234);//清除message,重启计时
                // 234 is the highest code this method sends.
                handler.sendEmptyMessageDelayed(234, component.getConfig().getTransitionPeriod() * 1000);
            }
        }
    }


    /**
     * 店内
     *
     * @param type 位置序号
     */
    public void initSignTxtDistance(NewProgramBean.subComponents subComponents, String positionKey1, int type) {
        // Nothing is created when materials are null or empty, which keeps the modulo in
        // updateBrandOrfacilities off a zero count for text beans.
        if (subComponents.getMaterials() != null && subComponents.getMaterials().size() > 0) {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(subComponents.getWidth(), subComponents.getHeight());
            params.setMargins(subComponents.getOffsetX(), subComponents.getOffsetY(), 0, 0);
            // The config's animation value picks the view. The fixed value gives a plain TextView
            // stored as type text2. Any other value gives a MarqueeTextView2 stored as type text.
            if (subComponents.getConfig().getAnimation().equals("固定")) {
                TextView textView = new TextView(context);
                // A font style outside the four handled strings leaves the view's default
                // typeface.
                if (subComponents.getConfig().getFontStyle().equals("正常")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 正常
                } else if (subComponents.getConfig().getFontStyle().equals("加粗")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
                } else if (subComponents.getConfig().getFontStyle().equals("斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC)); // 斜体字
                } else if (subComponents.getConfig().getFontStyle().equals("加粗、斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)); // 斜体字+加粗
                }
                binding.relativeLayoutMax.addView(textView, params);
                // The plain view joins the shared text list before its bean is built.
                textViewlist2.add(textView);

                // Width and height are written again onto the params the view now holds; they are
                // the same values passed to addView.
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = subComponents.getWidth();
                layoutParams.height = subComponents.getHeight();
                textView.setLayoutParams(layoutParams);

                FacilitiesBean facilitiesBean = new FacilitiesBean();
                facilitiesBean.setTextView2(textView);
                facilitiesBean.setPosition(type);
                // text2 routes later switches to a plain setText on this view, not the marquee
                // path.
                facilitiesBean.setType("text2");
                facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
                facilitiesBean.setMaterials(subComponents.getMaterials());
                // With an unknown key the label is still shown with material 0 but is never
                // switched.
                if (positionKey1.equals("brand")) {
                    brandImageViewList.add(facilitiesBean);
                } else if (positionKey1.equals("facility")) {
                    facilitiesImageViewList.add(facilitiesBean);
                } else if (positionKey1.equals("position")) {
                    positionImageViewList.add(facilitiesBean);
                }

                // The background is applied only when a color string is present. The color's first
                // character is dropped and replaced by '#' plus the opacity entry. For example,
                // "#FF0000" with an entry of "80" parses "#80FF0000" as an ARGB value.
                if (subComponents.getConfig().getBackgroundColor() != null && !subComponents.getConfig().getBackgroundColor().isEmpty()) {
                    String getBackgroundColor = subComponents.getConfig().getBackgroundColor();
                    int aaaa = Color.parseColor("#" + colorMap.get(subComponents.getConfig().getBackgroundOpacity()) + getBackgroundColor.substring(1));
                    textView.setBackgroundColor(aaaa);
                }
                // The font color goes to Color.parseColor unchanged, so it must already be in a
                // form that method accepts, such as "#RRGGBB".
                int color = Color.parseColor(subComponents.getConfig().getFontColor());
                textView.setTextColor(color);
                textView.setText(subComponents.getMaterials().get(0).getText());
                // The single-argument setTextSize reads the value as scaled pixels.
                textView.setTextSize(subComponents.getConfig().getFontSize());
                // Text is centered vertically inside the fixed-height box.
                textView.setGravity(Gravity.CENTER_VERTICAL);

            } else {
                // Marquee branch: placement, typeface choice, list registration and colors follow
                // the fixed branch.
                MarqueeTextView2 textView = new MarqueeTextView2(context);
                if (subComponents.getConfig().getFontStyle().equals("正常")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 正常
                } else if (subComponents.getConfig().getFontStyle().equals("加粗")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
                } else if (subComponents.getConfig().getFontStyle().equals("斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC)); // 斜体字
                } else if (subComponents.getConfig().getFontStyle().equals("加粗、斜体")) {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)); // 斜体字+加粗
                }
                binding.relativeLayoutMax.addView(textView, params);
                textViewlist2.add(textView);

                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                layoutParams.width = subComponents.getWidth();
                layoutParams.height = subComponents.getHeight();
                textView.setLayoutParams(layoutParams);

                FacilitiesBean facilitiesBean = new FacilitiesBean();
                facilitiesBean.setTextView(textView);
                facilitiesBean.setPosition(type);
                // The text type makes switches call setTextinfo with only the new string and then
                // toggle visibility.
                facilitiesBean.setType("text");
                facilitiesBean.setTransitionPeriod(subComponents.getConfig().getTransitionPeriod());
                facilitiesBean.setMaterials(subComponents.getMaterials());
                if (positionKey1.equals("brand")) {
                    brandImageViewList.add(facilitiesBean);
                } else if (positionKey1.equals("facility")) {
                    facilitiesImageViewList.add(facilitiesBean);
                } else if (positionKey1.equals("position")) {
                    positionImageViewList.add(facilitiesBean);
                }

                if (subComponents.getConfig().getBackgroundColor() != null && !subComponents.getConfig().getBackgroundColor().isEmpty()) {

                    String getBackgroundColor = subComponents.getConfig().getBackgroundColor();
                    // The background is built the same way as in the fixed branch, so the same
                    // opacity entry rule applies.
                    int aaaa = Color.parseColor("#" + colorMap.get(subComponents.getConfig().getBackgroundOpacity()) + getBackgroundColor.substring(1));
                    textView.setBackgroundColor(aaaa);
                }
                int color = Color.parseColor(subComponents.getConfig().getFontColor());
                textView.setTextColor(color);
                textView.setTextSize(subComponents.getConfig().getFontSize());
                // Only this first call passes font size, width and height along with the text;
                // later switches pass text alone.
                textView.setTextinfo(subComponents.getMaterials().get(0).getText(),subComponents.getConfig().getFontSize(),subComponents.getWidth(),subComponents.getHeight());
                // Gravity is set last, after the text and sizing are in place.
                textView.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

}
