package com.ibm.tivoli.monitoring.deployment.config.testagent;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.SectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An agent's section listener: discovers two instances when its section is left, if it lets it be left. */
public class DiscoveringSectionListener implements SectionListener {
	public static final List<String> calls = new ArrayList<String>();
	public static boolean mayLeave = false;

	public void onEnter() {
		calls.add("enter");
	}

	public boolean onExit() {
		calls.add("exit");
		Map<String, String> first = new HashMap<String, String>();
		first.put("PATH", "/opt/a");
		first.put("PORT", "1001");
		Map<String, String> second = new HashMap<String, String>();
		second.put("PATH", "/opt/b");
		second.put("PORT", "1002");
		DataPool.setDiscoveryResult(new Map[] { first, second });
		return mayLeave;
	}
}
