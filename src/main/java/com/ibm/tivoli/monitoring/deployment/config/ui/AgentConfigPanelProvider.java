package com.ibm.tivoli.monitoring.deployment.config.ui;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;

/**
 * What the host program hands to the configuration panels: the agent's
 * descriptor, its saved configuration, texts, validation and logging.
 */
public interface AgentConfigPanelProvider {

	/**
	 * @return the architecture of the node, matched against a property's platforms
	 */
	public String getArchitectureType();

	public Agent getAgentSchema() throws ProviderException;

	public AgentConfig getAgentConfig() throws ProviderException;

	/**
	 * @return the text to show for a descriptor's language dependent text
	 */
	public String getSchemaText(NLSText text);

	/**
	 * @return an error message, or null when the value is valid
	 */
	public String validateProperty(String sectionName, String propertyName, String value);

	public void logWarning(String message);
}
