/*
 * Shows a property's restricted values in a combo box next to the property label. Each entry is a
 * ValueItem wrapping one Value. The stored value is the item's name, while the combo shows the
 * item's display text. build fills the model and applies the default through setInputValue, so
 * loading and defaulting share one matching rule. Validation is left to the provider and runs only
 * while the panel is visible.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Value;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RestrictedPropertyPanel
  extends AbstractPropertyPanel
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "5724-C04" + "Copyright IBM Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with" + "IBM Corp.";
  private JComboBox _comboBox;
  private JLabel _label;
  private JPanel _pane;

  public void addActionListener(ActionListener al)
  {
    this._comboBox.addActionListener(al);
  }

  public String getInputValue()
  {
    Object selectedObject = this._comboBox.getSelectedItem();
    // A ValueItem gives its name. Any other object, such as text an editable combo box holds, is
    // returned through toString.
    if ((selectedObject instanceof AbstractPropertyPanel.ValueItem))
    {
      AbstractPropertyPanel.ValueItem ti = (AbstractPropertyPanel.ValueItem)this._comboBox.getSelectedItem();
      if (ti == null) {
        return null;
      }
      return ti.getName();
    }
    return selectedObject.toString();
  }

  public void setInputValue(String str)
  {
    String value = DataPool.resolveString(str);
    DefaultComboBoxModel cbmModel = (DefaultComboBoxModel)this._comboBox.getModel();
    // Matches names exactly, including case. When no item matches, the current selection is left
    // unchanged rather than cleared.
    for (int i = 0; i < cbmModel.getSize(); i++)
    {
      AbstractPropertyPanel.ValueItem valueItem = (AbstractPropertyPanel.ValueItem)cbmModel.getElementAt(i);
      if (valueItem.getName().equals(value))
      {
        this._comboBox.setSelectedItem(valueItem);
        break;
      }
    }
  }

  public void validateInput()
    throws ValidationException
  {
    // While the panel is hidden, the provider validation is skipped.
    if (this._pane.isVisible()) {
      runProviderValidation(this._comboBox);
    }
  }

  public void build(JPanel panel, PanelLocation location)
  {
    this._parent = panel;

    this._label = new JLabel(this._provider.getSchemaText(this.property.getLabel()));
    setToolTipText(this._label);
    setLabelStyle(this._label);
    GridBagUtil gbuUtil = new GridBagUtil();
    this._pane = new JPanel();
    FlowLayout flo = new FlowLayout(FlowLayout.LEFT);
    flo.setHgap(5);
    flo.setVgap(0);
    this._pane.setLayout(flo);
    this._pane.add(this._label);
    if (this.property.isHelp()) {
      this._pane.add(createHelp());
    }
    panel.add(this._pane, gbuUtil.constrain_Label(location.getRow()));

    this._comboBox = new JComboBox();
    setToolTipText(this._comboBox);
    addFocusListenerTo(this._comboBox);
    panel.add(this._comboBox, gbuUtil.constrain_Field(location.getRow()));

    DefaultComboBoxModel cbmModel = (DefaultComboBoxModel)this._comboBox.getModel();

    Value[] values = this.property.getRestrictedValues();

    for (int i = 0; i < values.length; i++) {
      // Items are added in the order getRestrictedValues returns them, and that order is the order
      // shown in the list.
      cbmModel.addElement(new AbstractPropertyPanel.ValueItem(values[i]));
    }

    // Called after the model is filled, because setInputValue can only select an item that already
    // exists.
    setInputValue(getDefaultValue());

    setStatus();
  }

  public RestrictedPropertyPanel(AgentConfigPanelProvider provider, Property property)
  {
    super(provider, property);
  }

  public void setEditable(boolean yesno)
  {
    this._comboBox.setEditable(yesno);
  }

  public void setEnabled(boolean yesno)
  {
    this._label.setEnabled(yesno);
    this._comboBox.setEnabled(yesno);
  }

  public void setVisible(boolean yesno)
  {
    this._pane.setVisible(yesno);
    this._label.setVisible(yesno);
    this._comboBox.setVisible(yesno);
  }

  public void requestFocus()
  {
    this._comboBox.requestFocus();
  }

  public String getValueDisplay()
  {
    // Returns the ValueItem's toString text, which is what the combo shows, or null when nothing
    // is selected.
    AbstractPropertyPanel.ValueItem vi = (AbstractPropertyPanel.ValueItem)this._comboBox.getSelectedItem();
    if (vi == null) {
      return null;
    }
    return vi.toString();
  }
}
