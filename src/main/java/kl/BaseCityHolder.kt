package kl

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the city list; each kind of row binds its own item. */
abstract class BaseCityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** One row's item: its data (e.g. il.CityItemData for a city). */
    open class CityItem(val data: Any?)

    abstract fun bind(itemData: CityItem?, position: Int)
}
