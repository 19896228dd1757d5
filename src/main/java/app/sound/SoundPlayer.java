/*
 * Plays short raw-resource sounds through one MediaPlayer held by a lazily created static
 * instance. play resets the player, loads the resource through an asset file descriptor and starts
 * playback once asynchronous preparation finishes. currentResId tracks the sound in flight, so a
 * repeat request for the same id is dropped. release frees the player and clears the static
 * instance, so the next getInstance call builds a new one.
 */
package app.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import context.AppContext;

/**
 * desc   : 声音播放工具
 */

public class SoundPlayer {
    /**
     * Created by the first getInstance call and set back to null by release.
     */
    public static SoundPlayer instance;

    /**
     * Zero means no sound is loading or playing.
     */
    public int currentResId;

    public MediaPlayer mediaPlayer = new MediaPlayer();


    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play(@RawRes final int resId) {
        if (mediaPlayer == null) {
            return;
        }

        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }

        // Zero is never a valid raw resource id, and it also marks "no sound" in currentResId.
        if (resId == 0) {
            return;
        }

        // A repeat of the last requested id is dropped only while that sound is still loading or
        // playing; the id is cleared once it finishes or fails.
        if (currentResId == resId) {
            Logger2.debug("ignore the same sound!!!");
            return;
        }

        // The id is recorded before loading and cleared again if the resource fails to open.
        this.currentResId = resId;
        // Returns the player to its idle state so setDataSource can be called again; a sound still
        // playing is cut off.
        mediaPlayer.reset();
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
            // The descriptor covers a region of the packaged file, so the offset and length are
            // needed to select just this resource.
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        SoundPlayer.this.mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        // Clearing the id lets the same sound be requested again after a failed
                        // start.
                        SoundPlayer.this.currentResId = 0;
                        Logger2.error(e);
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    SoundPlayer.this.currentResId = 0;
                }
            });

            // Returns at once; playback begins in onPrepared above.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            this.currentResId = 0;
            Logger2.error(e);
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * Nulling mediaPlayer makes later play, reset and release calls on this object return early.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        instance = null;
    }

}
