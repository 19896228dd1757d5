/*
 * Plays one sound at a time through a single shared MediaPlayer held by a lazily created
 * singleton, taking either a path string or a raw resource. Each play call resets the player, sets
 * the new source and prepares it asynchronously, and playback starts once preparation finishes. A
 * completion listener set through setCompletionListener fires once and then removes itself.
 * release() drops both the player and the singleton, so the next getInstance() builds a fresh one.
 */
package uz;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.RawRes;

import dz.ContextHolder;

public class AudioPlayer {
    /**
     * Cleared by release(), which lets getInstance() create a new player afterwards.
     */
    public static AudioPlayer instance;
    /**
     * Raw resource last passed to playRaw. It is kept apart from currentPath, so playing a path
     * does not reset it.
     */
    public int lastResId;
    public String currentPath = null;
    public MediaPlayer mediaPlayer;

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * If MediaPlayer creation fails the field stays null, and every method then returns early or
     * reports false.
     */
    public AudioPlayer() {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            this.mediaPlayer = mediaPlayer;
        } catch (Throwable e) {
        }
    }

    public void playPath(String path) {
        if (this.mediaPlayer == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // currentPath only changes here, so repeating the last path does nothing until a different
        // path is played, even after stop().
        if (TextUtils.equals(this.currentPath, path)) {
            return;
        }
        this.currentPath = path;
        try {
            // Drops any completion listener from the previous sound so it does not carry over to
            // the new one. Set a new one with setCompletionListener after this call.
            this.mediaPlayer.setOnCompletionListener(null);
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(path);
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        AudioPlayer.this.mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        Logger2.logException(e);
                    }
                }
            });
            // Returns at once and playback starts in onPrepared above. Errors thrown while setting
            // the source are only logged.
            this.mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            Logger2.logException(e);
        }
    }

    public void playRaw(@RawRes int resId) {
        if (this.mediaPlayer == null) {
            return;
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        if (resId == 0) {
            return;
        }
        // The same resource as last time is skipped, e.g. playRaw(r) twice plays r once; playing
        // another id first lets r play again.
        if (this.lastResId == resId) {
            return;
        }
        this.lastResId = resId;
        try {
            this.mediaPlayer.setOnCompletionListener(null);
            this.mediaPlayer.reset();
            AssetFileDescriptor openRawResourceFd = context.getResources().openRawResourceFd(resId);
            this.mediaPlayer.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
            // The descriptor is closed once its offset and length have been handed to
            // setDataSource.
            openRawResourceFd.close();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    try {
                        AudioPlayer.this.mediaPlayer.start();
                    } catch (IllegalStateException e) {
                        Logger2.logException(e);
                    }
                }
            });
            this.mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            Logger2.logException(e);
        }
    }

    public void reset() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.reset();
            } catch (Throwable e) {
            }
        }
    }

    public void release() {
        // Uses the same lock as getInstance(), so a release and a concurrent first creation do not
        // interleave.
        synchronized (AudioPlayer.class) {
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.reset();
                    this.mediaPlayer.release();
                } catch (Throwable e) {
                }
                this.mediaPlayer = null;
            }
            instance = null;
        }
    }

    /**
     * The listener clears itself on the first completion, so it runs once per call. The next play
     * call also clears it.
     */
    public void setCompletionListener(final MediaPlayer.OnCompletionListener onCompletionListener) {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (AudioPlayer.this.mediaPlayer != null) {
                    AudioPlayer.this.mediaPlayer.setOnCompletionListener(null);
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mediaPlayer);
                }
            }
        });
    }

    public void play(@RawRes int resId) {
        playRaw(resId);
    }

    public void play(String path) {
        playPath(path);
    }

    public void stop() {
        reset();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        setCompletionListener(listener);
    }

    public boolean isPlaying() {
        if (this.mediaPlayer == null) {
            return false;
        }
        try {
            return this.mediaPlayer.isPlaying();
        } catch (Throwable unused) {
            return false;
        }
    }
}
