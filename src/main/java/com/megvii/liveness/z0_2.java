package com.megvii.liveness;

/** The action screen's settings (the server's settings under its names). */
public class z0_2 extends RemoteSettings {
    public int[] w2 = previewResolution;
    public int E2 = promptMode;
    public String F2;
    public String M2;
    public boolean l2;
    public boolean U2 = landscape;
    public boolean W2 = muteVoice;
    public boolean c3 = finishOnStop;
    public int e = 10;
    public int b = mode;
    public int[] H2 = {1};
    /** Whether the close button shows. */
    public boolean y2 = closeEnabled;
    /** The texts the server may give: the flash prompt (N2) and each action's (I2 blink, J2 mouth, K2 shake, L2 nod). */
    public String N2;
    public String I2;
    public String J2;
    public String K2;
    public String L2;
}
