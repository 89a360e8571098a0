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
	protected static Map map = new HashMap();
	private static Map[] discoveryResult;

	private static Map instanceDisResult;

	public static boolean hasValue(String string) {
		if (string == null)
			throw new IllegalArgumentException("Name is null");
		return map.containsKey(string);
	}

	public static void setValue(String string, Object object) {
		if (string == null)
			throw new IllegalArgumentException("Name is null");

		if (object == null)
			map.remove(string);
		else
			map.put(string, object);

	}

	public static Object getValue(String string) {
		if (string == null)
			throw new IllegalArgumentException("Name is null");
		return map.get(string);
	}

	public static String getString(String string) {
		Object o = getValue(string);
		if (o == null)
			return null;
		return o.toString();
	}

	/**
	 * Resolve a string with format like "$(variablename)" by map
	 * @param s1
	 * @return
	 */
	public static String resolveString(String s1) {
		String s2;
		s2 = "";
		int j = 0;
		do {
			int i = s1.indexOf("$(", j);
			if (i < 0)
				break;
			// no closing ")" or an empty name: keep the rest as it is
			if (s1.indexOf(")", i) <= i + 2)
				break;
			String s3 = s1.substring(i + 2, s1.indexOf(")", i));
			String s4 = (String) map.get(s3);
			if (s4 == null)
				s4 = "";
			s2 = s2 + s1.substring(j, i) + s4;
			j = s1.indexOf(")", i) + 1;
		} while (true);
		s2 = s2 + s1.substring(j);
		return s2;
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
			String s2 = resolveString(item.getName());
			String s3 = resolveString(item.getValue());

			boolean isThisTrue = s3.equalsIgnoreCase(s2);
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
		String s1 = "$(WEBLOGIC)";
		System.out.println(" s1 " + s1);
		System.out.println(" change to " + resolveString(s1));
	}
}
