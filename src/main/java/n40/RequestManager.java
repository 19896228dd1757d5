/*
 * Defines the asynchronous request-store contract that DatabaseManager implements: writes return
 * nothing, and reads hand back their rows only through a Callback whose onSuccess receives the
 * list.
 */
package n40;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

public interface RequestManager {
    void init(Context context);

    void getAllRequests(Callback callback);

    void updateRequest(Request request);

    void deleteRequestById(String requestId);

    void getTopRequests(int num, Callback callback);

    void removeRequest(Request request);

    void insertRequest(Request request);

    void getRequestsById(String requestId, Callback callback);

    interface Callback {
        void onSuccess(List<Request> requests);
    }
}
