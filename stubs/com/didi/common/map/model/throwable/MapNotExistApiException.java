// Stand-in for the map SDK's error (com.didi.common.map, an outside map renderer): thrown when the map engine lacks an API.
package com.didi.common.map.model.throwable;

public class MapNotExistApiException extends Exception {
    public MapNotExistApiException(String message) {
        super(message);
    }
}
