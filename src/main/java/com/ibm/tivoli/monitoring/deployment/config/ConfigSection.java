package com.ibm.tivoli.monitoring.deployment.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The saved values of one section: an optional id and the entries in the
 * order they were written.
 */
public class ConfigSection {
	private String name;
	private String id;
	private Map entries = new LinkedHashMap();

	public ConfigSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void writeEntry(String key, String value) {
		entries.put(key, value);
	}

	public Map getEntries() {
		return entries;
	}
}
