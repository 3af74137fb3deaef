package info.brilabex;

import info.brilabex.visitor.MonitorSnapshot;
import info.brilabex.visitor.MonitorVisitor;

/**
 * Test helper: reads a monitor of the current repository back through its visitor.
 */
public class Snapshots implements MonitorVisitor {

	private MonitorSnapshot snapshot;

	public static MonitorSnapshot of(String domain, String name) {
		Snapshots visitor = new Snapshots();
		Monitoring.getMonitor(domain, name).accept(visitor);
		return visitor.snapshot;
	}

	public void visit(MonitorSnapshot snapshot) {
		this.snapshot = snapshot;
	}

	public void visit(Agregator agregator) {
	}

	public void visit(Monitor monitor) {
	}
}
