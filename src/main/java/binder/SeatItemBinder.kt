/*
 * Binds each seat count into a TextView made in code: the number as text, the selection as
 * selected state, and only counts above disableCount enabled and passed to onSelect on a tap.
 */
package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.ItemViewBinder
import model.ConfirmItemModel

/** A seat count of the confirm dialog; counts up to disableCount cannot be picked, the others are picked by a tap. */
class SeatItemBinder(private val disableCount: Int, private val onSelect: (ConfirmItemModel.SeatModel) -> Unit) :
    ItemViewBinder<ConfirmItemModel.SeatModel, SeatItemBinder.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(TextView(parent.context))

    override fun onBindViewHolder(holder: Holder, item: ConfirmItemModel.SeatModel) {
        holder.text.text = item.seatCount.toString()
        holder.text.isSelected = item.isSelected
        /**
         * With disableCount 2, counts 1 and 2 show disabled and 3 is enabled.
         */
        holder.text.isEnabled = item.seatCount > disableCount
        /**
         * The click repeats the same test, so a tap on a disabled count never reaches onSelect.
         */
        holder.text.setOnClickListener { if (item.seatCount > disableCount) onSelect(item) }
    }
}
