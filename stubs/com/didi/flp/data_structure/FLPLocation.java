// Stand-in for the native FLP engine's fused-fix data structure (com.didi.flp.data_structure, outside code): the built code only names the type, it calls no member of it.
package com.didi.flp.data_structure;

public class FLPLocation {
}
