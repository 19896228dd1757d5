/*
 * Procedure registered under OCR_SDK_PROCEDURE with key "ocr". Its name equals its alias.
 * sendResult tracks under id "11" and reportResult under "12".
 */
package t1;

import registry.ProcedureAlias;

@ProcedureAlias(alias = "OCR_SDK_PROCEDURE", value = Procedure.class)
public class OcrProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "11";
    }

    @Override
    public String getName() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getKey() {
        return "ocr";
    }

    @Override
    public String getAlias() {
        return "OCR_SDK_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "12";
    }
}
