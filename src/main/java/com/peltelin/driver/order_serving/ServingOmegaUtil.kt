package com.peltelin.driver.order_serving

import com.didi.sdk.business.api.BusinessInfo
import com.didi.sdk.business.api.OmegaTracker
import com.peltelin.driver.util.StringUtil
import kotlin.jvm.JvmStatic

// 服务中omega打点工具类
class ServingOmegaUtil {
    companion object {
        /**
         * These page strings go out as the "page" value of events. Renaming one splits that
         * event's data under two page names.
         */
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"
        const val PAGE_TYPE_TRIP_END = "trip_end" // 行程结束页面
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel" // 行程取消页面

        /**
         * 服务中订单更多埋点
         */
        @JvmStatic
        fun logOrderServingMoreClick(orderId: String?, travelId: String?) {
            // A map with nullable values lets order_id and travel_id be sent as null, so the key
            // is present even when there is no id.
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_ORDER_SERVING_MORE
            // Business id and car level are read from BusinessInfo at call time. They show the
            // current business, not the one the order was placed under, if that has changed.
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["travel_id"] = travelId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            OmegaTracker.getInstance().trackEvent("hh_110_ck", map)
        }

        /**
         * 更多面板离线按钮点击
         */
        @JvmStatic
        fun logMoreOfflineButtonClick() {
            // This event carries no parameters, so clicks cannot be tied to an order.
            OmegaTracker.getInstance().trackEvent("hh_more_offline_bt_ck")
        }

        /**
         * 更多面板离线按钮展示
         */
        @JvmStatic
        fun logMoreOfflineButtonShow(orderId: String?) {
            val map = HashMap<String, Any?>()
            map["order_id"] = orderId
            OmegaTracker.getInstance().trackEvent("hh_more_offline_bt_sw", map)
        }

        /** 授权通知栏开启导航埋点 start  */
        @JvmStatic
        fun logNavCardStartClick() {
            OmegaTracker.getInstance().trackEvent("hh_trip_navcardstart_ck")
        }

        /**
         * 授权通知栏关闭
         */
        @JvmStatic
        fun logNavCardCloseClick() {
            OmegaTracker.getInstance().trackEvent("hh_trip_navcardclose_ck")
        }
        /** 授权通知栏开启导航埋点 end  */

        /** 乘客标记酒驾埋点 start  */
        @JvmStatic
        fun logTripDrunkCardShow(orderId: String?) {
            // The map's value type is non-null Any, so a null orderId cannot be stored. The key is
            // left out of the event instead.
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_trip_drunkcard_sw", map)
        }

        @JvmStatic
        fun logTripDrunkCardClick(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_trip_drunkcard_ck", map)
        }
        /** 乘客标记酒驾埋点 end  */

        /** 服务中乘客验证码 start  */
        @JvmStatic
        fun logPasVerifyCodeShow(orderId: String?) {
            val map = HashMap<String, Any?>()
            // order_id is always written. The isEmpty branch swaps in "" for an empty id, so the
            // key is never dropped, unlike the drunk-card events that leave it out.
            map["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            OmegaTracker.getInstance().trackEvent("hh_pas_verify_code_pg_sw", map)
        }
        /** 服务中乘客验证码 end  */

        // 行程结束页
        /**
         * 行程结束页 点击价格事件
         */
        @JvmStatic
        fun logFinishPriceClick(orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["order_id"] = orderId
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_price_ck", map)
        }

        /**
         * 行程结束页，点击车型肩部离线按钮
         *
         * @param page         来源页面，order_serving，order_serving_bill，order_serving_more
         * @param logicVersion 服务分的计算逻辑版本，默认 old
         */
        @JvmStatic
        fun logFinishOffYetClick(page: String, logicVersion: String) {
            // page and logicVersion are non-null Strings, so both keys are always present in this
            // event.
            val map = HashMap<String, Any>()
            map["page"] = page
            map["logic_version"] = logicVersion
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_offyet_ck", map)
        }

        /**
         * 行程结束页，点击车型肩部离线按钮
         *
         * @param page 来源页面，order_serving，order_serving_bill，order_serving_more
         */
        @JvmStatic
        fun logFinishOffYetOld(page: String) {
            // Shortcut that always reports logic_version "old". Use logFinishOffYetClick to report
            // a different version.
            logFinishOffYetClick(page, "old")
        }

        /**
         * 行程结束页，点击拉黑
         *
         * @param page 来源页面
         */
        @JvmStatic
        fun logFinishBlackClick(page: String?, orderId: String?) {
            // The page comes from the caller and may be null. The page constants at the top of the
            // class are the expected values.
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_black_ck", map)
        }

        /**
         * 行程结束页，拉黑卡片点击取消
         *
         * @param page 来源页面
         */
        @JvmStatic
        fun logFinishBlackCardCancelClick(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_blackcardcancel_ck", map)
        }

        /**
         * 行程结束页，拉黑卡片点击确认
         *
         * @param page 来源页面
         */
        @JvmStatic
        fun logFinishBlackCardOkClick(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_blackcardok_ck", map)
        }

        /**
         * 行程结束页，拉黑卡片展示
         *
         * @param page 来源页面
         */
        @JvmStatic
        fun logFinishBlackCardShow(page: String?, orderId: String?) {
            val map = HashMap<String, Any?>()
            map["page"] = page
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["order_id"] = orderId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_blackcard_sw", map)
        }

        /**
         * 服务中确认乘客加蹭埋点
         */
        fun logConfirmPassAddClick(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_trip_confirm_passadd_ck", map)
        }

        fun logConfirmPassAddShow(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_trip_confirm_passadd_sw", map)
        }

        /**
         * 待接单行程更多开始接驾
         *
         * @param page     更多面板的页面
         * @param travelId 行程id
         */
        @JvmStatic
        fun logSfcMorePickUpOrderClick(page: String, travelId: String?) {
            // The map is read-only and built in place. A null travelId is still sent under
            // "travel_id".
            OmegaTracker.getInstance().trackEvent("hh_sfc_more_pickuporder_ck", mapOf(
                "page" to page, "travel_id" to travelId
            ))
        }

        /**
         * 待接单行程-开始子行程
         *
         * @param orderId     订单ID
         * @param travelId    行程ID
         * @param orderStatus 订单状态
         */
        @JvmStatic
        fun logSfcPickUpSubOrderClick(orderId: String?, travelId: String?, orderStatus: Int) {
            // orderStatus is a non-null Int, so "order_status" is always sent. The two ids may be
            // null.
            OmegaTracker.getInstance().trackEvent("hh_sfc_pickup_suborder_ck", mapOf(
                "order_id" to orderId, "travel_id" to travelId, "order_status" to orderStatus
            ))
        }

        fun logSecurPasDrunkConfirmCardShow(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_card_sw", map)
        }

        fun logSecurPasDrunkConfirmYesClick(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_yes_ck", map)
        }

        fun logSecurPasDrunkConfirmNoClick(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_secur_pas_drunk_confirm_no_ck", map)
        }

        fun logSecurPasDrunkClick(orderId: String?) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            OmegaTracker.getInstance().trackEvent("hh_secur_pas_drunk_ck", map)
        }

        /** 安全问答 start  */
        fun logSecurDriInquiryShow(orderId: String?, questionText: String) {
            // questionText is non-null here, so "ask_txt" is always sent on show. In the answer
            // event the question may be null, and the key is then left out.
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            map["ask_txt"] = questionText
            OmegaTracker.getInstance().trackEvent("hh_secur_dri_inquiry_sw", map)
        }

        fun logSecurDriInquiryAnswerClick(orderId: String?, questionText: String?, answerText: String) {
            val map = HashMap<String, Any>()
            if (orderId != null) {
                map["order_id"] = orderId
            }
            // A null question leaves "ask_txt" out of the click event. answerText is non-null, so
            // "answer_txt" is always sent.
            if (questionText != null) {
                map["ask_txt"] = questionText
            }
            map["answer_txt"] = answerText
            OmegaTracker.getInstance().trackEvent("hh_secur_dri_inquiry_ck", map)
        }
        /** 安全问答 end  */

        // 费用明细页
        /**
         * 行程结束费用明细页 评论详情点击埋点
         */
        @JvmStatic
        fun logFinishCommentDetailClick(btnTxt: String?) {
            val map = HashMap<String, Any>()
            // The isEmpty check picks "" instead of the text, so "bt_txt" is always present and
            // holds a non-null String. The map's non-null value type needs the `!!` on the other
            // branch.
            map["bt_txt"] = if (StringUtil.isEmpty(btnTxt)) "" else btnTxt!!
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_comt_detail_ck", map)
        }

        /**
         * 行程结束页评论详情 提交丨取消评论
         */
        @JvmStatic
        fun logFinishCommentSubmitClick(btnTxt: String?) {
            val map = HashMap<String, Any>()
            map["bt_txt"] = if (StringUtil.isEmpty(btnTxt)) "" else btnTxt!!
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_comt_submit_ck", map)
        }

        /**
         * 行程结束页 评论详情 点击更多按钮
         *
         * @param btnTxt 按钮文案
         */
        @JvmStatic
        fun logFinishCommentMoreClick(btnTxt: String?) {
            val map = HashMap<String, Any>()
            map["bt_txt"] = if (StringUtil.isEmpty(btnTxt)) "" else btnTxt!!
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_comt_more_ck", map)
        }

        /**
         * 行程结束页 评论详情 点击关闭按钮
         */
        @JvmStatic
        fun logFinishCommentCloseClick() {
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_comt_close_ck")
        }

        /**
         * emojiId is an Int and is sent without any range check.
         */
        fun logFinishEmojiCardClick(emojiId: Int) {
            val map = HashMap<String, Any>()
            map["emoji_id"] = emojiId
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_comtemoji_card_ck", map)
        }

        // tech_order_cancel 埋点，type 区分取消类型
        @JvmStatic
        fun logTechOrderCancelType1(orderId: String?) {
            // All five cancel methods send the same event name. Only the "type" value, 1 to 5,
            // tells them apart, so each number must keep one meaning across releases.
            OmegaTracker.getInstance().trackEvent("tech_order_cancel", mapOf(
                "oid" to orderId, "type" to 1
            ))
        }

        @JvmStatic
        fun logTechOrderCancelType2(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("tech_order_cancel", mapOf(
                "oid" to orderId, "type" to 2
            ))
        }

        @JvmStatic
        fun logTechOrderCancelType3(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("tech_order_cancel", mapOf(
                "oid" to orderId, "type" to 3
            ))
        }

        @JvmStatic
        fun logTechOrderCancelType4(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("tech_order_cancel", mapOf(
                "oid" to orderId, "type" to 4
            ))
        }

        @JvmStatic
        fun logTechOrderCancelType5(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("tech_order_cancel", mapOf(
                "oid" to orderId, "type" to 5
            ))
        }

        // 用户实名蒙层问卷卡片
        /**
         * 行程结束页展示蒙层时触发
         * @param orderId 订单id
         */
        @JvmStatic
        fun logFinishMaskShow(orderId: String?) {
            // Sent with page fixed to trip_end, whatever screen triggers it.
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            // An empty id is reported as "", so order_id is always present in the map.
            map["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_mask_sw", map)
        }

        /**
         * 行程结束页蒙层答案点击时触发
         * @param orderId 订单id
         * @param stateEvaluate 评价状态（不上报）
         * @param answerText 答案文案
         * @param questionId 问卷题目id
         * @param answerStage 答题阶段
         */
        @JvmStatic
        fun logFinishMaskAnswerClick(orderId: String?, stateEvaluate: Int, answerText: String?, questionId: String?, answerStage: Int) {
            // stateEvaluate is taken but never put in the map, so it is not reported, as the doc
            // says. Callers still have to pass it.
            val map = HashMap<String, Any?>()
            map["page"] = PAGE_TYPE_TRIP_END
            map["business_id"] = BusinessInfo.getInstance().businessId
            map["carlevel"] = BusinessInfo.getInstance().carLevel
            map["order_id"] = if (StringUtil.isEmpty(orderId)) "" else orderId
            // Each text field is swapped for "" when empty, so answer_txt, question_id and
            // order_id are always present. answerStage is sent as it is passed.
            map["answer_txt"] = if (StringUtil.isEmpty(answerText)) "" else answerText
            map["question_id"] = if (StringUtil.isEmpty(questionId)) "" else questionId
            map["answer_stage"] = answerStage
            OmegaTracker.getInstance().trackEvent("hh_tripfinish_mask_answer_ck", map)
        }

        /**
         * 开始计费被拦截，打开拦截页
         */
        @JvmStatic
        fun logBeginChargeClick(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("hh_begin_charge_intercept_ck", mapOf("order_id" to orderId))
        }

        /**
         * 拼车订单状态不合法
         */
        @JvmStatic
        fun logStatusIllegal(orderId: String?) {
            OmegaTracker.getInstance().trackEvent("tech_order_status_illegal", mapOf("oid" to orderId))
        }
    }
}
