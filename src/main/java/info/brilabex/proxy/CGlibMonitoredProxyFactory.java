package info.brilabex.proxy;

import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

import java.lang.reflect.Modifier;

/**
 * Class proxy factory for CGlib. The target is currently returned unchanged.
 *
 */
public class CGlibMonitoredProxyFactory extends MonitoredProxyFactory {
    private static Logger logger = LoggerFactory.getLogger(CGlibMonitoredProxyFactory.class);

    public Object createMonitoredClassProxy(Object source, String domain) {
        // Final classes cannot be subclassed, so only a warning is logged. In both branches the
        // source object itself is returned.
        if ( ( source.getClass().getModifiers() & Modifier.FINAL ) != 0) {
            logger.warn("Cannot create CGlib proxy for final class " + source.getClass().getName());
            return source;
        }
        if ( logger.isDebugEnabled() ) {
            logger.debug("Create CGlib proxy for " + source.getClass().getName());
        }
        return source;
    }
}
