/*
 * Carries the address header's events to its page: clear, city pick, area or address taps with
 * their type and tag, and search-box focus.
 */
package listener;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

/** Clicks and focus of the address pages' header. */
public interface PoiSelectHeaderViewListener {
    void onClear();

    void onCityClick();

    void onAddressAreaClick(int addType, String addTag);

    void onAddressClick(int addType, PoiSelectParam param, String currentPoiTag);

    void onFocusChanged(boolean isFocus, EditText searchEditText);
}
