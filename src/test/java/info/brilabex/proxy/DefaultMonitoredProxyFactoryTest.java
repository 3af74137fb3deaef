/*
 * Checks that the factory wraps a target so that each call is timed in a monitor named after the
 * method, in the domain given at creation. An ArrayList is proxied through its List interface.
 * Counter has no interface and gets a generated subclass whose calls still reach the real object.
 */
package info.brilabex.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import info.brilabex.Snapshots;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultMonitoredProxyFactoryTest {

	/**
	 * A class without interfaces.
	 */
	public static class Counter {
		private int count;

		public int next() {
			return ++count;
		}
	}

	private MonitoredProxyFactory factory = new DefaultMonitoredProxyFactory();

	@Test
	public void interfaceCallsAreTimedAndTheTargetsExceptionReachesTheCaller() {
		// The proxy is cast to List, the interface it implements, and not to ArrayList.
		List list = (List) factory.createMonitoredProxy(new ArrayList(), "test.list");
		list.add("one");
		// The target's own IndexOutOfBoundsException must reach the caller. The probe for get must
		// still be closed, so active drops to 0.
		try {
			list.get(99);
			fail();
		} catch (IndexOutOfBoundsException e) {
			// the target's own exception
		}
		assertEquals(1, Snapshots.of("test.list", "add").getHits());
		assertEquals(1, Snapshots.of("test.list", "get").getHits());
		assertEquals(0, Snapshots.of("test.list", "get").getActive());
	}

	@Test
	public void classCallsAreTimedByTheCGlibProxy() {
		Counter counter = (Counter) factory.createMonitoredProxy(new Counter(), "test.counter");
		assertTrue(counter.getClass() != Counter.class);
		counter.next();
		// The second call answers 2, which shows both calls reached the same Counter state.
		assertEquals(2, counter.next());
		assertEquals(2, Snapshots.of("test.counter", "next").getHits());
	}
}
