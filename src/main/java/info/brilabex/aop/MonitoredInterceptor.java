package info.brilabex.aop;

import info.brilabex.Monitoring;
import info.brilabex.Probe;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class MonitoredInterceptor extends MonitoringAspectSupport implements MethodInterceptor {

	public Object invoke(MethodInvocation invocation) throws Throwable {
		String name = invocation.getMethod().getName();
		// Keys the monitor only by method name in domain "", so overloaded methods share one
		// monitor.
		Probe probe = Monitoring.start("", name);
		try {
			return invocation.proceed();
		} finally {
			// Runs in finally, so the time is recorded even when the invocation throws.
			probe.stop();
		}
	}

}
