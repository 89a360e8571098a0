/*
 * A ClassType that adds no fields or behavior of its own, used as a distinct type for custom
 * panels.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

public class CustomPanel extends ClassType {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";

}
