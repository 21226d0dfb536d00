/*
 * Shows a pointer graphic over the screen saver and places or moves it on screen. The pointer is
 * either a Lottie animation, from a bundled asset or a downloaded JSON, or a downloaded image.
 * showTouch reads the saved screen-saver settings, picks one of the two bound views and records
 * that choice in isImag, then calls updateTouchUI to load the content and updateTouchLocation to
 * place it. For the bouncing mode, DefaultLocation seeds the shared size, position and angle
 * fields, then initEndPoint and anim call each other: each segment ends at an edge, and its end
 * callback plans the next one. hideTouch cancels both animators and hides both views, and the
 * cancel also ends the bounce chain through isCancel.
 */
package lanbetia.container.activity.program;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import java.io.File;

import lanbetia.container.R;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.data.DeviceData;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewTouchBinding;
import lanbetia.container.entity.ScreenSaverTime;
import lanbetia.container.listener.QueryFinishListener;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.StringUtil;

//屏保鼠标点击
public class ViewTouch extends ViewBase<ViewTouchBinding> {


    /**
     * Edge the bouncing view last reached. NAN means no segment has run yet, so initEndPoint tests
     * all four edges only in that state.
     */
    enum Location {
        NAN, LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Endless horizontal back-and-forth animator used for moving location 2; hideTouch cancels it
     * and clears it.
     */
    ObjectAnimator animator;
    /**
     * Segment of the bouncing motion that is running now; anim replaces it for every new segment,
     * so only the latest one is held.
     */
    AnimatorSet animatorSet;

    /**
     * Window size in pixels, taken from display metrics in DefaultLocation. With the view size it
     * bounds the view's top-left corner to 0..windowWidth-viewWidth and
     * 0..windowHeight-viewHeight.
     */
    int windowWidth;
    int windowHeight;
    /**
     * Pointer size in pixels: the 600 dimension on 4K screens, otherwise the 300 one.
     */
    int viewWidth;
    int viewHeight;
    Location currentLocation;
    //角度
    float angle;
    /**
     * Top-left of the view in bouncing mode, in pixels from the parent's top-left. Each finished
     * segment advances it, and initEndPoint writes it into the margins.
     */
    float currentX;
    float currentY;
    /**
     * Divisor in anim's duration, 100 * distance / speed, which comes to 10 ms per pixel moved.
     */
    static final float speed = 10f;
    /**
     * Set by onAnimationCancel and consumed by the onAnimationEnd that follows, so a cancelled
     * segment does not start another one.
     */
    boolean isCancel;

    /**
     * 是否图片
     */
    boolean isImag;

    ViewTouch(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView() {
        DeviceUtil.screenWidth((Activity) context);
        DeviceUtil.screenHeight((Activity) context);
    }

    public void showTouch() {
        final ScreenSaverTime screenSaver = ScreenSaverData.getScreenSaver();
        if (null == screenSaver) {
            return;
        }
        // Types below 5 mean no pointer: nothing is shown and no animation starts.
        if (screenSaver.getType() < 5) {
            return;
        }
        // Above 10 the pointer comes from the custom URL. A null URL also takes the Lottie branch,
        // though updateTouchUI then loads nothing for it.
        if (screenSaver.getType() > 10) {
            //自定义鼠标
            if (null == screenSaver.getCustomUrl() || screenSaver.getCustomUrl().endsWith("json")) {
                isImag = false;
                binding.lottie.setVisibility(View.VISIBLE);
                if (Constant.isScreen4K) {
                    ViewGroup.LayoutParams layoutParams = binding.lottie.getLayoutParams();
                    layoutParams.width = 600;
                    layoutParams.height = 600;
                }
            } else {
                isImag = true;
                binding.touch.setVisibility(View.VISIBLE);
                binding.lottie.setVisibility(View.GONE);
                // Clears the image view's background before the custom image is loaded into it.
                binding.touch.setBackgroundDrawable(null);
                if (Constant.isScreen4K) {
                    ViewGroup.LayoutParams layoutParams = binding.touch.getLayoutParams();
                    layoutParams.width = 600;
                    layoutParams.height = 600;
                }
            }
        } else {
            isImag = false;
            binding.lottie.setVisibility(View.VISIBLE);
            if (Constant.isScreen4K) {
                ViewGroup.LayoutParams layoutParams = binding.lottie.getLayoutParams();
                layoutParams.width = 600;
                layoutParams.height = 600;
            }
        }

        // Content comes first, then placement; both depend on isImag as set above to pick the
        // view.
        updateTouchUI(screenSaver.getType(), screenSaver.getCustomUrl());
        updateTouchLocation(screenSaver.getProtectionEffect(), screenSaver.getProtectionLocation());
    }

    public void hideTouch() {
        // Cancelling animatorSet fires onAnimationCancel, so the bounce chain stops instead of
        // planning another segment. Clearing both fields lets a later showTouch start fresh, and
        // both views are hidden whichever one was in use.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (binding.lottie.isAnimating()) {
            binding.lottie.cancelAnimation();
            binding.lottie.destroyDrawingCache();
        }
        binding.lottie.setVisibility(View.INVISIBLE);
        binding.touch.setVisibility(View.INVISIBLE);
    }

    /**
     * 更新鼠标美化
     */
    private void updateTouchUI(int type, String customUrl) {
        // Types 5 to 10 map in order to the bundled assets touch01.json to touch06.json; for
        // example, type 7 plays touch03.json.
        if (type == 5) {
            binding.lottie.setAnimation("touch01.json");
            binding.lottie.playAnimation();
        } else if (type == 6) {
            binding.lottie.setAnimation("touch02.json");
            binding.lottie.playAnimation();
        } else if (type == 7) {
            binding.lottie.setAnimation("touch03.json");
            binding.lottie.playAnimation();
        } else if (type == 8) {
            binding.lottie.setAnimation("touch04.json");
            binding.lottie.playAnimation();
        } else if (type == 9) {
            binding.lottie.setAnimation("touch05.json");
            binding.lottie.playAnimation();
        } else if (type == 10) {
            binding.lottie.setAnimation("touch06.json");
            binding.lottie.playAnimation();
        } else if (type > 10 && null != customUrl) {
            // Custom files are cached under CACHE_PATH with the URL appended. An existing cached
            // file is played without downloading it again. With no custom URL nothing is loaded.
            final String localPath = StringUtil.strSplice(Constant.CACHE_PATH, customUrl);
            // A cached JSON is read back from storage and looped without any download.
            if (customUrl.endsWith("json") && new File(localPath).exists()) {
                String path = FileUtil.readLocalJsonForStorage(context, localPath);
                binding.lottie.setAnimationFromJson(path);
                binding.lottie.loop(true);
                binding.lottie.playAnimation();
            } else if (customUrl.endsWith("json") && !new File(localPath).exists()) {
                // The source is the download_ip device setting joined with the custom URL. The
                // file is saved to the same cache path, so the cached branch is taken next time.
                // Playback waits for onFinish.
                String downloadIp = DeviceData.getDeviceInfo("download_ip");
                String source = StringUtil.strSplice(downloadIp, customUrl);
                FileUtil.downloadFile(source, localPath, new QueryFinishListener() {
                    @Override
                    public void onFinish() {
                        String path = FileUtil.readLocalJsonForStorage(context, localPath);
                        binding.lottie.setAnimationFromJson(path);
                        binding.lottie.loop(true);
                        binding.lottie.playAnimation();
                    }
                });
            } else {
                // Any custom URL that does not end in json is treated as an image and handed to
                // BitmapUtil with the download host and cache directory, which fills the touch
                // view.
                BitmapUtil.loadImage(DeviceData.getDeviceInfo("download_ip"), Constant.CACHE_PATH, customUrl, binding.touch);
            }
        }
    }

    /**
     * 更新鼠标位置
     */
    private void updateTouchLocation(int type, int location) {
        // Stops any running movement before the new placement. Cancelling animatorSet sets
        // isCancel, so its end callback plans no further segment; the fields themselves are not
        // cleared here.
        if (null != animator) {
            animator.cancel();
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        }
        RelativeLayout.LayoutParams layoutParams;
        if (isImag) {
            layoutParams = (RelativeLayout.LayoutParams) binding.touch.getLayoutParams();
        } else {
            layoutParams = (RelativeLayout.LayoutParams) binding.lottie.getLayoutParams();
        }
        // A view without params yet falls back to the default pointer size: the 600 dimension on
        // 4K screens, otherwise the 300 one.
        if (null == layoutParams) {
            if (Constant.isScreen4K) {
                layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dimens_600), context.getResources().getDimensionPixelSize(R.dimen.dimens_600));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dimens_300), context.getResources().getDimensionPixelSize(R.dimen.dimens_300));
            }
        }
        // Each effect starts from fresh params of the same size and no translation, so no rule,
        // margin or offset of an earlier effect stays on the view.
        layoutParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        // Translations are reset because moving effects leave the view offset at its last animated
        // value.
        View view = isImag ? binding.touch : binding.lottie;
        view.setTranslationX(0);
        view.setTranslationY(0);
        //固定
        if (type == 0) {
            // Location 0 pins the view to the bottom-end corner and location 1 centres it. Any
            // other location builds params but never applies them, so the view keeps its earlier
            // ones.
            if (location == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                if (isImag) {
                    binding.touch.setLayoutParams(layoutParams);
                } else {
                    binding.lottie.setLayoutParams(layoutParams);
                }
            } else if (location == 1) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                if (isImag) {
                    binding.touch.setLayoutParams(layoutParams);
                } else {
                    binding.lottie.setLayoutParams(layoutParams);
                }
            }
            //移动
        } else if (type == 1) {
            // Location 2 centres the view vertically at the start edge and slides it from the
            // dimens__0 value to the screen width minus the view size and back, over 10 s,
            // linearly, forever. For example, a 1920 px wide screen and a 300 px view turn back at
            // 1620.
            if (location == 2) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                if (isImag) {
                    binding.touch.setLayoutParams(layoutParams);
                    ObjectAnimator translationX;
                    if (Constant.isScreen4K) {
                        translationX = ObjectAnimator.ofFloat(binding.touch, "translationX", context.getResources().getDimensionPixelSize(R.dimen.dimens__0), DeviceUtil.screenWidth((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dimens_600), context.getResources().getDimensionPixelSize(R.dimen.dimens__0));
                    } else {
                        translationX = ObjectAnimator.ofFloat(binding.touch, "translationX", context.getResources().getDimensionPixelSize(R.dimen.dimens__0), DeviceUtil.screenWidth((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dimens_300), context.getResources().getDimensionPixelSize(R.dimen.dimens__0));
                    }
                    animator = translationX;
                } else {
                    binding.lottie.setLayoutParams(layoutParams);
                    ObjectAnimator translationX;
                    if (Constant.isScreen4K) {
                        translationX = ObjectAnimator.ofFloat(binding.lottie, "translationX", context.getResources().getDimensionPixelSize(R.dimen.dimens__0), DeviceUtil.screenWidth((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dimens_600), context.getResources().getDimensionPixelSize(R.dimen.dimens__0));
                    } else {
                        translationX = ObjectAnimator.ofFloat(binding.lottie, "translationX", context.getResources().getDimensionPixelSize(R.dimen.dimens__0), DeviceUtil.screenWidth((Activity) context) - context.getResources().getDimensionPixelSize(R.dimen.dimens_300), context.getResources().getDimensionPixelSize(R.dimen.dimens__0));
                    }
                    animator = translationX;
                }
                animator.setDuration(10000);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.start();
            } else if (location == 3) {
                // Location 3 starts at the top-left corner and bounces. DefaultLocation must run
                // first to seed the state that initEndPoint reads. Type 1 with any other location
                // applies nothing new.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                if (isImag) {
                    binding.touch.setLayoutParams(layoutParams);
                } else {
                    binding.lottie.setLayoutParams(layoutParams);
                }
                DefaultLocation();
                initEndPoint();
            }
        }

    }

    /**
     * Resets the bounce state: window size from display metrics, view size by screen class,
     * position at the origin and no edge reached yet. The angle of 110 is flipped to 70 by
     * initEndPoint before the first segment, so the first move heads down and to the right.
     */
    private void DefaultLocation() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;
        //然后改变控件大小
        if (Constant.isScreen4K) {
            viewWidth = context.getResources().getDimensionPixelSize(R.dimen.dimens_600);
            viewHeight = context.getResources().getDimensionPixelSize(R.dimen.dimens_600);
        } else {
            viewWidth = context.getResources().getDimensionPixelSize(R.dimen.dimens_300);
            viewHeight = context.getResources().getDimensionPixelSize(R.dimen.dimens_300);
        }
        currentLocation = Location.NAN;
        angle = 110f;
        currentX = 0;
        currentY = 0;
    }


    /**
     * 确定四个边界接触点
     */
    private void initEndPoint() {
        // Reuses the view's own params so the alignment rules set in updateTouchLocation stay;
        // only the margins change.
        RelativeLayout.LayoutParams layoutParams;
        if (isImag) {
            layoutParams = (RelativeLayout.LayoutParams) binding.touch.getLayoutParams();
        } else {
            layoutParams = (RelativeLayout.LayoutParams) binding.lottie.getLayoutParams();
        }
        if (null == layoutParams) {
            layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        }
        // The margins carry the position reached so far, and each segment's translation in anim
        // starts from 0 relative to them.
        layoutParams.topMargin = (int) currentY;
        layoutParams.leftMargin = (int) currentX;
        if (isImag) {
            binding.touch.setLayoutParams(layoutParams);
        } else {
            binding.lottie.setLayoutParams(layoutParams);
        }
        /*刷新角度，方向相当于初始点翻转方向。*/
        angle = 180 - angle;
        //右边界接触点为（right,y）
        double right_Y = currentY - Math.tan(Math.toRadians(angle)) * (currentX
                - windowWidth + viewWidth);
        //下边界接触点为（x,bottom)
        double bottom_X = currentX - (currentY - windowHeight + viewHeight) / Math.tan(
                Math.toRadians(angle));
        //上边界接触点为（x,0)
        double top_X = currentX - currentY / Math.tan(Math.toRadians(angle));
        //左边，x=0的点
        double left_Y = currentY - Math.tan(Math.toRadians(angle)) * currentX;

        // The four values are where the line through (currentX, currentY) at the reflected angle
        // meets x = windowWidth - viewWidth, y = windowHeight - viewHeight, y = 0 and x = 0, with
        // y growing downward. Each case takes the first hit lying strictly inside the other edge's
        // range. A hit exactly on a corner matches nothing, so no segment starts and the motion
        // stops there.
        switch (currentLocation) {
            // Example with a 1920x1080 window and a 300 px view, starting at (0, 0) with angle 70
            // and tan about 2.747. right_Y is about 4450, out of range. bottom_X is about 284,
            // which lies in 0..1620, so the view goes to BOTTOM with anim(284, 780).
            case NAN:
                if (right_Y < windowHeight - viewHeight && right_Y > 0) {
                    currentLocation = Location.RIGHT;
                    anim(windowWidth - viewWidth - currentX, (float) (right_Y - currentY));
                    break;
                }
                if (bottom_X < windowWidth - viewWidth && bottom_X > 0) {
                    currentLocation = Location.BOTTOM;
                    anim((float) (bottom_X - currentX), windowHeight - viewHeight - currentY);
                    break;
                }
                if (top_X < windowWidth - viewWidth && top_X > 0) {
                    currentLocation = Location.TOP;
                    anim((float) (top_X - currentX), -currentY);
                    break;
                }
                if (left_Y < windowHeight - viewHeight && left_Y > 0) {
                    currentLocation = Location.LEFT;
                    anim(-currentX, (float) (left_Y - currentY));
                }

                break;

            // Once an edge is reached, its own test is left out: the line passes through the
            // current point on that edge and would give a zero-length segment. From (284, 780) at
            // angle 110, right_Y is negative and top_X is about 568, so the next move is anim(284,
            // -780), a zigzag.
            case LEFT:
                if (right_Y < windowHeight - viewHeight && right_Y > 0) {
                    currentLocation = Location.RIGHT;
                    anim(windowWidth - viewWidth - currentX, (float) (right_Y - currentY));
                    break;
                }
                if (bottom_X < windowWidth - viewWidth && bottom_X > 0) {
                    currentLocation = Location.BOTTOM;
                    anim((float) (bottom_X - currentX), windowHeight - viewHeight - currentY);
                    break;
                }
                if (top_X < windowWidth - viewWidth && top_X > 0) {
                    currentLocation = Location.TOP;
                    anim((float) (top_X - currentX), -currentY);
                }
                break;
            case TOP:
                if (right_Y < windowHeight - viewHeight && right_Y > 0) {
                    currentLocation = Location.RIGHT;
                    anim(windowWidth - viewWidth - currentX, (float) (right_Y - currentY));
                    break;
                }
                if (bottom_X < windowWidth - viewWidth && bottom_X > 0) {
                    currentLocation = Location.BOTTOM;
                    anim((float) (bottom_X - currentX), windowHeight - viewHeight - currentY);
                    break;
                }
                if (left_Y < windowHeight - viewHeight && left_Y > 0) {
                    currentLocation = Location.LEFT;
                    anim(-currentX, (float) (left_Y - currentY));
                }
                break;
            case RIGHT:
                if (bottom_X < windowWidth - viewWidth && bottom_X > 0) {
                    currentLocation = Location.BOTTOM;
                    anim((float) (bottom_X - currentX), windowHeight - viewHeight - currentY);
                    break;
                }
                if (top_X < windowWidth - viewWidth && top_X > 0) {
                    currentLocation = Location.TOP;
                    anim((float) (top_X - currentX), -currentY);
                    break;
                }
                if (left_Y < windowHeight - viewHeight && left_Y > 0) {
                    currentLocation = Location.LEFT;
                    anim(-currentX, (float) (left_Y - currentY));
                }
                break;
            case BOTTOM:
                if (right_Y < windowHeight - viewHeight && right_Y > 0) {
                    currentLocation = Location.RIGHT;
                    anim(windowWidth - viewWidth - currentX, (float) (right_Y - currentY));
                    break;
                }
                if (top_X < windowWidth - viewWidth && top_X > 0) {
                    currentLocation = Location.TOP;
                    anim((float) (top_X - currentX), -currentY);
                    break;
                }
                if (left_Y < windowHeight - viewHeight && left_Y > 0) {
                    currentLocation = Location.LEFT;
                    anim(-currentX, (float) (left_Y - currentY));
                }
                break;
        }
    }


    /**
     * Moves the view by (x, y) relative to its margins. Both axes run together and linearly, so
     * the path is a straight line. For (284, 780) the distance is about 830 px, so the duration is
     * 100 * 830 / 10, about 8301 ms.
     */
    private void anim(final float x, final float y) {
        ObjectAnimator translationX = null;
        ObjectAnimator translationY = null;
        if (isImag) {
            translationX = new ObjectAnimator();
            translationX = ObjectAnimator.ofFloat(binding.touch, "translationX", 0f, x);
            translationY = new ObjectAnimator();
            translationY = ObjectAnimator.ofFloat(binding.touch, "translationY", 0f, y);
        } else {
            translationX = new ObjectAnimator();
            translationX = ObjectAnimator.ofFloat(binding.lottie, "translationX", 0f, x);
            translationY = new ObjectAnimator();
            translationY = ObjectAnimator.ofFloat(binding.lottie, "translationY", 0f, y);
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translationX, translationY);
        long animTime = (long) (100 * Math.sqrt(x * x + y * y) / speed);
        animatorSet.setDuration(animTime);
        animatorSet.start();
        // The end callback drives the chain: each finished segment computes and starts the next
        // one until a cancel or a corner hit stops it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so the flag set by a
                // cancel is consumed here and stops the chain. Resetting it lets a later chain run
                // normally.
                if (isCancel) {
                    isCancel = false;
                    return;
                }
                // Adds the finished segment to the position, so initEndPoint moves the margins
                // there and plans the next edge from that point.
                currentX += x;
                currentY += y;
                initEndPoint();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

}
