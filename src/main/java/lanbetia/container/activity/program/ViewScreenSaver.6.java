/*
 * Places and drives a screen saver's media components on one bound layout: two cycling video
 * slots, sixteen image slots, live streams and a looping audio track. Each component brings its
 * own position, size, config and list of materials. The setup methods place the matching views and
 * post handler message codes. updateVideo and updateMedia each turn a material into a file under
 * Constant.CACHE_PATH, download it when it is missing, and post their own code again after a
 * delay. The per-slot counters, flags and stored components are shared between setup calls and the
 * later callbacks, so a slot must be set up before its update method runs.
 */
package lanbetia.container.activity.program;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.dl7.player.media.IjkPlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import lanbetia.container.activity.ViewBase;
import lanbetia.container.app.Constant;
import lanbetia.container.databinding.ViewScreenSaverBinding;
import lanbetia.container.entity.NewProgramBean;
import lanbetia.container.util.FileUtil;
import lanbetia.container.util.LoggerUtil;
import lanbetia.container.util.StringUtil;
import lanbetia.container.view.CustomerVideoView;

/**
 * Uses binding, handler and context from ViewBase. All view changes go through the generated
 * ViewScreenSaverBinding, so every view named here must exist in that layout.
 */
public class ViewScreenSaver extends ViewBase<ViewScreenSaverBinding> {
    /**
     * Prefix joined to a material's file URL to form the download address; it is not assigned in
     * the code shown.
     */
    String downloadaddress;
    //第二视频组件
    NewProgramBean.components videoComponents1;
    //第一视频播放次数
    int videoPlayCount0 =0;
    //第二视频播放次数
    int videoPlayCount1 =0;
    //视频是否播放，播放就不停止计时器
    boolean isvideoPlay0 =false;
    /**
     * Set to true by addVideoView before its prepared listener is installed, so a prepare that
     * finishes after setup takes the playing branch rather than the preload branch.
     */
    boolean isvideoPlay1 =false;
    //下一个影片
    boolean isNextVideo =false;
    int width;
    int height;
    /**
     * Holds every IjkPlayerView made by initLivePlayer, in the order they were created, so they
     * stay reachable after being added to the layout.
     */
    List<IjkPlayerView>  livePlaylist =new ArrayList<>();
    //背景图片与背面图片
    List<ImageView> nomallImgList =new ArrayList<>();
    //第一个视频组件
    NewProgramBean.components videoComponents0;
    //第一个图片组件
    NewProgramBean.components imageComponents0;
    //第二个图片组件
    NewProgramBean.components imageComponents1;
    //第三个图片组件
    NewProgramBean.components imageComponents2;
    //第四个图片组件
    NewProgramBean.components imageComponents3;
    //音频组件
    NewProgramBean.components mediaComponents0;
    /**
     * Components for image slots 4 to 15, stored by initImage; unlike slots 0 to 3, these slots
     * have no second "other" view.
     */
    NewProgramBean.components imageComponents4;
    NewProgramBean.components imageComponents5;
    NewProgramBean.components imageComponents6;
    NewProgramBean.components imageComponents7;
    NewProgramBean.components imageComponents8;
    NewProgramBean.components imageComponents9;
    NewProgramBean.components imageComponents10;
    NewProgramBean.components imageComponents11;
    NewProgramBean.components imageComponents12;
    NewProgramBean.components imageComponents13;
    NewProgramBean.components imageComponents14;
    NewProgramBean.components imageComponents15;
    //音频播放器
    MediaPlayer mediaPlayer0;

    /**
     * Sets up video slot 0 or 1 from a component: it resets the slot's player, moves its container
     * to the component's offset and size, shows the cover image, and posts the slot's message code
     * (102 or 103) to start the first material. Any other childAt value does nothing after the
     * guard.
     */
    public void addVideoView(NewProgramBean.components addcomponents, int childAt) {
        // Returns before any view is touched when the component is null or has no materials, so an
        // empty slot keeps its earlier state.
        if (addcomponents==null||addcomponents.getMaterials()==null||addcomponents.getMaterials().size()<=0)return;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(addcomponents.getWidth(), addcomponents.getHeight());
        params1.setMargins( addcomponents.getOffsetX(), addcomponents.getOffsetY(), 0, 0);
        if (childAt==0){
            //作为下一个视频
            isNextVideo =true;
            isvideoPlay0=true;
            ((ViewScreenSaverBinding)binding).videoView0.pause();
            ((ViewScreenSaverBinding)binding).videoView0.seekTo(0);
            ((ViewScreenSaverBinding)binding).layoutVideo0.setX(addcomponents.getOffsetX());
            ((ViewScreenSaverBinding)binding).layoutVideo0.setY(addcomponents.getOffsetY());
            // The existing params object is changed in place rather than replaced.
            ViewGroup.LayoutParams layoutParams = ((ViewScreenSaverBinding) binding).layoutVideo0.getLayoutParams();
            layoutParams.height = addcomponents.getHeight();
            layoutParams.width = addcomponents.getWidth();
            videoComponents0 =addcomponents;
            ((ViewScreenSaverBinding)binding).layoutVideo0.setVisibility(View.VISIBLE);
            ((ViewScreenSaverBinding)binding).layoutVideo0.bringToFront();
            // Code 102 is posted here at setup and again by the completion listener below, so the
            // first clip and every later clip go through the same message.
            handler.sendEmptyMessage(102);
            ((ViewScreenSaverBinding)binding).videoImg0.setVisibility(View.VISIBLE);
            //预加载
            ((ViewScreenSaverBinding)binding).videoView0.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Any info event hides the cover image, not only the start of rendering; the
                    // background is cleared only on rendering start.
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // 视频开始渲染
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                ((ViewScreenSaverBinding)binding).videoView0.setBackgroundColor(Color.TRANSPARENT);
                            }
                            ((ViewScreenSaverBinding)binding).videoImg0.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    Log.e("TAG", "准备好视频，开始播放");
                    //播放
                    if (isvideoPlay0) {
                        // Cancels a pending 145 left by an earlier preload, so that timer cannot
                        // fire while this clip plays.
                        handler.removeMessages(145);
                        // Whether the clip is heard comes from the component's config;
                        // setVolume(0,0) mutes it.
                        if (addcomponents.getConfig().isPlayAudio()){
                            mp.setVolume(15,15);
                        }else {
                            mp.setVolume(0,0);
                        }
                        mp.start();
                    }else {
                        Log.e("TAG", "预加载播放暂停");
                        // In the preload branch the clip starts muted, and 145 is posted after
                        // 5000 ms; removing it first means each new prepare restarts the timer
                        // instead of stacking a second one.
                        mp.start();
                        mp.setVolume(0,0);
                        handler.removeMessages(145);
                        handler.sendEmptyMessageDelayed(145,5000);
                    }
                }
            });
            //结束
            ((ViewScreenSaverBinding)binding).videoView0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    handler.sendEmptyMessage(102);
                }
            });
            //异常错误
            ((ViewScreenSaverBinding)binding).videoView0.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows; the slot then stays on the failed
                // clip.
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //事件拦截，不回调异常事件
                    return true;
                }
            });
        }else if (childAt==1){
            // Slot 1 works like slot 0, but its surface is also set to draw on top of the window
            // and as a media overlay, so it stays visible above slot 0's surface.
            isvideoPlay1=true;
            ((ViewScreenSaverBinding)binding).layoutVideo1.setX(addcomponents.getOffsetX());
            ((ViewScreenSaverBinding)binding).layoutVideo1.setY(addcomponents.getOffsetY());
            ViewGroup.LayoutParams layoutParams = ((ViewScreenSaverBinding) binding).layoutVideo1.getLayoutParams();
            layoutParams.height = addcomponents.getHeight();
            layoutParams.width = addcomponents.getWidth();
            ((ViewScreenSaverBinding)binding).videoView1.pause();
            ((ViewScreenSaverBinding)binding).videoView1.seekTo(0);
            ((ViewScreenSaverBinding)binding).videoView1.setZOrderOnTop(true);
            ((ViewScreenSaverBinding)binding).videoView1.setZOrderMediaOverlay(true);
            ((ViewScreenSaverBinding)binding).videoView1.setVisibility(View.VISIBLE);
            ((ViewScreenSaverBinding)binding).layoutVideo1.setVisibility(View.VISIBLE);
            ((ViewScreenSaverBinding)binding).layoutVideo1.bringToFront();
            ((ViewScreenSaverBinding)binding).videoImg1.setVisibility(View.VISIBLE);
            videoComponents1 =addcomponents;
            // Code 103 is slot 1's counterpart of 102; completion below posts it again.
            handler.sendEmptyMessage(103);
            //预加载
            ((ViewScreenSaverBinding)binding).videoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            // 视频开始渲染
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                ((ViewScreenSaverBinding)binding).videoView1.setBackgroundColor(Color.TRANSPARENT);
                            }
                            ((ViewScreenSaverBinding)binding).videoImg1.setVisibility(View.GONE);
                            return true;
                        }
                    });
                    Log.e("TAG", "准备好视频，开始播放");
                    //播放
                    if (isvideoPlay1) {
                        // Same handling as slot 0, using 146 as the preload timer code.
                        handler.removeMessages(146);
                        if (addcomponents.getConfig().isPlayAudio()){
                            mp.setVolume(15,15);
                        }else {
                            mp.setVolume(0,0);
                        }
                        mp.start();
                    }else {
                        Log.e("TAG", "预加载播放暂停");
                        mp.start();
                        mp.setVolume(0,0);
                        handler.removeMessages(146);
                        handler.sendEmptyMessageDelayed(146,5000);
                    }
                }
            });
            //结束
            ((ViewScreenSaverBinding)binding).videoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成
                    handler.sendEmptyMessage(103);
                }
            });
            //异常错误
            ((ViewScreenSaverBinding)binding).videoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //事件拦截，不回调异常事件
                    return true;
                }
            });
        }

    }

    /**
     * Plays material number playCount of a video slot. Here what is 102 for slot 0 and 103 for
     * slot 1; it picks the counter to update and the code to post again. Video files go to
     * videoView; a material with no duration is shown as a still background for the transition
     * period.
     */
    public void updateVideo(NewProgramBean.components videoUpdate, int playCount, CustomerVideoView videoView, int what) {
        if(videoUpdate.getMaterials()==null||videoUpdate.getMaterials().size()==0)return;
        // Wraps past the end. Example: with 3 materials and playCount 3, the counter is set to 0,
        // material 0 is used, and the counter becomes 1 once the file is found.
        if (playCount>=videoUpdate.getMaterials().size()){
            //播放完成，返回开头
            if (what==102){
                videoPlayCount0=0;
            }else if (what==103){
                videoPlayCount1=0;
            }
            playCount=0;
        }
        // Each material's file path is built from Constant.CACHE_PATH and the material's file URL.
        NewProgramBean.materials uMaterial = videoUpdate.getMaterials().get(playCount);
        String strSplice = StringUtil.strSplice(Constant.CACHE_PATH, uMaterial.getFileUrl());
        // A path that resolves outside the cache folder is skipped. The counter still advances and
        // the same code is posted after 2000 ms, so the next call moves on to the next material.
        if (!isInCacheDir(strSplice)){
            if (what==102){
                videoPlayCount0++;
            }else if (what==103){
                videoPlayCount1++;
            }
            handler.sendEmptyMessageDelayed(what,2000);
            return;
        }
        boolean exist = new File(strSplice).exists();
        // The counter is not advanced here, so the message posted 2000 ms later tries the same
        // material again, once the download has had time to finish.
        if (!exist){
            //文件不存在时先下载，稍后重试
            FileUtil.downloadFile(downloadaddress+uMaterial.getFileUrl(),strSplice);
            handler.sendEmptyMessageDelayed(what,2000);
        }else {
            // The counter is advanced before playback starts, so whichever message comes next,
            // from completion or the timer, picks the following material.
            if (what==102){
                videoPlayCount0++;
            }else if (what==103){
                videoPlayCount1++;
            }
            // A positive duration marks a video, and its end is signalled by the completion
            // listener; otherwise the file is treated as an image, and a timer moves the slot on.
            if (uMaterial.getDuration()>0){
                videoView.setVideoPath(strSplice);
            }else {
                //启用播放图片
                if (what==102){
                    // For an image, the video view itself is resized to the component and its
                    // cover hidden, because the image is drawn as that view's background.
                    ViewGroup.LayoutParams layoutParams = ((ViewScreenSaverBinding) binding).videoView0.getLayoutParams();
                    layoutParams.height = videoUpdate.getHeight();
                    layoutParams.width = videoUpdate.getWidth();
                    ((ViewScreenSaverBinding) binding).videoView0.setLayoutParams(layoutParams);
                    ((ViewScreenSaverBinding)binding).videoImg0.setVisibility(View.GONE);
                }else if (what==103){
                    ViewGroup.LayoutParams layoutParams = ((ViewScreenSaverBinding) binding).videoView1.getLayoutParams();
                    layoutParams.height = videoUpdate.getHeight();
                    layoutParams.width = videoUpdate.getWidth();
                    ((ViewScreenSaverBinding) binding).videoView1.setLayoutParams(layoutParams);
                    ((ViewScreenSaverBinding)binding).videoImg1.setVisibility(View.GONE);
                }

                // The transition period is in whole seconds; for example, 5 gives a 5000 ms delay
                // before the next material.
                handler.sendEmptyMessageDelayed(what, (videoUpdate.getConfig().getTransitionPeriod()*1000));
                // The image is decoded straight from the cached file path and set as the view
                // background.
                Drawable img = new BitmapDrawable(strSplice);
                videoView.setBackground(img);
            }
        }
    }

    /**
     * Adds a new IjkPlayerView for a live component, placed with margins at the component's offset
     * inside relativeLayoutMax, and plays the first material's outer link. Each call adds another
     * player and never reuses an old one.
     */
    public void initLivePlayer(NewProgramBean.components initComponents) {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(initComponents.getWidth(), initComponents.getHeight());
        params1.setMargins( initComponents.getOffsetX(), initComponents.getOffsetY(), 0, 0);
        IjkPlayerView mPlayerView = new IjkPlayerView(context);
        livePlaylist.add(mPlayerView);
        ((ViewScreenSaverBinding)binding).relativeLayoutMax.addView(mPlayerView,params1);
        // init() is called after the view is added, and before the path is set and playback
        // starts.
        mPlayerView.init();
        String outerChain = initComponents.getMaterials().get(0).getOuterChain();
        Log.e("TAG", "直播路径" + outerChain);
        mPlayerView.setVideoPath(outerChain);
        mPlayerView.start();
        // The volume is chosen from the component's isPlayAudio flag.
        if (initComponents.getConfig().isPlayAudio() == false) {
            //关闭音频
            mPlayerView.setVolume(1);
        } else {
            mPlayerView.setVolume(15);
        }
    }

    /**
     * Stores the audio component and creates a fresh MediaPlayer, then posts 137 after 100 ms. It
     * returns early when audio is off or there are no materials, leaving mediaComponents0 and
     * mediaPlayer0 unchanged.
     */
    public void initMediaPlayer(NewProgramBean.components initComponents) {
        if (!initComponents.getConfig().isPlayAudio()|| initComponents.getMaterials() == null|| initComponents.getMaterials().size() == 0){
            return;
        }
        mediaComponents0=initComponents;
        mediaPlayer0 = new MediaPlayer();
        handler.sendEmptyMessageDelayed(137,100);
    }
    /**
     * Works from mediaComponents0 and mediaPlayer0, so initMediaPlayer must run first. Only the
     * first material is ever played.
     */
    public void updateMedia(NewProgramBean.components initComponents) {
        NewProgramBean.materials uMaterial = mediaComponents0.getMaterials().get(0);
        String strSplice = StringUtil.strSplice(Constant.CACHE_PATH, uMaterial.getFileUrl());
        // A path outside the cache folder ends audio setup with no retry, unlike updateVideo,
        // which moves on and tries again.
        if (!isInCacheDir(strSplice)){
            return;
        }
        boolean exist = new File(strSplice).exists();
        // A missing file is downloaded, and 137 is posted after 2000 ms so this method checks for
        // it again.
        if (!exist){
            String fileUrl = downloadaddress+uMaterial.getFileUrl();
            FileUtil.downloadFile(fileUrl,strSplice);
            handler.sendEmptyMessageDelayed(137,2000);
        }else {
            Log.e("TAG","有音频播放");
            // setDataSource is allowed only on a player that is still idle. A second pass on the
            // same player throws, and that lands in the catch below.
            try {
                File file = new File(strSplice);
                //准备音源
                mediaPlayer0.setDataSource(file.getPath());
                //异步准备
                mediaPlayer0.prepareAsync();
                //循环播放
                mediaPlayer0.setLooping(true);
                // Once preparation finishes, the player starts; with looping on, it repeats the
                // track with no end.
                mediaPlayer0.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer0.start();
                    }
                });
            } catch (Exception e) {
                // Any failure is only printed, so the slot stays silent and nothing tries again.
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up image slot which, 0 to 15. It shows layoutImgN and schedules message codes
     * 147+which, after 3000 ms, and 104+which, at once; for example, which=2 uses 149 and 106.
     * Values outside 0 to 15 change nothing.
     */
    public void initImage(NewProgramBean.components initComponents, int which) {

        // An empty or null component is logged and skipped, leaving that slot untouched.
        if (initComponents==null||initComponents.getMaterials()==null||initComponents.getMaterials().size()<=0){
            LoggerUtil.e("initImage添加图片","认为没有内容");
            return;
        }
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(initComponents.getWidth(), initComponents.getHeight());
        params1.setMargins( initComponents.getOffsetX(), initComponents.getOffsetY(), 0, 0);


        if (which==0){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg0,initComponents,147,104);
            // The component is stored so later handling of this slot's codes can read it.
            imageComponents0=initComponents;

            // Slots 0 to 3 also place otherImgN with the same codes; buildImgView cancels any of
            // those messages still pending before posting them again.
            buildImgView(((ViewScreenSaverBinding) binding).otherImg0,initComponents,147,104);

            // Each call adds the slot's front and behind image views to nomallImgList, so calling
            // it twice for the same slot adds them twice.
            nomallImgList.add(((ViewScreenSaverBinding)binding).img0);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img0Behind);
        }else if (which==1){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg1,initComponents,148,105);
            imageComponents1=initComponents;


            buildImgView(((ViewScreenSaverBinding) binding).otherImg1,initComponents,148,105);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img1);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img1Behind);
        }else if (which==2){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg2,initComponents,149,106);
            imageComponents2=initComponents;

            buildImgView(((ViewScreenSaverBinding) binding).otherImg2,initComponents,149,106);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img2);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img2Behind);
        }else if (which==3){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg3,initComponents,150,107);
            imageComponents3=initComponents;


            buildImgView(((ViewScreenSaverBinding) binding).otherImg3,initComponents,150,107);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img3);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img3Behind);
        }else if (which==4){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg4,initComponents,151,108);
            imageComponents4=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img4);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img4Behind);
        }else if (which==5){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg5,initComponents,152,109);
            imageComponents5=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img5);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img5Behind);
        }else if (which==6){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg6,initComponents,153,110);
            imageComponents6=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img6);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img6Behind);
        }else if (which==7){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg7,initComponents,154,111);
            imageComponents7=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img7);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img7Behind);
        }else if (which==8){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg8,initComponents,155,112);
            imageComponents8=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img8);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img8Behind);
        }else if (which==9){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg9,initComponents,156,113);
            imageComponents9=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img9);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img9Behind);
        }else if (which==10){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg10,initComponents,157,114);
            imageComponents10=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img10);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img10Behind);
        }else if (which==11){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg11,initComponents,158,115);
            imageComponents11=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img11);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img11Behind);
        }else if (which==12){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg12,initComponents,159,116);
            imageComponents12=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img12);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img12Behind);
        }else if (which==13){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg13,initComponents,160,117);
            imageComponents13=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img13);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img13Behind);
        }else if (which==14){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg14,initComponents,161,118);
            imageComponents14=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img14);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img14Behind);
        }else if (which==15){
            buildImgView(((ViewScreenSaverBinding) binding).layoutImg15,initComponents,162,119);
            imageComponents15=initComponents;
            nomallImgList.add(((ViewScreenSaverBinding)binding).img15);
            nomallImgList.add(((ViewScreenSaverBinding)binding).img15Behind);
        }
    }

    /**
     * Shows and raises imgView and moves it to the component's place. It posts msgWhatLayout after
     * 3000 ms and msgWhatViewBehind at once, removing any pending copy of each first, so repeated
     * calls restart the timers instead of queuing duplicates.
     */
    public void buildImgView(View imgView, NewProgramBean.components componentImg, int msgWhatLayout, int msgWhatViewBehind) {
        imgView.setVisibility(View.VISIBLE);
        imgView.bringToFront();
        changeViewLocation(imgView, componentImg);
        handler.removeMessages(msgWhatLayout);
        handler.sendEmptyMessageDelayed(msgWhatLayout,3000);
        handler.removeMessages(msgWhatViewBehind);
        handler.sendEmptyMessage(msgWhatViewBehind);
    }

    /**
     * Tells whether path lies strictly inside Constant.CACHE_PATH. Both paths are made canonical,
     * which resolves "." and ".." segments and symbolic links. A separator is appended to the
     * base, so a base of /a/cache accepts /a/cache/v.mp4 but rejects /a/cache2/v.mp4 and
     * /a/cache/../v.mp4. The base folder itself also fails. Any IOException while resolving gives
     * false.
     */
    private static boolean isInCacheDir(String path) {
        try {
            String base = new File(Constant.CACHE_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Moves the view by setting X and Y, and resizes it by changing its current layout params in
     * place; the view must already have layout params, so it must be inflated inside a parent.
     */
    public void changeViewLocation(View updateView, NewProgramBean.components updateComponet) {
        updateView.setX(updateComponet.getOffsetX());
        updateView.setY(updateComponet.getOffsetY());
        ViewGroup.LayoutParams layoutParams = updateView.getLayoutParams();
        layoutParams.width = updateComponet.getWidth();
        layoutParams.height = updateComponet.getHeight();
    }

}
