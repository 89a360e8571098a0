package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ITCAMAgentConfigPanel;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * an exception thrown to indicate to the user that the user input value is invalid
 */
public class ValidationException extends Exception
{

    private JComponent _component;

    /**
     * comp is the component that focusSource will show and focus; it must sit inside an
     * ITCAMAgentConfigPanel.TabPanel.
     */
    public ValidationException(String errorMsg, JComponent comp)
    {
        super(errorMsg);
        _component = comp;
    }

    /**
     * set the focus on the component that cause the exception
     */
    public void focusSource()
    {
        ITCAMAgentConfigPanel.TabPanel tabP = null;
        Component tabroot = _component.getParent();
        // Walks every ancestor up to the top, so the outermost TabPanel is the one kept.
        while (tabP == null || tabroot != null)
        {
            if (tabroot instanceof ITCAMAgentConfigPanel.TabPanel)
                tabP = (ITCAMAgentConfigPanel.TabPanel) tabroot;
            tabroot = tabroot.getParent();

        }
        
        // Switches to the section first so the component is showing before it is scrolled to and
        // focused.
        tabP.getAgentConfigPanel().gotoSection(tabP);
        // The rectangle is in the component's own coordinates and covers all of it.
        Rectangle rect = new Rectangle(0, 0, _component.getWidth(), _component
            .getHeight());

        _component.scrollRectToVisible(rect);

        _component.requestFocus();
        tabP.validate();
    }
}
