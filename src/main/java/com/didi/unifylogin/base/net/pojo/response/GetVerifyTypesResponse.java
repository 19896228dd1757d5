package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/** The code types (sms, voice, ...) a user may choose for verification. */
public class GetVerifyTypesResponse extends BaseResponse {
    public List<Integer> types;
}
