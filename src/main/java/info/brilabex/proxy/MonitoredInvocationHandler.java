/*
 * Times each proxied call: a probe named by the domain and the method's name is started, the call
 * is forwarded to the target by reflection, and the probe is stopped whether the call returns or
 * throws.
 */
package info.brilabex.proxy;

import info.brilabex.Monitoring;
import info.brilabex.Probe;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler for reflection proxy
 *
 */
public class MonitoredInvocationHandler implements InvocationHandler {
    private Object target;
    private String domain;
    
    public MonitoredInvocationHandler(String domain, Object target) {
        this.domain = domain;
        this.target = target;
    }

    /* (non-Javadoc)
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Probe probe = Monitoring.start(domain, method.getName());
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The caller gets the target's own exception.
            throw e.getTargetException();
        } finally {
            // In finally, so a throwing call still stops its probe.
            probe.stop();
        }
    }

}
