/*
 * Shows a property's restricted values as a group of radio buttons under the property label. The
 * property's value is the action command of the selected button, and that command is the Value's
 * name. build creates one button per restricted value, preselects the default, and places the
 * whole block in the parent's GridBagLayout. Every other method walks the radios array, so build
 * must run first. The panel has no validation rules and ignores editability.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Value;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioPropertyPanel
  extends AbstractPropertyPanel
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "5724-C04" + "Copyright IBM Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with" + "IBM Corp.";
  /**
   * group and radios both hold the same buttons, one per restricted value in property order. The
   * group keeps at most one button selected.
   */
  private ButtonGroup group;
  private JRadioButton[] radios;
  private JLabel _label;
  private JPanel _panel;
  private static final int FIELD_WEIGHT_OF_X = 100;
  private static final int FIELD_HEIGHT_OF_Y = 1;

  public JRadioButton[] getRadioButtons()
  {
    return this.radios;
  }

  public String getInputValue() {
    return getSelectedValue();
  }

  public String getSelectedValue()
  {
    // Returns the first selected button's name, or null when no button is selected.
    for (int i = 0; i < this.radios.length; i++)
    {
      if (this.radios[i].isSelected())
      {
        return this.radios[i].getActionCommand();
      }
    }
    return null;
  }

  public void setInputValue(String str)
  {
    String value = DataPool.resolveString(str);
    // a radio of the group is deselected only by clearing the group
    this.group.clearSelection();
    for (int i = 0; i < this.radios.length; i++)
    {
      // Names are matched ignoring case, as in build. A null value leaves every button unselected.
      boolean selected = value == null ? false : 
        value.equalsIgnoreCase(this.radios[i].getActionCommand());

      this.radios[i].setSelected(selected);
    }
  }

  public boolean isEnabled()
  {
    for (int i = 0; i < this.radios.length; i++)
    {
      // Reports the first button's state only, since every button is enabled and disabled
      // together. Returns false when there are no restricted values.
      return this.radios[i].isEnabled();
    }
    return false;
  }

  public void setEnabled(boolean yesno)
  {
    this._label.setEnabled(yesno);
    for (int i = 0; i < this.radios.length; i++)
    {
      this.radios[i].setEnabled(yesno);
    }
  }

  public void addActionListener(ActionListener al)
  {
    for (int i = 0; i < this.radios.length; i++)
    {
      this.radios[i].addActionListener(al);
    }
  }

  public boolean isVisible()
  {
    for (int i = 0; i < this.radios.length; i++)
    {
      return this.radios[i].isVisible();
    }
    return false;
  }

  public void setVisible(boolean yesno)
  {
    this._panel.setVisible(yesno);
    this._label.setVisible(yesno);
    for (int i = 0; i < this.radios.length; i++)
    {
      this.radios[i].setVisible(yesno);
    }
  }

  public void validateInput()
    throws ValidationException
  {
  }

  public void build(JPanel panel, PanelLocation location)
  {
    this._parent = panel;
    GridBagUtil gbuUtil = new GridBagUtil();

    this._label = new JLabel(this._provider.getSchemaText(this.property.getLabel()));
    setToolTipText(this._label);
    setLabelStyle(this._label);

    // The label and help row sit in NORTH and the buttons in SOUTH, so the whole property moves
    // and hides as one component.
    this._panel = new JPanel(new BorderLayout());

    JPanel jplLabel = new JPanel();
    FlowLayout flo = new FlowLayout(FlowLayout.LEFT);
    flo.setHgap(5);
    flo.setVgap(0);
    jplLabel.setLayout(flo);
    jplLabel.add(this._label);
    if (this.property.isHelp()) {
      jplLabel.add(createHelp());
    }
    this._panel.add(jplLabel, BorderLayout.NORTH);

    String defaultValue = this.property.getDefaultValue();

    JPanel jplButton = new JPanel(new GridBagLayout());

    Value[] values = this.property.getRestrictedValues();

    this.group = new ButtonGroup();
    this.radios = new JRadioButton[values.length];
    for (int i = 0; i < values.length; i++)
    {
      this.radios[i] = new JRadioButton(this._provider.getSchemaText(values[i].getLabel()));

      this.radios[i].setActionCommand(values[i].getName());
      // The default is matched ignoring case. If no value matches, the group starts with nothing
      // selected and getInputValue returns null.
      this.radios[i].setSelected(values[i].getName().equalsIgnoreCase(defaultValue));
      // Each button gets its own row i inside jplButton, so the buttons stack vertically in
      // property order.
      jplButton.add(this.radios[i], gbuUtil.constrain_Label(i));
      this.group.add(this.radios[i]);
    }

    this._panel.add(jplButton, BorderLayout.SOUTH);

    // Precondition: the parent panel must use GridBagLayout, or this cast throws
    // ClassCastException.
    GridBagLayout gridbag = (GridBagLayout)panel.getLayout();
    GridBagConstraints gc = gbuUtil.constrainNW(0, location.getRow(), FIELD_WEIGHT_OF_X, 
      0, GridBagConstraints.HORIZONTAL, 0, FIELD_HEIGHT_OF_Y);
    gridbag.setConstraints(this._panel, gc);
    panel.add(this._panel);

    setStatus();
  }

  public RadioPropertyPanel(AgentConfigPanelProvider provider, Property property)
  {
    super(provider, property);
  }

  public void setEditable(boolean yesno)
  {
  }

  public void requestFocus()
  {
    // Gives focus to the selected button. When nothing is selected, focus does not move.
    for (int i = 0; i < this.radios.length; i++)
    {
      if (this.radios[i].isSelected())
      {
        this.radios[i].requestFocus();
      }
    }
  }

  public String getValueDisplay()
  {
    // Returns the visible schema label of the selected button, not its name, so display text and
    // stored value can differ.
    for (int i = 0; i < this.radios.length; i++) {
      if (this.radios[i].isSelected())
        return this.radios[i].getText();
    }
    return null;
  }
}
