/*
 * Copies latitude and longitude from outer-model LatLng points into common-model LatLng points,
 * singly or by list.
 */
package geo

import com.didi.common.map.model.LatLng

class LatLngConverter {
    companion object {
        fun convert(latLng: com.didi.map.outer.model.LatLng): LatLng {
            return LatLng(latLng.latitude, latLng.longitude)
        }

        /**
         * Order is kept; empty input yields empty list.
         */
        fun convertAll(latLngs: List<com.didi.map.outer.model.LatLng>): List<LatLng> {
            val newList = mutableListOf<LatLng>()
            for (latLng in latLngs) {
                newList.add(convert(latLng))
            }

            return newList
        }
    }
}
