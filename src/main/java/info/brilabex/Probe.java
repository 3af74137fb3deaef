/*
 * Timing probe contract: start, pause, resume, stop or cancel a measurement.
 */
package info.brilabex;

public interface Probe {
	public long start();
	public long startedAt();
	public long stop();
	public void pause();
	public void resume();
	public void cancel();
	public long getElapsedTime();
}
