/*
 * Checks the Monitoring facade end to end. Probes and added values are recorded, then read back
 * through Snapshots, which visits a monitor of the repository. The first test expects a probe to
 * count only its unpaused time and a cancelled probe to add nothing. The second expects the
 * repository to visit a domain's monitors in name order.
 */
package info.brilabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.Visitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MonitoringTest {

	@Test
	public void probesAndValuesAreReadBackFromTheRepository() throws Exception {
		// The probe runs about 20 ms and then pauses for 300 ms. The bound on total below expects
		// only the running time to count.
		Probe probe = Monitoring.start("test.probes", "timed");
		Thread.sleep(20);
		probe.pause();
		Thread.sleep(300);
		probe.resume();
		probe.stop();
		// A cancelled probe must leave hits unchanged, so the timed monitor still reads one hit.
		Monitoring.start("test.probes", "timed").cancel();
		// This probe is left running so that active reads 1 and hits stay at 1 until it is stopped
		// at the end of the test.
		Probe running = Monitoring.start("test.probes", "timed");
		// Values added without a domain go to DEFAULT_DOMAIN. Adding 5, 3 and 10 gives three hits,
		// a total of 18, a min of 3 and a max of 10, with nothing active.
		Monitoring.add("value", 5);
		Monitoring.add("value", 3);
		Monitoring.add("value", 10);

		MonitorSnapshot timed = Snapshots.of("test.probes", "timed");
		assertEquals(1, timed.getHits());
		assertEquals(1, timed.getActive());
		assertTrue("paused time is left out: " + timed.getTotal(), timed.getTotal() >= 20 && timed.getTotal() < 300);
		MonitorSnapshot value = Snapshots.of(Monitoring.DEFAULT_DOMAIN, "value");
		assertEquals(3, value.getHits());
		assertEquals(18, value.getTotal());
		assertEquals(3, value.getMin());
		assertEquals(10, value.getMax());
		assertEquals(0, value.getActive());

		running.stop();
		timed = Snapshots.of("test.probes", "timed");
		assertEquals(2, timed.getHits());
		assertEquals(0, timed.getActive());
	}

	@Test
	public void monitorsOfTheRootDomainAreVisitedInOrder() {
		Domain root = Monitoring.getRepository().getDomain("test.named").getParent().getParent();
		// The monitors are created in reverse name order, so the assertion checks a sorted visit
		// and not creation order.
		root.createMonitor("second");
		root.createMonitor("first");
		final List names = new ArrayList();
		Monitoring.getRepository().accept(new Visitor() {
			public void visit(Monitor monitor) {
				names.add(monitor.getName());
			}
			public void visit(MonitorSnapshot snapshot) {
			}
			public void visit(Agregator agregator) {
			}
			public void visit(Repository repository) {
			}
			public void visit(Domain domain) {
			}
			public void visited(Domain domain) {
			}
		});
		// Only the first two names are compared, since other tests may add monitors to the same
		// domain.
		assertEquals(Arrays.asList(new String[] { "first", "second" }), names.subList(0, 2));
	}
}
