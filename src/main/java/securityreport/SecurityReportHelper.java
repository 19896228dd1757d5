/*
 * Static facade over the security SDK's SecurityWrapper. init sets the SDK mode and registers
 * providers of account data. The other methods forward touches, tags and named events. The
 * order-grab, join, speed, charge start/stop and refusal reports each pair a fixed event name with
 * a string from the caller. The class keeps no instance state.
 */
package securityreport;

import android.app.Application;
import android.view.MotionEvent;

import com.didi.sdk.business.api.AccountApi;
import com.didi.sdk.business.api.Logger;
import com.didi.security.wireless.adapter.ISecurityInfo;
import com.didi.security.wireless.adapter.SecurityWrapper;

public class SecurityReportHelper {

    public static final String logTag = "SecurityReportHelper -> ";

    // security event type
    public static final String grabOrderEvent = "event_grab_order";
    public static final String grabOrderJoinEvent = "event_grab_order_join";
    public static final String speedOrderEvent = "event_speed_order";

    public static final String startChargeEvent = "event_start_charge";
    public static final String stopChargeEvent = "event_stop_charge";
    public static final String refuseOrderEvent = "event_refuse_order";


   public static void init(Application context, boolean isRelease) {
       try {
           // Release builds select COM mode and all other builds UNCOM. The mode is set before
           // init is called.
           SecurityWrapper.setMode(context, isRelease ? SecurityWrapper.uMode.COM : SecurityWrapper.uMode.UNCOM);
           // The getters read AccountApi each time they are called, rather than copying the values
           // once at init.
           SecurityWrapper.init(context, new ISecurityInfo() {
               @Override
               public String getPhone() {
                   return AccountApi.getInstance().getPhone();
               }

               @Override
               public String getUid() {
                   return AccountApi.getInstance().getUid();
               }

               @Override
               public String getTicket() {
                   return AccountApi.getInstance().getTicket();
               }

               @Override
               public void onInit(int i) {

               }
           });
       } catch (Exception e) {
           Logger.get().error(logTag, "Initialize security SDK error", e);
       }
   }
   public static void recordTouch(MotionEvent event) {
       SecurityWrapper.recordTouch(event);
   }

   /**
    * Records a free-form tag, not a named event.
    */
   public static void reportEvent(String text) {
       SecurityWrapper.recordTag(text);
   }


   public static void reportGrabOrder(String id) {
       SecurityWrapper.recordEvent(grabOrderEvent, id);
   }


   public static void reportGrabOrderJoin(String orderId) {
       SecurityWrapper.recordEvent(grabOrderJoinEvent, orderId);
   }


   public static void reportSpeedOrder(String touchTag) {
       SecurityWrapper.recordEvent(speedOrderEvent, touchTag);
   }

   /**
    * Clears the touch data recorded in the SDK. The touch reporter's reset reaches this method.
    */
   public static void clear() {
       SecurityWrapper.clearTouchData();
   }
   /**
    * extra is handed unchanged to the SDK as its token input.
    */
   public static String getSecurityToken(String extra){
       return SecurityWrapper.getToken(extra);
   }
   public static void reportStartCharge(String param) {
       SecurityWrapper.recordEvent(startChargeEvent, param);
   }

   public static void reportStopCharge(String param) {
       SecurityWrapper.recordEvent(stopChargeEvent, param);
   }

   public static void reportRefuseOrder(String param) {
       SecurityWrapper.recordEvent(refuseOrderEvent, param);
   }

}
