/*
 * Holds one deployable agent's configuration read from the descriptor: identity, product name and
 * description as NLSText, version, navigator type, class path, plus ordered lists of conditions
 * and sections. Sections and conditions are added one at a time without duplicates. Sections are
 * always returned through a PropertyFilter, while conditions come back as stored.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.PropertyFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates the deployable agent's configuration metadata.
 */

public class Agent {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	private String id;
	private NLSText productName;
	private NLSText productDesc;
	private String version;
	private String navigatorType;
	private String classpath;
	/**
	 * Both lists keep insertion order and are never exposed directly; the getters return new
	 * arrays.
	 */
	private List conditions = new ArrayList();
	private List sections = new ArrayList();
	public String getId() {
		return id;
	}
	public void setId(String id) {
	   this.id = id;
	}
	void setProductName(NLSText productName) {
	   this.productName = productName;
	}
	public NLSText getProductName() {
	   return productName;
	}
	void setProductDescription(NLSText productDesc) {
	   this.productDesc = productDesc;
	}
	public NLSText getProductDescription() {
	   return productDesc;
	}
	/**
	 * Null is ignored, and a section already present by equals is not added again.
	 */
	public void addSection(Section section) {
	   if (section!=null && !this.sections.contains(section)) {
	      this.sections.add(section);
	   }
	}
	public Section[] getSections() {
	   // sections are passed through the property filter before being returned
	   Section[] unfilteredArray = (Section[])this.sections.toArray(new Section[this.sections.size()]);
	   PropertyFilter filter = new PropertyFilter();
	   // The agent is passed to the filter along with the sections, so callers get the filter's
	   // result rather than the stored list as is.
	   Section[] filteredSections=filter.filter(unfilteredArray, this);
	   return filteredSections;
	}
	public String getNavigatorType() {
		return navigatorType;
	}
	public void setNavigatorType(String navigatorType) {
		this.navigatorType = navigatorType;
	}
	public String getClassPath() {
		return classpath;
	}
	public void setClassPath(String classpath) {
		this.classpath = classpath;
	}
	/**
	 * Same rules as addSection: nulls and equal duplicates are dropped.
	 */
	public void addCondition(Condition condition) {
	   if (condition!=null && !this.conditions.contains(condition)) {
	      this.conditions.add(condition);
	   }
	}
	public Condition[] getConditions() {
	   return (Condition[])this.conditions.toArray(new Condition[this.conditions.size()]);
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
