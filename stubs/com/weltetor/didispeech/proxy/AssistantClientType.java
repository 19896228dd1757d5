// Stand-in for the speech assistant SDK's client kinds (com.weltetor.didispeech, not served): each names its implementing class.
package com.weltetor.didispeech.proxy;

public enum AssistantClientType {
    MAP("MapAssistantClient");

    public final String mClassName;

    AssistantClientType(String className) {
        this.mClassName = className;
    }
}
