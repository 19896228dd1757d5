/*
 * Stand-in for the AoE bank-card OCR model's recognised text (com.didi.aoe.bankocr, outside code).
 */
package com.didi.aoe.bankocr.model;

public class RecongnitionInfo {
    private final String cardNumber;
    private final String expiryDate;

    public RecongnitionInfo(String cardNumber, String expiryDate) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
