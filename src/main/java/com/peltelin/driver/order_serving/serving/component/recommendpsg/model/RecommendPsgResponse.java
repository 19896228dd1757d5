/*
 * Holds the data part of the server answer, which has no fields here.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

/** Server answer carrying the recommended-passenger info. */
public class RecommendPsgResponse {
    public Data data;

    public static class Data {
    }
}
