package com.megvii.liveness;

/** The camera preview's side of a screen: its surface, sizes and frames. */
public interface FrameListener extends CameraRender.RenderListener, CameraConfig {
}
