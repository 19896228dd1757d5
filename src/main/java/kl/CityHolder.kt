/*
 * Binds one city row to its name. On tap, it returns that city's address to the calling activity
 * as result_city_data with RESULT_OK, then finishes it.
 */
package kl

import android.app.Activity
import android.content.Intent

import il.CityItemData
import qk.ItemCityBinding

class CityHolder(private val binding: ItemCityBinding) : BaseCityHolder(binding.root) {

    override fun bind(itemData: BaseCityHolder.CityItem?, position: Int) {
        val cityItemData = itemData?.data as? CityItemData
        binding.tvCityName.text = cityItemData?.address?.cityName

        binding.root.setOnClickListener {
            // Taps do nothing when the row's context is not an Activity. A missing address is
            // still returned as a null extra.
            val activity = binding.root.context as? Activity ?: return@setOnClickListener
            activity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("result_city_data", cityItemData?.address)
            })
            activity.finish()
        }
    }
}
