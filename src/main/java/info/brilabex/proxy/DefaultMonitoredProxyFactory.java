/*
 * Creates monitored proxies, handing class proxies to a CGlib-based factory loaded by name when
 * discovery reports CGlib; interface proxies use the inherited reflection path. Without that
 * factory, class proxy requests return the source unproxied.
 */
package info.brilabex.proxy;

import info.brilabex.config.runtime.FactorySupport;
import info.brilabex.config.runtime.RuntimeDiscovery;
import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

/**
 * Complete strategy for creating proxies.
 */
public class DefaultMonitoredProxyFactory extends MonitoredProxyFactory {

    private static final String CGLIB_PROXY = "info.brilabex.proxy.CGlibMonitoredProxyFactory";

    private static Logger logger = LoggerFactory.getLogger(DefaultMonitoredProxyFactory.class);

    /**
     * Shared by all instances; null unless CGlib is reported and creation yields a factory.
     */
    private static MonitoredProxyFactory factory;

    static {
        if (RuntimeDiscovery.isCglib()) {
           factory = (MonitoredProxyFactory) FactorySupport.silentlyCreate(CGLIB_PROXY);
        }
    }

    public Object createMonitoredClassProxy(Object source, String domain) {
        if ( factory == null ) {
            logger.warn("No bytecode generator found in classpath. Cannot create a proxy for "+ source.getClass().getName());
            return source;
        }
        return factory.createMonitoredClassProxy(source, domain);
    }    
}
