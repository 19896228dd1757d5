// Stand-in for the map assistant's wake scene (com.didi.map.sdk.assistant.ui, an outside map renderer): the app only passes it on.
package com.didi.map.sdk.assistant.ui;

public class WakeScene {
}
