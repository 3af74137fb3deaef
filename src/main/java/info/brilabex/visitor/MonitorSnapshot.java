/*
 * Holds a fixed copy of a SnapshotSource's counters and use times, taken once at construction, so
 * later changes to the source do not alter what the web pages read through the getters; use times
 * arrive as milliseconds and become Date objects.
 */
package info.brilabex.visitor;

import java.util.Date;

public final class MonitorSnapshot {
	protected long hits;
	protected long total;
	protected long min;
	protected long max;
	protected long active;
	protected double load;
	protected long maxActive;
	protected Date lastUse;
	protected Date firstUse;

	public MonitorSnapshot(SnapshotSource source) {
		hits = source.getHits();
		total = source.getTotal();
		min = source.getMin();
		max = source.getMax();
		active = source.getActive();
		load = source.getLoad();
		maxActive = source.getMaxActive();
		lastUse = new Date(source.getLastUse());
		firstUse = new Date(source.getFirstUse());
	}

	public long getActive() {
		return active;
	}

	public long getHits() {
		return hits;
	}

	public Date getLastUse() {
		return lastUse;
	}

	public Date getFirstUse() {
		return firstUse;
	}

	public long getMax() {
		return max;
	}

	public long getMaxActive() {
		return maxActive;
	}

	public long getMin() {
		return min;
	}

	public long getTotal() {
		return total;
	}

	/**
	 * Mean value per hit, with zero hits returning 0 instead of dividing by zero; for example, a
	 * total of 300 over 4 hits gives 75.0.
	 */
	public double getAverage() {
		if (hits == 0) {
			return 0;
		}
		return (double) total / hits;
	}

	public double getLoad() {
		return load;
	}
}
