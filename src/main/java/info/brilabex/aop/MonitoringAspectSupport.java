/*
 * Empty base class that the method interceptor extends; it adds no behavior.
 */
package info.brilabex.aop;

public class MonitoringAspectSupport {
}
