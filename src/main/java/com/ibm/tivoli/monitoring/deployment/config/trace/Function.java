package com.ibm.tivoli.monitoring.deployment.config.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The trace of one call of a method.
 */
public class Function {
	private Logger logger;
	private String method;

	Function(Logger logger, String method) {
		this.logger = logger;
		this.method = method;
	}

	public void print(String message) {
		logger.logp(Level.FINER, logger.getName(), method, message);
	}

	public void print(Throwable throwable, boolean withStack) {
		if (withStack) {
			logger.logp(Level.FINER, logger.getName(), method, String.valueOf(throwable), throwable);
		} else {
			print(String.valueOf(throwable));
		}
	}

	public void exit() {
		print("exit");
	}

	public void exit(String result) {
		print("exit " + result);
	}
}
