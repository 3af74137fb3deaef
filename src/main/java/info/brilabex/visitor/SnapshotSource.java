/*
 * Read-only counters that MonitorSnapshot copies; first and last use are millisecond timestamps.
 */
package info.brilabex.visitor;

public interface SnapshotSource {
	double getLoad();

	long getActive();

	long getFirstUse();

	long getHits();

	long getLastUse();

	long getMax();

	long getMaxActive();

	long getMin();

	long getTotal();
}
