/*
 * Mutable data holder for a request's access key, product id and type.
 */
package o5;

import androidx.annotation.NonNull;

public class PsngerOldManRequest {
    @NonNull
    public String accKey;
    @NonNull
    public String productId;
    @NonNull
    public String requestType;
}
