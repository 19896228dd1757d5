// Stand-in for the network library's URLConnection hook (com.didiglobal.rabbit, not served). It
// hands every protocol back to the platform's own handler, so URL.openConnection works as before.
package com.didiglobal.rabbit.huc;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class RabbitStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return null;
    }
}
