package info.brilabex.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import info.brilabex.Monitoring;
import info.brilabex.Repository;

import org.junit.Test;

/**
 * Runs in its own JVM, where Monitoring is first used here.
 */
public class BootstrapTest {

	@Test
	public void theConfigurationFileSetsTheDomains() {
		System.setProperty("brilabex.configuration", getClass().getResource("brilabex.xml").toString());
		Repository repository = Monitoring.getRepository();
		assertFalse(repository.getDomain("batch").isEnabled());
		assertFalse(repository.getDomain("batch.nightly").isEnabled());
		assertTrue(repository.getDomain("web").isEnabled());
		assertTrue(repository.getDomain("jdbc").isEnabled());
		assertTrue(repository.getDomain("other").isEnabled());
	}
}
