package com.ibm.tivoli.monitoring.deployment.config.trace;

/**
 * Hands out the trace unit of a class.
 */
public class UnitFactory {

	/**
	 * @param name the class that traces
	 * @param packageName the package of that class
	 * @param revision the revision of that class
	 * @return the trace unit, logging to the logger packageName.name
	 */
	public static Unit getUnit(String name, String packageName, String revision) {
		return new Unit(packageName + "." + name, revision);
	}
}
