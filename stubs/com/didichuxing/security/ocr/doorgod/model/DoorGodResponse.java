/*
 * Stand-in for the OCR SDK's vehicle-check server answer (com.didichuxing.security.ocr, outside
 * code): the base answer and the result it carries.
 */
package com.didichuxing.security.ocr.doorgod.model;

import com.didichuxing.dfbasesdk.data.BaseInnerResult;

public class DoorGodResponse<T> extends BaseInnerResult {
    public T data;
}
