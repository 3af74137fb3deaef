package info.brilabex;

/**
 * General interface for collectors of values from probes.
 */

public interface Collector {

	public void started(Probe probe);
	
	/**
	 * Receives the elapsed time and the stop time of a finished probe measurement.
	 */
	public void stoped(Probe probe, long elapsedTime, long stopTime);

	public void canceled(Probe probe);
}
