// Stand-in for the navigation engine's temporary voice kinds (com.didi.hawiinav.swig, generated from the native engine): the app only passes it on.
package com.didi.hawiinav.swig;

public class RGTemporaryVoiceTypeEnum {
}
