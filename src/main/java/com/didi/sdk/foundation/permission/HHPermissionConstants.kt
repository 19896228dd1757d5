/*
 * Supplies the localized texts shown around runtime permission requests. They cover camera,
 * microphone, location, calendar, notification, sdcard and bluetooth prompts, grouped as window,
 * dialog and card strings. Every property is a computed getter with no backing field, so each read
 * calls Resources.getString again instead of storing the text. Two lazily created values, the
 * resources and the app name, are shared by all getters and fetched only when a getter first needs
 * them. Four of the texts take the app name as a format argument.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppContext
import kotlin.jvm.JvmStatic

/**
 * @Description:    权限申请 窗口期 和 弹窗 提示内容的文案
 */
class HHPermissionConstants {

    companion object {

        /**
         * Resolved once on first use and then reused. Because getString runs on every read, the
         * returned text follows whatever configuration this Resources object holds at that moment.
         * Kotlin's default lazy is synchronized, so concurrent first reads create it only once.
         */
        private val res by lazy { AppContext.getInstance().appContext.resources }
        /**
         * Read from AppConfig the first time one of the four format-taking getters runs, then
         * cached. A later change to the app name in AppConfig does not reach these texts.
         */
        private val appName by lazy { AppConfig.getInstance().appName }

        val cameraWindowTitle: String
        /**
         * No field is generated, so each access performs a fresh resource lookup.
         * Resources.getString throws Resources.NotFoundException if the id has no value in the
         * current resources.
         */
        @JvmStatic get() = res.getString(R.string.hh_camera_permission_tips_window_title)

        val cameraWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_camera_permission_tips_window_content)

        val cameraDialogTitle: String
        @JvmStatic get() = res.getString(R.string.hh_camera_permission_tips_dialog_title)

        val cameraDialogContent: String
        @JvmStatic get() = res.getString(R.string.hh_camera_permission_tips_dialog_content)

        val micWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_window_title)

        val micWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_window_content)

        val micDialogTitle: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_dialog_title)

        /**
         * The microphone dialog has a single title but three body variants: trip check, start off
         * and auto end off. Which body is shown depends only on which getter the caller reads.
         */
        val micDialogContentTripCheck: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check)

        val micDialogContentStartOff: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off)

        val micDialogContentAutoEndOff: String
        @JvmStatic get() = res.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off)

        val locWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_loc_permission_tips_window_title)

        val locWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_loc_permission_tips_window_content)

        /**
         * Location toggle texts form three sets, GPS only, net only and off. Each set has a dialog
         * title and content plus a card title and content, twelve getters in total.
         */
        val locToggleDialogTitleGpsOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_gps_only)

        val locToggleDialogContentGpsOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_gps_only)

        val locToggleCardTitleGpsOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_gps_only)

        val locToggleCardContentGpsOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_gps_only)

        val locToggleDialogTitleNetOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_net_only)

        val locToggleDialogContentNetOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_net_only)

        val locToggleCardTitleNetOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_net_only)

        val locToggleCardContentNetOnly: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_net_only)

        val locToggleDialogTitleOff: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_title_for_off)

        val locToggleDialogContentOff: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_dialog_content_for_off)

        val locToggleCardTitleOff: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_title_for_off)

        val locToggleCardContentOff: String
        @JvmStatic get() = res.getString(R.string.hh_loc_toggle_tips_card_content_for_off)

        val locForegroundCardTitle: String
        @JvmStatic get() = res.getString(R.string.hh_loc_foreground_permission_tips_card_title)

        val locForegroundCardContent: String
        @JvmStatic get() = res.getString(R.string.hh_loc_foreground_permission_tips_card_content)

        val locBackgroundDialogTitle: String
        @JvmStatic get() = res.getString(R.string.hh_loc_background_permission_tips_dialog_title)

        val locBackgroundDialogContent: String
        /**
         * The second argument fills the format specifier in the string resource with appName. The
         * same pattern appears in locBackgroundCardContent, notificationWindowContent and
         * sdcardWindowContent; all other getters pass no arguments.
         */
        @JvmStatic get() = res.getString(R.string.hh_loc_background_permission_tips_dialog_content, appName)

        val locBackgroundCardTitle: String
        @JvmStatic get() = res.getString(R.string.hh_loc_background_permission_tips_card_title)

        val locBackgroundCardContent: String
        @JvmStatic get() = res.getString(R.string.hh_loc_background_permission_tips_card_content, appName)

        val calendarWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_calendar_permission_tips_window_title)

        val calendarWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_calendar_permission_tips_window_content)

        val notificationWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_notification_permission_tips_window_title)

        val notificationWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_notification_permission_tips_window_content, appName)

        val sdcardWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_sdcard_permission_tips_window_title)

        val sdcardWindowContent: String
        /**
         * Unlike sdcardDialogContent below, this window body is formatted with appName, so reading
         * it also triggers the lazy app name lookup.
         */
        @JvmStatic get() = res.getString(R.string.hh_sdcard_permission_tips_window_content, appName)

        val sdcardDialogTitle: String
        @JvmStatic get() = res.getString(R.string.hh_sdcard_permission_tips_dialog_title)

        val sdcardDialogContent: String
        @JvmStatic get() = res.getString(R.string.hh_sdcard_permission_tips_dialog_content)

        val bluetoothWindowTitle: String
        @JvmStatic get() = res.getString(R.string.hh_bluetooth_permission_tips_window_title)

        val bluetoothWindowContent: String
        @JvmStatic get() = res.getString(R.string.hh_bluetooth_permission_tips_window_content)

    }

}
