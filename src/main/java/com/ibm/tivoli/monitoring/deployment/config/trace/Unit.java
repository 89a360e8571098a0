package com.ibm.tivoli.monitoring.deployment.config.trace;

import java.util.logging.Logger;

/**
 * The trace of one class, written through java.util.logging; it is quiet
 * unless logging is configured for its logger.
 */
public class Unit {
	private Logger logger;
	private String revision;

	Unit(String loggerName, String revision) {
		this.logger = Logger.getLogger(loggerName);
		this.revision = revision;
	}

	/**
	 * Traces the entry into a method.
	 * @param level the trace level of the method
	 * @param method the method entered
	 * @return the trace of this call of the method
	 */
	public Function entry(int level, String method) {
		Function function = new Function(logger, method);
		function.print("entry (" + revision + ", level " + level + ")");
		return function;
	}
}
