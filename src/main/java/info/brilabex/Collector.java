package info.brilabex;

/**
 * General interface for collectors of values from probes.
 */

public interface Collector {

	public void started(Probe probe);
	
	/**
	 * Receives the start and stop times of a finished probe measurement.
	 */
	public void stoped(Probe probe, long startTime, long stopTime);

	public void canceled(Probe probe);
}
