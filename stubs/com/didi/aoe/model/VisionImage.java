/*
 * Stand-in for the AoE on-device inference framework's camera image (com.didi.aoe, outside code):
 * an NV21 frame with its size and rotation.
 */
package com.didi.aoe.model;

public class VisionImage {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    public VisionImage(byte[] data, int width, int height, int rotationDegrees) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
