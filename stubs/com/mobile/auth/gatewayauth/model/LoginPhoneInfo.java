// Stands in for the carrier one-key login SDK (com.mobile.auth.gatewayauth.model): masked number info.
package com.mobile.auth.gatewayauth.model;

public class LoginPhoneInfo {
    private final String phoneNumber;
    private final String vendor;
    private final String protocolName;
    private final String protocolUrl;

    public LoginPhoneInfo(String phoneNumber, String vendor, String protocolName, String protocolUrl) {
        this.phoneNumber = phoneNumber;
        this.vendor = vendor;
        this.protocolName = protocolName;
        this.protocolUrl = protocolUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVendor() {
        return vendor;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }
}
