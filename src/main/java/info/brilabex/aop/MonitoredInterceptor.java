package info.brilabex.aop;

import info.brilabex.Monitoring;
import info.brilabex.Probe;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class MonitoredInterceptor extends MonitoringAspectSupport implements MethodInterceptor {

	public Object invoke(MethodInvocation invocation) throws Throwable {
		String name = invocation.getMethod().getName();
		// Keys the monitor by method name in a domain named after the target's class, so
		// overloaded methods of one class share a monitor and other classes have their own.
		Probe probe = Monitoring.start(invocation.getThis().getClass().getName(), name);
		try {
			return invocation.proceed();
		} finally {
			// Runs in finally, so the time is recorded even when the invocation throws.
			probe.stop();
		}
	}

}
