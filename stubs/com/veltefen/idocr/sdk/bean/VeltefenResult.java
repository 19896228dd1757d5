/*
 * Stand-in for the Veltefen ID-OCR SDK's result (com.veltefen.idocr, outside code): the fields the
 * SDK reads off a card.
 */
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
    public String name;
    public String number;
}
