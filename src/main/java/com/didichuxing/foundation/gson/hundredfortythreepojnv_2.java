package com.didichuxing.foundation.gson;

/** JSON body serializer under the name some services use. */
public class hundredfortythreepojnv_2 extends GsonSerializer<Object> {
}
