/*
 * Singleton store for bubble texts: a list of TextContent items and phrase lists keyed by type,
 * from which callers draw random entries. The Holder class creates the single shared instance on
 * first getInstance call. Lookups on empty or missing data return null for contents or the empty
 * string for phrases instead of throwing.
 */
package o5;

import android.os.SystemClock;

import com.didi.map.sdk.assistant.net.bubble.TextContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tu.CollectionUtils;

public class BubbleTextManager {
    public static final String EMPTY_STRING = "";
    public List<TextContent> contents;
    public Map<String, List<String>> phrases;

    public BubbleTextManager() {
        this.phrases = new HashMap();
    }

    public static BubbleTextManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Lists that CollectionUtils reports empty are skipped, so an earlier non-empty entry for the
     * type survives; a non-empty list replaces it.
     */
    public void putPhrases(String type, List<String> phraseList) {
        if (!CollectionUtils.isEmpty((List) phraseList)) {
            this.phrases.put(type, phraseList);
        }
    }

    /**
     * Picks between two fixed hints by the parity of uptimeMillis; for example, 1001 ms gives the
     * first and 1000 ms the second.
     */
    public String getRandomHint() {
        return SystemClock.uptimeMillis() % 2 == 1 ? "搜索天安门" : "导航到天安门";
    }

    public boolean hasPhrases(String type) {
        // True only when the map holds a non-empty list for this type.
        return (CollectionUtils.isMapEmpty(this.phrases) || CollectionUtils.isEmpty(this.phrases.get(type))) ? false : true;
    }

    public TextContent getRandomContent() {
        if (!CollectionUtils.isEmpty(this.contents)) {
            // A new Random is made per call; nextInt(size) yields an index from 0 to size-1, for
            // example 0 to 2 for three items.
            Random random = new Random();
            return this.contents.get(random.nextInt(this.contents.size()));
        }
        return null;
    }

    public String getRandomPhrase(String type) {
        if (CollectionUtils.isMapEmpty(this.phrases)) {
            return "";
        }
        // A type with no entry or an empty list falls through to the empty string below.
        List<String> phraseList = this.phrases.get(type);
        if (!CollectionUtils.isEmpty((List) phraseList)) {
            return phraseList.get(new Random().nextInt(phraseList.size()));
        }
        return "";
    }

    public void setContents(List<TextContent> contents) {
        this.contents = contents;
    }

    /**
     * The JVM initializes Holder once, on first access, so INSTANCE is created lazily and only
     * once.
     */
    public static class Holder {
        public static final BubbleTextManager INSTANCE = new BubbleTextManager();
    }
}
