/*
 * Shows destination level entries in a RecyclerView and lets the user pick one of them.
 * onBindViewHolder fills each row from the shared list. Rows whose selected flag is 1 get a
 * rounded gradient built through applyGradient, parseColor and dp2px, with white text; other rows
 * get a fixed background and dark text. Tapping an unselected row reports its title to
 * ModeSettingsManager, clears every flag, marks that row and rebinds all rows. The adapter changes
 * the caller's list in place.
 */
package cj

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.ModeSettingsManager
import com.didi.sdk.business.core.modesettings.model.RealItems

class DestLevelAdapter(private val context: Context, private val list: ArrayList<RealItems.IsDirect>) : androidx.recyclerview.widget.RecyclerView.Adapter<DestLevelAdapter.LevelViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.hh_modesettings_dest_level_item_layout, parent, false)
        return LevelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val directItem = list[position]
        holder.levelTitleTV.text = directItem.title
        holder.levelDescTV.text = directItem.desc
        if (directItem.selected == 1) {
            // Both colors come from AppConfig as strings, so the two-color gradient branch of
            // applyGradient is taken. An unparsable string becomes 0, which is a transparent
            // color.
            val colors = listOf(AppConfig.getInstance().startColor, AppConfig.getInstance().endColor)
            holder.itemView.background = applyGradient(
                GradientDrawable(),
                colors,
                topLeftRadius = dp2px(DP_RADIUS),
                topRightRadius = dp2px(DP_RADIUS),
                bottomLeftRadius = dp2px(DP_RADIUS),
                bottomRightRadius = dp2px(DP_RADIUS)
            )

            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.itemView.setBackgroundResource(R.drawable.hh_modesettings_on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        }
        holder.itemView.setOnClickListener {
            // A tap on the row that is already selected does nothing, so the manager is not told
            // about the same title twice.
            if (directItem.selected == 0) {
                ModeSettingsManager.onDestLevelSelected(directItem.title)
                // Every flag is cleared first, so only the tapped row stays selected even if
                // several were set to 1.
                list.forEach {
                    it.selected = 0
                }
                directItem.selected = 1
                // A full refresh is used because the previously selected row may be anywhere in
                // the list and must be restyled too.
                notifyDataSetChanged()
            }
        }
    }

    // Uses a gradient when at least two colors are given, otherwise a solid color from the first entry.
    private fun applyGradient(
        drawable: GradientDrawable,
        colorStrList: List<String?>?,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        // For example, ["#FF0000", "#0000FF"] becomes a two-entry IntArray and is passed to
        // setColors. A null or one-entry list falls through to setColor with its first entry, or 0
        // if there is none. setColors returns Unit, which is not null, so the elvis branch does
        // not also run.
        colorStrList?.takeIf { it.size >= 2 }?.map { parseColor(it, 0) }?.toIntArray()?.let {
            drawable.setColors(it)
        } ?: drawable.setColor(parseColor(colorStrList?.getOrNull(0), 0))
        drawable.orientation = gradientOrientation
        // The radii array holds x/y pairs going clockwise from the top-left corner.
        drawable.setCornerRadii(
            floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        )
        return drawable
    }

    private fun parseColor(colorStr: String?, @ColorInt default: Int = 0): Int {
        // Color.parseColor throws on a malformed string; runCatching turns that into the default.
        return colorStr?.let { runCatching { Color.parseColor(it) }.getOrDefault(default) } ?: default
    }

    private fun dp2px(dp: Float): Float {
        // The conversion uses the system display metrics rather than the adapter's context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    class LevelViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val levelTitleTV: TextView = itemView.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    companion object {
        /**
         * Corner radius in dp applied to all four corners of the selected row.
         */
        private const val DP_RADIUS = 10f
    }
}
