/*
 * Holds one renderer and releases it when run, so the release can be queued onto the GL thread
 * instead of being called directly.
 */
package com.megvii.liveness;

/** Frees a camera view's renderer on the GL thread. */
public class ReleaseRendererNewTask implements Runnable {
    public final CameraRenderNew render;

    public ReleaseRendererNewTask(CameraRenderNew render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.release();
    }
}
