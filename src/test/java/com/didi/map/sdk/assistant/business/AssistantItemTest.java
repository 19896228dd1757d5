package com.didi.map.sdk.assistant.business;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An assistant item gives back the text and the path it was made with. */
public class AssistantItemTest {

    @Test
    public void textAndPathComeBackUnderTheirOwnNames() {
        AssistantItem item = new AssistantItem(1, "Go home", "/nav/home", "e1");
        assertEquals("Go home", item.getText());
        assertEquals("/nav/home", item.getPath());
    }
}
