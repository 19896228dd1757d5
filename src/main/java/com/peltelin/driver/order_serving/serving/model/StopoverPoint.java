/*
 * Serializable stop kept in NOrderInfo.stopoverPoints, identified by id, name and poi id and
 * placed by its latitude and longitude.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/** A stop on the way of an order; status 0 means not reached yet. */
public class StopoverPoint implements Serializable {

    public String stopId;
    public String name;
    public String poiId;
    public double lat;
    public double lng;
    public int status;
}
