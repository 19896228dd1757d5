/*
 * Base class for pay methods. Subclasses decide availability and validity for a payment parameter,
 * run pay(PrepayInfo), give their order and type, and report to the cashier through mCallBack. The
 * callback, the extra parameters and the result listener are set from outside and stay null until
 * then. Results from an outside channel go through sendResult, which tags the code with getType().
 */
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

/**
 * One way to pay (balance, instalment, bank card): it says whether it can pay, pays the prepay
 * info, and reports through its callback; the outside channel's own result goes to the result
 * listener.
 */
public abstract class PayMethod {

    /** What a pay method reports to the cashier. */
    public interface CallBack {
        void onComplete();

        void onFinish();

        void onError(int code, String msg);
    }

    /** Receives the outside channel's result (see {@link ThirdPayResult}). */
    public interface ResultListener {
        void onResult(ThirdPayResult result);
    }

    /** Extra parameters of the pay: the user's token. */
    public static class ExtraParams {
        public String token;
    }

    protected final Context mContext;
    /**
     * Protected so that subclasses can call it directly; it is null until setCallBack is called.
     */
    protected CallBack mCallBack;
    private ExtraParams extraParams;
    private ResultListener resultListener;

    public PayMethod(Context context) {
        mContext = context;
    }

    public abstract <T> boolean isAvailable(T payParam);

    public abstract <T> boolean isValid(T payParam);

    public abstract void pay(PrepayInfo payParam);

    public abstract int getOrder();

    public abstract int getType();

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public ExtraParams getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /** Hands the channel's result, with this method's type, to the result listener. */
    protected void sendResult(int code) {
        // With no listener set, the result is dropped. On a method whose type is 5,
        // sendResult(ThirdPayResult.PAY_CANCEL) delivers payType 5 and code 2.
        if (resultListener != null) {
            resultListener.onResult(new ThirdPayResult(getType(), code));
        }
    }
}
