/*
 * Adapts a carrier one-key login to the third-party login base. The login name is the channel's
 * enum name, e.g. CHANNEL_ONE_KEY_ALI, the display name is the title, and availability is whatever
 * isSupport returns. Subclasses fill the fields, such as the fetched phoneModel and the
 * isGettingPhone flag, and implement the number fetch through OnGetPhoneListener.
 */
package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.OneKey;

/**
 * Base of a carrier one-key login: fetches the masked number first, then a token for it.
 */
public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase {
    public int iconRes;
    public String title;
    public boolean preGetOnInit;
    /**
     * Volatile, so a change made on one thread is seen on the others.
     */
    public volatile boolean isGettingPhone;
    public OneKeyPhoneModel phoneModel;
    public String appId;

    public AbsOneKeyLogin(String name) {
        super(name);
    }

    public abstract void setPhoneListener(OnGetPhoneListener phoneListener);

    public abstract String getTitle();

    public abstract void preGetPhoneInfo(OnGetPhoneListener listener);

    public abstract String getSupplier();

    public abstract void getPhone(OnGetPhoneListener listener);

    public abstract void clearListener();

    public abstract OneKey getChannel();

    public abstract boolean isSupport();

    public abstract boolean hasPhoneModel();

    @Override
    public String getLoginName() {
        return getChannel().name();
    }

    @Override
    public String getDisplayName() {
        return getTitle();
    }

    @Override
    public boolean isAvailable() {
        return isSupport();
    }
}
