/*
 * Looks up a property panel by name in PanelPool and reads its current value. Checkbox and radio
 * reads check the panel type first, and return false or null when the named panel has another
 * type.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.CheckboxPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.RadioPropertyPanel;

public class ValueReaderHelper
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM" +
    "5724-C04" +
    "Copyright IBM Corp. 2005 All Rights Reserved" +
    "US Government Users Restricted Rights - Use, duplication or" +
    "disclosure restricted by GSA ADP Schedule Contract with" +
    "IBM Corp.";

    protected boolean isSelected(String name)
    {
        AbstractPropertyPanel component = getComponent(name);

        // A null lookup also fails the instanceof test, so an unknown name gives false rather than
        // an exception.
        if (component instanceof CheckboxPropertyPanel)
            return ((CheckboxPropertyPanel) component).isSelected();
       else
            return false;
    }
    protected boolean isSelected(String name, String value)
    {
        
        AbstractPropertyPanel component = getComponent(name);

        if (component instanceof RadioPropertyPanel)
        {
            RadioPropertyPanel radioComponent = (RadioPropertyPanel) component;
            // The comparison ignores case, and a null value always yields false. For example,
            // "YES" matches a selected value of "yes".
            boolean result = (value!= null && value.equalsIgnoreCase(radioComponent.getSelectedValue()));
            return result;
        }
        else
            return false;
    }

    protected String getSelectedValue(String name)
    {
        AbstractPropertyPanel component = getComponent(name);
        // Returns null for a name that does not resolve to a radio panel, including a name that is
        // not registered.
        if (component instanceof RadioPropertyPanel)
            return ((RadioPropertyPanel) component).getSelectedValue();
        else
            return null;
    }

    protected String getText(String name)
    {
        // This method and getDisplay do no type or null check, so the name must resolve to a
        // registered panel.
        return getComponent(name).getInputValue();
    }
    
    protected String getDisplay(String name)
    {
    	return getComponent(name).getValueDisplay();
    }

    protected AbstractPropertyPanel getComponent(String name)
    {
        AbstractPropertyPanel ap = PanelPool.getPropertyPanel(name);
        return ap;
    }

}
