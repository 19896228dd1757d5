package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

/** The rating part of a trip-end detail ("evaluate_info"); nothing reads its fields yet. */
public class EvaluateInfo {
}
