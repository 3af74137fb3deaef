package info.brilabex.monitor.agregates;

import info.brilabex.Agregator;
import info.brilabex.visitor.MonitorVisitor;

/**
 * Simple implementation that accept all data, but do nothing about it except keeping information about
 * hits, sums, total of active tasks and so.
 * 
 * @see Agregator
 * 
 */
public class SimpleAgregator implements Agregator {

    private String role;

    private long hits, total, min, max, active, maxActive, firstUse, lastUse;

    public SimpleAgregator(String role) {
	this.role = role;
	this.clear();
    }

    public void hit(long time) {
	hits++;
	lastUse = time;
	// firstUse is -1 after clear, so only the first hit after a clear records it.
	if (firstUse < 0) {
	    firstUse = time;
	}
    }

    public void incrementActive() {
	active++;
	if (active > maxActive) {
	    maxActive = active;
	}
    }

    public void addValue(long value) {
	total += value;
	if (min > value) {
	    min = value;
	}
	if (max < value) {
	    max = value;
	}
    }

    public void decrementActive() {
	active--;
    }

    public void clear() {
	hits = 0;
	total = 0;
	// min and max start at opposite extremes so the first addValue sets both. With no values they
	// stay at Long.MAX_VALUE and Long.MIN_VALUE.
	min = Long.MAX_VALUE;
	max = Long.MIN_VALUE;
	active = 0;
	maxActive = 0;
	firstUse = -1;
	lastUse = -1;
    }

    public long getActive() {
	return active;
    }

    public long getFirstUse() {
	return firstUse;
    }

    public long getHits() {
	return hits;
    }

    public long getLastUse() {
	return lastUse;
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

    public double getLoad() {
	return this.getLoad(lastUse - firstUse);
    }

    protected double getLoad(long period) {
	// With zero or one hit, or all hits in the same millisecond, there is no period, so the load
	// is 0. Otherwise, for example, a total of 300 over lastUse - firstUse = 100 gives 3.0.
	if (hits <= 1 || period == 0) {
	    return 0;
	}
	return (double) total / period;
    }

    public void accept(MonitorVisitor visitor) {
	visitor.visit(this);		
    }

    public String getRole() {
	return role;
    }

}
