package info.brilabex.proxy;

import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.sf.cglib.Enhancer;
import net.sf.cglib.MethodInterceptor;
import net.sf.cglib.MethodProxy;

/**
 * Class proxy factory for CGlib. The proxy is a subclass of the target's
 * class whose calls are timed like the reflection proxy's.
 *
 */
public class CGlibMonitoredProxyFactory extends MonitoredProxyFactory {
    private static Logger logger = LoggerFactory.getLogger(CGlibMonitoredProxyFactory.class);

    public Object createMonitoredClassProxy(Object source, String domain) {
        // Final classes cannot be subclassed, so only a warning is logged and the source object
        // itself is returned.
        if ( ( source.getClass().getModifiers() & Modifier.FINAL ) != 0) {
            logger.warn("Cannot create CGlib proxy for final class " + source.getClass().getName());
            return source;
        }
        if ( logger.isDebugEnabled() ) {
            logger.debug("Create CGlib proxy for " + source.getClass().getName());
        }
        final MonitoredInvocationHandler handler = new MonitoredInvocationHandler(domain, source);
        return Enhancer.enhance(source.getClass(), null, new MethodInterceptor() {
            public Object intercept(Object proxy, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
                return handler.invoke(proxy, method, args);
            }
        });
    }
}
