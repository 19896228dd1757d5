package http;

import com.didi.drivingrecorder.net.http.BaseResponse;

/** Hears every successful response (see HttpHelper.addResponseListener); the y0 listener under this package. */
public interface ResponseListener<T extends BaseResponse> extends y0.ResponseListener<T> {
}
