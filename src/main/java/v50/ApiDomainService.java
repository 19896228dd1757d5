/*
 * Domain service registered under the alias globalapi, the key DomainManager.loadServices stores
 * it by. It logs each new domain suffix and does nothing on switch events.
 */
package v50;

import android.os.Bundle;

import com.didiglobal.domainservice.IDomainService;

import spiannotation.ServiceProvider;

/**
 * ApiService的实例
 */
@ServiceProvider(alias = "globalapi", value = IDomainService.class)
public class ApiDomainService implements IDomainService {

    @Override
    public void onNotifyDomainChanged(String newDomainSuffix) {
        domainutil.DomainLogger.log(
                "ApiDomainService receive doman changed() domainSuffix = "
                        + newDomainSuffix);
    }

    @Override
    public void onNotifyDomainSwitchEvent(int event, Bundle bundle) {

    }
}
