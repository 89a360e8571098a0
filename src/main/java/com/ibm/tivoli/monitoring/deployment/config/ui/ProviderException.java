package com.ibm.tivoli.monitoring.deployment.config.ui;

/**
 * Thrown by an {@link AgentConfigPanelProvider} that cannot give what is asked.
 */
public class ProviderException extends Exception {

	public ProviderException(Exception cause) {
		super(cause);
	}
}
