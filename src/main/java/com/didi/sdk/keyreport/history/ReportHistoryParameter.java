/*
 * Carries the values the history page needs as public fields, filled through a Builder; any field
 * never set stays null.
 */
package com.didi.sdk.keyreport.history;

import android.content.Context;

/** What the report history page opens with. */
public class ReportHistoryParameter {
    public Context context;
    public String phone;
    public String appVersion;
    public String token;
    public String cityId;
    public String source;
    public String apiFlag;

    public static class Builder {
        private final ReportHistoryParameter p = new ReportHistoryParameter();

        public Builder context(Context v) { p.context = v; return this; }

        public Builder phone(String v) { p.phone = v; return this; }

        public Builder appVersion(String v) { p.appVersion = v; return this; }

        public Builder token(String v) { p.token = v; return this; }

        public Builder cityId(String v) { p.cityId = v; return this; }

        public Builder source(String v) { p.source = v; return this; }

        public Builder apiFlag(String v) { p.apiFlag = v; return this; }

        /**
         * build hands out the builder's own instance, not a copy: calling it twice gives the same
         * object, and setters used after build still change it.
         */
        public ReportHistoryParameter build() { return p; }
    }
}
