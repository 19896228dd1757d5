/*
 * Runs processBitmapCore with autoRecycle set on its own thread, then posts the result through
 * ThreadUtils to the listener; start() is called once per instance.
 */
package com.peltelin.driver.util;

import android.graphics.Bitmap;

/**
 * 图片处理线程，处理完成后回调结果
 */
public class ProcessTask extends Thread{
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int radius;
    private final boolean needCrop;
    private final boolean needScale;
    private final ImageUtil.OnBitmapReadyListener listener;
    /**
     * Written by the worker thread before posting and read by the posted Runnable.
     */
    private Bitmap result = null;
    
    public ProcessTask(final Bitmap b,final int w,final int hei,final int r,final boolean iscrop,final boolean zoom,
            final ImageUtil.OnBitmapReadyListener l){
        bitmap = b;
        width = w;
        height = hei;
        radius = r;
        needCrop = iscrop;
        needScale = zoom;
        listener = l;
    }
    @Override
    public void run(){
        result = ImageUtil.processBitmapCore(bitmap, width, height, radius, needCrop, needScale,true);
        ThreadUtils.post(new Runnable(){
            @Override
            public void run(){
                // A null listener drops the result.
                if(listener== null ){
                    return;
                }
                listener.onBitmapReady(result);
            }
            
        });
    }
}
