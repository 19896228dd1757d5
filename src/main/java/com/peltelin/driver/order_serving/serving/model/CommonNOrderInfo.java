/*
 * Serializable base of NOrderInfo, whose order id getter and status checks are built on these two
 * fields.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/**
 * The part of a serving order every order view shares: its id and its status
 * (1 going to pick up, 2 waiting for the passenger, 3 arrived, 4 sending off, 5 and above ended).
 */
public class CommonNOrderInfo implements Serializable {

    public String mOrderId;
    public int mStatus;
}
