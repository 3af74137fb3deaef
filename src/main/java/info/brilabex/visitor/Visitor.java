/*
 * Joins both visitor interfaces so DashBoard can walk repositories and monitors.
 */
package info.brilabex.visitor;

public interface Visitor extends MonitorVisitor, RepositoryVisitor {

}
