package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.DataPool;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The class extends AbstractPropertyPanel,
 * the functionality is supporting to show the message,
 * it is not support the editing.
 */

public class TextPropertyPanel extends AbstractPropertyPanel
{
	
	//  the private variable of it.
	private JTextArea jtaExplain;
	
	//	the constant representing the new line character
	private static final String LS = "\n";
	
    //    the constant to control the layout of this class.
    private static final int FIELD_WEIGHT_OF_X = 100;
    
    //    the constant to control the layout of this class.
    private static final int FIELD_HEIGHT_OF_Y = 1;

	/**
     * Constructor
     * @param pnlProv A reference of agent's provider.
     */
	public TextPropertyPanel(AgentConfigPanelProvider pnlProv, Property prop)
	{
			super(pnlProv,prop);
	}
	
    /**
     * Read-only display: build always makes the area non-editable, and this flag is ignored.
     */
    public void setEditable(boolean enabled)
    {
    	// nothing here
    }
	/**
     * Enabling or disabling has no effect on this panel.
     */
    public void setEnabled(boolean enabled)
    {
    	// nothing here
    }

	/**
     * Set the text area of TextPropertyPanel visible.
     */
    public void setVisible(boolean visible)
    {
        // There is no separate label here; the text area is the whole panel.
        jtaExplain.setVisible(visible);
    }

    /**
     * Get the user's input value.
     */
    public String getInputValue()
    {
        // Includes the newline that build appends, so this is never exactly the schema text.
        return jtaExplain.getText();
    }

    /**
     * Set a value to the component input field.
     */
    public void setInputValue(String value)
    {
    	jtaExplain.setText(DataPool.resolveString(value));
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
    	jtaExplain.requestFocus();
    }

    /**
     * Validate the current input, throwing an exception
     * if the input is not valid.
     */
    public void validateInput() throws ValidationException
    {
    }

    /**
     * Build the read-only text area inside the tab view.
     * @param parent A JPanel will be presented in Tab View.
     * @param location A location on parent JPanel.
     */
    public void build(JPanel parent, PanelLocation location)
    {	
        super._parent = parent;
        NLSText key = property.getLabel();
        String explain = this._provider.getSchemaText(key);
        jtaExplain = new JTextArea();
        // The text shown is the property's label, not a stored value. The appended newline leaves
        // an empty line below the message.
        jtaExplain.setText(explain + LS);
        jtaExplain.setFont(parent.getFont());
        addFocusListenerTo(jtaExplain);

        GridBagUtil gridUtil 	  = new GridBagUtil();    
        
        // The parent must use GridBagLayout; any other layout makes this cast throw
        // ClassCastException.
        GridBagLayout gridbaglayout = (GridBagLayout)parent.getLayout();
		GridBagConstraints gbconstraints = 
            gridUtil.constrainNW(0, 
        						 location.getRow(), 
        						 FIELD_WEIGHT_OF_X,
								 0,
								 GridBagConstraints.HORIZONTAL,
								 0,
								 FIELD_HEIGHT_OF_Y);
		// The constraints are set before add so the area takes them from the start: column 0 of
		// the location's row, filling horizontally.
		gridbaglayout.setConstraints(jtaExplain,gbconstraints);
		parent.add(jtaExplain);

		/* set the properties of the text area */
		jtaExplain.setLineWrap(true);
		// Wrapping breaks at word boundaries. With setOpaque(false), the parent's background shows
		// through, so the area looks like a label.
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);

        // set the status
        this.setStatus();
    }
}
