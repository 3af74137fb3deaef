/*
 * Checks that the file named by the brilabex.configuration property decides which domains are
 * enabled when Monitoring is first used in this JVM. Disabled domains must record neither probes
 * nor added values. batch.manual is not disabled by the file and keeps counting even though its
 * parent batch is disabled.
 */
package info.brilabex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import info.brilabex.Monitoring;
import info.brilabex.Repository;
import info.brilabex.Snapshots;

import org.junit.Test;

/**
 * Runs in its own JVM, where Monitoring is first used here.
 */
public class BootstrapTest {

	@Test
	public void theConfigurationFileSetsTheDomains() {
		// The property is set before the first call into Monitoring, which is when the file is
		// read.
		System.setProperty("brilabex.configuration", getClass().getResource("brilabex.xml").toString());
		Repository repository = Monitoring.getRepository();
		assertFalse(repository.getDomain("batch").isEnabled());
		assertFalse(repository.getDomain("batch.nightly").isEnabled());
		assertTrue(repository.getDomain("web").isEnabled());
		assertTrue(repository.getDomain("jdbc").isEnabled());
		assertTrue(repository.getDomain("other").isEnabled());

		// Each domain gets one start and stop and one add of 2. Only batch.manual is expected to
		// show hits.
		String[] domains = {"batch", "batch.nightly", "batch.manual"};
		for(int i = 0; i < domains.length; i++) {
			Monitoring.start(domains[i], "job").stop();
			Monitoring.add(domains[i], "items", 2);
		}
		assertEquals(0, Snapshots.of("batch", "job").getHits());
		assertEquals(0, Snapshots.of("batch", "items").getHits());
		assertEquals(0, Snapshots.of("batch.nightly", "job").getHits());
		assertEquals(0, Snapshots.of("batch.nightly", "items").getHits());
		assertEquals(1, Snapshots.of("batch.manual", "job").getHits());
		assertEquals(1, Snapshots.of("batch.manual", "items").getHits());
	}
}
