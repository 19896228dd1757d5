/*
 * Receives a typed pay response through one of three outcome callbacks: success, failure or error.
 */
package payment;

import com.fin.pay.pay.net.response.FinPayBaseResponse;

public interface ResponseCallback<T extends FinPayBaseResponse> {
void onSuccess(T rsp);
void onFailure(T rsp);
void onError(T rsp);
}
