package com.sdk.address.city;

import java.io.Serializable;

/** What a city selection page is opened with. */
public class CityParam implements Serializable {
}
