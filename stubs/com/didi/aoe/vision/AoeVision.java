/*
 * Stand-in for the AoE native image library (com.didi.aoe.vision, outside code): crops an NV21
 * frame's luma, turns it clockwise by 90/180/270 degrees and scales it (nearest pixel) to the size
 * asked; the chroma of the result is neutral (128).
 */
package com.didi.aoe.vision;

import java.util.Arrays;

public final class AoeVision {
    private AoeVision() {
    }

    public static byte[] cropAndRotateThenResize(byte[] data, int width, int height, int rotation,
            int x, int y, int cropWidth, int cropHeight, int outWidth, int outHeight) {
        boolean swap = rotation == 90 || rotation == 270;
        int rw = swap ? cropHeight : cropWidth;
        int rh = swap ? cropWidth : cropHeight;
        byte[] out = new byte[outWidth * outHeight * 3 / 2];
        Arrays.fill(out, outWidth * outHeight, out.length, (byte) 128);
        for (int oy = 0; oy < outHeight; oy++) {
            int ry = oy * rh / outHeight;
            for (int ox = 0; ox < outWidth; ox++) {
                int rx = ox * rw / outWidth;
                int cx;
                int cy;
                switch (rotation) {
                    case 90:
                        cx = ry;
                        cy = cropHeight - 1 - rx;
                        break;
                    case 180:
                        cx = cropWidth - 1 - rx;
                        cy = cropHeight - 1 - ry;
                        break;
                    case 270:
                        cx = cropWidth - 1 - ry;
                        cy = rx;
                        break;
                    default:
                        cx = rx;
                        cy = ry;
                }
                out[oy * outWidth + ox] = data[(y + cy) * width + x + cx];
            }
        }
        return out;
    }
}
