/*
 * A property panel that draws a lowered etched label across one grid row as a divider. It holds no
 * value: input reads as "", and setting input, validation, editability, enabling and focus
 * requests all do nothing. Only visibility is passed on to the label.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class SeperatorPropertyPanel extends AbstractPropertyPanel {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.5724-C04Copyright Example Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withExample Corp.";
	
	private static final int FIELD_WEIGHT_OF_X = 100;
	
	JLabel label = new JLabel();

	public String getInputValue() {
		return "";
	}

	public void setInputValue(String value) {
	}

	public void validateInput() throws ValidationException {
	}

	/**
	 * The parent must use GridBagLayout. The label fills column 0 of the given row horizontally,
	 * and then the inherited setStatus runs.
	 */
	public void build(JPanel p, PanelLocation pl) {
		_parent = p;
		GridBagUtil _gb = new GridBagUtil();
		
		GridBagLayout manager = (GridBagLayout) p.getLayout();
		label.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		GridBagConstraints c = _gb.constrainNW( 0, pl.getRow(), FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, 1);
		manager.setConstraints(label, c);
		p.add(label);
		
		setStatus();
	}


	/**
	 * @param provider
	 * @param prop
	 */
	public SeperatorPropertyPanel(AgentConfigPanelProvider provider, Property prop) {
		super(provider, prop);
	}


	public void setEditable(boolean flag){
	}
	
	public void setEnabled(boolean flag){
	}
	
	/**
	 * Applies to the label because build adds the label, not this panel, to the parent.
	 */
	public void setVisible(boolean flag){
		label.setVisible(flag);
	}

	public void requestFocus() {
	}
	
	public String getValueDisplay() {
		return null;
	}
}
