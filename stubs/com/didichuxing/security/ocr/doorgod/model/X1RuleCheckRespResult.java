/*
 * Stand-in for the OCR SDK's X1 rule-check result (com.didichuxing.security.ocr, outside code);
 * the app only carries it.
 */
package com.didichuxing.security.ocr.doorgod.model;

public class X1RuleCheckRespResult {
}
