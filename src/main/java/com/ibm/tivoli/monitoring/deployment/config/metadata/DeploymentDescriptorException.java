package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * Thrown when an agent descriptor cannot be read or breaks the schema;
 * the message carries the errors found.
 */
public class DeploymentDescriptorException extends Exception {

	public DeploymentDescriptorException(String message) {
		super(message);
	}

	public DeploymentDescriptorException(String message, String[] errors) {
		super(message + ":\n" + String.join("\n", errors));
	}
}
