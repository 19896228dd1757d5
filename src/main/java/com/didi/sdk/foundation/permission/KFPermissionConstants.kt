/*
 * Exposes the permission-prompt and location-setting texts as static properties, each read from
 * the app's string resources when it is accessed. All getters share one Resources object, fetched
 * lazily from the BusinessApi application context. Only that object is kept; the strings are not
 * cached, so every read runs a fresh getString lookup. The first read of any property needs
 * BusinessApi to already hold an application context, or the lazy initializer cannot resolve.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.BusinessApi

/**
 * Instances of this class hold no state, because every member lives in the companion object.
 */
class KFPermissionConstants {

    companion object {

        // Application resources, resolved on first use
        private val res: Resources by lazy { BusinessApi.getInstance().appContext.resources }

        /**
         * Each property is computed rather than stored, so every read calls getString. The lazy
         * res uses Kotlin's default synchronized mode, so concurrent first reads resolve it only
         * once.
         */
        @JvmStatic
        val cameraTipsWindowContent: String
            get() = res.getString(R.string.kf_camera_permission_tips_window_content)

        @JvmStatic
        val micTipsWindowContent: String
            get() = res.getString(R.string.kf_mic_permission_tips_window_content)

        /**
         * The location-toggle texts cover three modes: NetOnly, GpsOnly and Off. Each mode has
         * four strings: a card title and content, and a dialog title and content. That makes
         * twelve getters, spread out of order through this object.
         */
        @JvmStatic
        val locToggleCardTitleNetOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        val locToggleDialogTitleOff: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        val locToggleCardContentNetOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        val sdcardTipsWindowContent: String
            get() = res.getString(R.string.kf_sdcard_permission_tips_window_content)

        @JvmStatic
        val locToggleCardContentOff: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)

        /**
         * The mic dialog body has three variants, AutoEndOff, StartOff and TripCheck, and all
         * three share the single micDialogTitle getter.
         */
        @JvmStatic
        val micDialogContentAutoEndOff: String
            get() = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)

        /**
         * Background location has card and dialog texts, while foreground location has only a card
         * title and content.
         */
        @JvmStatic
        val locBackgroundCardTitle: String
            get() = res.getString(R.string.kf_loc_background_permission_tips_card_title)

        @JvmStatic
        val locBackgroundDialogContent: String
            get() = res.getString(R.string.kf_loc_background_permission_tips_dialog_content)

        @JvmStatic
        val locToggleDialogTitleNetOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic
        val locForegroundCardTitle: String
            get() = res.getString(R.string.kf_loc_foreground_permission_tips_card_title)

        @JvmStatic
        val cameraDialogContent: String
            get() = res.getString(R.string.kf_camera_permission_tips_dialog_content)

        @JvmStatic
        val locBackgroundCardContent: String
            get() = res.getString(R.string.kf_loc_background_permission_tips_card_content)

        @JvmStatic
        val micDialogContentStartOff: String
            get() = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        val locBackgroundDialogTitle: String
            get() = res.getString(R.string.kf_loc_background_permission_tips_dialog_title)

        @JvmStatic
        val sdcardTipsWindowTitle: String
            get() = res.getString(R.string.kf_sdcard_permission_tips_window_title)

        @JvmStatic
        val locToggleDialogTitleGpsOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        val locToggleDialogContentGpsOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)

        /**
         * The tips-window texts come in title/content pairs for four permissions: location,
         * camera, mic and sdcard.
         */
        @JvmStatic
        val locTipsWindowContent: String
            get() = res.getString(R.string.kf_loc_permission_tips_window_content)

        @JvmStatic
        val locToggleCardTitleOff: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        val cameraTipsWindowTitle: String
            get() = res.getString(R.string.kf_camera_permission_tips_window_title)

        @JvmStatic
        val micTipsWindowTitle: String
            get() = res.getString(R.string.kf_mic_permission_tips_window_title)

        @JvmStatic
        val micDialogContentTripCheck: String
            get() = res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)

        @JvmStatic
        val locTipsWindowTitle: String
            get() = res.getString(R.string.kf_loc_permission_tips_window_title)

        /**
         * The camera, mic and sdcard dialogs each use a title plus content, apart from the mic
         * variants described above.
         */
        @JvmStatic
        val sdcardDialogContent: String
            get() = res.getString(R.string.kf_sdcard_permission_tips_dialog_content)

        @JvmStatic
        val locToggleCardContentGpsOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        val locToggleDialogContentOff: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        val sdcardDialogTitle: String
            get() = res.getString(R.string.kf_sdcard_permission_tips_dialog_title)

        @JvmStatic
        val locToggleCardTitleGpsOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        val micDialogTitle: String
            get() = res.getString(R.string.kf_mic_permission_tips_dialog_title)

        @JvmStatic
        val cameraDialogTitle: String
            get() = res.getString(R.string.kf_camera_permission_tips_dialog_title)

        @JvmStatic
        val locForegroundCardContent: String
            get() = res.getString(R.string.kf_loc_foreground_permission_tips_card_content)

        /**
         * Adding a text means adding the string resource and one more getter of this same shape,
         * since no lookup table maps names to resource ids.
         */
        @JvmStatic
        val locToggleDialogContentNetOnly: String
            get() = res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)
    }

}
