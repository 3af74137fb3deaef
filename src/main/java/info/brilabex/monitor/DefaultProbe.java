package info.brilabex.monitor;

import info.brilabex.Collector;
import info.brilabex.Probe;

/**
 * Returned by Monitor.getProbe() calls. Measures an elapsed time
 * and reports it to its collector.
 */
public class DefaultProbe implements Probe {
	
	private long startedAt;
	
	private long stopedAt;
	
	private long paused;
	
	private boolean started;
	
	private boolean stoped;
	
	private Collector collector;
	
	public DefaultProbe(Collector collector) {
		this.collector = collector;
	}
	
	public long start() {
		// Calling this again returns the first start time and does not notify the collector again.
		if (!started) {
			startedAt = System.currentTimeMillis();
			collector.started(this);
			started = true;
		}
		return startedAt;
	}
	
	/**
	 * Returns the time the probe has been started at.
	 * 
	 * @return start time in milliseconds
	 */
	public long startedAt() {
		return startedAt;
	}
	
	/**
	 * Pause at 1000 and resume at 1300 adds 300 to paused.
	 */
	public void pause() {             
		if (started) {			
			stopedAt = System.currentTimeMillis(); 
        }			
	}

	public void resume() {
		// stopedAt being 0 means the probe is not paused.
		if (stopedAt > 0) {
			paused += System.currentTimeMillis() - stopedAt;
		}
		stopedAt = 0;		
	}
	
	public long stop() {
		// The collector is notified once, and only if the probe was started. Afterwards cancel
		// does nothing.
		if (!stoped && started) {
			stopedAt = System.currentTimeMillis();
			collector.stoped(this, getElapsedTime(), stopedAt);
			stoped = true;
		}
		return stopedAt;
	}
	
	public void cancel() {
		if (!stoped && started) {
			// Marked stopped first, so a later stop reports nothing.
			stoped = true;
			collector.canceled(this);
		}
	}
	
	/**
	 * Returns the elapsed time if the probe is currently running, or the elapsed time
	 * a stop was requested.
	 */
	public long getElapsedTime() {
		// For example, 5000 - 1000 - 300 = 3700. While paused, stopedAt is set, so the value stays
		// frozen at the pause time.
		if(stopedAt > 0) return stopedAt - startedAt - paused;
		else return System.currentTimeMillis() - startedAt - paused;
	}
	
	public Collector getCollector() {
		return collector;
	}
}
