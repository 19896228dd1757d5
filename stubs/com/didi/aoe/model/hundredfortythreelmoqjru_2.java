/* Stand-in for the AoE inference framework's typed run result (com.didi.aoe, outside code; its made-up name kept): the model's output, or null. */
package com.didi.aoe.model;

public class hundredfortythreelmoqjru_2<T> extends Result {
    public hundredfortythreelmoqjru_2(T data) {
        super(data);
    }
}
