/*
 * Starts a payment from the current top activity through UniversalPayAPI and reports the result to
 * the caller's callback. performPay first checks the top activity. It then builds the request with
 * buildPayParams from the payment token, the source, the configured access key, the session ticket
 * and, when a delegate is set, the delegate's own values. Finally it passes a PayCallback to the
 * payment screen. Success listeners are kept in a static concurrent set shared by every instance,
 * and the code here only adds to it and removes from it.
 */
package com.didi.sdk.foundation.pay;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ActivityLifecycleManager;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.HostProvider;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.PayService;
import com.didi.sdk.business.api.PayTracker;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.kf.universal.open.UniversalPayAPI;
import com.kf.universal.open.callback.PayCallback;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@spi.ServiceProvider(PayService.class)
public class PayServiceProviderImpl implements PayService {

    public static final String TAG = "PayService -> ";

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed from different threads
     * without extra locking. Because it is a set, adding the same listener twice keeps a single
     * entry.
     */
    public static final Set<PaySuccessListener> listeners =
            Collections.newSetFromMap(new ConcurrentHashMap<PaySuccessListener, Boolean>());

    /**
     * May be null. In that case buildPayParams does not assign wxAppId, tcTerminal, host or theme,
     * and they keep whatever UniversalPayParams starts with.
     */
    public PayDelegate delegate;

    @Override
    public void addPaySuccessListener(PayService.PaySuccessListener paySuccessListener) {
        listeners.add(paySuccessListener);
    }

    @Override
    public void removePaySuccessListener(PaySuccessListener paySuccessListener) {
        listeners.remove(paySuccessListener);
    }

    public final UniversalPayParams buildPayParams(String payToken, int source) {
        UniversalPayParams params = new UniversalPayParams();

        params.outTradeId = payToken;
        params.source = source;
        // Integer.parseInt throws NumberFormatException if the configured access key id is not a
        // decimal integer. When this is reached from performPay, the exception lands in its catch
        // block and the callback gets onFailure.
        params.accessKeyId = Integer.parseInt(AppConfig.getInstance().getAccessKeyId());
        params.outToken = UserSession.getInstance().getTicket();
        if (null != delegate){
            params.wxAppId =  delegate.getWxAppId();
            params.tcTerminal = delegate.getTcTerminal();
            // The delegate only picks a host type; HostProvider turns that type into the host
            // value sent with the payment.
            params.host = HostProvider.getInstance()
                    .getHost(delegate.getHostType());
            params.theme = toUniversalTheme(delegate.getTheme());
        }
        return params;
    }

    @Override
    public void setDelegate(PayDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void performPay(final String payToken,
                         int source,
                         final @Nullable String trackingCode,
                         final PayResultCallback callback) {
        final FragmentActivity activity = ActivityLifecycleManager.getInstance()
                .getTopActivity();
        // An invalid top activity ends the call here. The callback, if present, gets onFailure,
        // and no parameters are built.
        if (ActivityUtils.isActivityInvalid(activity)){
            if (null != callback){
                callback.onFailure();
            }
            return;
        }

        try {
            UniversalPayAPI.startPayActivity(activity, buildPayParams(payToken, source),
                    new PayCallback() {
                        @Override
                        public void onSuccess() {
                            // Success is reported to PayTracker before the caller is told.
                            // trackingCode may be null and is passed on as it is.
                            PayTracker.getInstance().reportPaySuccess(trackingCode);
                            if (null != callback){
                                callback.onSuccess();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (null != callback){
                                callback.onFailure();
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception from building the parameters or starting the payment screen is logged
            // and turned into onFailure, so the caller still gets exactly one answer on this path.
            Logger2.l().error(TAG, "Failed to performPay. ",e);
            if (null != callback){
                callback.onFailure();
            }
        }
    }

    // Theme 1 maps to 1, every other value to 2
    @UniversalPayParams.Theme
    public final int toUniversalTheme(int theme){
        return theme != 1 ? 2 : 1;
    }
}
