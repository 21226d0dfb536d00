/*
 * Drives up to sixteen image slots on a program screen and can also place looping Lottie
 * animations. Each slot index from 0 to 15 has its own counter, display toggle and first-run flag,
 * and updateImage picks them through the handler code 104 to 119 passed as what. A slot alternates
 * between two ImageViews. Each updateImage call re-posts its own code after the transition period,
 * shows one view and hides the other, hides the slot's extra image after the first run, and queues
 * a code 165 to 180 message one second later naming the next material. addOtherImg positions and
 * loads a slot's extra image but leaves it invisible, and initLottie reads an animation JSON from
 * the cache directory and adds a looping view to the root layout.
 */
package lanbetia.container.activity.program;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.util.BitmapUtil;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.StringUtil;

/**
 * @Description 节目播放界面
 * 分装包含有：
 * 图片切换，上下，左右滚动播放效果
 * lottie动画播放
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Base address passed as the first argument to every BitmapUtil.loadImage call here, together
     * with Constant.CACHE_PATH. This code only reads it, so it must be set before any slot loads
     * an image.
     */
    String downloadaddress;
    //图片切换次数控制变量


    int imagePlayCount0 = 0, imagePlayCount1 = 0, imagePlayCount2 = 0, imagePlayCount3 = 0,
            imagePlayCount4 = 0, imagePlayCount5 = 0, imagePlayCount6 = 0, imagePlayCount7 = 0,
            imagePlayCount8 = 0, imagePlayCount9 = 0, imagePlayCount10 = 0, imagePlayCount11 = 0,
            imagePlayCount12 = 0, imagePlayCount13 = 0, imagePlayCount14 = 0, imagePlayCount15 = 0;
    //切换开关
    boolean imagePlay0 = true, imagePlay1 = true, imagePlay2 = true, imagePlay3 = true,
            imagePlay4 = true, imagePlay5 = true, imagePlay6 = true, imagePlay7 = true,
            imagePlay8 = true, imagePlay9 = true, imagePlay10 = true, imagePlay11 = true,
            imagePlay12 = true, imagePlay13 = true, imagePlay14 = true, imagePlay15 = true;
    /**
     * Per-slot first-run flags, cleared by updateImage on that slot's first call. While a flag is
     * set, the call checks the cached file's size and loads the current material into the second
     * view. Once it is cleared, every later call hides the slot's extra image instead.
     */
    boolean firstImagePlay0 = true, firstImagePlay1 = true, firstImagePlay2 = true, firstImagePlay3 = true,
            firstImagePlay4 = true, firstImagePlay5 = true, firstImagePlay6 = true, firstImagePlay7 = true,
            firstImagePlay8 = true, firstImagePlay9 = true, firstImagePlay10 = true, firstImagePlay11 = true,
            firstImagePlay12 = true, firstImagePlay13 = true, firstImagePlay14 = true, firstImagePlay15 = true;
    /**
     * Every LottieAnimationView created by initLottie is kept here in creation order. Nothing
     * shown removes entries, so the list grows by one per call.
     */
    List<LottieAnimationView> ltGiftList = new ArrayList<>();

    /**
     * 被隐藏的额外图片添加到对应的位置
     */
    public void addOtherImg(NewProgramBean.components component, int location) {
        // A null or empty material list makes the call do nothing. Otherwise only the first
        // material is used, and a location outside 0 to 15 matches no branch and also does
        // nothing.
        if (component.getMaterials() != null && component.getMaterials().size() > 0) {
            if (location == 0) {
                Log.e("TAG", "隐藏额外图片");
                // Each branch makes the view invisible before moving it to the component's
                // position and loading the first material. This method itself never makes the
                // image visible.
                binding.otherImg0.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg0, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg0);
            } else if (location == 1) {
                binding.otherImg1.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg1, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg1);
            } else if (location == 2) {
                binding.otherImg2.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg2, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg2);
            } else if (location == 3) {
                binding.otherImg3.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg3, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg3);
            } else if (location == 4) {
                binding.otherImg4.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg4, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg4);
            } else if (location == 5) {
                binding.otherImg5.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg5, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg5);
            } else if (location == 6) {
                binding.otherImg6.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg6, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg6);
            } else if (location == 7) {
                binding.otherImg7.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg7, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg7);
            } else if (location == 8) {
                binding.otherImg8.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg8, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg8);
            } else if (location == 9) {
                binding.otherImg9.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg9, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg9);
            } else if (location == 10) {
                binding.otherImg10.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg10, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg10);
            } else if (location == 11) {
                binding.otherImg11.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg11, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg11);
            } else if (location == 12) {
                binding.otherImg12.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg12, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg12);
            } else if (location == 13) {
                binding.otherImg13.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg13, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg13);
            } else if (location == 14) {
                binding.otherImg14.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg14, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg14);
            } else if (location == 15) {
                binding.otherImg15.setVisibility(View.INVISIBLE);
                changeViewLocation(binding.otherImg15, component);
                BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, (component.getMaterials().get(0).getFileUrl()), binding.otherImg15);
            }
        }


    }

    /**
     * 图片切换方法
     */
    public void updateImage(NewProgramBean.components component, int imagePlayCount, boolean firstImagePlay, boolean imagePlay, ImageView imgChange, ImageView nextImg, int what) {
        Log.e("TAG", "切换图片" + imagePlayCount);
        // Returns before anything is scheduled, so a slot with no materials never re-posts its
        // code and its cycle stops here.
        if (component.getMaterials() == null || component.getMaterials().size() == 0) {
            return;
        }
        // Re-posts the same what code after the transition period, converted from seconds to
        // milliseconds; a period of 5 gives 5000 ms. With a single material nothing is re-posted,
        // so that image is shown once and stays.
        if (component.getMaterials().size() > 1) {
            handler.sendEmptyMessageDelayed(what, component.getConfig().getTransitionPeriod() * 1000);
        }
        Log.e("TAG", "开始切换图片" + what);
        // The counter arrives by value, so on wrap-around both the slot's field and the local copy
        // are reset. With three materials the counter runs 0, 1, 2; on the call where it is 3,
        // both are set back to 0 and material 0 shows again.
        if (imagePlayCount >= component.getMaterials().size()) {
            //判断播放数量上限，如果达到上限则重新播放
            if (what == 104) {
                imagePlayCount0 = 0;
            } else if (what == 105) {
                imagePlayCount1 = 0;
            } else if (what == 106) {
                imagePlayCount2 = 0;
            } else if (what == 107) {
                imagePlayCount3 = 0;
            } else if (what == 108) {
                imagePlayCount4 = 0;
            } else if (what == 109) {
                imagePlayCount5 = 0;
            } else if (what == 110) {
                imagePlayCount6 = 0;
            } else if (what == 111) {
                imagePlayCount7 = 0;
            } else if (what == 112) {
                imagePlayCount8 = 0;
            } else if (what == 113) {
                imagePlayCount9 = 0;
            } else if (what == 114) {
                imagePlayCount10 = 0;
            } else if (what == 115) {
                imagePlayCount11 = 0;
            } else if (what == 116) {
                imagePlayCount12 = 0;
            } else if (what == 117) {
                imagePlayCount13 = 0;
            } else if (what == 118) {
                imagePlayCount14 = 0;
            } else if (what == 119) {
                imagePlayCount15 = 0;
            }
            imagePlayCount = 0;
        }
        String imageName = component.getMaterials().get(imagePlayCount).getFileUrl();


        // Expected byte length of the current material, compared below with the cached file's
        // size.
        long enableTime = component.getMaterials().get(imagePlayCount).getFileLength();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(System.currentTimeMillis());
        String nextImageName;
        // The following material wraps to index 0 after the last one. With three materials and a
        // counter of 2, the next name is material 0's file URL; with one material it is always
        // that same file.
        if ((imagePlayCount + 1) >= component.getMaterials().size()) {
            nextImageName = component.getMaterials().get(0).getFileUrl();
        } else {
            nextImageName = component.getMaterials().get(imagePlayCount + 1).getFileUrl();
        }
        // On the slot's first call only, the flag is cleared and the current material is loaded
        // straight into nextImg. The toggle starts true, so the branch below then makes nextImg
        // the visible view.
        if (firstImagePlay) {
            if (what == 104) {
                firstImagePlay0 = false;
            } else if (what == 105) {
                firstImagePlay1 = false;
            } else if (what == 106) {
                firstImagePlay2 = false;
            } else if (what == 107) {
                firstImagePlay3 = false;
            } else if (what == 108) {
                firstImagePlay4 = false;
            } else if (what == 109) {
                firstImagePlay5 = false;
            } else if (what == 110) {
                firstImagePlay6 = false;
            } else if (what == 111) {
                firstImagePlay7 = false;
            } else if (what == 112) {
                firstImagePlay8 = false;
            } else if (what == 113) {
                firstImagePlay9 = false;
            } else if (what == 114) {
                firstImagePlay10 = false;
            } else if (what == 115) {
                firstImagePlay11 = false;
            } else if (what == 116) {
                firstImagePlay12 = false;
            } else if (what == 117) {
                firstImagePlay13 = false;
            } else if (what == 118) {
                firstImagePlay14 = false;
            } else if (what == 119) {
                firstImagePlay15 = false;
            }
            // The cached file path is CACHE_PATH joined with the material's URL. If the file's
            // size differs from the expected length by more than one byte, the file is deleted
            // before loadImage runs. A missing file has length 0, so any material longer than one
            // byte takes this branch, and delete then just returns false.
            File image = new File(StringUtil.strSplice(Constant.CACHE_PATH, imageName));
            if (Math.abs(image.length() - enableTime) > 1) {
                image.delete();
            }
            BitmapUtil.loadImage(downloadaddress, Constant.CACHE_PATH, imageName, nextImg);
        } else {
            // After the first call, every switch sets the slot's extra image, placed by
            // addOtherImg, to invisible. The mapping from code to slot is the same as for the
            // counters above.
            if (what == 104) {
                binding.otherImg0.setVisibility(View.INVISIBLE);
            } else if (what == 105) {
                binding.otherImg1.setVisibility(View.INVISIBLE);
            } else if (what == 106) {
                binding.otherImg2.setVisibility(View.INVISIBLE);
            } else if (what == 107) {
                binding.otherImg3.setVisibility(View.INVISIBLE);
            } else if (what == 108) {
                binding.otherImg4.setVisibility(View.INVISIBLE);
            } else if (what == 109) {
                binding.otherImg5.setVisibility(View.INVISIBLE);
            } else if (what == 110) {
                binding.otherImg6.setVisibility(View.INVISIBLE);
            } else if (what == 111) {
                binding.otherImg7.setVisibility(View.INVISIBLE);
            } else if (what == 112) {
                binding.otherImg8.setVisibility(View.INVISIBLE);
            } else if (what == 113) {
                binding.otherImg9.setVisibility(View.INVISIBLE);
            } else if (what == 114) {
                binding.otherImg10.setVisibility(View.INVISIBLE);
            } else if (what == 115) {
                binding.otherImg11.setVisibility(View.INVISIBLE);
            } else if (what == 116) {
                binding.otherImg12.setVisibility(View.INVISIBLE);
            } else if (what == 117) {
                binding.otherImg13.setVisibility(View.INVISIBLE);
            } else if (what == 118) {
                binding.otherImg14.setVisibility(View.INVISIBLE);
            } else if (what == 119) {
                binding.otherImg15.setVisibility(View.INVISIBLE);
            }
            //隐藏掉额外图片
        }
        // The toggle flips on every call, so the two views alternate. A true value shows nextImg
        // and hides imgChange, a false value does the opposite, and the field is inverted for the
        // next call.
        if (imagePlay) {
            if (what == 104) {
                imagePlay0 = false;
            } else if (what == 105) {
                imagePlay1 = false;
            } else if (what == 106) {
                imagePlay2 = false;
            } else if (what == 107) {
                imagePlay3 = false;
            } else if (what == 108) {
                imagePlay4 = false;
            } else if (what == 109) {
                imagePlay5 = false;
            } else if (what == 110) {
                imagePlay6 = false;
            } else if (what == 111) {
                imagePlay7 = false;
            } else if (what == 112) {
                imagePlay8 = false;
            } else if (what == 113) {
                imagePlay9 = false;
            } else if (what == 114) {
                imagePlay10 = false;
            } else if (what == 115) {
                imagePlay11 = false;
            } else if (what == 116) {
                imagePlay12 = false;
            } else if (what == 117) {
                imagePlay13 = false;
            } else if (what == 118) {
                imagePlay14 = false;
            } else if (what == 119) {
                imagePlay15 = false;
            }
            // A null transition, or any text other than the two scroll names, skips animation, so
            // the views only swap visibility. The vertical-scroll case ("上下滚动") uses the component
            // height as the distance, and the horizontal-scroll case ("左右滚动") uses its width.
            if (component.getConfig().getTransition() != null) {
                //动画效果
                if (component.getConfig().getTransition().equals("上下滚动")) {
                    // Gives nextImg offsets built from the negative height and imgChange offsets
                    // built from the positive height, so the two views move in step over one
                    // component height.
                    imgAnimation(nextImg, 0, 0, -component.getHeight(), 0);
                    imgAnimation(imgChange, 0, 0, 0, component.getHeight());
                } else if (component.getConfig().getTransition().equals("左右滚动")) {
                    imgAnimation(nextImg, component.getWidth(), 0, 0, 0);
                    imgAnimation(imgChange, 0, -component.getWidth(), 0, 0);
                }
            }
            nextImg.setVisibility(View.VISIBLE);
            imgChange.setVisibility(View.INVISIBLE);
        } else {
            if (what == 104) {
                imagePlay0 = true;
            } else if (what == 105) {
                imagePlay1 = true;
            } else if (what == 106) {
                imagePlay2 = true;
            } else if (what == 107) {
                imagePlay3 = true;
            } else if (what == 108) {
                imagePlay4 = true;
            } else if (what == 109) {
                imagePlay5 = true;
            } else if (what == 110) {
                imagePlay6 = true;
            } else if (what == 111) {
                imagePlay7 = true;
            } else if (what == 112) {
                imagePlay8 = true;
            } else if (what == 113) {
                imagePlay9 = true;
            } else if (what == 114) {
                imagePlay10 = true;
            } else if (what == 115) {
                imagePlay11 = true;
            } else if (what == 116) {
                imagePlay12 = true;
            } else if (what == 117) {
                imagePlay13 = true;
            } else if (what == 118) {
                imagePlay14 = true;
            } else if (what == 119) {
                imagePlay15 = true;
            }
            Log.e("TAG", "" + what);
            // Same transition check as the other branch, but here imgChange and nextImg receive
            // each other's offsets, because imgChange is the view being shown this time.
            if (component.getConfig().getTransition() != null) {
                //动画效果
                if (component.getConfig().getTransition().equals("上下滚动")) {
                    imgAnimation(imgChange, 0, 0, -component.getHeight(), 0);
                    imgAnimation(nextImg, 0, 0, 0, component.getHeight());
                } else if (component.getConfig().getTransition().equals("左右滚动")) {
                    imgAnimation(imgChange, component.getWidth(), 0, 0, 0);
                    imgAnimation(nextImg, 0, -component.getWidth(), 0, 0);
                }
            }
            // Visibility is set right after the animations start, so the hidden view is the one
            // that was shown before this call.
            nextImg.setVisibility(View.INVISIBLE);
            imgChange.setVisibility(View.VISIBLE);
        }
        // Each slot's next-image code is its switch code plus 61: 104 sends 165, and 119 sends
        // 180. The counter is incremented after the message is queued, so the next call shows the
        // material whose name was just sent.
        if (what == 104) {
            sendMsg(165, nextImageName);
            imagePlayCount0++;
        } else if (what == 105) {
            sendMsg(166, nextImageName);
            imagePlayCount1++;
        } else if (what == 106) {
            sendMsg(167, nextImageName);
            imagePlayCount2++;
        } else if (what == 107) {
            sendMsg(168, nextImageName);
            imagePlayCount3++;
        } else if (what == 108) {
            sendMsg(169, nextImageName);
            imagePlayCount4++;
        } else if (what == 109) {
            sendMsg(170, nextImageName);
            imagePlayCount5++;
        } else if (what == 110) {
            sendMsg(171, nextImageName);
            imagePlayCount6++;
        } else if (what == 111) {
            sendMsg(172, nextImageName);
            imagePlayCount7++;
        } else if (what == 112) {
            sendMsg(173, nextImageName);
            imagePlayCount8++;
        } else if (what == 113) {
            sendMsg(174, nextImageName);
            imagePlayCount9++;
        } else if (what == 114) {
            sendMsg(175, nextImageName);
            imagePlayCount10++;
        } else if (what == 115) {
            sendMsg(176, nextImageName);
            imagePlayCount11++;
        } else if (what == 116) {
            sendMsg(177, nextImageName);
            imagePlayCount12++;
        } else if (what == 117) {
            sendMsg(178, nextImageName);
            imagePlayCount13++;
        } else if (what == 118) {
            sendMsg(179, nextImageName);
            imagePlayCount14++;
        } else if (what == 119) {
            sendMsg(180, nextImageName);
            imagePlayCount15++;
        }
    }

    /**
     * 延迟发送带图片地址的消息
     */
    public void sendMsg(int what, String imageName) {
        // Removing any pending message with the same code keeps at most one queued per code. If
        // calls come quickly, only the latest name is delivered.
        handler.removeMessages(what);
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        // The file name travels under the key "url" in the message's data bundle, so whatever
        // handles codes 165 to 180 must read it under that key.
        bundle.putString("url", imageName);
        message.setData(bundle);
        // Delivered 1000 ms after the call, whatever the component's transition period is.
        handler.sendMessageDelayed(message, 1000);
    }


    /**
     * 初始化lottie动画
     */
    private void initLottie(NewProgramBean.components component) {
        //初始化宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(component.getWidth(), component.getHeight());
        // The view takes the component's width and height and is placed by left and top margins of
        // offsetX and offsetY. It is therefore positioned absolutely inside the root
        // RelativeLayout.
        layoutParams.setMargins(component.getOffsetX(), component.getOffsetY(), 0, 0);
        // Precondition: the component has at least one material. Only the first one is used, and
        // get(0) on an empty list throws IndexOutOfBoundsException.
        String jsonPath = StringUtil.strSplice(Constant.CACHE_PATH, component.getMaterials().get(0).getFileUrl());
        String json = FileUtil.readLocalJsonForStorage(context, jsonPath);
        LottieAnimationView ltView = new LottieAnimationView(context);
        //布局添加动画
        binding.relativeLayoutMax.addView(ltView, layoutParams);
        // The view is attached to the layout and recorded in ltGiftList before its JSON is set, so
        // even a view whose animation fails to load stays in both.
        ltGiftList.add(ltView);
        ltView.setAnimationFromJson(json);
        // Looping is enabled before playback starts, so the animation repeats from its start.
        ltView.loop(true);
        ltView.playAnimation();
    }

}
