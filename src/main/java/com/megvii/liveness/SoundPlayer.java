/*
 * Holds one MediaPlayer that plays a sound from an existing file path or, failing that, a raw
 * resource id, and starts playback only after asynchronous preparation. play resets the player
 * first, so a new call replaces whatever was playing. playLooped queues a single replay to run
 * when the current playback completes. After release the player is null and every play call
 * returns at once.
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

public class SoundPlayer {
    public Context context;

    public MediaPlayer player;

    public SoundPlayer(Context context){
        this.context=context;
        player=new MediaPlayer();
    }

    /**
     * Ends the object's use: once the player is null, play and playLooped return immediately, and
     * reset does nothing.
     */
    public void release(){
        try {
            context=null;
            if(player!=null){
                player.reset();
                player.release();
                player=null;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops playback and returns the player to idle; unlike release, the player stays usable.
     */
    public void reset(){
        try {
            if(player!=null){
                player.reset();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    public void play(final int resource,final String filePath){
        if(player==null){return;}
        // Needs either a positive resource id or a non-empty path.
        if(resource<=0&&TextUtils.isEmpty(filePath)){return;}
        try {
            // MediaPlayer accepts setDataSource only in the idle state, which reset restores on a
            // reused player.
            player.reset();
            File file=TextUtils.isEmpty(filePath)?null:new File(filePath);
            // An existing file takes priority over the resource. If the file is missing and the
            // resource id is 0, no source is set; prepareAsync then throws, and the catch below
            // swallows it.
            if(file!=null&&file.exists()){
                player.setDataSource(filePath);
            } else if(resource>0){
                AssetFileDescriptor afd=context.getResources().openRawResourceFd(resource);
                player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                // Closing the descriptor right after setDataSource is allowed by MediaPlayer.
                afd.close();
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp){
                    player.start();
                }
            });
            // Returns at once; playback starts in onPrepared once preparation finishes.
            player.prepareAsync();
        } catch(Throwable e){
        }
    }

    /**
     * Plays nothing now. When the current playback completes, the given sound is played once
     * through play, and then the completion listener is removed so the replay does not repeat.
     */
    public void playLooped(final int resource,final String filePath){
        if(player==null){return;}
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp){
                try {
                    play(resource,filePath);
                    if(player==null){return;}
                    player.setOnCompletionListener(null);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
