/*
 * Shows configuration sections as named cards in an ITCAMCardLayout, with a NavigatorTree of
 * section titles on the west. init places the card panel and tree that beforeInit creates, and it
 * needs at least one section. A call to addSection sets addPanel, which adds the extra title to
 * getTreeTitleNames and adds one to both section counts. From then on the tree items, card names
 * and index range all end with that panel. Navigation changes current, rebuilds cards and tree
 * items, fires a section change and runs onExit and onEnter on TabPanels. It then selects the
 * title and shows the card registered under it.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.ProviderException;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator.NavigatorTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

public class TreeAgentConfigPanel extends ITCAMAgentConfigPanel
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM5724-C04Copyright IBM Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withIBM Corp.";
	//implement tree panel functions
    private JPanel cards;
    private NavigatorTree treePanel;
    private JPanel pane;
    private String treeTitle;
    /**
     * Stays false until addSection runs; once true, the counts and title list include one entry
     * beyond the base sections.
     */
    private boolean addPanel = false;
    private ITCAMCardLayout clayout;
    public static final String OK_BUTTON_NAME = "OK_BUTTON";

    public static final String CANCEL_BUTTON_NAME = "CANCEL_BUTTON";

    public static final String HELP_BUTTON_NAME = "HELP_BUTTON";
    /**
     *  back button name
     */
    public static final String BACK_BUTTON_NAME = "BACK_BUTTON";
    /**
     *  next button name
     */
    public static final String NEXT_BUTTON_NAME = "NEXT_BUTTON";

    public TreeAgentConfigPanel(AgentConfigPanelProvider provider, int mode) throws ProviderException
    {

        super(provider, mode);
        init();
    }
    
    
    protected void beforeInit() 
    {
		this.cards = new JPanel();
		clayout = new ITCAMCardLayout();
		cards.setLayout(clayout);
		treePanel = new NavigatorTree();
	}
    
    private void init() {
		this.setLayout(new BorderLayout());
		add(this.cards, BorderLayout.CENTER);
		// Tree items come from getTreeContent, so they match the section count and titles used for
		// the cards.
		ArrayList<String> items = this.getTreeContent();
		treePanel.setItems(items);
		// No first section is treated as a fatal setup error and throws RuntimeException.
		if(getSection(0) == null) {
			throw new RuntimeException("New verion panel layout, you should define one section at least in your xml file!!");
		}
		treePanel.setCurrentItem(((TabPanel)getSection(0)).getTitle());
		add(treePanel, BorderLayout.WEST);
	}
    
    public void setTreePanelSelected(int index){
    	// Selects the tree item and shows the card at the given index
    	String[] treeTitleNames =  this.getTreeTitleNames();
    	treePanel.setCurrentItem(treeTitleNames[index]);
    	clayout.show(cards,treeTitleNames[index]);
    	this.revalidate();
		this.repaint();
    }
    
    public void buildSections()
    {
    	addCards();
    	ArrayList<String> items = this.getTreeContent();
    	
		treePanel.setItems(items);
		// current must be a valid index into the refreshed items, or get throws.
		treePanel.setCurrentItem(items.get(current));
    }
    
    public void addSection(String treeTitle,JPanel panel) {
    	addPanel = true;
    	// Only the last title passed in is remembered, and that is the one getTreeTitleNames
    	// appends.
    	this.treeTitle = treeTitle;
    	clayout.addLayoutComponent(panel, this.treeTitle);
		cards.add(this.treeTitle, panel);
	}
    
    public String[] getTreeTitleNames() {
		// For base names {"A","B"} after addSection("test") this returns {"A","B","test"}; without
		// addSection it returns {"A","B"} and the spare slot is dropped.
		String[] rTitles = new String[super.getTreeNames().length + 1];
		String[] treeNames = super.getTreeNames();
		for(int i=0;i<treeNames.length;i++) {
			rTitles[i] = treeNames[i];
		}
		rTitles[treeNames.length] = this.treeTitle;
		if(addPanel) {
			return rTitles;
		}else {
			return treeNames;
		}
	}

    public boolean gotoPrevSection()
    {
        // 1. refresh the current tree section table
        // 2. show the previous section
        boolean lastCommitState = false;
        if(current > 0) {
			Component left = getSection(current);
			if(left instanceof TabPanel) {
				((TabPanel)left).onExit();
			}
			current--;		
			this.buildSections();
			fireSectionChange();
			
			Component comp = getSection(current);
			
			if(comp instanceof TabPanel) {
				TabPanel tabPanelSection = (TabPanel)comp;
				tabPanelSection.onEnter();
			}		
			
			String[] treeTitleNames =  this.getTreeTitleNames();
			
			treePanel.setCurrentItem(treeTitleNames[current]);
			// The card is shown by its title, so card names must equal the tree titles at each
			// index.
			clayout.show(cards,treeTitleNames[current]);
			
			this.revalidate();
	    	this.repaint();
			lastCommitState = true;
		}
        return lastCommitState;
    }

    public void gotoSection(TabPanel panel) {
    	int sectionCount = getSectionCount();
    	int i = 0;
    	while (i < sectionCount) {
    		Component section = getSection(i);
    		// Sections are matched by title equality, so the first section sharing the panel's
    		// title is selected.
    		if (!(section instanceof TabPanel)
    				|| !((TabPanel) section).getTitle().equals(panel.getTitle())) {
    			i++;
    			continue;
    		}
    		current = i;
    		String[] treeTitleNames = this.getTreeTitleNames();
    		treePanel.setCurrentItem(treeTitleNames[current]);
    		clayout.show(cards, treeTitleNames[current]);
    		this.revalidate();
    		this.repaint();
    		break;
    	}
    	// If no title matches, current and the view stay as they were but the change event still
    	// fires.
    	fireSectionChange();
    }

   public boolean gotoNextSection()
   {
       // 1. refresh the current tree section table
       // 2. show the next section table
	   boolean lastCommitState = false;	   
	   // This holds for any in-range index, so onExit runs even on the last section, and its
	   // result is returned though no move happens.
	   if (current <= this.getSectionCount() - 1 ) {
		   Component comp = getSection(current);
		   if(comp instanceof TabPanel) {
				lastCommitState = ((TabPanel)comp).onExit();
			} else {
				lastCommitState = true;
			}
		   // Moving needs both an accepted onExit and a next section: with 3 sections at index 2,
		   // onExit runs but the view stays put.
		   if (lastCommitState && (current < this.getSectionCount() - 1 )) {
			   current++;
			   this.buildSections();
			   this.fireSectionChange();
			   
			   comp = getSection(current);
			   if(comp instanceof TabPanel) {
					((TabPanel)comp).onEnter();
				}
					
			   String[] treeTitleNames =  this.getTreeTitleNames();
					
			   treePanel.setCurrentItem(treeTitleNames[current]);
			   clayout.show(cards,treeTitleNames[current]);
			   
			   this.revalidate();
			   this.repaint();
		   }
	   }	
	   return lastCommitState;  
   }
   
   /**
    * add tab content in the right
    * @param p
    */
   public void addSectionPanel(TabPanel p) {
    	cards.add(p.getTitle(), p);
   }
    
    public void addCards()
	{
		TabPanel[] tabs = super._buildSections();
		for (int i = 0; i < tabs.length; i++) {
			// Each built TabPanel is registered with the card layout under its title, the name
			// show later uses to find it.
			clayout.addLayoutComponent(tabs[i], tabs[i].getTitle());
		}
	}
    
   public int getCurrentIndex()
   {
      return this.current;
   }
    
    public ArrayList<String> getTreeContent() {
		ArrayList<String> items = new ArrayList<String>();
		int totalCount = getSectionCount();
		String[] treeTitles = this.getTreeTitleNames();
		// Takes the first getSectionCount titles, which include the addSection title when addPanel
		// is set.
		for(int i=0; i<totalCount; i++) {
			items.add(treeTitles[i]);
		}
		return items;
	}
    public Component getSection(int index)
    {

        return super.getSection(index);
    }

    public int getSectionCount()
    {
    	// The extra panel from addSection adds one here, which also widens the range that
    	// navigation and getTreeContent accept.
    	if(addPanel) {
    		return super.getSectionCount()+1;
    	}else {
    		return super.getSectionCount();
    	}
        
    }
    public int getCurrentSectionCount() {
    	// The dialog's Next button compares against this count, so the addSection panel can be
    	// reached by Next.
    	if(addPanel) {
    		return super.getCurrentSectionCount()+1;
    	}else {
    		return super.getCurrentSectionCount();
    	}
	}

}
