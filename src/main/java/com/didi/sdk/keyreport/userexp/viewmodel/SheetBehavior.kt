package com.didi.sdk.keyreport.userexp.viewmodel

import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The state of the experience panel's bottom sheet (a BottomSheetBehavior state) and its
 * collapsed height, kept across the fragment's view.
 */
class SheetBehavior {
    var state: Int = BottomSheetBehavior.STATE_COLLAPSED
    var peekHeight: Int = 0
}
