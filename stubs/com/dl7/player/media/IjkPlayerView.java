// Stand-in for the live-stream player view of com.dl7.player (IjkPlayer), not served by the
// registry: plays the stream URL through Android's own VideoView.
package com.dl7.player.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class IjkPlayerView extends FrameLayout {
    private final VideoView videoView;
    private float volume = 1f;

    public IjkPlayerView(Context context) {
        super(context);
        videoView = new VideoView(context);
    }

    public void init() {
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(volume, volume);
            }
        });
    }

    public void setVideoPath(String path) {
        videoView.setVideoPath(path);
    }

    public void start() {
        videoView.start();
    }

    /** 0..15 as the program gives it; 0 is sound off. */
    public void setVolume(int volume) {
        this.volume = volume / 15f;
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
