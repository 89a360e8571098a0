/*
 * Builds one form row for entering a file or directory path: a label (with optional help) in the
 * label column, and a text field with a browse button in the field column. build creates every
 * component, so it must run before any other method here, since those methods use the fields it
 * sets. The browse button opens a JFileChooser whose mode comes from the property's browse type
 * and whose starting folder comes from the current text or the resolved default. The chosen
 * absolute path is written back into the field. validateInput checks the field only while the
 * label pane is visible.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import candle.fw.resources.KfwBundle;
import candle.kjr.resource.Bundle;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class FilePropertyPanel extends AbstractPropertyPanel {
  /**
   * This class is propertypanel file component
   *
   */

  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  /**
   * One shared resource bundle, used only for the browse button's caption.
   */
  private static final Bundle bundle = KfwBundle.getBundle();
  private JTextField _file;
  private JButton _button;
  private JLabel _label;
  /**
   * Groups the text field and browse button so they fill one grid cell together; setVisible hides
   * it as a unit.
   */
  private JPanel holder;
  /**
   * Holds the label and optional help; validateInput uses its visibility to decide whether to
   * check the field at all.
   */
  private JPanel _pane;

  /**
   * Disables the browse button along with the field, so a disabled row cannot have its value
   * changed through the dialog.
   */
  public void setEnabled(boolean status) {
    // label is also non-editable, but it has to change colors when
    //       changing enabled state
    _label.setEnabled(status);
    _file.setEnabled(status);
    _button.setEnabled(status);
  }

  /**
   * The listener methods here attach to the text field, which build creates, so they only work
   * after build.
   */
  public void addDocumentListener(DocumentListener l) {
    _file.getDocument().addDocumentListener(l);
  }
  public void addActionListener(ActionListener l){
    _file.addActionListener(l);
  }

  public void addFilePropertyFocusListener(FocusListener l) {
    _file.addFocusListener(l);
  }

  /**
   * Because the text is trimmed, a field holding only spaces counts as empty for the required
   * check.
   */
  public String getInputValue() {
    return _file.getText().trim();
  }

  /**
   * The value is passed through DataPool.resolveString before it is shown, both here and for the
   * default set during build.
   */
  public void setInputValue(String value) {
    value = DataPool.resolveString(value);
    _file.setText(value);
  }

  /**
   * A hidden row skips all checks, including provider validation. Otherwise an empty required
   * field fails first, with the schema label in the message; only then does the provider validate
   * the field.
   */
  public void validateInput() throws ValidationException {
    String label = _provider.getSchemaText(property.getLabel());
    if (_pane.isVisible()) {
      if (isRequired() && getInputValue() != null &&
        getInputValue().length() == 0) {
        String text = MessageFormat.format(_msgBundle.getString(
          "AGENT_CONFIG_PANEL_REQUIRED_VALUE"), label);
        throw new ValidationException(text, _file);
      }
      runProviderValidation(_file);
    }
  }

  public void build(JPanel panel, PanelLocation location) {
    _parent = panel;

    GridBagUtil util = new GridBagUtil();

    // The parent must use a GridBagLayout, or this cast throws ClassCastException.
    GridBagLayout layout = (GridBagLayout) panel.getLayout();

    // add panel
    _pane = new JPanel();
    FlowLayout playout = new FlowLayout(FlowLayout.LEFT);
    playout.setHgap(5);
    playout.setVgap(0);
    _pane.setLayout(playout);

    // add label
    _label = new JLabel(_provider.getSchemaText(property.getLabel()));
    setToolTipText(_label);
    setLabelStyle(_label);

    GridBagConstraints c = util.constrain_Label(location.getRow());
    // Both cells of the row get the same extra top inset, so the label and field stay level.
    c.insets.top += AbstractPropertyPanel.INSET_TOP;

    _pane.add(_label);

    if (property.isHelp()) {
      _pane.add(createHelp());
    }

    layout.setConstraints(_pane, c);
    panel.add( _pane);

    /* Build UI Components.
     */
    _file = new JTextField(property.getWidth());
    setToolTipText(_file);
    addFocusListenerTo(_file);

    // Unlike NumericPropertyPanel, the default goes through setInputValue, so it is resolved
    // before display.
    String defaultValue = getDefaultValue();
    if (defaultValue != null) {
      setInputValue(defaultValue);
    }

    // Zero gaps keep the button right next to the field inside the grid cell.
    holder = new JPanel(new FlowLayout(FlowLayout.LEFT));
    FlowLayout flowlayout = (FlowLayout) holder.getLayout();
    flowlayout.setHgap(0);
    flowlayout.setVgap(0);
    holder.add(_file);

    _button = new JButton(bundle.getString("BROWSER_TEXT"));
    holder.add(_button);

    c = util.constrain_Field(location.getRow());
    c.insets.top += AbstractPropertyPanel.INSET_TOP;

    layout.setConstraints(holder, c);
    panel.add(holder);

    _button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        JFileChooser fileChooser = new JFileChooser();
        /* setSelectionMode */
        String browse = property.getBrowseType();
        if ("dir".equalsIgnoreCase(browse)) {
          fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else if ("file".equalsIgnoreCase(browse)) {
          fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else if ("file,dir".equalsIgnoreCase(browse)) {
          fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        }
        /* setCurrentDirectory */
        String defaultPath = property.getDefaultValue();
        String path = _file.getText().trim();
        // A typed path that is an existing file starts the dialog in its parent, for example
        // /opt/app/conf.ini opens /opt/app. Any other non-empty text is used as the start
        // directory as is.
        if (path.length() > 0) {
          File temp = new File(path);
          if (temp.isFile()) {
            temp = temp.getParentFile();
          }
          fileChooser.setCurrentDirectory(temp);
        } else {
          // An empty field falls back to the property's own default value, resolved through
          // DataPool, as the start directory.
          fileChooser.setCurrentDirectory(new File(DataPool.resolveString(defaultPath)));
        }
        /* Show dialog */
        int returnValue = fileChooser.showOpenDialog(_parent);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
          File temp = fileChooser.getSelectedFile();
          if (temp != null) {
            // If the selection does not exist, for example a name typed into the dialog, its
            // parent directory is stored instead.
            if (!temp.exists()) {
              temp = temp.getParentFile();
            }
            _file.setText(temp.getAbsolutePath());
          }
        }
        // Focus goes back to the field even when the dialog is cancelled.
        _file.requestFocus();
      }
    });

    // setStatus runs last because it may act on the components created above.
    setStatus();
  }

  public FilePropertyPanel(AgentConfigPanelProvider provider, Property property) {
    super(provider, property);
  }

  public void setEditable(boolean status) {
    _file.setEditable(status);
  }

  /**
   * Both containers and the label are toggled, so the whole row appears or disappears together.
   */
  public void setVisible(boolean status) {
    _pane.setVisible(status);
    _label.setVisible(status);
    holder.setVisible(status);
  }

  public void requestFocus() {
    _file.requestFocus();
  }

  public String getValueDisplay() {
    return getInputValue();
  }

}
