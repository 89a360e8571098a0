package com.ibm.tivoli.monitoring.deployment.config.testagent;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Section;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.SectionPanel;

import java.awt.event.ActionListener;
import java.util.Map;

/** An agent's own section panel. */
public class CustomSectionPanel extends SectionPanel {

	public CustomSectionPanel(AgentConfigPanelProvider provider, Section schema, String prefix, Boolean isTemplate) {
		super(provider, schema, prefix, isTemplate);
	}

	public CustomSectionPanel(AgentConfigPanelProvider provider, Section schema, String prefix, Boolean isTemplate,
			Map discoveryResult, ActionListener listener) {
		super(provider, schema, prefix, isTemplate, discoveryResult, listener);
	}
}
