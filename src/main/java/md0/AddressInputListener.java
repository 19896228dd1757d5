/*
 * Declares the same five input events as AddressInputCallback, but as a separate type, so
 * implementing one does not satisfy the other.
 */
package md0;

import android.widget.EditText;

import com.sdk.poibase.PoiSelectParam;

public interface AddressInputListener {
    void onShowSuggestion(int i, PoiSelectParam solmeLioParam, String keyword);

    void onShowSearchResult(int i, String keyword);

    void onSwitchToMap();

    void onClear();

    void onFocusChanged(boolean hasFocus, EditText editText);
}
