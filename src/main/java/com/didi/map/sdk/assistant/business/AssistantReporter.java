/*
 * Turns assistant lifecycle, UI and error events into Omega analytics events: each static method
 * creates a builder through newEvent, attaches its own parameters and calls track. Locations are
 * sent as "lng,lat" strings built by the two format helpers. Many events also get g_BizId
 * "driving" when isTargetBizType holds, and several read the product or last text from the
 * VoiceManager singleton. Some methods write a line to the t5 logger first; the class keeps no
 * state, so calls may come in any order.
 */
package com.didi.map.sdk.assistant.business;

import static h6.ResourceUtils.isTargetBizType;
import static com.didi.map.sdk.assistant.business.OmegaEventFactory.newEvent;

import android.text.TextUtils;

import com.didi.map.sdk.assistant.business.OmegaEventFactory.EventBuilder;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.sdk.poibase.model.RpcPoiBaseInfo;


public class AssistantReporter {

   public static final String TAG = "AssistantOmega";

   /**
    * Logs the page id, then tracks the icon-show event; location is empty when either coordinate
    * is exactly zero, per formatLocation.
    */
   public static void reportIconShow(String userId, double lat, double lng, String pageId) {
      t5.Logger.getInstance().log(TAG, "didiAssistantIconShow page_id:" + pageId);
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_sw")
            .put("user_id", userId).put("location", formatLocation(lat, lng)).put("page_id", pageId);
      // The business tag is added only for the target business type, so other hosts send the event
      // without g_BizId.
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }
      builder.track();
   }

   public static void reportDownloadSuccess() {
      newEvent("tech_navi_hmi_didi_assistant_download_success").track();
   }

   /**
    * Activation event; product is read from VoiceManager at call time, and location comes from the
    * POI, empty when poi is null.
    */
   public static void reportActive(RpcPoiBaseInfo poi, String userId, String pageId, String method, String sessionId) {
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_active_en").put("location", formatPoiLocation(poi))
              .put("user_id", userId).put("page_id", pageId).put("method", method).put("session_id", sessionId).put("product", VoiceManager.getInstance().getProduct());
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }
      builder.track();
   }

   /**
    * path is sent under the "method" key and isOuterRecordId under "outer" as a boolean.
    */
   public static void reportRecordRelease(String path, boolean isOuterRecordId) {
      t5.Logger.getInstance().log(TAG, "didiAssistantOnRecordRelease");
      newEvent("tech_map_assistant_record_source").put("method", path).put("outer", isOuterRecordId).track();
   }

   public static void reportOutway() {
      newEvent("pub_navi_hmi_didi_assistant_outway_bt").track();
   }

   public static void reportAction(ActionResult result, String userId, String sessionId, String actionName, String actionResult) {
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_action_bt").
              put("user_id", userId).put("session_id", sessionId).put("action", actionName).put("action_result", actionResult).put("product", VoiceManager.getInstance().getProduct());
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }

      // chat_purpose is added only when result is non-null, its action is exactly "chat_broadcast"
      // and getChatPurpose is non-empty; a null result still tracks the event.
      if (result != null && "chat_broadcast".equals(result.action)) {
         String chatPurpose = result.getChatPurpose();
         if (!TextUtils.isEmpty(chatPurpose)) {
            builder.put("chat_purpose", chatPurpose);
         }
      }

      builder.track();
   }

   /**
    * networkType is sent under the "text" key and type under "method".
    */
   public static void reportListenSwitch(RpcPoiBaseInfo poi, String networkType, String userId, String pageId, String type, String sessionId) {
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_listen_sw").put("location", formatPoiLocation(poi))
              .put("user_id", userId).put("text", networkType).put("page_id", pageId).put("method", type).put("session_id", sessionId);
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }
      builder.track();
   }

   public static void reportCloseAssistant(RpcPoiBaseInfo poi, String pageId, String userId, String sessionId, int closeType) {
      // short method code reported for each close type
      String type;
      // Maps closeType 1, 2 and 4 to "v", "c" and "f"; every other value, such as 0 or 3, falls to
      // "a". For closeType 2 the event carries method "c".
      switch (closeType) {
         case 1: {
            type = "v";
            break;
         }
         case 2: {
            type = "c";
            break;
         }
         case 4: {
            type = "f";
            break;
         }
         default: {
            type = "a";
            break;
         }
      }
      // The log line records the numeric closeType, while the event carries the mapped letter.
      t5.Logger.getInstance().log(TAG, "didiAssistantCloseReport:session_id:" + sessionId + ", method:" + closeType);
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_listen_ex").put("location", formatPoiLocation(poi))
              .put("user_id", userId).put("session_id", sessionId).put("method", type).put("page_id", pageId);
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }
      // The last text is attached only when non-empty, so an empty value omits the key rather than
      // sending an empty string.
      String txt = VoiceManager.getInstance().getLastText();
      if (!TextUtils.isEmpty(txt)) {
         builder.put("text", txt);
      }
      builder.track();
   }

   public static void reportChangeDestination(String userId, String tripInfo, String poiType, String actionName) {
      newEvent("pub_navi_voiceassistant_changedestination_en")
              .put("passenger_id", userId)
              .put("tripid", tripInfo)
              .put("poi_type", poiType)
              .put("action_type", actionName).track();
   }

   /**
    * Parameter names differ from event keys: from goes under "time", replyDesc under
    * "target_page_id" and action under "target_type"; g_menuid is always "driving".
    */
   public static void reportVoiceTarget(String userId, String from, double lat, double lng, String pageId, String replyDesc, String action) {
      newEvent("pub_navi_voiceassistant_target_en")
              .put("user_id", userId)
              .put("time", from)
              .put("location", formatLocation(lat, lng))
              .put("from_page_id", pageId)
              .put("target_page_id", replyDesc)
              .put("target_type", action)
              .put("g_menuid", "driving").track();
   }

   public static void reportPopupShow(double currentLatitude, double currentLongitude, String userId) {
      OmegaEventFactory.EventBuilder builder = newEvent("pub_driver_navi_hmi_didi_assistant_popup_ex").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId);
      builder.track();
   }

   public static void reportPopupSwitch(double currentLatitude, double currentLongitude, String userId) {
      OmegaEventFactory.EventBuilder builder = newEvent("pub_driver_navi_hmi_didi_assistant_popup_sw").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId);
      builder.track();
   }

   public static void reportPopupClick(double currentLatitude, double currentLongitude, String userId) {
      OmegaEventFactory.EventBuilder builder = newEvent("pub_driver_navi_hmi_didi_assistant_popup_ck").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId);
      builder.track();
   }

   /**
    * scene is sent under the "name" key and the numeric code under "type".
    */
   public static void reportHttpFail(String scene, int code) {
      newEvent("tech_map_http_res_fail").put("name", scene).put("type", code).track();
   }

   public static void reportDownloadBegin() {
      newEvent("tech_navi_hmi_didi_assistant_download_begin").track();
   }

   /**
    * The navi and homepage guide methods send the same event ids and differ only in the fixed
    * page_id value.
    */
   public static void reportGuideClick(double currentLatitude, double currentLongitude, String userId, String road) {
      newEvent("driver_navi_hmi_didi_assistant_guide_ck").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId).put("text", road)
              .put("page_id", "navi").track();
   }

   public static void reportGuideShow(double currentLatitude, double currentLongitude, String userId, String road) {
      newEvent("pub_driver_navi_hmi_didi_assistant_guide_sw").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId).put("text", road)
              .put("page_id", "navi").track();
   }

   public static void reportHomeGuideClick(double currentLatitude, double currentLongitude, String userId, String road) {
      newEvent("driver_navi_hmi_didi_assistant_guide_ck").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId).put("text", road)
              .put("page_id", "homepage").track();
   }

   public static void reportHomeGuideShow(double currentLatitude, double currentLongitude, String userId, String road) {
      newEvent("pub_driver_navi_hmi_didi_assistant_guide_sw").put("location", formatLocation(currentLatitude, currentLongitude)).put("user_id", userId).put("text", road)
              .put("page_id", "homepage").track();
   }

   /**
    * Same event id as reportIconShow with extra fields: micpermission is 1 when
    * hasSystemPermission is true, else 0, and product is the given productType.
    */
   public static void reportIconShowDetail(String userId, double lat, double lng, String pageId, boolean hasSystemPermission, int productType) {
      t5.Logger.getInstance().log(TAG, "didiAssistantIconShow page_id:" + pageId);
      EventBuilder builder = newEvent("pub_navi_hmi_didi_assistant_sw")
              .put("user_id", userId).put("location", formatLocation(lat, lng)).put("page_id", pageId).put("micpermission", hasSystemPermission ? 1 : 0).put("product", productType);
      if (isTargetBizType()) {
         builder.put("g_BizId", "driving");
      }
      builder.track();
   }

   /**
    * Unlike the other events, g_BizId is set to "driving" here without the business type check.
    */
   public static void reportBtError(int code) {
      EventBuilder builder = newEvent("tech__navi_hmi_didi_assistant_bt");
      builder.put("g_BizId", "driving");
      builder.put("errorcode", code);
      builder.track();
   }

   /**
    * type and desc are logged and tracked as given, with no null or empty checks.
    */
   public static void reportError(int type, String desc) {
      t5.Logger.getInstance().log(TAG, "didiAssistanceReportError:type:" + type + ", desc:" + desc);
      newEvent("tech_navi_android_assistant_error").put("type", type).put("desc", desc).track();
   }

   public static void reportExceptionReason(int reason, String userId) {
      t5.Logger.getInstance().log(TAG, "didiAssistanceReportExceptionReason:reason:" + reason);
      newEvent("tech_map_assistant_exception_reason").put("reason", reason).put("user_id", userId).track();
   }

   public static void reportWakeSceneError(int code) {
      newEvent("tech_map_assistant_wakescene_error").put("errorcode", code).track();
   }

   /**
    * Returns the POI's longitude, then latitude, joined by a comma, or an empty string for a null
    * poi; lng 116.3 and lat 39.9 give "116.3,39.9".
    */
   public static String formatPoiLocation(RpcPoiBaseInfo poi) {
      if (poi == null) {
         return "";
      }
      return poi.lng + "," + poi.lat;
   }

   public static String formatLocation(double lat, double lng) {
      // A coordinate of exactly 0 on either axis counts as unknown and yields an empty string;
      // otherwise longitude comes first, so lat 39.9 and lng 116.3 give "116.3,39.9".
      if (lat != 0 && lng != 0) {
         return lng + "," + lat;
      }
      return "";
   }

   public static final String PAGEID_SELFDRIVING = "1";
   public static final String PAGEID_SELFNAVIFATION = "2";

   public static final int ERROR_TYPE_CLOSE_WHEN_SPEAKING = 1;
   public static final int ERROR_TYPE_NO_OUTER_RECORD = 2;
   public static final int ERROR_TYPE_RESUME_FAILED = 3;
}
