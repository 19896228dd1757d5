/*
 * Passes every ReportingHandler call straight to the wrapped handler and adds no state or logic.
 * Each setter hands its Boolean to the delegate method of the same name.
 */
package xa

class ReportingHandlerDelegate(private val delegate: ReportingHandler) :
    ReportingHandler {
    override fun getTag(): Any? {
        return delegate.getTag()
    }

    override fun setAllowReporting(report: Boolean) {
        delegate.setAllowReporting(report)
    }

    override fun setReport(report: Boolean) {
        delegate.setReport(report)
    }

    override fun setReportingEnabled(allowReporting: Boolean) {
        delegate.setReportingEnabled(allowReporting)
    }
}
