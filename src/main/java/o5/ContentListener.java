/*
 * Callback that receives one TextContent item when content becomes available.
 */
package o5;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

public interface ContentListener {
    void onContent(TextContent textContent);
}
