/*
 * Single-method listener that receives a response typed as a subclass of BaseResponse.
 */
package y0;

import com.didi.drivingrecorder.net.http.BaseResponse;

public interface ResponseListener<T extends BaseResponse> {

    void onResponse(T t);

}
