/*
 * Exposes native methods through one lazily created, shared Summer object; getInstance is the only
 * method with a Java body. Most methods are synchronized instance natives, so calls made through
 * the same object run one at a time. Most of the synchronized ones take a long named address
 * first. D41 to D44 and D51 are not synchronized and can run alongside them. Each Java signature
 * must stay in step with its native implementation, because JNI matches arguments by position and
 * type only.
 */
package com.evvemex.csg.lv5.lib.jni;

import android.graphics.Point;

import com.evvemex.csg.lv5.sdk.detect.IDetectStatusCallback;
import com.evvemex.csg.lv5.sdk.entity.BriefResult;
import com.evvemex.csg.lv5.sdk.entity.FinalCollect;

import java.util.List;

public class Summer {
    /**
     * Stays null until the first getInstance call. It is public and non-final, so other code can
     * read or replace it directly.
     */
    public static Summer instance = null;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static Summer getInstance() {
        if (instance == null) {
            instance = new Summer();
        }
        return instance;
    }

    /**
     * Not synchronized, so it neither waits for nor blocks calls holding this object's monitor.
     */
    public native BriefResult D41(long address, byte[] data, int format, int setting);

    public native int D42(boolean trim, boolean bundle, float adjust1, float adjust2, float adjust3, float adjust4, boolean boost, float base, int boxing, int frames);

    public native void D43();

    public native FinalCollect D44();

    /**
     * Takes no address argument and is the only method here returning a long. Being synchronized,
     * it cannot overlap the address-based calls on the same object.
     */
    public native synchronized long D1(int face, double num1, double num2, int boxing, boolean show, int asize, int apercent, int[] insetting, boolean check, String detectImage,
                                       String geturl, int absize, long garr, long ogarr, long bgarr, long fpoint, float yaw, String imei, float pitch, float roll, String screen, int lightup, boolean facemask, boolean facemaskstate, int lightAvgThreshold, float blurAvgThreshold, int reqtime, int reqfails, boolean timerreq,
                                       int timertime, double multiple, int minEyeDis, int maxEyeDis, String dev, int step, int retries);

    public native synchronized void D2(long address);


    public native synchronized int D12(long address);

    public native synchronized int D13(long address);

    public native synchronized int D14(long address);

    public native synchronized int D15(long address);

    public native synchronized float D16(long address);

    public native synchronized float D17(long address);

    public native synchronized int D18(long address);

    public native synchronized int D19(long address);

    /**
     * Long positional argument list. Reordering or retyping any parameter breaks the match with
     * the native side.
     */
    public native synchronized byte[] D20(long address, boolean airaw, String selected, boolean facemask, boolean fingerprint, String encrpub, String encrdat, String clearCode4dev, String userId, String where, String remove, byte[] gdata, byte[] ovdata, byte[] ts, int loc, int bonus, byte[] jpgdata);

    public native synchronized byte[] D21(long address);

    public native synchronized byte[] D22(long address);

    public native synchronized void D23(long address, int stamp, int[] scale);

    public native synchronized void D24(long address, boolean onefaceonly);

    public native synchronized void D25(long address, int typeFace);

    public native synchronized void D26(long address, boolean rotate180);

    public native synchronized int D27(long address);

    public native synchronized void D28(long address, byte[] ts, int src_w, int src_h, int src_degree, int dst_degree);

    public native synchronized String D29(long address);

    public native synchronized boolean D3(long address, byte[] voice, byte[] jpg, byte[] pic, boolean allow, boolean qualityOnly);

    public native synchronized void D4(long address);

    public native synchronized void D5(long address);

    public native synchronized void D6(long address);

    public native synchronized void D7(long address, int[] svo);

    public native synchronized void D8(long address, byte[] jpgdata, int width, int height, int jpegq, boolean check2stage, float minFaceSize, boolean ignoreSize, boolean rawinput);

    /**
     * Every argument after address is positional, so all of them must keep the exact order and
     * types the native code expects.
     */
    public native synchronized void D9(long address, float bigyaw, float bigyawwf, float bigyawwhf, float bigrx, float bigrxwf, float bigrxwhf, float bigry, float bigrywf, float bigrywhf, float clarity, float miny1, float miny2, float miny3, float glass, float nmask, float ttc, float offsetup, float offsetdown, float offsetleft, int stability, int zhhk, boolean tip, float blur, boolean blurknn, float bodyRatio, float fposes, float fx, float fy, float leftEye, float rightEye);


    public native synchronized String D30(long address);

    public native synchronized boolean D31(long address);

    public native synchronized int[] D33(long address);

    public native synchronized String D34(long address);

    /**
     * Hands a Java callback object to native code along with two longs and a block size. The
     * monitor on this object is held for the whole call.
     */
    public native synchronized void D37(long address, long dst, int blockSize, IDetectStatusCallback callback);

    public native synchronized void D38(long address, float distance);

    public native synchronized void D39(long address, boolean on);

    /**
     * Returns a List of android.graphics.Point objects produced by native code.
     */
    public native synchronized List<Point> D40(long address);

    public native synchronized void D46(long address, int angle);

    public native synchronized String D45(long address);

    public native synchronized boolean D47(long address);

    public native synchronized byte[] D49(long address);

    public native synchronized void D10(long address, boolean benchmark);

    public native synchronized float[] D48(long address);

    /**
     * Returns an array of byte arrays, the only two-dimensional result in this class.
     */
    public native synchronized byte[][] D36(long address);

    public native synchronized void D50(long address, int showMessage);

    public native synchronized byte[] D35(long address);

    /**
     * Takes no address and is not synchronized. Its inputs are a byte array plus width, height and
     * rotation.
     */
    public native byte[] D51(byte[] data, int width, int height, int rotation);

    /**
     * The flags after fptype are all booleans, so swapping two of them compiles without error but
     * changes what native code receives.
     */
    public native synchronized void D11(long address,int fptype, boolean speed, boolean ncc, boolean lkc, boolean isf, boolean logv, boolean scng, boolean gcnt, boolean bluf, boolean pamp, boolean parr, boolean lgsv, boolean idpp, boolean sqot, boolean lqot, boolean eycm, boolean ivgc);
}
