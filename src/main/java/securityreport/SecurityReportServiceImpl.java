/*
 * Exposes the security helper as the registered security-report service. Each method forwards
 * one-to-one to a static SecurityReportHelper call. init must come first, since it sets up the SDK
 * from the application and the release flag. Touch reporting lives in a separate reporter object,
 * created once for each service instance.
 */
package securityreport;

import android.view.MotionEvent;

import com.didi.sdk.business.api.ISecurityReportService;
import com.didi.sdk.business.api.SecurityInitParams;

@spi.ServiceProvider(ISecurityReportService.class)
public class SecurityReportServiceImpl implements ISecurityReportService {

    /**
     * Created with the service and returned by every getTouchReporter call, so callers share one
     * reporter. The reporter holds no state of its own.
     */
    public final ISecurityReportService.TouchReporter touchReporter = new TouchReporterImpl();

    @Override
    public void init(SecurityInitParams initializeStruct) {
        // Inside the helper, the release flag chooses the SDK mode.
        SecurityReportHelper.init(initializeStruct.getApplication(),
                initializeStruct.isRelease());
    }

    @Override
    public ISecurityReportService.TouchReporter getTouchReporter() {
        return touchReporter;
    }

    @Override
    public String getSecurityToken(String nonceStr) {
        // The nonce becomes the extra argument of SecurityWrapper.getToken.
        return SecurityReportHelper.getSecurityToken(nonceStr);
    }

    @Override
    public void reportGrabOrder(String orderId) {
        SecurityReportHelper.reportGrabOrder(orderId);
    }

    @Override
    public void reportGrabOrderJoin(String orderId) {
        SecurityReportHelper.reportGrabOrderJoin(orderId);
    }

    @Override
    public void reportSpeedOrder(String paramAfter) {
        // paramAfter is recorded as the data of the speed-order event.
        SecurityReportHelper.reportSpeedOrder(paramAfter);
    }

    @Override
    public void reportStartCharge(String paramAfter) {
        SecurityReportHelper.reportStartCharge(paramAfter);
    }

    @Override
    public void reportStopCharge(String paramAfter) {
        SecurityReportHelper.reportStopCharge(paramAfter);
    }

    @Override
    public void reportRefuseOrder(String paramAfter) {
        SecurityReportHelper.reportRefuseOrder(paramAfter);
    }

    /**
     * Maps the reporter's three operations onto the helper: touches are recorded, tags are
     * recorded, and reset clears the stored touches.
     */
    public static class TouchReporterImpl implements ISecurityReportService.TouchReporter {
        /**
         * 上报用户点击事件
         *
         * @param motionEvent event
         */
        @Override
        public void reportTouch(MotionEvent motionEvent) {
            SecurityReportHelper.recordTouch(motionEvent);
        }

        @Override
        public void reportEvent(String touchTag) {
            SecurityReportHelper.reportEvent(touchTag);
        }

        @Override
        public void reset() {
            // Clears the touch data stored in the security SDK, not anything held in this class.
            SecurityReportHelper.clear();
        }
    }

}
