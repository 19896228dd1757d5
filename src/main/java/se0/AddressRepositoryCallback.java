/*
 * send and batchUpdateHcInfo each call at most one of these per request.
 */
package se0;

import java.io.IOException;

/** The answer of one home/company request. */
public interface AddressRepositoryCallback {
    void onSuccess(AddressResult2 result);

    void onFailure(IOException e);
}
