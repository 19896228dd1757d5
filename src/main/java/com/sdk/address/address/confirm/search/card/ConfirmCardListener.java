/*
 * Groups the bottom card's callbacks; a click on a listed place passes that place on.
 */
package com.sdk.address.address.confirm.search.card;

import com.sdk.poibase.model.RpcPoi;

/** Listeners of the search-confirm bottom card. */
public interface ConfirmCardListener {
    interface ItemClickListener {
        void onItemClick(RpcPoi poi);
    }
}
