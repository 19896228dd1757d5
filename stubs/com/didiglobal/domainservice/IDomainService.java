// Stand-in for the domain-switch library's service interface (the library itself is not served):
// a module that wants to hear of domain-suffix changes implements it and registers as a provider.
package com.didiglobal.domainservice;

import android.os.Bundle;

public interface IDomainService {

    void onNotifyDomainChanged(String newDomainSuffix);

    void onNotifyDomainSwitchEvent(int event, Bundle bundle);
}
