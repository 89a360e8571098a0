/*
 * Keeps one process-wide map from names to values, which callers fill with setValue and read back
 * by name. resolveString replaces each $(name) placeholder in a text with the matching map value.
 * isConditionMatch runs both sides of each condition item through resolveString and then compares
 * them, ignoring case. A discovery result array is also held statically for later callers.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Condition;
import com.ibm.tivoli.monitoring.deployment.config.metadata.ConditionItem;

import java.util.HashMap;
import java.util.Map;

public class DataPool {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "5724-C04"
		+ "Copyright Acme Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or"
		+ "disclosure restricted by GSA ADP Schedule Contract with"
		+ "Acme Corp.";
	/**
	 * Shared by all callers; setValue never stores null, so containsKey in hasValue agrees with a
	 * non-null result from getValue.
	 */
	protected static Map map = new HashMap();
	private static Map[] discoveryResult;

	private static Map instanceDisResult;

	public static boolean hasValue(String name) {
		if (name == null)
			throw new IllegalArgumentException("Name is null");
		return map.containsKey(name);
	}

	/**
	 * Passing null as the value deletes the entry, so hasValue then returns false for that name.
	 */
	public static void setValue(String name, Object value) {
		if (name == null)
			throw new IllegalArgumentException("Name is null");

		if (value == null)
			map.remove(name);
		else
			map.put(name, value);

	}

	public static Object getValue(String name) {
		if (name == null)
			throw new IllegalArgumentException("Name is null");
		return map.get(name);
	}

	public static String getString(String name) {
		Object o = getValue(name);
		if (o == null)
			return null;
		return o.toString();
	}

	/**
	 * Resolve a string with format like "$(variablename)" by map
	 * @param text
	 * @return
	 */
	public static String resolveString(String text) {
		// Example: "a$(X)b" with X mapped to "1" gives i=1, the ")" at 4 is past i+2, name is "X",
		// result becomes "a1" and j=5; no further "$(" is found, so "b" is appended, giving "a1b".
		// Unmapped names become empty strings, and map values must be Strings or the cast fails.
		String result = "";
		int j = 0;
		do {
			int i = text.indexOf("$(", j);
			if (i < 0)
				break;
			// no closing ")" or an empty name: keep the rest as it is
			if (text.indexOf(")", i) <= i + 2)
				break;
			String name = text.substring(i + 2, text.indexOf(")", i));
			String value = (String) map.get(name);
			if (value == null)
				value = "";
			result = result + text.substring(j, i) + value;
			j = text.indexOf(")", i) + 1;
		} while (true);
		result = result + text.substring(j);
		return result;
	}

	public static Map[] getDiscoveryResult() {
		return discoveryResult;
	}

	public static void setDiscoveryResult(Map disResult[]) {
		DataPool.discoveryResult = disResult;
	}

	public static boolean isConditionMatch(Condition condition) {
		boolean isTrue = false;
		String op = condition.getOp();
		ConditionItem items[] = condition.getItems();
		if (items == null)
			return isTrue;
		for (int i = 0; i < items.length; i++) {
			ConditionItem item = items[i];
			String name = resolveString(item.getName());
			String value = resolveString(item.getValue());

			boolean isThisTrue = value.equalsIgnoreCase(name);
			// The first item seeds the result and later items combine under op; with an op other
			// than AND or OR only the first item counts, and an empty item array gives false.
			if (i == 0)
				isTrue = isThisTrue;
			else if ("AND".equals(op))
				isTrue &= isThisTrue;
			else if ("OR".equals(op))
				isTrue |= isThisTrue;
		}

		return isTrue;
	}

	public static void main(String args[]) {
		String text = "$(WEBLOGIC)";
		System.out.println(" s1 " + text);
		System.out.println(" change to " + resolveString(text));
	}
}
