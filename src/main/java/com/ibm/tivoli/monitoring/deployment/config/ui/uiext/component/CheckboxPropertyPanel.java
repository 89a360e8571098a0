package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Property panel shown as a single checkbox whose value is the string "true" or "false". build
 * must run before any other method here, because the checkbox and its pane are only created there.
 */
public class CheckboxPropertyPanel extends AbstractPropertyPanel {

  /**
   * CheckboxPropertyPanel
   *
   * This is a panel for handling a property that generates a checkbox.
   */

  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  /* Define UI Components. */
  private JCheckBox _checkbox = null;
  private JPanel _pane = null;

  /**
   * @return Value of checkBox.
   */
  public JCheckBox getCheckBox() {
    // Returns null until build has run.
    return _checkbox;
  }

  /**
   * Add an actionlistener to checkbox.
   * @param actl Action listener.
   */
  public void addActionListener(ActionListener actl) {
    _checkbox.addActionListener(actl);
  }

  /**
   * Method : Returns the selected status of the checkbox.
   * @return true for selected, false for otherwise.  
   */
  public boolean isSelected() {
    return _checkbox.isSelected();
  }

  /**
   * Method: Get value from checkbox.
   * @return Value of checkbox.  
   * @see AbstractPropertyPanel
   */
  public String getInputValue() {
    boolean bValue = _checkbox.isSelected();
    // The state becomes text: a ticked box gives "true" and an empty one gives "false".
    return bValue + "";
  }

  /**
   * Method: Set value into checkbox.
   * @param value value to be set.
   * @see AbstractPropertyPanel
   */
  public void setInputValue(String value) {
    value = DataPool.resolveString(value);
    // Only "true", in any letter case, ticks the box. Any other text, or null, clears it.
    if ("true".equalsIgnoreCase(value)) {
      _checkbox.setSelected(true);
    } else {
      _checkbox.setSelected(false);
    } 
  }

  /**
   * Method : Validate the content inside checkbox.
   * @see AbstractPropertyPanel
   */
  public void validateInput() throws ValidationException {
    // There is no input validation for this control
    return;
  }

  /**
   * Method: Build panel into the given container.
   * @param panel The container which the current panel will be built on.
   * @param location The coordinate of panel.
   * @see AbstractPropertyPanel
   */
  public void build(JPanel panel, PanelLocation location) {
    _parent = panel;

    GridBagUtil util = new GridBagUtil();

    // set label and tooltip and add a focus listener for the checkbox.
    _checkbox = new JCheckBox(_provider.getSchemaText(property.getLabel()));
    setToolTipText(_checkbox);
    addFocusListenerTo(_checkbox);

    // set checkbox's style and value.
    String tempStr = property.getDefaultValue();
    // The default is matched without regard to case. A missing default, or any other default,
    // leaves the box clear.
    if (tempStr != null && tempStr.equalsIgnoreCase("TRUE")) {
      // set the default box to be checked if the default
      //       value is "true". 
      _checkbox.setSelected(true);
      setInputValue("true");
    }

    // set layout for panel.
    _pane = new JPanel();
    FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
    layout.setHgap(5);
    layout.setVgap(0);
    _pane.setLayout(layout);

    // add checkbox to panel.
    _pane.add(_checkbox);

    if (property.isHelp()) {
      _pane.add(createHelp());
    }

    // add pane into parent panel.
    panel.add(_pane, util.constrain_Label(location.getRow()));

    // Called only after the checkbox and its pane exist and have been added to the parent.
    setStatus();

  }

  /**
   * Constructor
   * @param provider
   * @param property
   */
  public CheckboxPropertyPanel(AgentConfigPanelProvider provider,
    Property property) {
    super(provider, property);
  }

  /**
   * @see AbstractPropertyPanel, change panel status.
   */
  public void setEditable(boolean val) {

    // a checkbox is never editable, so there is nothing to change.
    return;
  }

  /**
   * @see javax.swing.JComponent
   */
  public void setEnabled(boolean status) {
    _checkbox.setEnabled(status);
  }

  /**
   * Method: Set visible/ invisible status to pane and checkbox.
   * @param visibility The visibility of components.
   * @see javax.swing.JComponent
   */
  public void setVisible(boolean visibility) {
    // Hiding the wrapping pane also hides the help button placed beside the checkbox.
    _pane.setVisible(visibility);
    _checkbox.setVisible(visibility);
  }

  /**
   * @see javax.swing.JComponent, transfer input focus to current checkbox.
   */
  public void requestFocus() {
    _checkbox.requestFocus();
  }

  /**
   * @see AbstractPropertyPanel, get the value to be displayed.
   */
  public String getValueDisplay() {
    // The display text is the same "true" or "false" string that getInputValue returns.
    return getInputValue();
  }

}
