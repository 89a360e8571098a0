package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * A name/value constant of a section, passed to the provider.
 */
public class Constant {
	private String name = "";
	private String value = "";

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void copyTo(Constant to) {
		to.setName(name);
		to.setValue(value);
	}
}
