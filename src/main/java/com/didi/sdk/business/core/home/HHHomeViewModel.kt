/*
 * saveMenu writes the menu to the store as Gson JSON, and refreshMenu reads it back and publishes
 * it through menuData. Observers only get the read-only LiveData.
 */
package com.didi.sdk.business.core.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.StorageApi
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * The home screen's menu: the driver's registration state and title image, the personal-centre page
 * and the listening assistant. [refreshMenu] posts the menu kept in the "hh_home" store (key "menu",
 * JSON as the home info answer gives it, see [saveMenu]); without one the menu
 * has no driver info, and the home screen shows the registered driver's page.
 */
class HHHomeViewModel : ViewModel() {

    private val _menuData = MutableLiveData<HomeMenu?>()
    val menuData: LiveData<HomeMenu?> = _menuData

    fun refreshMenu() {
        val json = StorageApi.getInstance().getStore(STORE).getString(KEY_MENU, "")
        // A parse failure or a null result both fall back to an empty HomeMenu, so observers never
        // see null from this path.
        val menu = runCatching { Gson().fromJson(json, HomeMenu::class.java) }.getOrNull() ?: HomeMenu()
        // Setting value directly means this must be called on the main thread.
        _menuData.value = menu
    }

    class HomeMenu {
        @SerializedName("driver_info")
        var driverInfo: DriverInfo? = null

        /** The personal-centre page the home drawer shows. */
        @SerializedName("personal_center_url")
        var personalCenterUrl: String? = null

        /** The listening assistant card of the control panel; none hides it. */
        @SerializedName("listen_assistant")
        var listenAssistant: ListenAssistant.AssistantInfo? = null
    }

    class DriverInfo {
        @SerializedName("title_img_url")
        var titleImgUrl: String? = null

        /** 0: the driver has not finished registering; the home screen then shows [regUrl]. */
        @SerializedName("reg_status")
        var regStatus: Int = 1

        @SerializedName("reg_url")
        var regUrl: String? = null
    }

    companion object {
        const val STORE = "hh_home"
        const val KEY_MENU = "menu"

        /** Keeps the menu of a home info answer for [refreshMenu]. */
        @JvmStatic
        fun saveMenu(menu: HomeMenu) {
            // This overwrites any earlier menu; the next refreshMenu posts the new one.
            StorageApi.getInstance().getStore(STORE).putString(KEY_MENU, Gson().toJson(menu))
        }
    }
}
