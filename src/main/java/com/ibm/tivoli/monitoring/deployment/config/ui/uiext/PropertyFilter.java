/*
 * Drops sections or properties whose condition does not hold, keeping input order. An entry with a
 * blank condition id, or with an id not found among the agent's conditions, is always kept.
 * Otherwise its condition is looked up by id, ignoring case, and evaluated. Each item's name and
 * value are first swapped for any matching entry in vars, then their $(name) placeholders are
 * resolved from DataPool, and the two are compared ignoring case.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Condition;
import com.ibm.tivoli.monitoring.deployment.config.metadata.ConditionItem;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;

import java.util.Properties;
import java.util.Vector;

/**
 * When a Group or Property is rendered to UI, make sure it shouldn't be filtered out.
 */
public class PropertyFilter {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "5724-C04"
		+ "Copyright Acme Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or"
		+ "disclosure restricted by GSA ADP Schedule Contract with"
		+ "Acme Corp.";
	/**
	 * Starts empty; a key equal to an item's literal name or value replaces that text before
	 * placeholder resolution.
	 */
	Properties vars;

	public PropertyFilter() {
		vars = new Properties();

	}

	public Section[] filter(Section sections[], Agent agent) {
		Condition conditions[] = agent.getConditions();
		// With no conditions the same array is returned unfiltered, and a null sections array
		// comes back as null.
		if (sections == null || conditions == null || conditions.length == 0)
			return sections;
		Vector vec = new Vector();
		for (int i = 0; i < sections.length; i++) {
			String id = sections[i].getCondition();
			if (id == null || id.trim().length() == 0) {
				vec.add(sections[i]);
			} else {
				Condition condition = getCondition(conditions, id);
				if (condition == null) {
					vec.add(sections[i]);
				} else if (isConditionMatch(condition)) {
					vec.add(sections[i]);
				}
			}
		}

		Section sts[] = new Section[vec.size()];
		vec.copyInto(sts);
		return sts;
	}

	/**
	 * Invisible properties should not be added
	 * @param propertys
	 * @param agent
	 * @return
	 */
	public Property[] filter(Property propertys[], Agent agent) {
		// Mirrors the section filter, with the same early return and the same keep rules.
		Condition conditions[] = agent.getConditions();
		if (propertys == null || conditions == null || conditions.length == 0)
			return propertys;
		Vector vec = new Vector();
		for (int i = 0; i < propertys.length; i++) {
			String id = propertys[i].getCondition();
			if (null == id || id.trim().length() == 0) {
				vec.add(propertys[i]);
			} else {				
				Condition condition = getCondition(conditions, id);
				if (condition == null) {
					vec.add(propertys[i]);
				} else if (isConditionMatch(condition)) {
					vec.add(propertys[i]);
				}
			}
		}

		Property pys[] = new Property[vec.size()];
		vec.copyInto(pys);
		return pys;
	}

	/**
	 * Returns the first condition in array order whose ID equals id ignoring case, or null; a
	 * condition with a null ID makes the comparison throw.
	 */
	private Condition getCondition(Condition conditions[], String id) {
		for (int i = 0; i < conditions.length; i++) {
			if (conditions[i].getID().equalsIgnoreCase(id))
				return conditions[i];
		}

		return null;
	}

	private boolean isConditionMatch(Condition condition) {
		boolean isTrue = false;
		String op = condition.getOp();
		ConditionItem items[] = condition.getItems();
		if (items == null)
			return isTrue;
		for (int i = 0; i < items.length; i++) {
			ConditionItem item = items[i];
			String name = item.getName();
			if(null != vars.getProperty(name)){
				name = vars.getProperty(name);
			}
			String resolvedName = DataPool.resolveString(name);
			String value = item.getValue();
			if(null != vars.getProperty(value)){
				value = vars.getProperty(value);
			}
			String resolvedValue = DataPool.resolveString(value);

			boolean thisTrue = resolvedValue.equalsIgnoreCase(resolvedName);
			// As in DataPool, the first item seeds the result and later items fold in by AND or
			// OR; any other op ignores them, and an empty item array gives false.
			if (i == 0)
				isTrue = thisTrue;
			else if ("AND".equals(op))
				isTrue &= thisTrue;
			else if ("OR".equals(op))
				isTrue |= thisTrue;
		}

		return isTrue;
	}
}
