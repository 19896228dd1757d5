/*
 * Callback contract that reports each rating-tag pick change with the tag and its new state.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

/** Told each time a rating tag is picked or unpicked. */
public interface TagSelectChangeListener {
    void onTagSelectChanged(TagEvaluate tag, boolean selected);
}
