/*
 * Runs the teardown and restart side of a full-screen program player whose playback is driven by
 * messages posted to a shared handler. showScreenSaver makes the root view visible and posts
 * message 0. hideScreenSaver first runs clearCache, which stops the two video views, empties the
 * background image and Glide memory and drops reload messages. It then runs deleteView, which puts
 * every counter and flag back to its declared starting value, cancels the record timer, drops a
 * wide range of pending handler messages and removes the views listed in the member lists from
 * relativeLayoutMax. Other sections fill those lists and counters during playback, so anything
 * added to one must also be undone here.
 */
package lanbetia.container.activity.program;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.dl7.player.media.IjkPlayerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.data.ScreenSaverData;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.FacilitiesBean;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.entity.TextBean;
import lanbetia.container.util.DeviceUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.view.AutoScrollTextView;
import lanbetia.container.view.MarqueeTextView;
import lanbetia.container.view.MarqueeTextView2;

// This file is one section of the screen saver class. This section covers
// the screen saver display state: showing and hiding it, clearing cached views and
// resetting playback counters and the view lists. Members used here but declared
// in other sections:
//   Handler handler
//   public void changeOldBackground()
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Only passes context and parent to ViewBase; width and height stay 0 until initView runs.
     */
    ViewScreenSaver(Context context, View parent) {
        super(context, parent);
    }

    /**
     * 屏幕宽
     */
    int width;
    /**
     * 屏幕高
     */
    int height;

    /**
     * Stopped, released and set to null by deleteView, but only while it is playing at that
     * moment.
     */
    MediaPlayer mediaPlayer0;
    /**
     * deleteView removes it from relativeLayoutMax when it is non-null, but the field itself is
     * not set back to null.
     */
    private RecyclerView recycle_weather0;
    /**
     * deleteView cancels it and sets it to null; a cancelled java.util.Timer cannot take new
     * tasks, so a fresh Timer must be created before the next schedule.
     */
    Timer sendRecordTimer;

    /**
     * Both video counters go back to 0 in deleteView, together with isvideoPlay0/1 and
     * startVideoTime.
     */
    int videoPlayCount0 = 0;
    int videoPlayCount1 = 0;
    boolean isvideoPlay0 = false;
    boolean isvideoPlay1 = false;
    /**
     * Sixteen counters, suffixes 0 to 15, the same count as the layoutImg0 to layoutImg15 layouts
     * that clearImgView hides; deleteView resets every one of them to 0.
     */
    int imagePlayCount0 = 0;
    int imagePlayCount1 = 0;
    int imagePlayCount2 = 0;
    int imagePlayCount3 = 0;
    int imagePlayCount4 = 0;
    int imagePlayCount5 = 0;
    int imagePlayCount6 = 0;
    int imagePlayCount7 = 0;
    int imagePlayCount8 = 0;
    int imagePlayCount9 = 0;
    int imagePlayCount10 = 0;
    int imagePlayCount11 = 0;
    int imagePlayCount12 = 0;
    int imagePlayCount13 = 0;
    int imagePlayCount14 = 0;
    int imagePlayCount15 = 0;

    /**
     * Same 0 to 15 layout as the image counters; deleteView resets them all to 0.
     */
    int brandImageCount0 = 0;
    int brandImageCount1 = 0;
    int brandImageCount2 = 0;
    int brandImageCount3 = 0;
    int brandImageCount4 = 0;
    int brandImageCount5 = 0;
    int brandImageCount6 = 0;
    int brandImageCount7 = 0;
    int brandImageCount8 = 0;
    int brandImageCount9 = 0;
    int brandImageCount10 = 0;
    int brandImageCount11 = 0;
    int brandImageCount12 = 0;
    int brandImageCount13 = 0;
    int brandImageCount14 = 0;
    int brandImageCount15 = 0;

    /**
     * Reset to 0 in deleteView alongside the brand and position counters.
     */
    int facilitiesImageCount0 = 0;
    int facilitiesImageCount1 = 0;
    int facilitiesImageCount2 = 0;
    int facilitiesImageCount3 = 0;
    int facilitiesImageCount4 = 0;
    int facilitiesImageCount5 = 0;
    int facilitiesImageCount6 = 0;
    int facilitiesImageCount7 = 0;
    int facilitiesImageCount8 = 0;
    int facilitiesImageCount9 = 0;
    int facilitiesImageCount10 = 0;
    int facilitiesImageCount11 = 0;
    int facilitiesImageCount12 = 0;
    int facilitiesImageCount13 = 0;
    int facilitiesImageCount14 = 0;
    int facilitiesImageCount15 = 0;

    /**
     * Reset to 0 in deleteView; a new counter added here needs a matching reset line there.
     */
    int positionImageCount0 = 0;
    int positionImageCount1 = 0;
    int positionImageCount2 = 0;
    int positionImageCount3 = 0;
    int positionImageCount4 = 0;
    int positionImageCount5 = 0;
    int positionImageCount6 = 0;
    int positionImageCount7 = 0;
    int positionImageCount8 = 0;
    int positionImageCount9 = 0;
    int positionImageCount10 = 0;
    int positionImageCount11 = 0;
    int positionImageCount12 = 0;
    int positionImageCount13 = 0;
    int positionImageCount14 = 0;
    int positionImageCount15 = 0;

    /**
     * Start as true, and deleteView sets them back to true, not false, so a hide and show cycle
     * begins from the same state as a new instance.
     */
    boolean imagePlay0 = true;
    boolean imagePlay1 = true;
    boolean imagePlay2 = true;
    boolean imagePlay3 = true;
    boolean imagePlay4 = true;
    boolean imagePlay5 = true;
    boolean imagePlay6 = true;
    boolean imagePlay7 = true;
    boolean imagePlay8 = true;
    boolean imagePlay9 = true;
    boolean imagePlay10 = true;
    boolean imagePlay11 = true;
    boolean imagePlay12 = true;
    boolean imagePlay13 = true;
    boolean imagePlay14 = true;
    boolean imagePlay15 = true;

    /**
     * Also start as true and are reset to true in deleteView.
     */
    boolean firstImagePlay0 = true;
    boolean firstImagePlay1 = true;
    boolean firstImagePlay2 = true;
    boolean firstImagePlay3 = true;
    boolean firstImagePlay4 = true;
    boolean firstImagePlay5 = true;
    boolean firstImagePlay6 = true;
    boolean firstImagePlay7 = true;
    boolean firstImagePlay8 = true;
    boolean firstImagePlay9 = true;
    boolean firstImagePlay10 = true;
    boolean firstImagePlay11 = true;
    boolean firstImagePlay12 = true;
    boolean firstImagePlay13 = true;
    boolean firstImagePlay14 = true;
    boolean firstImagePlay15 = true;

    /**
     * 视频播放开始时的时间戳
     */
    long startVideoTime = 0;
    /**
     * Cleared to false in deleteView together with isStartProgram.
     */
    boolean isNextVideo = false;

    /**
     * 节目单
     */
    List<NewProgramBean> data = new ArrayList<>();

    /**
     * 判断是否开始播放节目单
     */
    boolean isStartProgram = false;

    /**
     * Not reset by deleteView, so its value carries over from one hide and show cycle to the next.
     */
    int nextimg = 0;
    /**
     * Views in these lists are removed from relativeLayoutMax and the lists emptied in deleteView;
     * a view added to the layout without going into a list is left behind.
     */
    List<ImageView> imageViewlist = new ArrayList<>();
    /**
     * The three FacilitiesBean lists are neither cleared nor read in deleteView, so their contents
     * survive a hide.
     */
    List<FacilitiesBean> facilitiesImageViewList = new ArrayList<>();
    List<FacilitiesBean> brandImageViewList = new ArrayList<>();
    List<FacilitiesBean> positionImageViewList = new ArrayList<>();
    List<MarqueeTextView2> textViewlist = new ArrayList<>();
    List<TextView> textViewlist2 = new ArrayList<>();
    List<IjkPlayerView> livePlaylist = new ArrayList<>();
    /**
     * clearImgView only sets each image's bitmap to null and empties this list; the views are not
     * removed from any layout here.
     */
    List<ImageView> nomallImgList = new ArrayList<>();
    List<LottieAnimationView> ltGiftList = new ArrayList<>();
    List<MarqueeTextView> MarqueeTextList = new ArrayList<>();
    List<AutoScrollTextView> AutoScrollTextList = new ArrayList<>();
    /**
     * Holds TextBean entries rather than views, so deleteView only clears it.
     */
    List<TextBean> textList = new ArrayList<>();
    List<WebView> webList = new ArrayList<>();
    /**
     * Both shuipaifacenumb counters are set back to 0 in deleteView.
     */
    int shuipaifacenumb = 0;
    int shuipaifacenumb_finish = 0;

    /**
     * 初始化View里面的数据
     */
    @Override
    protected void initView() {
        // The cast needs context to be an Activity; any other Context makes it throw
        // ClassCastException.
        width = DeviceUtil.screenWidth((Activity) context);
        height = DeviceUtil.screenHeight((Activity) context);

    }

    /**
     * A null list is ignored and the current program list is kept; an empty list is accepted, and
     * the reference is stored as given rather than copied.
     */
    public void setData(List<NewProgramBean> newData) {
        if (newData == null) {
            return;
        }

        data = newData;
    }

    /**
     * The early return on an already visible root keeps repeated calls from posting message 0
     * again while playback is running.
     */
    public void showScreenSaver() {
        if (binding.getRoot().getVisibility() == View.VISIBLE) {
            return;
        }

        binding.getRoot().setVisibility(View.VISIBLE);
        // The handler is declared in another section and may still be null, so the start message
        // is only sent when it exists.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * clearCache must run before deleteView so video playback and queued reloads stop before
     * counters and views are reset; this method does not change the root view's visibility.
     */
    public void hideScreenSaver() {
        clearCache();
        deleteView();
        if (handler != null) {
            // Drops a start message posted by showScreenSaver that has not run yet, so it cannot
            // begin playback after the teardown.
            handler.removeMessages(0);
        }

    }

    /**
     * Only value 0 does anything: it loads the list from ScreenSaverData.getScreenSaverList(1)
     * through setData, so a null result keeps the old list, and then calls getProgramList with
     * three null arguments. Any other value is ignored.
     */
    private void updateDataByZero(int secureNumber) {
        switch (secureNumber) {
            case 0: {
                setData(ScreenSaverData.getScreenSaverList(1));
                ScreenSaverData.getProgramList(null, null, null);
                break;
            }
        }
    }

    /**
     * Removing before sending leaves at most one message 140 in the queue, so several quick calls
     * produce a single reload; clearCache drops this same message.
     */
    public void setNewData() {
        handler.removeMessages(140);
        handler.sendEmptyMessage(140);
    }

    /**
     * 清除所有加载的内容
     */
    public void clearCache() {
        // Each view is null checked before use; stopPlayback ends playback and the background is
        // cleared so no stale frame or image is left on the view.
        if (binding.videoView0 != null) {
            binding.videoView0.stopPlayback();
            binding.videoView0.setBackground(null);
        }
        if (binding.videoView1 != null) {
            binding.videoView1.stopPlayback();
            binding.videoView1.setBackground(null);
        }
        // Both the bitmap and drawable setters are called with null, so whichever one the image
        // was set through, the view stops holding it.
        if (binding.backgroundImage != null) {
            binding.backgroundImage.setImageBitmap(null);
            binding.backgroundImage.setImageDrawable(null);
        }
        // Glide's clearMemory must be called on the main thread, so clearCache, and
        // hideScreenSaver through it, must run there too.
        Glide.get(context).clearMemory();
        // Drops pending 140, 142 and 235 messages so a queued reload or refresh cannot bring
        // content back right after the clear.
        if (handler != null) {
            handler.removeMessages(140);
            handler.removeMessages(142);
            handler.removeMessages(235);
        }
    }

    /**
     * 删除所有加载的内容
     */
    public void deleteView() {
        // One outer try covers the whole reset, so an exception part way logs and skips every
        // later step, leaving some views and lists in place.
        try {
            // Declared in another section; it runs before any counter is reset.
            changeOldBackground();
            isNextVideo = false;
            isStartProgram = false;
            videoPlayCount0 = 0;
            videoPlayCount1 = 0;
            startVideoTime = 0;
            isvideoPlay0 = false;
            isvideoPlay1 = false;
            imagePlayCount0 = 0;
            imagePlayCount1 = 0;
            imagePlayCount2 = 0;
            imagePlayCount3 = 0;
            imagePlayCount4 = 0;
            imagePlayCount5 = 0;
            imagePlayCount6 = 0;
            imagePlayCount7 = 0;
            imagePlayCount8 = 0;
            imagePlayCount9 = 0;
            imagePlayCount10 = 0;
            imagePlayCount11 = 0;
            imagePlayCount12 = 0;
            imagePlayCount13 = 0;
            imagePlayCount14 = 0;
            imagePlayCount15 = 0;


            imagePlay0 = true;
            imagePlay1 = true;
            imagePlay2 = true;
            imagePlay3 = true;
            imagePlay4 = true;
            imagePlay5 = true;
            imagePlay6 = true;
            imagePlay7 = true;
            imagePlay8 = true;
            imagePlay9 = true;
            imagePlay10 = true;
            imagePlay11 = true;
            imagePlay12 = true;
            imagePlay13 = true;
            imagePlay14 = true;
            imagePlay15 = true;

            firstImagePlay0 = true;
            firstImagePlay1 = true;
            firstImagePlay2 = true;
            firstImagePlay3 = true;
            firstImagePlay4 = true;
            firstImagePlay5 = true;
            firstImagePlay6 = true;
            firstImagePlay7 = true;
            firstImagePlay8 = true;
            firstImagePlay9 = true;
            firstImagePlay10 = true;
            firstImagePlay11 = true;
            firstImagePlay12 = true;
            firstImagePlay13 = true;
            firstImagePlay14 = true;
            firstImagePlay15 = true;


            ///////////////////////////////
            brandImageCount0 = 0;
            brandImageCount1 = 0;
            brandImageCount2 = 0;
            brandImageCount3 = 0;
            brandImageCount4 = 0;
            brandImageCount5 = 0;
            brandImageCount6 = 0;
            brandImageCount7 = 0;
            brandImageCount8 = 0;
            brandImageCount9 = 0;
            brandImageCount10 = 0;
            brandImageCount11 = 0;
            brandImageCount12 = 0;
            brandImageCount13 = 0;
            brandImageCount14 = 0;
            brandImageCount15 = 0;

            facilitiesImageCount0 = 0;
            facilitiesImageCount1 = 0;
            facilitiesImageCount2 = 0;
            facilitiesImageCount3 = 0;
            facilitiesImageCount4 = 0;
            facilitiesImageCount5 = 0;
            facilitiesImageCount6 = 0;
            facilitiesImageCount7 = 0;
            facilitiesImageCount8 = 0;
            facilitiesImageCount9 = 0;
            facilitiesImageCount10 = 0;
            facilitiesImageCount11 = 0;
            facilitiesImageCount12 = 0;
            facilitiesImageCount13 = 0;
            facilitiesImageCount14 = 0;
            facilitiesImageCount15 = 0;

            positionImageCount0 = 0;
            positionImageCount1 = 0;
            positionImageCount2 = 0;
            positionImageCount3 = 0;
            positionImageCount4 = 0;
            positionImageCount5 = 0;
            positionImageCount6 = 0;
            positionImageCount7 = 0;
            positionImageCount8 = 0;
            positionImageCount9 = 0;
            positionImageCount10 = 0;
            positionImageCount11 = 0;
            positionImageCount12 = 0;
            positionImageCount13 = 0;
            positionImageCount14 = 0;
            positionImageCount15 = 0;
            ///////////////////////////////

            //重置
            shuipaifacenumb = 0;
            shuipaifacenumb_finish = 0;

            // Cancelling drops all scheduled tasks of the timer; setting it to null lets the next
            // check tell that no timer is active.
            if (sendRecordTimer != null) {
                sendRecordTimer.cancel();
                sendRecordTimer = null;
            }


            // A separate try so a missing time layout is only logged and does not skip the rest of
            // deleteView; INVISIBLE hides them but keeps their space in the layout.
            try {//清除的时候隐藏时间控件
                binding.layoutTime0.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime1.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime2.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime3.getRoot().setVisibility(View.INVISIBLE);
                binding.layoutTime4.getRoot().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                LoggerUtil.e("deleteView()报错", e.getMessage());
            }
            // Pending messages 101 to 119, 165 to 180, 124, 145, 146, 182 to 234 and 237 are
            // dropped; 0, 140, 142 and 235 are not in this list and are removed by hideScreenSaver
            // and clearCache instead.
            if (handler != null) {
                handler.removeMessages(101);
                handler.removeMessages(102);
                handler.removeMessages(103);
                handler.removeMessages(104);
                handler.removeMessages(105);
                handler.removeMessages(106);
                handler.removeMessages(107);
                handler.removeMessages(108);
                handler.removeMessages(109);
                handler.removeMessages(110);
                handler.removeMessages(111);
                handler.removeMessages(112);
                handler.removeMessages(113);
                handler.removeMessages(114);
                handler.removeMessages(115);
                handler.removeMessages(116);
                handler.removeMessages(117);
                handler.removeMessages(118);
                handler.removeMessages(119);

                handler.removeMessages(165);
                handler.removeMessages(166);
                handler.removeMessages(167);
                handler.removeMessages(168);
                handler.removeMessages(169);
                handler.removeMessages(170);
                handler.removeMessages(171);
                handler.removeMessages(172);
                handler.removeMessages(173);
                handler.removeMessages(174);
                handler.removeMessages(175);
                handler.removeMessages(176);
                handler.removeMessages(177);
                handler.removeMessages(178);
                handler.removeMessages(179);
                handler.removeMessages(180);

                handler.removeMessages(124);
                handler.removeMessages(145);
                handler.removeMessages(146);

                handler.removeMessages(182);
                handler.removeMessages(183);
                handler.removeMessages(184);
                handler.removeMessages(185);
                handler.removeMessages(186);
                handler.removeMessages(187);
                handler.removeMessages(188);
                handler.removeMessages(189);
                handler.removeMessages(190);
                handler.removeMessages(191);
                handler.removeMessages(192);
                handler.removeMessages(193);
                handler.removeMessages(194);
                handler.removeMessages(195);
                handler.removeMessages(196);
                handler.removeMessages(197);
                handler.removeMessages(198);
                handler.removeMessages(199);
                handler.removeMessages(200);
                handler.removeMessages(201);
                handler.removeMessages(202);
                handler.removeMessages(203);
                handler.removeMessages(204);
                handler.removeMessages(205);
                handler.removeMessages(206);
                handler.removeMessages(207);
                handler.removeMessages(208);
                handler.removeMessages(209);
                handler.removeMessages(210);
                handler.removeMessages(211);
                handler.removeMessages(212);
                handler.removeMessages(213);
                handler.removeMessages(214);
                handler.removeMessages(215);
                handler.removeMessages(216);
                handler.removeMessages(217);
                handler.removeMessages(218);
                handler.removeMessages(219);
                handler.removeMessages(220);
                handler.removeMessages(221);
                handler.removeMessages(222);
                handler.removeMessages(223);
                handler.removeMessages(224);
                handler.removeMessages(225);
                handler.removeMessages(226);
                handler.removeMessages(227);
                handler.removeMessages(228);
                handler.removeMessages(229);
                handler.removeMessages(230);
                handler.removeMessages(231);
                handler.removeMessages(232);
                handler.removeMessages(233);
                handler.removeMessages(234);
                handler.removeMessages(237);

            }
            // The videos get their own try so a failure here is logged and clearImgView and the
            // list cleanup still run.
            try {
                binding.layoutVideo0.setVisibility(View.GONE);
                // pause is only called while the view is playing; the layout is hidden first so
                // nothing shows while it stops.
                if (binding.videoView0.isPlaying()) {
                    binding.videoView0.pause();
                }
                binding.layoutVideo0.setBackground(null);
                // Turning off setZOrderOnTop and setZOrderMediaOverlay moves the video surface
                // back under the window, so it cannot cover other content after the hide.
                binding.videoView1.setZOrderOnTop(false);
                binding.videoView1.setZOrderMediaOverlay(false);
                binding.videoView1.setVisibility(View.GONE);
                binding.layoutVideo1.setVisibility(View.GONE);
                if (binding.videoView1.isPlaying()) {
                    binding.videoView1.pause();
                }
            } catch (Exception e) {
                LoggerUtil.e("deleteView()清除视频报错", e.getMessage());
            }
            // Hides the sixteen image layouts and empties nomallImgList, each part under its own
            // try.
            clearImgView();


            if (textList != null && textList.size() > 0) {
                textList.clear();
            }
            // The loop only removes views from the layout and the list is cleared after it, so the
            // list is never changed while it is iterated.
            if (MarqueeTextList != null && MarqueeTextList.size() > 0) {
                for (MarqueeTextView marqueeTextView : MarqueeTextList) {
                    binding.relativeLayoutMax.removeView(marqueeTextView);
                }
                MarqueeTextList.clear();
            }

            if (textViewlist2 != null && textViewlist2.size() > 0) {
                for (TextView mTextView : textViewlist2) {
                    binding.relativeLayoutMax.removeView(mTextView);
                }
                textViewlist2.clear();

            }
            if (AutoScrollTextList != null && AutoScrollTextList.size() > 0) {
                for (AutoScrollTextView marqueeTextView : AutoScrollTextList) {
                    binding.relativeLayoutMax.removeView(marqueeTextView);
                }
                AutoScrollTextList.clear();
            }

            if (webList != null && webList.size() > 0) {
                for (WebView web_view : webList) {
                    binding.relativeLayoutMax.removeView(web_view);

                }
                webList.clear();
            }
            // Removing a view that is not a child of relativeLayoutMax leaves the layout
            // unchanged.
            if (recycle_weather0 != null) {
                binding.relativeLayoutMax.removeView(recycle_weather0);
            }


            // Each live player is stopped before it is removed so playback does not go on without
            // a view; null entries are skipped but still cleared from the list.
            if (livePlaylist != null && livePlaylist.size() > 0) {
                for (IjkPlayerView livePlayView : livePlaylist) {
                    if (livePlayView != null) {
                        livePlayView.stop();
                        binding.relativeLayoutMax.removeView(livePlayView);
                    }
                }
                livePlaylist.clear();

            }
            // A player that exists but is not playing is neither stopped nor released here and
            // keeps its reference.
            if (mediaPlayer0 != null && mediaPlayer0.isPlaying()) {
                mediaPlayer0.stop();
                mediaPlayer0.release();
                mediaPlayer0 = null;
            }
            // Lottie views are removed from relativeLayoutMax, then the list is emptied.
            if (ltGiftList.size() > 0) {
                for (LottieAnimationView mLtGif : ltGiftList) {
                    binding.relativeLayoutMax.removeView(mLtGif);
                }
                ltGiftList.clear();
            }



            // Plain images and MarqueeTextView2 entries are removed last, each list emptied after
            // its loop.
            if (imageViewlist != null && imageViewlist.size() > 0) {
                for (ImageView mImageView : imageViewlist) {
                    binding.relativeLayoutMax.removeView(mImageView);
                }
                imageViewlist.clear();
            }

            if (textViewlist != null && textViewlist.size() > 0) {
                for (MarqueeTextView2 mTextView : textViewlist) {
                    binding.relativeLayoutMax.removeView(mTextView);
                }
                textViewlist.clear();
            }


        } catch (Exception e) {
            LoggerUtil.e("deleteView()报错", e.getMessage());
        }
    }

    /**
     * 退出时清空imageview
     */
    public void clearImgView() {
        //隐藏所有图片布局
        try {

            // Each of the sixteen layouts is set to GONE so it takes no space; a failure here is
            // logged and the bitmap clearing below still runs.
            binding.layoutImg0.setVisibility(View.GONE);
            binding.layoutImg1.setVisibility(View.GONE);
            binding.layoutImg2.setVisibility(View.GONE);
            binding.layoutImg3.setVisibility(View.GONE);
            binding.layoutImg4.setVisibility(View.GONE);
            binding.layoutImg5.setVisibility(View.GONE);
            binding.layoutImg6.setVisibility(View.GONE);
            binding.layoutImg7.setVisibility(View.GONE);
            binding.layoutImg8.setVisibility(View.GONE);
            binding.layoutImg9.setVisibility(View.GONE);
            binding.layoutImg10.setVisibility(View.GONE);
            binding.layoutImg11.setVisibility(View.GONE);
            binding.layoutImg12.setVisibility(View.GONE);
            binding.layoutImg13.setVisibility(View.GONE);
            binding.layoutImg14.setVisibility(View.GONE);
            binding.layoutImg15.setVisibility(View.GONE);
        } catch (Exception e) {
            LoggerUtil.e("deleteView()清除图片报错", e.getMessage());
        }

        try {
            // Only the bitmaps are released, with null entries skipped; the list is then emptied
            // so the next show starts with no tracked images.
            if (nomallImgList != null && nomallImgList.size() > 0) {
                for (ImageView imageView : nomallImgList) {
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                }
                nomallImgList.clear();
            }

        } catch (Exception e) {
            LoggerUtil.e("deleteView()图片报错", e.getMessage());
        }
    }


}
