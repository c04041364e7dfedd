/*
 * Reuses one MediaPlayer for every track. playUrl resets it and starts async preparation. The
 * prepared flag is set only in onPrepared and cleared by playUrl and stop, and it gates play,
 * pause and seekto, so they do nothing while a track is loading. Both duration callbacks and the
 * completion callback are optional, and each fires only if it is set when its event arrives.
 */
package com.garsavo.germanspeaking.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.garsavo.germanspeaking.interfaces.GetDurationCallBack;

/**
 * MediaPlayer wrapper: playUrl prepares a track without starting it and reports its length (ms)
 * to either callback style; play, pause and seekto act only once the track is prepared.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next playUrl or stop.
     */
    public boolean prepared = false;
    public GetDurationCallBack durationCallBack;
    public getDuration getDuration;
    public OnCompletionCallBack completionCallBack;

    public interface getDuration {
        void onDuration(int duration);
    }

    public interface OnCompletionCallBack {
        void onComPletionCall(Player player);
    }

    public Player() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void setGetDuration(GetDurationCallBack callBack) {
        this.durationCallBack = callBack;
    }

    public void setGetDuration(getDuration callBack) {
        this.getDuration = callBack;
    }

    public void setOnCompletionCallBack(OnCompletionCallBack callBack) {
        this.completionCallBack = callBack;
    }

    public void playUrl(String url) {
        // Cleared before reset, so controls called while the new track prepares are ignored.
        prepared = false;
        try {
            // reset returns a used player to the idle state, which setDataSource needs.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged; prepared stays false, so the controls do nothing and no
            // duration is reported.
            Log.e("Player", "playUrl " + url, e);
        }
    }

    public void play() {
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekto(int ms) {
        if (prepared) {
            // Clamps the target into [0, duration]: seekto(-500) goes to 0, and seekto(999999) on
            // a 180000 ms track goes to 180000.
            mediaPlayer.seekTo(Math.max(0, Math.min(ms, mediaPlayer.getDuration())));
        }
    }

    public void stop() {
        prepared = false;
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the callbacks run, so a callback can call play or seekto right away; both
        // callbacks receive the same duration.
        prepared = true;
        int duration = mp.getDuration();
        if (durationCallBack != null) {
            durationCallBack.duration(duration);
        }
        if (getDuration != null) {
            getDuration.onDuration(duration);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Passes this wrapper, not the raw MediaPlayer, so the listener can call the gated
        // controls.
        if (completionCallBack != null) {
            completionCallBack.onComPletionCall(this);
        }
    }
}
