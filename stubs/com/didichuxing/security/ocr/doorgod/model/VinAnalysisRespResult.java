/*
 * Stand-in for the OCR SDK's VIN analysis result (com.didichuxing.security.ocr, outside code); the
 * app only carries it.
 */
package com.didichuxing.security.ocr.doorgod.model;

public class VinAnalysisRespResult {
}
