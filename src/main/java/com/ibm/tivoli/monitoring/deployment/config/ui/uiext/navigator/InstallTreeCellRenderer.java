package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * <p>Description: InstallTreeCellRenderer is the tree cell renderer for the InstallNavigator.
 */
public class InstallTreeCellRenderer extends JLabel implements TreeCellRenderer
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software5724-C04Copyright Acme Software 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withAcme Software.";

	protected static final Color SelectedBackgroundColor = Color.yellow ;
	

    static protected Font defaultFont ;
    static protected Font boldFont ;
    
    static {
    	try {
    		defaultFont = new Font("SansSerif", Font.PLAIN, 12);
    		boldFont = new Font("SansSerif", Font.BOLD, 12);
    	}
    	catch (Exception err) {
    		//	ignore
    	}
    }  // end static init
 
	private ImageIcon _workingIcon = null;
	private ImageIcon _waitingIcon = null;
	private ImageIcon _doneIcon = null;
	
	private ImageIcon _ttWaitingIcon = null;
	private ImageIcon _ttWorkingIcon = null;
	private ImageIcon _ttDoneIcon = null;
	private ImageIcon _ttFailedIcon = null;
	
	protected boolean            selected;

    /**
     * Constructs a TreeCellRenderer and loads the status icons.
     * The tree nodes are expected to be DefaultMutableTreeNodes holding TreeData.
     */
    public InstallTreeCellRenderer() {
        super ();
        
        try {
        	_workingIcon = new ImageIcon(getClass().getResource("images/working.gif"));
        	_waitingIcon = new ImageIcon(getClass().getResource("images/waiting.gif"));
        	_doneIcon = new ImageIcon(getClass().getResource("images/done.gif"));
        	_ttWorkingIcon = new ImageIcon(getClass().getResource("images/doing.gif"));
        	_ttWaitingIcon = new ImageIcon(getClass().getResource("images/wait.gif"));
        	_ttDoneIcon = new ImageIcon(getClass().getResource("images/finished.gif"));
        	_ttFailedIcon = new ImageIcon(getClass().getResource("images/failed.gif"));
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Called by the tree when a cell's value is being displayed.
     * May be overridden by subclasses to display customized content.
     * @param tree the tree
     * @param value the value to display (a DefaultMutableTreeNode holding a TreeData)
     * @param selected true if this cell is selected
     * @param expanded true if this node is expanded
     * @param leaf true if this node is a leaf
     * @param row the row number, -1 if the tree is artificial
     * @param hasFocus true if this node has the focus
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);

        // The value must be a DefaultMutableTreeNode whose user object is a TreeData. Anything
        // else throws ClassCastException, and a null user object throws NullPointerException on
        // get_status.
        TreeData data = (TreeData) ((DefaultMutableTreeNode)value).getUserObject();
		// This one label is reused for every row, so the font is reset here. Otherwise the bold
		// font of a working row would carry over to rows whose case sets no font.
		setFont(defaultFont) ;
		// A status that matches no case keeps the icon left by the previously rendered row.
		switch (data.get_status()) {
		case TreeData.IN_ST_WAITING:
			setIcon(_waitingIcon);
			setFont(defaultFont) ;
			break;
		case TreeData.IN_ST_WORKING:
			setFont(boldFont) ;
			setIcon(_workingIcon);
			break;
		case TreeData.IN_ST_DONE:
			setFont(defaultFont) ;
			setIcon(_doneIcon);
			break;
		
		case TreeData.TT_ST_WAITING:
		    setIcon(_ttWaitingIcon);
		    break;
		case TreeData.TT_ST_WORKING:
		    setIcon(_ttWorkingIcon);
		    break;
		case TreeData.TT_ST_DONE:
		    setIcon(_ttDoneIcon);
		    break;
		case TreeData.TT_ST_FAILED:
		    setIcon(_ttFailedIcon);
		  
		}
		{
			setText(data.get_name());
		  
		  // Note rows show the note after a dash prefix instead of the name. The tooltip below
		  // still shows the name.
		  if(data.get_type() == TreeData.TT_NOTE){
		     setText("----- " + data.get_note());
		  } 
        }
       
        setToolTipText (data.get_name()) ;
        
        // Kept for paint, which runs after this method has returned.
        this.selected = selected ;
        
        return this;
    }

	/**
	 * The fill covers only the text area, so the icon keeps the parent's background. A selected
	 * row gets the fixed yellow.
	 */
	public void paint(Graphics g) {
		 Icon currentI = getIcon();
		  Color bColor;
		  
		  if (selected) {
			  bColor = SelectedBackgroundColor ;
		  }
		  else if (getParent() != null) {
		    bColor = getParent().getBackground();
		  } else {
		    bColor = getBackground();
		  }
		  g.setColor(bColor);
		  if (currentI != null && getText() != null) {
		    // Example: a 16-pixel icon with a gap of 4 gives 20. Left to right, the fill starts at
		    // x=20. Right to left, the icon sits on the right, so the fill stops 20 pixels short
		    // of the right edge.
		    int offset = currentI.getIconWidth() + getIconTextGap();
		    if (getComponentOrientation().isLeftToRight()) {
		    	g.fillRect(offset, 0, getWidth() - 1 - offset,
		                   getHeight() - 1);
		    } else {
		    	g.fillRect(0, 0, getWidth() - 1 - offset,
		                   getHeight() - 1);
		    }
		  } else {
			  g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);
		  }
		  // Called last so the icon and text are drawn over the filled background.
		  super.paint(g);
	}
              
} // end class InstallTreeCellRenderer
