/*
 * Provides a prebuilt EventBus subscriber index: a static map from each subscriber class to the
 * methods and event types it handles, filled once when the class loads. EventBus can ask
 * getSubscriberInfo for a class instead of scanning it by reflection, and a class that is not in
 * the map gets null.
 */
package r5;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.orange.BaseOrangePresenter;

import java.util.HashMap;
import java.util.Map;

import o5.AccountManager;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class SubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; addSubscriberInfo replaces any earlier entry for the same class,
     * so each class holds one entry.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

    static {
        // The true argument asks EventBus to check superclasses too. Method names must match real
        // subscriber methods taking the listed event type, because EventBus looks them up by name
        // and throws if one is missing.
        addSubscriberInfo(new SimpleSubscriberInfo(VoiceManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMultiTurnFinishEvent", s5.MultiTurnFinishEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(AccountManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("actionExecuteResult", ActionExecuteResultEvent.class),
            new SubscriberMethodInfo("needRestart", RestartEvent.class),
            new SubscriberMethodInfo("needMultiTurn", MultiTurnEvent.class),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(BaseOrangePresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAssistantAccountEvent", s5.AssistantAccountEvent.class),
        }));

    }

    public static void addSubscriberInfo(SubscriberInfo subscriberInfo) {
        subscriberInfoMap.put(subscriberInfo.getSubscriberClass(), subscriberInfo);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = subscriberInfoMap.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
