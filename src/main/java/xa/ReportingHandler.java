/*
 * Extends BaseRequest, so the handler also exposes the platform object it wraps through getTag.
 */
package xa;

/** Decides whether a page's network errors are reported. */
public interface ReportingHandler extends BaseRequest {
    void setAllowReporting(boolean report);

    void setReport(boolean report);

    void setReportingEnabled(boolean allowReporting);
}
