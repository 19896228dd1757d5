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
    public static SoundPlayer instance;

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

        if (resId == 0) {
            return;
        }

        // A repeat of the last requested id is dropped even after that sound has finished, so the
        // same sound cannot play twice in a row until a different id is played.
        if (currentResId == resId) {
            Logger2.debug("ignore the same sound!!!");
            return;
        }

        // The id is recorded before loading, so a resource that fails to open still blocks the
        // next request for that same id.
        this.currentResId = resId;
        // reset() puts the player back to idle, which setDataSource requires; without it a second
        // play would throw IllegalStateException.
        mediaPlayer.reset();
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The descriptor can be closed here because setDataSource has already been given its
            // file descriptor, offset and length.
            assetFileDescriptor.close();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        SoundPlayer.this.mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        Logger2.error(e);
                    }
                }
            });

            // Preparation is asynchronous; start happens in the listener, so play returns before
            // any sound is heard.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // After release the field is null and every method returns early; instance is cleared
            // so getInstance builds a fresh player.
            mediaPlayer = null;
        }

        instance = null;
    }

}
