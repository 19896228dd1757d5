package p60;

/**
 * 类型枚举
 */
public class CardType {

    /**
     * 卡片识别类型
     */
    public static final int CARD = 0;

    /**
     * 身份证识别类型
     */
    public static final int IDCARD = 1;

    /**
     * 电子证识别类型
     */
    public static final int ECCARD = 2;
}
