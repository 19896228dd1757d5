// Stand-in for the Callback of the product's own okhttp 2 fork.
package com.squareup.okhttp;

import java.io.IOException;

public interface Callback {
    void onFailure(Request request, IOException e);

    void onResponse(Response response) throws IOException;
}
