/*
 * Visitor callbacks for Monitor, Agregator and MonitorSnapshot nodes, passed to accept methods.
 */
package info.brilabex.visitor;

import info.brilabex.Agregator;
import info.brilabex.Monitor;

public interface MonitorVisitor {
	void visit(MonitorSnapshot snapshot);

	void visit(Agregator agregator);

	void visit(Monitor monitor);
}
