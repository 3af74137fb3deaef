/*
 * Checks three ways of monitoring through Spring AOP: MonitoredInterceptor as advice,
 * MonitoredAdvisor on a ProxyFactory, and MonitoredBeansPostProcessor declared as a bean. With the
 * interceptor and the advisor, calls count in a domain named after the target object's class. With
 * the post-processor, they count in a domain named after the bean.
 */
package info.brilabex.support.spring;

import static org.junit.Assert.assertEquals;

import info.brilabex.Snapshots;
import info.brilabex.aop.MonitoredAdvisor;
import info.brilabex.aop.MonitoredInterceptor;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

public class SpringMonitoringTest {

	public interface Greeter {
		String greet(String name);
	}

	public static class SimpleGreeter implements Greeter {
		public String greet(String name) {
			return "Hello " + name;
		}
	}

	/**
	 * This subclass declares no method of its own. Its calls are expected under its own class
	 * name, not under SimpleGreeter, which declares greet.
	 */
	public static class OtherGreeter extends SimpleGreeter {
	}

	/**
	 * Calls greet through the proxy and answers the hits it added to the target class's monitor.
	 */
	private long greetThrough(ProxyFactory proxyFactory) {
		// Hits are read as a difference, because the SimpleGreeter monitor is shared by every test
		// that calls greet on one.
		long before = Snapshots.of(SimpleGreeter.class.getName(), "greet").getHits();
		assertEquals("Hello a", ((Greeter) proxyFactory.getProxy()).greet("a"));
		return Snapshots.of(SimpleGreeter.class.getName(), "greet").getHits() - before;
	}

	@Test
	public void interceptorTimesEachInvocationUnderItsTargetsClass() {
		ProxyFactory proxyFactory = new ProxyFactory(new SimpleGreeter());
		proxyFactory.addAdvice(new MonitoredInterceptor());
		ProxyFactory other = new ProxyFactory(new OtherGreeter());
		other.addAdvice(new MonitoredInterceptor());
		((Greeter) other.getProxy()).greet("c");
		assertEquals(1, greetThrough(proxyFactory));
		assertEquals(1, Snapshots.of(OtherGreeter.class.getName(), "greet").getHits());
	}

	@Test
	public void advisorMonitorsTheAdvisedObjectsMethods() {
		ProxyFactory proxyFactory = new ProxyFactory(new SimpleGreeter());
		proxyFactory.addAdvisor(new MonitoredAdvisor());
		assertEquals(1, greetThrough(proxyFactory));
	}

	@Test
	public void declaredPostProcessorMonitorsTheBeansInTheirDomain() {
		GenericApplicationContext context = new GenericApplicationContext();
		// The post-processor is registered as a plain bean. After refresh, the greeter bean
		// answered by the context is monitored in the "greeter" domain.
		context.registerBeanDefinition("monitoring", new RootBeanDefinition(MonitoredBeansPostProcessor.class));
		context.registerBeanDefinition("greeter", new RootBeanDefinition(SimpleGreeter.class));
		context.refresh();
		((Greeter) context.getBean("greeter")).greet("b");
		assertEquals(1, Snapshots.of("greeter", "greet").getHits());
		context.close();
	}
}
