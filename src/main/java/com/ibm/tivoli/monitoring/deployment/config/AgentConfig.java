package com.ibm.tivoli.monitoring.deployment.config;

import java.util.ArrayList;

/**
 * The saved configuration of an agent: its instances, in order.
 */
public class AgentConfig {
	private ArrayList instances = new ArrayList();

	/**
	 * Adds a new instance.
	 * @param name the instance name, may be null
	 * @return the new instance
	 */
	public InstanceConfig createInstance(String name) {
		InstanceConfig instance = new InstanceConfig(name);
		instances.add(instance);
		return instance;
	}

	public ArrayList getInstances() {
		return instances;
	}
}
