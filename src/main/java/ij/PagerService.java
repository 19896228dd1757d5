/*
 * Contract marked with @ServiceApi that PagerFacade loads and forwards to, with setters for
 * message config, entry and filter listeners and the pager list, plus getters for pagers, state,
 * page config and factory config.
 */
package ij;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.msg.api.config.FactoryConfig;
import com.didi.sdk.business.core.msg.api.config.MsgConfig;
import com.didi.sdk.business.core.msg.api.config.PageConfig;
import com.didi.sdk.business.core.msg.api.config.StateConfig;
import com.didi.sdk.business.core.msg.api.model.PagerInfo;

import java.util.List;

import listener.Listener;
import spi.ServiceApi;

@ServiceApi
public interface PagerService {

    void setConfig(MsgConfig config);

    void setEntry(Listener<?> entry);

    List<PagerInfo.Item> getPagers();

    @Nullable
    StateConfig getState();

    void setFilter(Listener<?> filter);

    @Nullable
    PageConfig getConfig();

    void setPagers(List<PagerInfo.Item> pagers);

    @Nullable
    FactoryConfig getFactory();


}
