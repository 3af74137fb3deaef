package info.brilabex;

import info.brilabex.visitor.MonitorVisitor;
import info.brilabex.visitor.SnapshotSource;

/**
 * This class represents a statitical agregator for a monitor. 
 * This interface defines a method to clear all recorded information.
 */
public interface Agregator extends SnapshotSource {
	
	/**
	 * Shared role name; compare it with the value returned by getRole().
	 */
	public static final String DEFAULT = "default";
	
	/**
	 * Hit the monitor
	 */
	public void hit(long value);
	
	/**
	 * Increment the active injections counter
	 */
	public void incrementActive();
	
	/**
	 * Decrement the active injections counter
	 */
	public void decrementActive();
	
	/**
	 * Add a value to the statistics
	 * @param value time of a call, etc
	 */
	public void addValue(long value);
	
	/**
	 * Clear the statistical agregator.
	 */
	public void clear();
	
	/**
	 * get role of the agregator. 
	 */
	public String getRole();

	/**
	 * visitor 
	 */
	void accept(MonitorVisitor visitor);
}
