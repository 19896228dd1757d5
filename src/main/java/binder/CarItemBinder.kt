/*
 * Binds each car choice into a TextView made in code, with no layout: the car type name as text,
 * the item's selection as the view's selected state, and a tap that hands the item to the onSelect
 * passed in.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import model.ConfirmItemModel

/** A car type of the confirm dialog: its name, selected or not; a tap picks it. */
class CarItemBinder(private val onSelect: (ConfirmItemModel.CarModel) -> Unit) :
    ItemViewBinder<ConfirmItemModel.CarModel, CarItemBinder.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, item: ConfirmItemModel.CarModel) {
        holder.text.text = item.carItem.carTypeName
        holder.text.isSelected = item.isSelected
        /**
         * The listener is set anew on every bind, so a recycled view reports the item it now
         * shows, not an earlier one.
         */
        holder.text.setOnClickListener { onSelect(item) }
    }
}
