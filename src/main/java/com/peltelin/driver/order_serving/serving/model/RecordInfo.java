/*
 * Serializable so it can travel inside NOrderInfo as mRecordInfo, where isRecordValid and
 * isRecordClosed read flag. The empty constructor leaves flag at 0.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/** The server's recording instruction for one order: flag 1 records, 0 stops recording. */
public class RecordInfo implements Serializable {

    public int flag;

    public RecordInfo() {
    }

    public RecordInfo(int flag) {
        this.flag = flag;
    }
}
