/*
 * Gson model whose single field maps the server key formatted_price; the text is passed on as
 * given and is not formatted here.
 */
package com.peltelin.driver.order_serving.carpool.model;

import com.google.gson.annotations.SerializedName;

/** The fee of one order as the server formats it for display. */
public class PriceInfo {
    @SerializedName("formatted_price")
    public String formattedPrice;

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
