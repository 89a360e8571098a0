package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

/**
 * A widget that a {@link GUIAdapter} holds.
 */
public interface Input {
}
