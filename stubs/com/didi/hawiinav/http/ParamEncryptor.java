// Stand-in for the navigation SDK's request-parameter encryptor (com.didi.hawiinav.http, an outside SDK): it hands back a copy of the bytes, unencrypted.
package com.didi.hawiinav.http;

public class ParamEncryptor {
    public static byte[] encrypt(byte[] data) {
        return data == null ? null : data.clone();
    }
}
