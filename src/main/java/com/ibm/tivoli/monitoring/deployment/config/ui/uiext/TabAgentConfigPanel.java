/*
 * Shows configuration sections as tabs of a JTabbedPane that fills the panel. Moving back or
 * forward rebuilds every tab from the base class's _buildSections and steps the inherited current
 * index. It then fires a section change and selects the tab at that index. A tab being left gets
 * onExit and the tab reached gets onEnter, when either is a TabPanel. The tabbed pane is a static
 * field, so it is shared by every instance and replaced whenever beforeInit runs.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import candle.fw.FW_Globals;

import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabAgentConfigPanel extends ITCAMAgentConfigPanel
{
	public static final String IBMCopyright = FW_Globals.IBMCopyright;
    private static JTabbedPane _tabbedPane;
    
    public TabAgentConfigPanel(AgentConfigPanelProvider provider, int mode) throws ProviderException
    {

        super(provider, mode);
        init();
    }
    
    private void init() {
    	
	}
    
    protected void beforeInit()
    {
    	this.setLayout(new GridBagLayout());
        // Being static, the pane created by the most recent beforeInit is the one every instance
        // navigates.
        _tabbedPane = new JTabbedPane();  
        _tabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        // The constraints fill both directions with 4-pixel insets, so the tabs take all the
        // panel's space.
        GridBagConstraints gbcMainPanel = createGridBagConstraints(0, 0, 1,
				1, 1, 1, GridBagConstraints.BOTH,
				GridBagConstraints.CENTER, new Insets(4, 4, 4, 4));
        add(_tabbedPane, gbcMainPanel);
        
    }
    
    public void buildSections()
    {
    	addCards();
    }
    
    public boolean gotoPrevSection() {
        // Going back ignores the tab's onExit result, so this method returns true whether or not
        // it moved.
        boolean lastCommitState = true;
        if (current > 0) {
            Component left = _tabbedPane.getComponentAt(current);
            if (left instanceof TabPanel) {
                ((TabPanel)left).onExit();
            }
            // 1. build the previous tab
            // 2. show the previous tab
            current--;
            // The rebuild happens after the decrement, and the tab fetched next comes from the
            // rebuilt pane.
            this.buildSections();
            
			Component comp = _tabbedPane.getComponentAt(current);
			fireSectionChange();
			
			if(comp instanceof TabPanel) {
				((TabPanel)comp).onEnter();
			}
			
			_tabbedPane.setSelectedIndex(current);
			
			this.revalidate();
 		    this.repaint();
        }
        return lastCommitState;
    }
    
   public boolean gotoNextSection()
   {
       // 1. build the tabs
       // 2. show the next tab
	   if (current < this.getSectionCount() - 1) {
		   Component comp = _tabbedPane.getComponentAt(current);
		   // A TabPanel whose onExit returns false blocks the move, and false is returned with the
		   // tabs untouched.
		   if (comp instanceof TabPanel && !((TabPanel)comp).onExit()) {
			   return false;
		   }
		   // Here the rebuild runs before the increment, the reverse of gotoPrevSection's order.
		   this.buildSections();
		   	current++;
		   	fireSectionChange();
		   	
			comp = _tabbedPane.getComponentAt(current);
			
			if( comp instanceof TabPanel ) {
				((TabPanel)comp).onEnter();
			}
			
			_tabbedPane.setSelectedIndex(current);
			
			this.revalidate();
			this.repaint();
		}
       
	   return true;
   }
   
   public void addSectionPanel(TabPanel p) 
   {
	   _tabbedPane.addTab(p.getTitle(), p);
   }
    
    public void gotoSection(TabPanel panel) {
    	Component c = _tabbedPane.getSelectedComponent();
    	// The section change is fired even when the panel was already the selected tab.
    	if(c != panel) {
    		_tabbedPane.setSelectedComponent(panel);
    	}
		fireSectionChange();
    }
    
	public void addCards()
	{
		// Clearing first keeps a rebuild from doubling tabs; tabs added only through addSection
		// are not re-added by it.
		_tabbedPane.removeAll();
		TabPanel[] tabs = super._buildSections();
		for (int i = 0; i < tabs.length; i++) {
			addSectionPanel(tabs[i]);
		}
	}
    
    public int getCurrentIndex()
    {
        return this.current;
    }

    public Component getSection(int index)
    {
        return super.getSection(index);
    }

    public int getSectionCount()
    {

        return super.getSectionCount();
    }
    
    public void addSection(String treeTitle,JPanel panel) {
    	// This tab goes straight into the pane and leaves the inherited section count unchanged.
    	_tabbedPane.addTab(treeTitle, panel);	
	}

}
