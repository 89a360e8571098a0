/*
 * Shows one string-valued configuration property as a label, an optional help control and a
 * single-line text field in one row of a parent grid-bag panel. build must run first, because it
 * creates the label, the wrapper pane and the text field that every other method uses. Values go
 * in through setInputValue, which passes them through DataPool.resolveString, and come out trimmed
 * through getInputValue and getValueDisplay. validateInput checks nothing while the wrapper pane
 * is hidden, rejects blank required input with a localized message, and otherwise defers to the
 * provider's validation rules.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel;

import java.awt.FlowLayout;
import java.awt.event.FocusListener;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class StringPropertyPanel extends AbstractPropertyPanel
{

	/**
	 * Created in build and null until then, so the listener, state and value methods must be
	 * called after build.
	 */
	private JTextField _textField;
	
	/**
	 * Row that holds the label and help control; its visibility decides whether validateInput
	 * checks anything.
	 */
	private JPanel _pane;
	
	private JLabel _label;
	
	public StringPropertyPanel(AgentConfigPanelProvider pnlProv, Property prop)
	{
			super(pnlProv,prop);
	}
	
    public void addDocumentListener(DocumentListener listener)
    {
        // The listener sees every change to the field's document, including text set through
        // setInputValue.
        _textField.getDocument().addDocumentListener(listener);
    }
    
    public void addStringProertyFocusListener(FocusListener listener)
    {
        _textField.addFocusListener(listener);
    }
    
    public void setEditable(boolean enabled)
    {
        _textField.setEditable(enabled);
    }
    
    public void setEnabled(boolean enabled)
    {
        _label.setEnabled(enabled);
        _textField.setEnabled(enabled);
    }
    
    public void setVisible(boolean visible) 
    {
        // The label and field are hidden along with the pane because the field is added to the
        // parent on its own, not inside the pane.
        _label.setVisible(visible);
        _textField.setVisible(visible);
        _pane.setVisible(visible);
    }

    /**
     * Get the user's input value.
     */
    public String getInputValue()
    {
        // Trimmed, so input of only spaces counts as empty for the required check in
        // validateInput.
        return _textField.getText().trim();
    }

    /**
     * Set a value to the component input field.
     */
    public void setInputValue(String value)
    {
    	// The field shows the resolved form of value, so getInputValue may return something other
    	// than what was passed in.
    	_textField.setText(DataPool.resolveString(value));
    }
    
    /**
     * Get the string copy of current user input.
     */
    public String getValueDisplay()
    {
        return getInputValue();
    }
    
    /**
     * Focus on this component. 
     */
    public void requestFocus()
    {
        _textField.requestFocus();
    }

    /**
     * Validate the current input, throwing an exception
     * if the input is not valid.
     */  
    public void validateInput() throws ValidationException
    {
        // hidden panels are not validated
    	if (!_pane.isVisible()) return;
    	
        // required input with simple text value
        if (isRequired() && getInputValue().length()==0)
        {
            NLSText key = property.getLabel();
            // The message names the property by its localized label, filled into the bundle
            // pattern by MessageFormat.
            String name = _provider.getSchemaText(key);
            String msg = _msgBundle.getString("AGENT_CONFIG_PANEL_REQUIRED_VALUE");
            msg = MessageFormat.format(msg,name);
            // The text field travels with the exception so the caller can scroll to it and give it
            // focus.
            throw new ValidationException(msg,this._textField);
        }
        
        // validation specification from provider 
        runProviderValidation(_textField);
    }
    /**
     * Make the property read-only in modify mode.
     */
    public void markAsKeyProperty(){
    	super.markAsKeyProperty();
    	// Only in modify mode is the field made read-only; in other modes a key property stays
    	// editable after the base handling.
    	boolean modifying=ITCAMAgentConfigPanel.getRunModel()==ITCAMAgentConfigPanel.MODE_MODIFY;
    	if(modifying){
    		_textField.setEditable(false);
    	}
    }

    /**
     * Build the panel contents inside the tab view
     */
    public void build(JPanel parent, PanelLocation location)
    {
        super._parent = parent;
        
    	_label = new JLabel(_provider.getSchemaText(property.getLabel()));
        setToolTipText(_label);
        this.setLabelStyle(_label);
        
        GridBagUtil gridUtil = new GridBagUtil();
        
        _pane = new JPanel();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        _pane.setLayout(flowLayout);
        _pane.add(_label);
        if (property.isHelp()) {
        	_pane.add(this.createHelp());
        }
        // The label pane and the text field share location's row, each placed by its own
        // GridBagUtil constraint.
        parent.add(_pane, gridUtil
            .constrain_Label(location.getRow()));

        // The field's width in columns comes from the property metadata.
        _textField = new JTextField(property.getWidth());
        setToolTipText(_textField);
        this.addFocusListenerTo(_textField);
        parent.add(_textField, gridUtil.constrain_Field(location.getRow()));

        //
        // set the default value
        //
        if (property.getDefaultValue() != null)
        {
        	// The default goes through setInputValue so it is resolved the same way as values set
        	// later.
        	setInputValue(property.getDefaultValue());
        }
        
        // set the status
        this.setStatus();
    }
}
