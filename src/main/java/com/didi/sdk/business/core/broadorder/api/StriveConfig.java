/*
 * Mutable holder of the grab scene, an int that stays 0 until setScene is called.
 */
package com.didi.sdk.business.core.broadorder.api;

/** The settings of the grab under way: the scene the order was grabbed from. */
public class StriveConfig {
    private int scene;

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }
}
