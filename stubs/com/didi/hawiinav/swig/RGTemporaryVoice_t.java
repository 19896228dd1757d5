// Stand-in for the navigation engine's temporary voice (com.didi.hawiinav.swig, generated from the native engine): the app only passes it on.
package com.didi.hawiinav.swig;

public class RGTemporaryVoice_t {
}
