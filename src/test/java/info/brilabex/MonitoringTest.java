package info.brilabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.Visitor;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MonitoringTest {

	/**
	 * Walks the repository and keeps each monitor's snapshot under "domain:name".
	 */
	private static class Collect implements Visitor {
		private Map snapshots = new HashMap();
		private Monitor current;

		public void visit(Repository repository) {
		}

		public void visit(Domain domain) {
		}

		public void visited(Domain domain) {
		}

		public void visit(Monitor monitor) {
			current = monitor;
		}

		public void visit(MonitorSnapshot snapshot) {
			snapshots.put(current.getDomain().getName() + ":" + current.getName(), snapshot);
		}

		public void visit(Agregator agregator) {
		}
	}

	private static MonitorSnapshot read(String key) {
		Collect collect = new Collect();
		Monitoring.getRepository().accept(collect);
		return (MonitorSnapshot) collect.snapshots.get(key);
	}

	@Test
	public void probesAndValuesAreReadBackFromTheRepository() throws Exception {
		Probe probe = Monitoring.start("test.probes", "timed");
		Thread.sleep(20);
		probe.pause();
		Thread.sleep(300);
		probe.resume();
		probe.stop();
		Monitoring.start("test.probes", "timed").cancel();
		Probe running = Monitoring.start("test.probes", "timed");
		Monitoring.add("value", 5);
		Monitoring.add("value", 3);
		Monitoring.add("value", 10);

		MonitorSnapshot timed = read("test.probes:timed");
		assertEquals(1, timed.getHits());
		assertEquals(1, timed.getActive());
		assertTrue("paused time is left out: " + timed.getTotal(), timed.getTotal() >= 20 && timed.getTotal() < 300);
		MonitorSnapshot value = read(Monitoring.DEFAULT_DOMAIN + ":value");
		assertEquals(3, value.getHits());
		assertEquals(18, value.getTotal());
		assertEquals(3, value.getMin());
		assertEquals(10, value.getMax());
		assertEquals(0, value.getActive());

		running.stop();
		timed = read("test.probes:timed");
		assertEquals(2, timed.getHits());
		assertEquals(0, timed.getActive());
	}
}
