/*
 * Holds a class reference read from the descriptor: whether it is active, whether it is remote, a
 * label ID, a class name and its parameters. parse fills the fields from one DOM node, and copyTo
 * copies them into another instance, building new Parameter objects.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class ClassType {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	private boolean active;
	private String className="";
	private boolean isRemote;
	private Parameter[] parameters;
	private String labelID="";
	
	/**
	 * Copies the two strings and builds new Parameter objects, so later changes to this one do not
	 * reach the target. When this has no parameter array, the target's array is left as it was.
	 */
	public void copyTo(ClassType to) {
		to.active = this.active;
		to.className = String.copyValueOf(this.className.toCharArray());
		to.isRemote = this.isRemote;
		to.labelID = String.copyValueOf(this.labelID.toCharArray());
		if (this.parameters!=null) {
			Parameter[] pl = new Parameter[this.parameters.length];
			for (int i=0;i<this.parameters.length;i++) {
				pl[i] = new Parameter();
				this.parameters[i].copyTo(pl[i]);
			}
			to.parameters = pl;
		}
	}
	
	public boolean isActive() {
		return active;
	}
	public boolean isRemote() {
		return isRemote;
	}
	public String getClassName() {
		return className;
	}
	public Parameter[] getParameters() {
		return parameters;
	}
	
	public String getLabelID() {
		return labelID;
	}
	
	/**
	 * A missing value or isRemote attribute means true; any other text than exactly "true" means
	 * false, so "TRUE" gives false. A missing label becomes an empty string.
	 */
	void parse(Node node) {
	   Map attributeMap = ParserUtil.getNodeAttributes(node);
	   this.active = attributeMap.get("value")==null ? true : "true".equals(attributeMap.get("value"));
	   this.labelID = attributeMap.get("label")==null ? "" : (String)attributeMap.get("label");
	   this.isRemote = attributeMap.get("isRemote")==null ? true : "true".equals(attributeMap.get("isRemote"));
	   // An inactive entry reads no children, so className keeps its prior value and parameters
	   // stays null on a new object.
	   if (this.active) {
		   Vector v = new Vector();
		   NodeList nl = node.getChildNodes();
		   for (int i=0;i<nl.getLength();i++) {
			   Node cn = nl.item(i);
			   // Child names are matched exactly, with case. If there are several classname
			   // children, the last one with text wins.
			   if (cn.getNodeName().equals("classname")) {
				   if (cn.getFirstChild()!=null) {
					   this.className = cn.getFirstChild().getNodeValue().trim();
				   }
			   }
			   else if (cn.getNodeName().equals("parameter")) {
				   Parameter p = new Parameter();
				   p.parse(cn);
				   v.add(p);
			   }
		   }
		   // For an active entry the array is always set, and is empty when there are no parameter
		   // children.
		   this.parameters = new Parameter[v.size()];
		   v.copyInto(this.parameters);
	   }
	}
}
