/*
 * A lazily created singleton whose one operation asks DriverPhoneHelper for a virtual phone number
 * for an order. It does nothing when the activity or the order id is null.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;

import com.peltelin.driver.util.DriverPhoneHelper;

/**
 * 运营相关
 * 
 */
public final class OperateUtils {

    // 单例
    public static OperateUtils instance;
    
    /**
     * 必须设置为私有方法
     */
    private OperateUtils() {

    }

    /**
     * 单例模式
     */
    public static synchronized OperateUtils getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        // Reading the public field directly can see null before the first call.
        if (instance == null) {
            instance = new OperateUtils();
        }
        return instance;
    }

    /**
     * 联系乘客
     *
     * @param context
     *            可以是Activity或Fragment的context，如果是Fragment的context的话，一定要确保Fragment已与Activity绑定
     * @param orderId
     */
    public void dialVirtualPhone(final Activity context, final String orderId) {

        if (context == null) {
            return;
        }
        if (orderId == null) {
            return;
        }
        DriverPhoneHelper.requestVirtualPhone(context, orderId);
    }

}
