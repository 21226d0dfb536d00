/*
 * Plays the cached background-music list one track after another in a loop. onStartCommand calls
 * playMusic, which resets the single MediaPlayer, points it at Constant.CACHE_PATH plus the url of
 * the track at musicPosition, and prepares it asynchronously. The prepared listener starts
 * playback and advances musicPosition, and the completion listener calls playMusic again, which
 * wraps the position to 0 past the end of the list.
 */
package lanbetia.container.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.List;

import lanbetia.container.app.Constant;
import lanbetia.container.entity.MusicBean;
import lanbetia.container.util.MusicUtil;

// 后台服务全局音乐播放
public class MusicService extends Service {
    MediaPlayer mPlayer;
    /**
     * Index of the next track, advanced only once a track is prepared; for example, with three
     * tracks it is 3 after the third starts, and the next playMusic resets it to 0.
     */
    int musicPosition = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mPlayer.start();
                musicPosition++;
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.e("TAG", "音乐播放完毕");
                playMusic();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes MediaPlayer also call the completion listener, which in
                // turn calls playMusic again.
                return false;
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        playMusic();
        return super.onStartCommand(intent, flags, startId);
    }

    // 列表播放
    public void playMusic() {
        List<MusicBean.soundFiles> list = MusicUtil.getBackgroundMusicList();
        if (list == null || list.size() == 0) return;
        if (musicPosition >= list.size()) {
            musicPosition = 0;
        }
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            // reset is needed before setDataSource because the player may still hold the previous
            // track.
            mPlayer.reset();
            File file = new File(Constant.CACHE_PATH + list.get(musicPosition).getUrl());
            mPlayer.setDataSource(file.getPath());
            mPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

}
