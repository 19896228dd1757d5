package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

/** An extra income the trip earned ("surprise_income_info"); nothing reads its fields yet. */
public class SurpriseIncomeInfo {
}
