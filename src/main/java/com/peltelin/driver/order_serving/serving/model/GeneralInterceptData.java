/*
 * Plain Serializable holder for the texts of an intercept, stored on an order as
 * NOrderInfo.generalInterceptData so it travels with the order.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/** An intercept the server attaches to an order: a notice the driver must see before serving. */
public class GeneralInterceptData implements Serializable {

    public String title;
    public String message;
    public String buttonText;
    /** Page opened when the driver confirms; may be empty. */
    public String url;
}
