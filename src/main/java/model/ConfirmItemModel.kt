/*
 * Row models for the confirm dialog's car and seat lists, each carrying whether it is currently
 * selected.
 */
package model

import com.didi.sdk.business.core.sfc.api.model.ConfirmInfo

/** The rows of the travel confirm dialog's car and seat lists. */
class ConfirmItemModel {
    class CarModel(val carItem: ConfirmInfo.CarItem, var isSelected: Boolean)

    class SeatModel(val seatCount: Int, var isSelected: Boolean)
}
