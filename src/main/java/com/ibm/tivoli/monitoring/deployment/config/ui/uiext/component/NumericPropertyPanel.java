/*
 * Builds one form row with a label (and optional help) and a text field whose value must be an
 * integer. build creates the components, so the other methods only work after it has run.
 * validateInput checks the field only while the label pane is visible. It rejects an empty
 * required value, then rejects any non-empty text that Integer.parseInt cannot read, and finally
 * runs the provider's validation.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.FlowLayout;
import java.awt.event.FocusListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class NumericPropertyPanel extends AbstractPropertyPanel {

  /**
   * This is a panel for handling numericproperty
   * 
   *
   */

  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  /**
   * Stays null until build creates it.
   */
  private JTextField _textField = null;
  private JLabel _label;
  private JPanel _pane;

  public void addDocumentListener(DocumentListener documentListener) {
    _textField.getDocument().addDocumentListener(documentListener);
  }
  
  public void addNumericProertyFocusListener(FocusListener l) {
    _textField.addFocusListener(l);
  }

  public void setEditable(boolean editable) {
    _textField.setEditable(editable);
  }

  public String getInputValue() {
    // The text is trimmed, so " 42 " is both non-empty and parses as an integer.
    return _textField.getText().trim();
  }

  public void setInputValue(String value) {
    _textField.setText(DataPool.resolveString(value));
  }

  public void validateInput() throws ValidationException {
    String label = _provider.getSchemaText(property.getLabel());
    if (_pane.isVisible()) {
      if (isRequired() && getInputValue() != null && getInputValue().length() == 0) {
        String text = MessageFormat.format(_msgBundle.getString(
          "AGENT_CONFIG_PANEL_REQUIRED_VALUE"), label);
        throw new ValidationException(text, _textField);
      }
      // The check is done by a parse whose result is discarded. For example, "42" and "-7" pass,
      // while "4.2", "1e3" and "3000000000", which is above the int range, fail. An empty value
      // that is not required goes straight to provider validation.
      if (getInputValue() != null && getInputValue().length() != 0) {
        try {
          Integer.parseInt( getInputValue() );
        }
        catch (NumberFormatException ex) {
          String text = MessageFormat.format(_msgBundle.getString(
          "AGENT_CONFIG_PANEL_VALUE_MUST_BE_INTEGER"), label);
          throw new ValidationException(text, _textField);        	
        }
      }

      runProviderValidation(_textField);
    }
  }

  public void build(JPanel panel, PanelLocation location) {
    _parent = panel;

    _label = new JLabel(_provider.getSchemaText(property.getLabel()));
    setToolTipText(_label);
    setLabelStyle(_label);

    GridBagUtil bagUtil = new GridBagUtil();

    _pane = new JPanel();
    FlowLayout flowlayout = new FlowLayout(FlowLayout.LEFT);
    flowlayout.setHgap(5);
    flowlayout.setVgap(0);
    _pane.setLayout(flowlayout);
    _pane.add(_label);
    if( property.isHelp() )
      _pane.add(createHelp());
    // The label pane and field are added with their grid constraints directly, with no extra top
    // inset, and the field sits in its cell without a wrapping panel.
    panel.add(_pane, bagUtil.constrain_Label(location.getRow()));

    _textField = new JTextField(property.getWidth());
    setToolTipText(_textField);

    addFocusListenerTo( _textField );

    panel.add(_textField, bagUtil.constrain_Field(location.getRow()));
    // The raw property default is shown without going through DataPool.resolveString, unlike
    // setInputValue.
    if (property.getDefaultValue() != null) {
      _textField.setText(property.getDefaultValue());
    }

    setStatus();
  }

  public NumericPropertyPanel(AgentConfigPanelProvider provider, Property property) {
    super(provider, property);
  }

  public void setEnabled(boolean b) {
    _label.setEnabled(b);
    _textField.setEnabled(b);
  }

  /**
   * The field is hidden along with the label and its pane; a hidden pane also turns off
   * validateInput's checks.
   */
  public void setVisible(boolean b) {
    _pane.setVisible(b);
    _label.setVisible(b);
    _textField.setVisible(b);
  }

  public void requestFocus() {
    _textField.requestFocus();
  }
  
  public String getValueDisplay() {
    return getInputValue();
  }  

}
