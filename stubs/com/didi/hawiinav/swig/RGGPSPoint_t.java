// Stand-in for the navigation engine's GPS point (com.didi.hawiinav.swig, generated from the native engine): the app only passes it on.
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
}
