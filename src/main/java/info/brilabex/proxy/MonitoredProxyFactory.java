/*
 * Chooses a reflection proxy over the source's interfaces or a subclass-built class proxy; both
 * route calls through the timing handler to the source.
 */
package info.brilabex.proxy;

import info.brilabex.logger.Logger;
import info.brilabex.logger.LoggerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Creates monitored proxies, using reflection proxies for targets that implement interfaces.
 *
 */
public abstract class MonitoredProxyFactory {
    private static Logger logger = LoggerFactory.getLogger(MonitoredProxyFactory.class);

    public Object createMonitoredProxy(Object source, String domain) {
        // getInterfaces lists only interfaces declared by the source's own class, so a class with
        // only inherited interfaces gets a class proxy.
        Class[] interfaces = source.getClass().getInterfaces();
        if ( interfaces.length == 0 ) {
            // fallback to class proxy
            return createMonitoredClassProxy(source, domain);
        } else {
            return createMonitoredProxy(source, interfaces, domain);
        }
    }    

    public abstract Object createMonitoredClassProxy(Object source, String domain); 

    public Object createMonitoredProxy(Object source, Class[] interfaces, String domain) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if ( cl == null ) {
            // fall back
            cl = getClass().getClassLoader();
        }
        if ( logger.isDebugEnabled() ) {
            logger.debug("Create reflect proxy for " + source.getClass().getName());
        }
        InvocationHandler handler = new MonitoredInvocationHandler(domain, source);
        // The proxy implements only the given interfaces, so callers must cast it to one of them,
        // not to the source's class.
        return Proxy.newProxyInstance(cl, interfaces, handler);
    }    
}
