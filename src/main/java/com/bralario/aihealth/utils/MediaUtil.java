/*
 * Plays voice-message files through a single MediaPlayer held by one shared instance, so starting
 * a clip always releases the previous one first.
 */
package com.bralario.aihealth.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放语音消息，同一时间只播放一段。
 */
public class MediaUtil {
    private static MediaUtil instance = new MediaUtil();
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        return instance;
    }

    public void play(String path) throws IOException {
        // Releasing the previous player here is what limits playback to one clip at a time.
        stop();
        player = new MediaPlayer();
        player.setDataSource(path);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback finishes, the player is released at once and not kept for the next
                // clip.
                stop();
            }
        });
        // prepare() is synchronous and throws IOException for an unreadable source; that exception
        // reaches the caller.
        player.prepare();
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
