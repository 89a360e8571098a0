/*
 * Shows a password property as a masked field, plus a second confirmation field when the property
 * is confirmable, and exchanges its value with callers only in encrypted form. build creates every
 * component and must run before any other method. getInputValue encrypts what the user typed, and
 * setInputValue decrypts an incoming value back into the fields. Both pick the cipher by
 * ITCAMAgentConfigPanel.isInTEP(), so a value written under one setting is read back under the
 * same one. validateInput checks the required and confirmation rules before running the provider's
 * own validation.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import candle.kjr.resource.Bundle;
import candle.kjr.resources.KjrBundle;
import candle.kjr.util.CRYPTO;
import candle.kjr.util.CryptoFailedException;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel;

import java.awt.FlowLayout;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class PasswordPropertyPanel
  extends AbstractPropertyPanel
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "5724-C04" + "Copyright IBM Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with" + "IBM Corp.";
  private static final int FIELD_WEIGHT_OF_X = 100;
  private static final int FIELD_HEIGHT_OF_Y = 1;
  private Bundle _bundle = KjrBundle.getBundle();

  /**
   * Supplies, as UTF-8 bytes, the DES key for both getInputValue and setInputValue when isInTEP()
   * is true, so encryption and decryption always use the same key.
   */
  private final String KEY = "KDY_DPLY";

  static Unit unit = UnitFactory.getUnit("AbstractPropertyPanel", "candle.kjr.deployment.metadata", "Revision 1.4");
  /**
   * The password and confirm fields and both labels are assigned only in build. _confirmField and
   * _cLabel stay null for properties that are not confirmable, which is why every use of them is
   * guarded by isConfirmable().
   */
  private JPasswordField _passwordField;
  private JPasswordField _confirmField;
  private JLabel _label;
  private JLabel _cLabel;
  /**
   * Holds the label and the optional help control, and its visibility decides whether
   * validateInput checks anything.
   */
  private JPanel _pane;

  public void setEditable(boolean yesno)
  {
    this._passwordField.setEditable(yesno);
    if (this.property.isConfirmable())
      this._confirmField.setEditable(yesno);
  }

  public String getInputValue()
  {
    Function fn = unit.entry(512, "getInputValue");

    char[] password = this._passwordField.getPassword();
    // An empty field returns null rather than an encrypted empty string, so callers can tell "no
    // value" apart from a real password.
    if ((password == null) || (password.length == 0)) {
      return null;
    }
    String pwdstring = new String(password);
    String encryptedValue = null;
    try {
      // DES with KEY is used when isInTEP() is true, otherwise AES256 with "default".
      // setInputValue makes the same choice when it decrypts.
      if (ITCAMAgentConfigPanel.isInTEP())
        encryptedValue = CRYPTO.encrypt(pwdstring.getBytes("UTF-8"), "DES", this.KEY.getBytes("UTF-8"));
      else {
        encryptedValue = CRYPTO.encrypt(pwdstring.getBytes("UTF-8"), "AES256", "default");
      }
    }
    catch (UnsupportedEncodingException e) {
      fn.print(this._msgBundle.getString("CRYERR_PROPERTY_VALUE_ENCODE_ERROR"));
      fn.print(e, true);
    }
    catch (CryptoFailedException e)
    {
      fn.print(e, true);
    }
    // If either exception is caught, encryptedValue is still null, so a failed encryption reaches
    // the caller the same way as an empty field.
    return encryptedValue;
  }

  public void setInputValue(String str)
  {
    Function fn = unit.entry(512, "setInputValue");
    // Resolved through DataPool first, so the text passed to CRYPTO.decrypt is the resolved value.
    str = DataPool.resolveString(str);
    try {
      if (ITCAMAgentConfigPanel.isInTEP())
      {
        byte[] encryKey = this.KEY.getBytes("UTF-8");
        str = new String(CRYPTO.decrypt(str, encryKey), "UTF-8");
      }
      else {
        str = new String(CRYPTO.decrypt(str), "UTF-8");
      }
    }
    catch (UnsupportedEncodingException e) {
      fn.print(this._msgBundle.getString("CRYERR_PROPERTY_VALUE_ENCODE_ERROR"));
      fn.print(e, true);
    }
    catch (CryptoFailedException e)
    {
      fn.print(e, true);
    }

    // If decryption failed, str still holds the resolved, undecrypted text, and that is what the
    // fields show. The confirm field gets the same text so the pair validates as matching.
    this._passwordField.setText(str);
    if (this.property.isConfirmable())
      this._confirmField.setText(str);
  }

  public void validateInput()
    throws ValidationException
  {
    String specifiedLabel = this._provider.getSchemaText(this.property.getLabel());
    char[] password = this._passwordField.getPassword();
    // While the panel is hidden, no rule applies and the provider validation is skipped as well.
    if (this._pane.isVisible())
    {
      if (this.property.isConfirmable())
      {
        char[] confirm = this._confirmField.getPassword();

        // Reports a missing value only when both fields are empty. Example: password "" and
        // confirm "" on a required property gives the required-value message.
        if ((isRequired()) && (password.length == 0) && (confirm.length == 0))
        {
          String errmsg = MessageFormat.format(this._msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE"), new Object[] { specifiedLabel });

          throw new ValidationException(errmsg, this._passwordField);
        }

        // Any non-empty entry must match exactly. Example: password "abc" with confirm "" fails
        // here, while two empty fields on an optional property pass. Either error is reported
        // against the password field.
        if (((password.length != 0) || (confirm.length != 0)) && (!String.valueOf(password).equals(String.valueOf(confirm))))
        {
          String errmsg = MessageFormat.format(this._msgBundle.getString("AGENT_CONFIG_PANEL_CONFIRM_FAILED"), new Object[] { specifiedLabel });

          throw new ValidationException(errmsg, this._passwordField);
        }

      }
      else if ((isRequired()) && (password.length == 0))
      {
        String errmsg = MessageFormat.format(this._msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE"), new Object[] { specifiedLabel });

        throw new ValidationException(errmsg, this._passwordField);
      }

      // Reached only after the built-in checks pass, and only the password field's value is handed
      // to the provider.
      runProviderValidation(this._passwordField);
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

    // Shares the label's grid row, so the label and field line up side by side.
    this._passwordField = new JPasswordField(this.property.getWidth());
    setToolTipText(this._passwordField);
    addFocusListenerTo(this._passwordField);
    panel.add(this._passwordField, gbuUtil.constrain_Field(location.getRow()));

    if (this.property.isConfirmable())
    {
      this._cLabel = new JLabel(this._bundle.getString("KJRac000003", this._provider.getSchemaText(this.property.getLabel())));

      setLabelStyle(this._cLabel);
      setToolTipText(this._cLabel);
      // Advances the caller's PanelLocation, so the confirm pair takes the next row and the next
      // panel built with this location starts below it.
      location.setRow(location.getRow() + 1);
      panel.add(this._cLabel, gbuUtil.constrain_Label(location.getRow()));

      this._confirmField = new JPasswordField(this.property.getWidth());
      addFocusListenerTo(this._confirmField);
      panel.add(this._confirmField, gbuUtil.constrain_Field(location.getRow()));
    }

    // Runs last because it works on the components created above.
    setStatus();
  }

  public PasswordPropertyPanel(AgentConfigPanelProvider provider, Property property)
  {
    super(provider, property);
  }

  public void setEnabled(boolean yesno)
  {
    this._passwordField.setEnabled(yesno);
    this._label.setEnabled(yesno);
    if (this.property.isConfirmable())
    {
      this._cLabel.setEnabled(yesno);
      this._confirmField.setEnabled(yesno);
    }
  }

  public void setVisible(boolean yesno)
  {
    this._pane.setVisible(yesno);
    this._passwordField.setVisible(yesno);
    this._label.setVisible(yesno);
    if (this.property.isConfirmable())
    {
      this._cLabel.setVisible(yesno);
      this._confirmField.setVisible(yesno);
    }
  }

  public void requestFocus()
  {
    this._passwordField.requestFocus();
  }

  public String getValueDisplay()
  {
    String value = "";
    // Builds one echo character per typed character. Example: a 5-character password gives five
    // echo characters, so the display shows the length but not the text.
    for (int i = 0; i < this._passwordField.getPassword().length; i++) {
      value = value + this._passwordField.getEchoChar();
    }
    return value;
  }
}
