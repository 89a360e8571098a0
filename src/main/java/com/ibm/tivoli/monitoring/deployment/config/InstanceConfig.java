package com.ibm.tivoli.monitoring.deployment.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved configuration of one agent instance: its sections, in order.
 */
public class InstanceConfig {
	private String name;
	private List sections = new ArrayList();

	InstanceConfig(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List getSections() {
		return sections;
	}

	public void addSection(ConfigSection section) {
		sections.add(section);
	}
}
