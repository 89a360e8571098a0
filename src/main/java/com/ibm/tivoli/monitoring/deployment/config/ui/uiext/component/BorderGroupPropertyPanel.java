/*
 * Draws several properties inside one titled, bordered sub-panel that takes a single row of the
 * outer grid. The first property in the list serves as the group's own property and supplies the
 * title. build creates a child panel for each property through
 * ITCAMAgentConfigPanel.createPropertyPanel and keeps the children in order. The group holds no
 * value: its input is always empty and it validates nothing. Its setStatus override shows the
 * group if any member is visible and enables each child from its own property.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class BorderGroupPropertyPanel extends AbstractPropertyPanel
{
    /**
     * Stays null when the single-property constructor is used; build then adds no children.
     */
    private List properties;

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
    "5724-C04" +
    "Copyright IBM Corp. 2005 All Rights Reserved" +
    "US Government Users Restricted Rights - Use, duplication or" +
    "disclosure restricted by GSA ADP Schedule Contract with" +
    "IBM Corp.";

    private JPanel pane;

	private EmptyBorder border2 = new EmptyBorder(2, 2, 2, 2);

	private List propertyPanels = new ArrayList();

	private static final int FIELD_WEIGHT_OF_X = 100;

	private static final int FIELD_HEIGHT_OF_Y = 1;

	protected BorderGroupPropertyPanel(AgentConfigPanelProvider provider, Property property)
	{
		super(provider, property);
	}
    protected BorderGroupPropertyPanel(AgentConfigPanelProvider provider, List properties)
    {
       
        // The list must be non-empty. Its first element becomes the group's property and titles
        // the border. The child built for that same property also registers with PanelPool.
        super(provider, (Property)properties.get(0));
        this.properties = properties;
       
    }
    
	public List getSubPanels()
	{
		return propertyPanels;
	}	
    
    public void build(JPanel outerPanel, PanelLocation location)
    {

        pane = new JPanel();
        // _parent is the inner pane, so section lookup for the group starts from the bordered
        // sub-panel.
        _parent = pane;
        GridBagUtil gbp = new GridBagUtil();
        pane.setLayout(new GridBagLayout());

        Border etchedBorder = LineBorder.createGrayLineBorder();
        
        NLSText nlsText = property.getLabel();
        
        // A non-empty group name replaces the property label as the title. It is wrapped in an
        // NLSText with an empty class name, and the name itself is the default text.
        if(!property.getGroupName().equals("")){
        	nlsText = new NLSText();
        	nlsText.setMsgKey(property.getGroupName());
        	nlsText.setMsgClassName("");
        	nlsText.setDefaultText(property.getGroupName());
        }
       
        TitledBorder titledBorder = new TitledBorder(etchedBorder, _provider.getSchemaText(nlsText),
            TitledBorder.LEFT, TitledBorder.TOP);
        titledBorder.setTitleFont(new Font("SansSerif",Font.BOLD,12));
        
        pane.setBorder(new CompoundBorder(titledBorder,border2));
		pane.setLayout(new GridBagLayout());
		
		 if (properties != null)
	        {
	            PanelLocation location2 = new PanelLocation();
	            for (int i = 0; i < properties.size(); i++)
	            {
	                // The row grows by i on each pass, not by 1. Starting from row 0, four
	                // properties get rows 0, 1, 3 and 6. The empty rows in between take no space
	                // in the GridBagLayout.
	                location2.setRow(location2.getRow() + i);
	                AbstractPropertyPanel pp = ITCAMAgentConfigPanel.createPropertyPanel(_provider,
	                    (Property) properties.get(i));

	                // Each child adds its components to pane, so the child's _parent is this
	                // group's inner panel.
	                pp.build(pane, location2);
	                propertyPanels.add(pp);
	            }
	        }
		 // The outer panel must use a GridBagLayout, or this cast fails.
		 GridBagLayout gbl= (GridBagLayout)outerPanel.getLayout();
		 GridBagConstraints gbc = gbp.constrainNW(0, location.getRow(), FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, FIELD_HEIGHT_OF_Y);	       
        
        gbl.setConstraints(pane, gbc);
        	   

        outerPanel.add(pane);

		// This calls the override below, which needs pane and propertyPanels already filled.
		setStatus();
    }

    public String getInputValue()
    {
        return "";
    }

    public void setInputValue(String value)
    {
        
    }

    public void validateInput() throws ValidationException
    {
       
    }

	public void setEditable(boolean status) {
	}

	/**
	 * Enabling is passed on to every child, while setEditable does nothing for the group.
	 */
	public void setEnabled(boolean status) {
		for(int i=0;i<propertyPanels.size();i++){
			AbstractPropertyPanel ap = (AbstractPropertyPanel)propertyPanels.get(i);
			ap.setEnabled(status);			
		}
	}

	public void setVisible(boolean status) {
		// Works only after build, because pane is created there.
		pane.setVisible(status);
	}

	public void requestFocus() {
		
	}

	public String getValueDisplay() {
		
		return null;
	}

	public void setStatus() {
		if(properties !=null){
			//we consider the whole group is invisible only if all the properties are invisible
			boolean isVisable=false;
			for(int i=0 ;i<properties.size();i++){
				// The group is shown if at least one property is visible. For example, with three
				// properties and only the second visible, the whole group is shown.
				if(((Property)properties.get(i)).isVisible() ){
					isVisable=true;
					break;
				}
			}
			
			setVisible(isVisable);
			for(int i=0;i<propertyPanels.size();i++){
				AbstractPropertyPanel ap = (AbstractPropertyPanel)propertyPanels.get(i);
				// Pairs child i with property i. This relies on build filling propertyPanels in
				// the same order as properties.
				ap.setEnabled(((Property)properties.get(i)).isEnable());			
			}
		}
	}
}
