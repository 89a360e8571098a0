package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

/**
 * The base of the listener classes that a descriptor names in
 * <code>event_listening</code>: it gets the GUI adapter and the prefix of the
 * section instance it listens in, and {@link #init()} each time it is attached.
 * It reads other panels' values through {@link ValueReaderHelper}.
 */
public abstract class ListenerHelper extends ValueReaderHelper {
	protected GUIAdapter adapter;
	protected String prefix = "";

	public void setGUIAdapter(GUIAdapter adapter) {
		this.adapter = adapter;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void init() {
	}
}
