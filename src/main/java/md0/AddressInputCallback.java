/*
 * Receives search-input events: suggestions, search results, clearing, switching to the map and
 * focus changes of the search EditText.
 */
package md0;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

public interface AddressInputCallback {

    void onShowSuggestion(int recommend, PoiSelectParam searchResult, String keyword);

    void onShowSearchResult(int searchResult, String keyword);

    void onSwitchToMap();

    void onClear();

    /**
     * @param hasFocus true 有焦点，false 失去焦点
     */
    void onFocusChanged(boolean hasFocus, EditText etSearch);
}
