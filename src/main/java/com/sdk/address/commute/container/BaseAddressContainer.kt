/*
 * An open base class whose hooks all do nothing by default, except onInflate, which records the
 * param that subclasses then read through addressParam. An override that skips super leaves
 * addressParam null.
 */
package com.sdk.address.commute.container

import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.poibase.AddressParam
import de0.HostContract.HostActivity

/** A block of an address page: inflated into the page's column, it follows the page's results, back presses and end. */
open class BaseAddressContainer(val hostActivity: HostActivity) {
    var addressParam: AddressParam<*, *>? = null
        /**
         * Only onInflate can set it, so it is null before inflation.
         */
        private set

    open fun onInflate(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        this.addressParam = addressParam
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** True when the block handled the back press. */
    open fun onBackPressed(): Boolean = false

    open fun onDestroy() {
    }
}
