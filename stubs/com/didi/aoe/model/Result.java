/*
 * Stand-in for the AoE inference framework's run result (com.didi.aoe, outside code): the model's
 * output, or null when it found nothing.
 */
package com.didi.aoe.model;

public class Result {
    private final Object data;

    public Result(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
