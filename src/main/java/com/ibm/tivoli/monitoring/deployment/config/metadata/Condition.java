/*
 * Reads a condition from one DOM node: an operator, an optional ID and the condition-item children
 * in document order, each parsed into a ConditionItem.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A condition parsed from the descriptor: an operator and its condition items.
 */
public class Condition {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	private ConditionItem[] items;
	private String op;
	private String id;
	
	public ConditionItem[] getItems() {
		return items;
	}
	public String getOp() {
		return op;
	}
	public String getID() {
		return id;
	}
	
	void parse(Node node) {
	   Map attributeMap = ParserUtil.getNodeAttributes(node);
	   this.op = (String)attributeMap.get("op");
	   // A missing op attribute defaults to "AND"; any given value is kept as written.
	   this.op = this.op==null ? "AND" : this.op;
	   // The attribute name is the upper-case "ID"; if it is missing, id is null.
	   this.id = (String)attributeMap.get("ID");
	   Vector v = new Vector();
	   NodeList nl = node.getChildNodes();
	   for (int i=0;i<nl.getLength();i++) {
		   Node cn = nl.item(i);
		   // Only children named exactly "condition-item" count; text nodes and other elements are
		   // skipped, so items is empty but not null when there are none.
		   if (cn.getNodeName().equals("condition-item")) {
			   ConditionItem item = new ConditionItem();
			   item.parse(cn);
			   v.add(item);
		   }
	   }
	   this.items = new ConditionItem[v.size()];
	   v.copyInto(items);
	}
}
