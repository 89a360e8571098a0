package com.ibm.tivoli.monitoring.deployment.config.testagent;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.IFinishListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** An agent's finish class: records its calls and whether the configuration was written yet. */
public class RecordingFinish implements IFinishListener {
	public static final List<String> calls = new ArrayList<String>();

	private void record(String call) {
		File saved = new File(System.getProperty("user.dir"), "config_result.txt");
		calls.add(call + (saved.length() > 0 ? " written" : " not written"));
	}

	public void beforeFinish() {
		record("beforeFinish");
	}

	public void finish() {
		record("finish");
	}

	public void afterFinish() {
		record("afterFinish");
	}
}
