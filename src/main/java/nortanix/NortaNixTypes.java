/*
 * Holds plain int codes for document and card types, grouped by range: -2 and -1, 1 to 8 plus 88
 * and 20, 10 to 19, 26 and 28, 101 to 104, 201 to 202, and 301 to 303.
 */
package nortanix;

/**
 * The values are not all distinct, so code that receives one of these ints cannot always tell
 * which constant it came from.
 */
public class NortaNixTypes {
    public static final int TYPE_WY1 = -2;
    public static final int TYPE_WJ1 = -1;
    public static final int TYPE_J1 = 1;
    public static final int TYPE_J2 = 2;
    public static final int TYPE_X1 = 3;
    public static final int TYPE_X3 = 4;
    public static final int TYPE_X2 = 5;
    public static final int TYPE_S1 = 6;
    public static final int TYPE_S2 = 7;
    public static final int TYPE_C1 = 8;
    public static final int TYPE_C2 = 88;
    public static final int TYPE_EID = 20;

    public static final int TYPE_ZGZ1 = 10;
    public static final int TYPE_JDK1 = 11;
    public static final int TYPE_VIN1 = 12;
    public static final int TYPE_CN1 = 13;
    public static final int TYPE_CN2 = 14;
    public static final int TYPE_CN3 = 15;
    public static final int TYPE_YHK = 16;
    public static final int TYPE_HK_J1 = 17;
    public static final int TYPE_HK_DSZ1 = 18;
    public static final int TYPE_HK_C1 = 19;

    public static final int TYPE_HK_PZ1 = 26;
    public static final int TYPE_HK_QZ1 = 28;

    public static final int TYPE_BR_S1 = 101;
    public static final int TYPE_BR_S2 = 102;
    public static final int TYPE_BR_J1 = 103;
    public static final int TYPE_BR_J2 = 104;

    public static final int TYPE_MX_S1 = 201;
    public static final int TYPE_MX_S2 = 202;

    /**
     * Equals TYPE_J1, so a switch cannot hold both as separate cases, and a check against either
     * one also matches the other.
     */
    public static final int TYPE_CL_J1 = 1;
    public static final int TYPE_CL_S1 = 301;
    public static final int TYPE_CL_S2 = 302;
    public static final int TYPE_CL_X1 = 303;


}
