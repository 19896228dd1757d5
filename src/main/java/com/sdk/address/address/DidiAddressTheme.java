package com.sdk.address.address;

import java.io.Serializable;

/** The look an address page is opened with; passed to the page with its parameters. */
public class DidiAddressTheme implements Serializable {
}
