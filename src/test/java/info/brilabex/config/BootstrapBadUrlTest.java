package info.brilabex.config;

import static org.junit.Assert.assertEquals;

import info.brilabex.Monitoring;
import info.brilabex.Snapshots;

import org.junit.Test;

/**
 * Runs in its own JVM, where Monitoring is first used here.
 */
public class BootstrapBadUrlTest {

	@Test
	public void aBadUrlStillGivesAWorkingRepository() {
		System.setProperty("brilabex.configuration", "no url");
		Monitoring.add("batch", "items", 2);
		assertEquals(1, Snapshots.of("batch", "items").getHits());
	}
}
