package r40;

/**
 * @description: 电话事件类型
 **/
public interface PhoneEventType {
    /**
     * 摘机
     */
    int OFF_HOOK = 1;
    /**
     * 挂机
     */
    int HUNG_UP = 2;
    /**
     * This value sits after the two hook states, so a new phone event must take a different
     * number.
     */
    int MAX_SPEED = 3;
}
