/*
 * Stand-in for the alpha-one vision SDK's native library (libalphaonesdk JNI, outside code): the
 * image conversions (NV21 turn, mirror, scale, NV12, RGBA) are done in Java; models load when
 * their folder holds files; a detection finds nothing (an empty result) and the face checks pass 0.
 */
package com.didichuxing.alphaonesdk;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;

import java.io.File;

public class AlphaOnesdkNative {
    public boolean fastMalloc;
    public boolean modelLoaded;
    public float[] randomParams;
    public float[] colorParams;

    public void enableFastMallocV2() {
        fastMalloc = true;
    }

    public boolean modelInitNew(String dir, int modelType, int attack) {
        String[] files = dir == null ? null : new File(dir).list();
        modelLoaded = files != null && files.length > 0;
        return modelLoaded;
    }

    public void modelUnInit() {
        modelLoaded = false;
    }

    public DetectResultBean imageDetect(byte[] image, int width, int height, int top, int bottom, int left, int right,
                                        int needPoints, String[] boxInfo, int needXY) {
        return modelLoaded && image != null && image.length >= width * height ? new DetectResultBean() : null;
    }

    public byte[] convertRGBAtoNV21(byte[] rgba, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        rgbaToNV21(rgba, width, height, out);
        return out;
    }

    public void rgbaToNV21(byte[] rgba, int width, int height, byte[] out) {
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * width + x) * 4;
                int r = rgba[i] & 0xff, g = rgba[i + 1] & 0xff, b = rgba[i + 2] & 0xff;
                out[y * width + x] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int j = uv + (y / 2) * width + (x & ~1);
                    out[j] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    out[j + 1] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                }
            }
        }
    }

    public void RGBAtoNV21AndScale(byte[] rgba, int width, int height, byte[] out, int outW, int outH) {
        byte[] nv21 = convertRGBAtoNV21(rgba, width, height);
        resizeNV21(nv21, width, height, out, outW, outH);
    }

    public void RGBAtoNV21AndRotateAndScale(byte[] rgba, int width, int height, byte[] out, int outW, int outH, int rotation) {
        byte[] nv21 = convertRGBAtoNV21(rgba, width, height);
        byte[] turned = new byte[nv21.length];
        rotateNV21(nv21, width, height, turned, rotation);
        boolean swap = rotation % 180 != 0;
        resizeNV21(turned, swap ? height : width, swap ? width : height, out, outW, outH);
    }

    /** Turns the frame clockwise by 0, 90, 180 or 270 degrees. */
    public void rotateNV21(byte[] in, int w, int h, byte[] out, int rotation) {
        int r = ((rotation % 360) + 360) % 360;
        int ow = r % 180 == 0 ? w : h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] p = turn(x, y, w, h, r);
                out[p[1] * ow + p[0]] = in[y * w + x];
            }
        }
        int uv = w * h;
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                int[] p = turn(x, y, w / 2, h / 2, r);
                int src = uv + y * w + x * 2;
                int dst = uv + p[1] * ow + p[0] * 2;
                out[dst] = in[src];
                out[dst + 1] = in[src + 1];
            }
        }
    }

    private static int[] turn(int x, int y, int w, int h, int r) {
        switch (r) {
            case 90:
                return new int[]{h - 1 - y, x};
            case 180:
                return new int[]{w - 1 - x, h - 1 - y};
            case 270:
                return new int[]{y, w - 1 - x};
            default:
                return new int[]{x, y};
        }
    }

    public void mirrorNV21(byte[] in, int w, int h, byte[] out) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = in[y * w + (w - 1 - x)];
            }
        }
        int uv = w * h;
        for (int y = 0; y < h / 2; y++) {
            for (int x = 0; x < w / 2; x++) {
                int src = uv + y * w + (w / 2 - 1 - x) * 2;
                out[uv + y * w + x * 2] = in[src];
                out[uv + y * w + x * 2 + 1] = in[src + 1];
            }
        }
    }

    /** Nearest-pixel scaling. */
    public void resizeNV21(byte[] in, int w, int h, byte[] out, int ow, int oh) {
        for (int y = 0; y < oh; y++) {
            for (int x = 0; x < ow; x++) {
                out[y * ow + x] = in[(y * h / oh) * w + x * w / ow];
            }
        }
        for (int y = 0; y < oh / 2; y++) {
            for (int x = 0; x < ow / 2; x++) {
                int src = w * h + (y * h / oh) * w + (x * w / ow) * 2;
                int dst = ow * oh + y * ow + x * 2;
                out[dst] = in[src];
                out[dst + 1] = in[src + 1];
            }
        }
    }

    public void convertNV21ToNV12(byte[] in, int w, int h, byte[] out) {
        int uv = w * h;
        System.arraycopy(in, 0, out, 0, uv);
        for (int i = uv; i + 1 < uv * 3 / 2; i += 2) {
            out[i] = in[i + 1];
            out[i + 1] = in[i];
        }
    }

    /** NV21 to RGBA (mirrored when asked); 0 on success. */
    public int yuv2rgba(byte[] yuv, int w, int h, byte[] rgba, boolean mirror, int orientation) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int Y = (yuv[y * w + x] & 0xff) - 16;
                int j = w * h + (y / 2) * w + (x & ~1);
                int v = (yuv[j] & 0xff) - 128, u = (yuv[j + 1] & 0xff) - 128;
                int c = 298 * Y;
                int o = (y * w + (mirror ? w - 1 - x : x)) * 4;
                rgba[o] = (byte) clamp(c + 409 * v + 128 >> 8);
                rgba[o + 1] = (byte) clamp(c - 100 * u - 208 * v + 128 >> 8);
                rgba[o + 2] = (byte) clamp(c + 516 * u + 128 >> 8);
                rgba[o + 3] = (byte) 255;
            }
        }
        return 0;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    public void setRandomParams(boolean open, float handDist, float handDistEps, float handSize) {
        randomParams = open ? new float[]{handDist, handDistEps, handSize} : null;
    }

    public void setColorParams(boolean open, float border, float boardPt, float flashPt, float brightness) {
        colorParams = open ? new float[]{border, boardPt, flashPt, brightness} : null;
    }

    public int setNewFaceQThresh(boolean useNew, float conf, float def, float blur, float bgSeg, float illumination,
                                 float pose, float sunGlasses, float ext, float eyeCos, float eyeSim, float alignSim) {
        return 0;
    }

    public int setNewFaceQ(boolean pose, boolean illu) {
        return 0;
    }

    public int livenessProcess(int imageHeight, int imageWidth, int frameCnt) {
        return modelLoaded ? 0 : -1;
    }
}
