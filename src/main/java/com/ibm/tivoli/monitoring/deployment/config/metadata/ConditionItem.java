/*
 * Reads one condition item's name and value attributes from a DOM node; either one is null when
 * its attribute is missing.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * A single name/value item of a condition.
 */
public class ConditionItem {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	private String name;
	private String value;
	
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	
	void parse(Node node) {
	   Map attributeMap = ParserUtil.getNodeAttributes(node);
	   this.name = (String)attributeMap.get("name");
	   this.value = (String)attributeMap.get("value");
	}
}
