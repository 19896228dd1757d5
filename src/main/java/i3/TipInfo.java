/*
 * Data holder for one tip: its type, which the kTip constants enumerate, whether it was shown, and
 * an int value.
 */
package i3;

/**
 * 提示信息信息类
 */
public class TipInfo {

    public int type;
    public boolean isShown;
    public int info;
    
    public static final int kTipTollStation = 1; // 进入收费站
    public static final int kTipRest = 2; // 进入服务区
    /**
     * Red light tip.
     */
    public static final int kTipRedLight = 3;
    public static final int kTipSpeed = 4; // 超速

}
