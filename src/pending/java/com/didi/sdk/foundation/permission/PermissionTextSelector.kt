/*
 * Supplies permission-prompt texts through numbered static accessors, most of which choose between
 * an HH set and a KF set at call time. The branching accessors all call isHhPermission first, and
 * it reads the ab test bean from AbTestStore. Accessors 01, 07, 16, 28, 38 and 39 skip that check
 * and return an HH text. Nothing is cached and callers need no setup order, so each call reflects
 * whatever the store holds at that moment.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AbTestBean
import com.didi.sdk.business.api.AbTestStore

/**
 * Picks each permission text from [HHPermissionConstants] or [KFPermissionConstants],
 * depending on the current ab test config.
 */
class PermissionTextSelector {

    companion object {

        // HH texts are used unless the ab test config is present and its type is 1
        @JvmStatic
        private fun isHhPermission(): Boolean {
            // The bean is fetched again on every selector call rather than kept in a field. If the
            // store's content changes between two calls made for one screen, those two texts can
            // come from different sets.
            val abtestBean: AbTestBean? = AbTestStore.getInstance().getAbTestBean()
            // For example, a null bean gives true (HH), a bean whose getType() is 1 gives false
            // (KF), and a bean with type 0 or 2 gives true (HH). Any type other than 1 counts as
            // HH.
            return abtestBean == null || abtestBean.getType() != 1
        }

        /**
         * The config is never consulted here, so HH and KF users both get hhText01.
         */
        @JvmStatic
        fun selectedKey01() = HHPermissionConstants.hhText01

        /**
         * Each branching accessor has an if-expression body, and Kotlin infers its return type
         * from both branches. Changing the type of either constant can change the signature that
         * Java callers see.
         */
        @JvmStatic
        fun selectedKey02() = if (isHhPermission()) {
            HHPermissionConstants.hhText02
        } else {
            KFPermissionConstants.kfText31
        }

        @JvmStatic
        fun selectedKey03() = if (isHhPermission()) {
            // Both branches use the field name locForegroundCardTitle, but they read it from two
            // different objects. The selected value can therefore still differ between the sets.
            HHPermissionConstants.locForegroundCardTitle
        } else {
            KFPermissionConstants.locForegroundCardTitle
        }

        @JvmStatic
        fun selectedKey04() = if (isHhPermission()) {
            HHPermissionConstants.hhText04
        } else {
            KFPermissionConstants.locToggleCardTitleNetOnly
        }

        @JvmStatic
        fun selectedKey05() = if (isHhPermission()) {
            HHPermissionConstants.hhText05
        } else {
            KFPermissionConstants.kfText14
        }

        @JvmStatic
        fun selectedKey06() = if (isHhPermission()) {
            HHPermissionConstants.micDialogTitle
        } else {
            KFPermissionConstants.kfText02
        }

        /**
         * This key is not branched, so hhText07 is returned in both cases.
         */
        @JvmStatic
        fun selectedKey07() = HHPermissionConstants.hhText07

        @JvmStatic
        fun selectedKey08() = if (isHhPermission()) {
            HHPermissionConstants.sdcardDialogContent
        } else {
            KFPermissionConstants.sdcardDialogContent
        }

        @JvmStatic
        fun selectedKey09() = if (isHhPermission()) {
            HHPermissionConstants.hhText09
        } else {
            KFPermissionConstants.kfText23
        }

        @JvmStatic
        fun selectedKey10() = if (isHhPermission()) {
            HHPermissionConstants.locToggleCardContentOff
        } else {
            KFPermissionConstants.locToggleCardContentOff
        }

        @JvmStatic
        fun selectedKey11() = if (isHhPermission()) {
            HHPermissionConstants.hhText11
        } else {
            KFPermissionConstants.kfText18
        }

        @JvmStatic
        fun selectedKey12() = if (isHhPermission()) {
            HHPermissionConstants.hhText12
        } else {
            KFPermissionConstants.kfText11
        }

        @JvmStatic
        fun selectedKey13() = if (isHhPermission()) {
            HHPermissionConstants.hhText13
        } else {
            KFPermissionConstants.kfText24
        }

        @JvmStatic
        fun selectedKey14() = if (isHhPermission()) {
            HHPermissionConstants.hhText14
        } else {
            KFPermissionConstants.locBackgroundDialogTitle
        }

        @JvmStatic
        fun selectedKey15() = if (isHhPermission()) {
            HHPermissionConstants.locBackgroundDialogContent
        } else {
            KFPermissionConstants.kfText21
        }

        /**
         * This key always returns hhText16, whatever the ab test type is.
         */
        @JvmStatic
        fun selectedKey16() = HHPermissionConstants.hhText16

        @JvmStatic
        fun selectedKey17() = if (isHhPermission()) {
            // The HH branch returns hhText42, not a field numbered like the key. The numeric
            // suffix of a selector does not tell you which constant it reads.
            HHPermissionConstants.hhText42
        } else {
            KFPermissionConstants.kfText22
        }

        @JvmStatic
        fun selectedKey19() = if (isHhPermission()) {
            // Here too the HH field number (hhText17) differs from the key number (19).
            HHPermissionConstants.hhText17
        } else {
            KFPermissionConstants.sdcardTipsWindowContent
        }

        @JvmStatic
        fun selectedKey20() = if (isHhPermission()) {
            HHPermissionConstants.hhText20
        } else {
            KFPermissionConstants.kfText34
        }

        @JvmStatic
        fun selectedKey21() = if (isHhPermission()) {
            HHPermissionConstants.hhText21
        } else {
            KFPermissionConstants.kfText12
        }

        @JvmStatic
        fun selectedKey22() = if (isHhPermission()) {
            HHPermissionConstants.hhText22
        } else {
            KFPermissionConstants.micTipsWindowContent
        }

        @JvmStatic
        fun selectedKey23() = if (isHhPermission()) {
            HHPermissionConstants.hhText23
        } else {
            KFPermissionConstants.cameraTipsWindowTitle
        }

        @JvmStatic
        fun selectedKey24() = if (isHhPermission()) {
            HHPermissionConstants.hhText24
        } else {
            KFPermissionConstants.cameraTipsWindowContent
        }

        @JvmStatic
        fun selectedKey25() = if (isHhPermission()) {
            HHPermissionConstants.hhText25
        } else {
            KFPermissionConstants.kfText13
        }

        @JvmStatic
        fun selectedKey26() = if (isHhPermission()) {
            // The HH branch of key 26 reads hhText19.
            HHPermissionConstants.hhText19
        } else {
            KFPermissionConstants.kfText35
        }

        @JvmStatic
        fun selectedKey27() = if (isHhPermission()) {
            // The HH branch of key 27 reads HH locToggleCardContentNetOnly. Key 34 reads the KF
            // field of the same name in its KF branch.
            HHPermissionConstants.locToggleCardContentNetOnly
        } else {
            KFPermissionConstants.kfText05
        }

        /**
         * This key is fixed to the HH bluetooth window title, and the KF set is not used.
         */
        @JvmStatic
        fun selectedKey28() = HHPermissionConstants.bluetoothWindowTitle

        @JvmStatic
        fun selectedKey29() = if (isHhPermission()) {
            HHPermissionConstants.locWindowTitle
        } else {
            KFPermissionConstants.locTipsWindowTitle
        }

        @JvmStatic
        fun selectedKey30() = if (isHhPermission()) {
            HHPermissionConstants.locToggleDialogContentOff
        } else {
            KFPermissionConstants.kfText04
        }

        @JvmStatic
        fun selectedKey31() = if (isHhPermission()) {
            HHPermissionConstants.hhText31
        } else {
            KFPermissionConstants.kfText09
        }

        @JvmStatic
        fun selectedKey32() = if (isHhPermission()) {
            HHPermissionConstants.micDialogContentStartOff
        } else {
            KFPermissionConstants.micDialogContentStartOff
        }

        @JvmStatic
        fun selectedKey33() = if (isHhPermission()) {
            HHPermissionConstants.cameraDialogContent
        } else {
            KFPermissionConstants.kfText38
        }

        @JvmStatic
        fun selectedKey34() = if (isHhPermission()) {
            HHPermissionConstants.hhText34
        } else {
            // The KF branch returns KF locToggleCardContentNetOnly, while key 04's KF branch
            // returns the separate locToggleCardTitleNetOnly.
            KFPermissionConstants.locToggleCardContentNetOnly
        }

        @JvmStatic
        fun selectedKey35() = if (isHhPermission()) {
            HHPermissionConstants.hhText35
        } else {
            KFPermissionConstants.kfText37
        }

        @JvmStatic
        fun selectedKey36() = if (isHhPermission()) {
            HHPermissionConstants.cameraDialogTitle
        } else {
            KFPermissionConstants.kfText01
        }

        @JvmStatic
        fun selectedKey37() = if (isHhPermission()) {
            HHPermissionConstants.hhText37
        } else {
            KFPermissionConstants.kfText25
        }

        /**
         * Keys 38 and 39 both bypass isHhPermission and always return HH texts.
         */
        @JvmStatic
        fun selectedKey38() = HHPermissionConstants.hhText38

        @JvmStatic
        fun selectedKey39() = HHPermissionConstants.calendarWindowContent

        @JvmStatic
        fun selectedKey40() = if (isHhPermission()) {
            // The HH branch returns the auto-end variant of the mic dialog content, while key 32
            // returns the start variant.
            HHPermissionConstants.micDialogContentAutoEndOff
        } else {
            KFPermissionConstants.kfText20
        }

        /**
         * As in keys 03, 08, 10 and 32, both branches use the same field name, taken from the two
         * constant objects.
         */
        @JvmStatic
        fun selectedKey41() = if (isHhPermission()) {
            HHPermissionConstants.locToggleCardContentGpsOnly
        } else {
            KFPermissionConstants.locToggleCardContentGpsOnly
        }
    }
}
