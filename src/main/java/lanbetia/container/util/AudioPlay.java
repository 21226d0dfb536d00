/*
 * Plays one audio path at a time through a single shared MediaPlayer. Each start releases the
 * previous player, prepares the new one asynchronously and starts playback once it is ready, while
 * errors and stopPlay release the player and clear the field.
 */
package lanbetia.container.util;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 音频播放工具
 */
public class AudioPlay {

    /**
     * volatile makes the null written by the error listener visible to later calls made on other
     * threads.
     */
    private volatile static MediaPlayer mediaPlayer = null;

    /**
     * 播放
     */
    public static void startPlay(String path) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try {
            mediaPlayer = new MediaPlayer();

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            mediaPlayer.setAudioAttributes(audioAttributes);

            // 传入路径创建audioPlayer
            mediaPlayer.setDataSource(path);

            // 准备播放
            mediaPlayer.prepareAsync();

            // 设置音量
            mediaPlayer.setVolume(1f, 1f);

            // 设置准备监听
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);

            // 设置播放出错的监听
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                LoggerUtil.e("MediaPlayer", "Error: " + what + ", " + extra);
                mp.release();
                mediaPlayer = null;
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // an OnCompletionListener.
                return true;
            });

        } catch (IOException e) {
            // After an IOException from setDataSource, the unprepared player stays in the field
            // until the next startPlay releases it.
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public static void stopPlay() {
        if (mediaPlayer != null) {
            // 停止播放
            mediaPlayer.stop();
            // 释放mediaPlayer
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
