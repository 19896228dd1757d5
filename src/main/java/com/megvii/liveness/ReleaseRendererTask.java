/*
 * Holds one renderer and calls its release when run, so the release can be queued onto the GL
 * thread.
 */
package com.megvii.liveness;

/** Frees a camera view's renderer on the GL thread. */
public class ReleaseRendererTask implements Runnable {
    public final CameraRender render;

    public ReleaseRendererTask(CameraRender render) {
        this.render = render;
    }

    @Override
    public void run() {
        render.release();
    }
}
