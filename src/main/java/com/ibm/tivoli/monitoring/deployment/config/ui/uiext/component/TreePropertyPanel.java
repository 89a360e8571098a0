/*
 * Shows a property as a labeled tree whose Instance nodes are drawn with check boxes, placed
 * across one row of a parent grid-bag panel. build creates every component, so the other methods
 * depend on it having run. For discovered properties the property names the root node class and
 * the tree model class, which are loaded by reflection; when loading fails or the object has the
 * wrong type, plain default ones are kept. The inner renderer draws Instance nodes as a check box
 * with a name label, and the inner editor reuses that renderer so that toggling the box ends the
 * edit and writes the checked state into the node's Instance. The panel holds no string value:
 * getInputValue returns null, getValueDisplay returns an empty string and validation accepts any
 * state.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.metadata.Property;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;
import com.ibm.tivoli.monitoring.deployment.config.ui.AgentConfigPanelProvider;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.GridBagUtil;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.IItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * The class extends AbstractPropertyPanel,
 * the functionality is supporting the checkbox and items.
 */

public class TreePropertyPanel extends AbstractPropertyPanel
{
	private DefaultMutableTreeNode selectedNode = null;
	/**
	 * Created in build; the editor, the mouse and key listener methods and setValues all work on
	 * it.
	 */
	private JTree jtTopology;
	private JScrollPane jspScroller;
	
	private JLabel _label;
	
	private JPanel _panel;
	
	/**
	 * Root node, replaced by a reflectively created node when the property is discovered and
	 * loading succeeds.
	 */
	private DefaultMutableTreeNode _top;
	
	/**
	 * Model over _top; for discovered properties its class is loaded by name and must have a
	 * constructor taking a DefaultMutableTreeNode.
	 */
	private DefaultTreeModel _model;

    //    the constant to control the layout of this class.
    private static final int FIELD_WEIGHT_OF_X = 100;

    //    the constant to control the layout of this class.
    private static final int FIELD_HEIGHT_OF_Y = 1;

    /**
     * Constructor
     * @param pnlProv A reference of agent's provider.
     * @see AgentConfigPanelProvider
     */
	public TreePropertyPanel(AgentConfigPanelProvider pnlProv, Property prop)
	{
		super(pnlProv,prop);
	}

    public void setEditable(boolean enabled)
    {
    	// There is nothing
    }

	/**
     * Set the panel of TreePropertyPanel enabled or disabled.
     */
    public void setEnabled(boolean enabled) 
    {
    	// Only the outer panel is switched; Swing does not pass the enabled state on to the tree
    	// inside it.
    	_panel.setEnabled(enabled);
    }

	/**
     * Set the panel of TreePropertyPanel visible.
     */
    public void setVisible(boolean visible)
    {
    	_panel.setVisible(visible);
    }


    /**
     * Focus on this component. 
     */
    public void requestFocus()
    {
    }
    
    public void setValues(IItem[] values)
    {
    	DefaultListModel model = (DefaultListModel)jtTopology.getModel();
    	model.clear();
    	// With a null array the model is left empty after the clear.
    	if(values == null)
    		return;
    	for(int i = 0;i < values.length;i++){
    		model.addElement(values[i]);
    	}
    }

    /**
     * Get the user's input value.
     */
    public String getInputValue()
    {
    	// The tree carries no string value: callers get null here but an empty string from
    	// getValueDisplay.
    	return null;
    }

    /**
     * Set a value to the component input field.
     * The method does nothing
     */
    public void setInputValue(String value)
    {
    	return;
    }
    
    /**
     * Get the string copy of current user input.
     */
    public String getValueDisplay()
    {
        return "";
    }

    /**
     * Validate the current input, throwing an exception
     * if the input is not valid.
     */
    public void validateInput() throws ValidationException
    {
    	
    }

    public void addMouseListener(MouseListener l){
    	jtTopology.addMouseListener(l);
    }
    
    public void addKeyListener(KeyListener l){
    	jtTopology.addKeyListener(l);
    }
    
    /**
     * Build the label and the check box tree inside the tab view.
     * @param parent A JPanel will be presented in Tab View.
     * @param location A location on parent JPanel.
     */
    public void build(JPanel parent, PanelLocation location)
    {
    	// Trace entry for this method; function prints the loading failures below.
    	Function function = unit.entry(512, "build(JPanel parent, int row, int col)");
    	
    	_parent = parent;
        GridBagUtil gridUtil = new GridBagUtil();
         
    	_label = new JLabel(_provider.getSchemaText(property.getLabel()));
        setToolTipText(_label);
        this.setLabelStyle(_label);
        
        // Outer panel holds the label row on top and the scrolled tree below; setEnabled and
        // setVisible act on it.
        _panel = new JPanel(new BorderLayout());
        JPanel labelPanel = new JPanel();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        flowLayout.setVgap(0);
        labelPanel.setLayout(flowLayout);
        labelPanel.add(_label);
        if (property.isHelp()) {
        	labelPanel.add(this.createHelp());
        }
        _panel.add(labelPanel,BorderLayout.NORTH);
       
        //Init DMTN
        _top = new DefaultMutableTreeNode();
        if(property.isDiscovered()){
        	try {
        		// The class name comes from the property; an object that is not a
        		// DefaultMutableTreeNode is ignored and the empty default root stays.
        		Object o = Class.forName(property.getTreeNode()).newInstance();
				if(o instanceof DefaultMutableTreeNode){
					_top = (DefaultMutableTreeNode)o;
				}
			} catch (Exception e) {
				// Failures are traced and swallowed so the panel still builds with the default
				// root.
				function.print("Load TreeNode error! " + property.getName());
				function.print(e,true);
			} 
        }
        
        // Init Model
        _model = new DefaultTreeModel(_top);
        if(property.isDiscovered()){
        	try {
        		// The model constructor receives _top, which is either the loaded root or the
        		// empty default; on any failure the DefaultTreeModel over _top is kept.
        		Object o = Class.forName(property.getTreeModel()).getConstructor(DefaultMutableTreeNode.class).newInstance(_top);
        		if(o instanceof DefaultTreeModel){
        			_model = (DefaultTreeModel)o;
        		}
			} catch (Exception e) {
				function.print("Load TreeModel error! " + property.getName());
				function.print(e,true);
			}
        }
        
        //Init Tree
        jtTopology = new JTree(_model);

		//Render & Edit for JTree
		CheckBoxNodeRenderer renderer  = new CheckBoxNodeRenderer();
		// The editor keeps the tree so isCellEditable can read its current selection.
		CheckBoxNodeEditor editor = new CheckBoxNodeEditor(jtTopology);
		jtTopology.setCellEditor(editor);
		jtTopology.setCellRenderer(renderer);       
		
		// ScrollPane
        jspScroller = new JScrollPane(jtTopology);
        jspScroller.setOpaque(true);
        
        //Expanded all
        expendedNode(_top,jtTopology); 

		// set the properties of the Tree
		jtTopology.setRootVisible(true);
		
        JScrollPane scroller = new JScrollPane();
        // The tree is placed in this second scroller's viewport, which becomes its parent, and
        // this scroller is what the panel shows.
        scroller.getViewport().add(jtTopology);
        scroller.setPreferredSize(new Dimension(500,300));
        _panel.add(scroller,BorderLayout.SOUTH); 
        
        // The parent must use a GridBagLayout, or this cast throws.
        GridBagLayout gridbaglayout = (GridBagLayout)parent.getLayout();
        GridBagConstraints gbconstraints = 
            gridUtil.constrainNW(0, 
        		    			 location.getRow(), 
        		    			 FIELD_WEIGHT_OF_X,
								 0,
								 GridBagConstraints.HORIZONTAL,
								 0,
								 FIELD_HEIGHT_OF_Y);
		// The panel starts in column 0 of location's row and fills horizontally.
		gridbaglayout.setConstraints(_panel,gbconstraints);
		parent.add(_panel);
    }

	/**
	 * Recurses down to every leaf and makes its path visible, which expands each ancestor; for
	 * root→A→{a1,a2}, making root,A,a1 visible expands both root and A, while a root with no
	 * children is only made visible.
	 */
	private void expendedNode(DefaultMutableTreeNode node,JTree tree){
		if(node == null) return;
		int count = node.getChildCount();
		if(count > 0){
			for(int i = 0;i < count;i++){
				expendedNode((DefaultMutableTreeNode)node.getChildAt(i),tree);
			}
		} else {
			tree.makeVisible(new TreePath(node.getPath()));
		}
	}
	
	/**
	 * Edits a cell by showing the renderer's panel; the check box inside that panel is what the
	 * user toggles.
	 */
	class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {

	    CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
	    ChangeEvent changeEvent = null;
	    JTree tree;

	    public CheckBoxNodeEditor(JTree tree) {
	      this.tree = tree;
	    }

	    public Object getCellEditorValue() {
	      // Returns the Instance last drawn by this editor's own renderer, with selected copied
	      // from the shared check box; JTree passes this value to the model when editing stops.
	      JCheckBox checkbox = renderer.getLeafRenderer(); 
	      Instance checkBoxNode = renderer.getInstance();
	      checkBoxNode.selected = checkbox.isSelected();
	      return checkBoxNode;
	    }

	    /**
	     * Editing is allowed only when the selected node is a leaf whose user object is an
	     * Instance; the event itself is not examined.
	     */
	    public boolean isCellEditable(EventObject event) {
	      boolean editable = false;
	      TreePath path = tree.getSelectionPath();
	      if (path != null) {
	        Object node = path.getLastPathComponent();
	        if ((node != null)&& (node instanceof DefaultMutableTreeNode)) {
	          DefaultMutableTreeNode defNode = (DefaultMutableTreeNode) node;
	          Object userObj = defNode.getUserObject();
	          editable = (defNode.isLeaf() && (userObj instanceof Instance));
	        }
	      }
	      return editable;
	    }

	    public Component getTreeCellEditorComponent(JTree tree, Object value,
	        boolean selected, boolean expanded, boolean leaf, int row) {

	      // editor always selected / focused
	      Component editor = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);
	      
	      renderer.getInstance();
	      // Only Instance nodes are drawn as a JPanel; other nodes come back as the renderer
	      // itself and get no listener.
	      if (editor instanceof JPanel) {
	    	  JCheckBox checkbox = getCheckBox((JPanel)editor);
	    	  // the renderer's check box is reused for each edit: it gets its listener once
	    	  if (null != checkbox && checkbox.getItemListeners().length == 0) checkbox.addItemListener(new CheckBoxItemListener(checkbox));
	      }

	      return editor;
	    }
	    
	    /**
	     * Returns the first JCheckBox among the panel's direct children, or null if there is none.
	     */
	    private JCheckBox getCheckBox(Container panel) {
	    	Component[] components = panel.getComponents();
	    	if (null != components) {
	    		for (int i=0; i<components.length; i++) {
	    			if (components[i] instanceof JCheckBox) return ((JCheckBox)components[i]);
	    		}
	    	}
	    	return null;   	
	    }
	    
	    /** ends the editing once the check box changes */
	    class CheckBoxItemListener implements ItemListener {
	    	JCheckBox checkbox;
	    	
	    	CheckBoxItemListener(JCheckBox cb) {
	    		checkbox = cb;
	    	}
			public void itemStateChanged(ItemEvent e) {
				// Any toggle ends the edit, so the tree collects the new state through
				// getCellEditorValue.
				if (stopCellEditing()) {
					fireEditingStopped();
				}
			}
	    	
	    }
	    
	}
	
	/**
	 * Draws Instance nodes as a check box plus a name label, and every other node with the default
	 * tree look.
	 */
	class CheckBoxNodeRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer {

	    /**
	     * One check box is reused for every Instance cell; its checked state is reset from each
	     * node as it is drawn.
	     */
	    private JCheckBox leafRenderer = new JCheckBox();
	    /**
	     * Instance of the last Instance node drawn; the editor reads it right after asking this
	     * renderer to draw the edited cell.
	     */
	    private Instance instance = null;

	    private DefaultTreeCellRenderer nonLeafRenderer = new DefaultTreeCellRenderer();

	    Color selectionBorderColor, selectionForeground, selectionBackground,
	        nonSelectionBackground, textForeground, textBackground;

	    private Color SelectedBackgroundColor = UIManager.getColor("List.selectionBackground");
	    private Color SelectedForegroundColor = UIManager.getColor("List.selectionForeground");
	    private Color BackgroundColor = UIManager.getColor("List.background");
	    private Color ForegroundColor = UIManager.getColor("List.foreground");
	    
	    protected JCheckBox getLeafRenderer() {
	      return leafRenderer;
	    }
	    
	    protected Instance getInstance() {
	      return instance;
	    }	    

	    public CheckBoxNodeRenderer() {
	      Font fontValue;
	      fontValue = UIManager.getFont("Tree.font");
	      if (fontValue != null) {
	        leafRenderer.setFont(fontValue);
	      }
	      Boolean booleanValue = (Boolean) UIManager .get("Tree.drawsFocusBorderAroundIcon");
	      // Focus painting follows the look and feel's tree setting and is off when that key is
	      // missing.
	      leafRenderer.setFocusPainted((booleanValue != null)
	          && (booleanValue.booleanValue()));

	      selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
	      selectionForeground = UIManager.getColor("Tree.selectionForeground");
	      selectionBackground = UIManager.getColor("Tree.selectionBackground");
	      textForeground = UIManager.getColor("Tree.textForeground");
	    }
	    

	    public Component getTreeCellRendererComponent(JTree tree, Object value,
	        boolean selected, boolean expanded, boolean leaf, int row,
	        boolean hasFocus) {

	      // Every value is cast, so the model must hold only DefaultMutableTreeNode nodes.
	      DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	      
	      // The branch depends on the user object's type, not on the leaf flag, so a non-leaf node
	      // holding an Instance also gets a check box.
	      if (node.getUserObject() instanceof Instance) { // leaf renderering
		      /* get the string value for the node, discarting the default renderer */
		      tree.convertValueToText(value, selected, expanded, leaf, row, false);
		      leafRenderer.setSelected(false);
		      leafRenderer.setEnabled(tree.isEnabled());
 	    	  
		      if (selected) {
		        leafRenderer.setForeground(selectionForeground);
		        leafRenderer.setBackground(selectionBackground);
		      } else {
		        leafRenderer.setForeground(textForeground);
		        leafRenderer.setBackground(textBackground);
		      }
		      Instance node_ = (Instance) ((DefaultMutableTreeNode) value) 
		          .getUserObject();
		      // The checked state comes from the node's Instance and replaces the reset above.
		      leafRenderer.setSelected(node_.selected);
		      
		      instance = node_;
		    
		      // A new label and panel are built on each call; only the check box is shared between
		      // cells.
		      JLabel label = new JLabel(node_.name);
		      if (selected) {
		        label.setBackground(selectionBackground);
		      } else {
		        label.setBackground(textBackground);
		      }
		      FlowLayout flowLayout = new FlowLayout();
		      flowLayout.setHgap(0);
		      flowLayout.setVgap(0);
		      JPanel panel = new JPanel();
		      panel.setLayout(flowLayout);
		      panel.add(leafRenderer);
		      panel.add(label);
		      if (selected) {
		        panel.setBackground(selectionBackground);
		      } else {
		        panel.setBackground(textBackground);
		      }
		      return panel;
	      } else {
		      // Nodes without an Instance use this renderer's inherited default drawing.
		      super.getTreeCellRendererComponent(tree, value, selected, expanded,
			        leaf, row, hasFocus);
		      return this;
	      }
	    }
	  }

	/**
	 * Trace unit shared by all panels of this class and used by build's entry call.
	 */
	static Unit unit = UnitFactory.getUnit("TreePropertyPanel", "candle.kjr.deployment.metadata", "Revision 1.6");
}
