/*
 * Shows a property as a push button labeled with the property's text, placed in one row of a
 * GridBagLayout panel. It carries no value, so its input is always empty and validation does
 * nothing. Callers attach behavior through addActionListener or getButton. Both work only after
 * build, because the button is created there.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPropertyPanel extends AbstractPropertyPanel
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
    "5724-C04" +
    "Copyright IBM Corp. 2005 All Rights Reserved" +
    "US Government Users Restricted Rights - Use, duplication or" +
    "disclosure restricted by GSA ADP Schedule Contract with" +
    "IBM Corp.";
    
	private JButton _jbutton;
	private static final int FIELD_WEIGHT_OF_X = 100;

	private static final int FIELD_HEIGHT_OF_Y = 1;

	public JButton getButton()
    {
        return _jbutton;
    }

	public String getInputValue()
	{
		return "";
	}

	public void addActionListener(ActionListener actionListener)
    {
        // _jbutton is null until build runs, so listeners must be added afterwards.
        _jbutton.addActionListener(actionListener);
    }

	public void setInputValue(String value)
	{

	}

	public void validateInput() throws ValidationException
	{

	}

	public void build(JPanel panel, PanelLocation location) {
		// The outer panel becomes _parent, so focus scrolling and validation look for the
		// SectionPanel from there.
		_parent = panel;
		_jbutton = new JButton(
				_provider.getSchemaText(property.getLabel()));

		JPanel buttonPane = new JPanel(new BorderLayout());
		// Placing the button at WEST keeps it at its natural width while the wrapper stretches
		// across the row.
		buttonPane.add(_jbutton, BorderLayout.WEST);
		setToolTipText(_jbutton);
		addFocusListenerTo(_jbutton);
		GridBagUtil gbp = new GridBagUtil();
		// Column 0 with weight 100 and horizontal fill makes the wrapper span the row's width at
		// the given grid row.
		GridBagConstraints gbc = gbp.constrainNW(0, location.getRow(), FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, FIELD_HEIGHT_OF_Y);
		((GridBagLayout) panel.getLayout()).setConstraints(buttonPane, gbc);

		panel.add(buttonPane);
		// Applies the property's flags. Editability has no effect on a button, so in practice only
		// visibility and enablement change it.
		setStatus();
	}

	public ButtonPropertyPanel(AgentConfigPanelProvider provider, Property property)
	{
		super(provider, property);
	}
	public void setEditable(boolean status) {	
	}
	public void setEnabled(boolean status) {
		// Enablement goes straight to the button, which is null before build.
		_jbutton.setEnabled(status);
	}
	public void setVisible(boolean status) {
		_jbutton.setVisible(status);
	}
	public void requestFocus() {
		_jbutton.requestFocus();
	}
	public String getValueDisplay() {
		
		return null;
	}
}
