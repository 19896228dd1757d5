/*
 * Stand-in for the alpha-one vision SDK's car-face result (com.didichuxing.alphaonesdk, outside
 * code): the screen score of the frame and the plate box found in it.
 */
package com.didichuxing.alphaonesdk.databean.carface;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

public class CarFaceResultBean extends DetectResultBean {
    public ScreenResult screen_result;
    public DetectResult detect_result;

    public static class ScreenResult {
        public float car_screen_score;
    }

    public static class DetectResult {
        public Box platebox;
    }

    public static class Box {
        public float score;
    }
}
