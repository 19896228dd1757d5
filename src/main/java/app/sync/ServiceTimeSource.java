/*
 * Formats the current time shifted by the offset of a TimeService, looked up in the OSGi
 * framework's registry on each call, and passes the int argument through to TimeFormatter.format.
 */
package app.sync;

import k40.StringResolver;
import api.TimeService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public class ServiceTimeSource implements StringResolver {
    public final Framework framework;

    public ServiceTimeSource(Framework framework) {
        this.framework = framework;
    }

    public String resolve(int i) {
        BundleContext bundleContext = this.framework.getBundleContext();
        ServiceReference<TimeService> timeServiceReference = bundleContext.getServiceReference(TimeService.class);
        TimeService timeService = timeServiceReference != null ? bundleContext.getService(timeServiceReference) : null;
        // Both terms are whole seconds: with no registered service the offset is 0, and a service
        // offset of 2500 adds 2.
        return TimeFormatter.format(((int) (System.currentTimeMillis() / 1000)) + (timeService != null ? (int) (timeService.getOffset() / 1000) : 0), i);
    }
}
