package com.didi.unifylogin.base.net.pojo.response;

/** The code types (sms, voice, ...) a user may choose for verification. */
public class GetVerifyTypesResponse extends BaseResponse {
}
