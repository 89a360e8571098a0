/*
 * Shows a nested list of named items as a tree whose nodes show progress against one current item.
 * The items list holds Strings and nested ArrayLists, and a sublist holds the children of the
 * String just before it. setItems, setCurrentItem, setBusy and removeItem each change state and
 * then rebuild the whole tree through refreshTree. refreshTree clears the root and re-adds nodes
 * with addNodes, which marks items before the current one done, the current one working and later
 * ones waiting. It then expands every branch, sizes the tree to its widest row and installs the
 * focus policy on the enclosing frame.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>Description: NavigatorTree is the panel showing the install navigator tree.
 */
public class NavigatorTree extends JPanel {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software5724-C04Copyright Acme Software 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withAcme Software.";
	
	/**
	 * For example ["A", ["A1", "A2"], "B"] gives A the children A1 and A2, with B as A's sibling.
	 */
	private ArrayList items = new ArrayList();
	
	/**
	 * Compared with equals against each item name; when it is null no item matches, so every item
	 * is shown as done.
	 */
	private String current ;
	private boolean busy ;

	private JPanel _panel = this;

	private DefaultMutableTreeNode  _root = null;
	protected DefaultTreeModel _treeModel = null;
	private JTree _navigatorTree = null;

	public NavigatorTree() {
		ToolTipManager.sharedInstance().setEnabled (true) ;
		_panel.setLayout(new BorderLayout());
		_panel.setBorder(BorderFactory.createEtchedBorder());

		_root = new DefaultMutableTreeNode();
		
		_root.setUserObject(new TreeData(TreeData.IN_ST_DONE, 0, "InstallNavigator"));
		
		_treeModel = new DefaultTreeModel(_root);

		_navigatorTree = new JTree(_treeModel);
		_navigatorTree.setBorder(new EmptyBorder(3, 3, 3, 3));
		InstallTreeCellRenderer _treeCellRenderer = new InstallTreeCellRenderer();
		_navigatorTree.setCellRenderer(_treeCellRenderer);
		// With the root hidden and no root handles, the top-level items appear as the first rows.
		_navigatorTree.setRootVisible(false);
		_navigatorTree.setShowsRootHandles(false);
		_navigatorTree.setEnabled (true);
		// Large-model mode relies on a fixed positive row height, which is set just below from the
		// height of the tree's font.
		_navigatorTree.setLargeModel (true);
		
		ToolTipManager.sharedInstance().registerComponent (_navigatorTree);


		FontMetrics fm = _navigatorTree.getFontMetrics(_navigatorTree.getFont());
		int rowHeight = fm.getHeight();
		_navigatorTree.setRowHeight(rowHeight);

		JScrollPane scrollPan = new JScrollPane();
		scrollPan.getViewport().add(_navigatorTree);
		scrollPan.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		_panel.add(scrollPan, BorderLayout.CENTER);
		
		
	} // end ctor


	/**
	 * Works deepest first and fires an expansion event for every node that has children, so
	 * listeners see each branch as expanded.
	 */
	private void expendedNode(DefaultMutableTreeNode node) {
		if (node == null)
			return;

		int cnt = node.getChildCount();
		if (cnt > 0) {
			for (int i = 0; i < cnt; ++i) {
				expendedNode((DefaultMutableTreeNode) node.getChildAt(i));
			}
			_navigatorTree.fireTreeExpanded(new TreePath(node.getPath()));
		}

	}

	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource() == _panel) {
			_navigatorTree.setBackground(_panel.getBackground());
			_navigatorTree.setForeground(_panel.getForeground());
			_navigatorTree.setFont(_panel.getFont());
		}
	}

	
	private void refreshTree() {
		_root.removeAllChildren();
	    // Reloading after the children are removed drops the old rows from the view before the new
	    // nodes are inserted.
	    _treeModel.reload();
		addNodes(_root, items, 0, true);
		expendedNode(_root);
		// Every node is reported changed so that the renderer's new status fonts and icons are
		// measured again.
		Enumeration nodes = _root.depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			_treeModel.nodeChanged((TreeNode) nodes.nextElement());
		}
		
		// For example, rows ending at x 150 and 210 give a preferred width of 210; the height
		// stays at the tree's current height.
		int maxX = 0 ;
		int rowCount = _navigatorTree.getRowCount();
		for (int row = 0; row < rowCount; ++row) {
			Rectangle r = _navigatorTree.getRowBounds(row) ;
			if (r.x+r.width > maxX) {
				maxX  = r.x+r.width  ;
			}
		}
		_navigatorTree.setPreferredSize (new Dimension(maxX, _navigatorTree.getHeight()))  ;
        _navigatorTree.revalidate()  ;
		
		// If the tree is not yet inside a JFrame, no focus policy is set on this pass.
		Container tmpWin = SwingUtilities.getAncestorOfClass(JFrame.class, _navigatorTree);
		if (tmpWin != null) {
			ItcamFocusTraversalPolicy policy = new ItcamFocusTraversalPolicy();

			tmpWin.setFocusTraversalPolicy(policy);
		}
		
	}
	
	/**
	 * @return the index of the next item
	 */
	private int addNodes(DefaultMutableTreeNode root, ArrayList list, int index, boolean isOver) {
		// index counts Strings across all levels in depth-first order, and isOver stays true until
		// the current item is reached. Tracing ["A", ["A1"], "B"] with current "A1": A gets index
		// 0 and done, A1 gets index 1 and working, and B gets index 2 and waiting.
		Iterator itr = list.iterator();
		while (itr.hasNext()) {
			Object node = itr.next();
			if (node instanceof String) {
				int st = isOver ? TreeData.IN_ST_DONE : TreeData.IN_ST_WAITING;
				if (((String) node).equals(current)) {
					st = TreeData.IN_ST_WORKING;
					isOver = false;
				}
				TreeData data = new TreeData(st, index, (String) node);
				DefaultMutableTreeNode rnode = new DefaultMutableTreeNode(data);
				_treeModel.insertNodeInto(rnode, root, root.getChildCount());
				++index;
			}
			else if (node instanceof ArrayList) {
				// A sublist hangs under the last node added at this level, so a sublist must
				// follow a String; a leading sublist has no such node.
				DefaultMutableTreeNode parent = (DefaultMutableTreeNode) root.getChildAt(root
						.getChildCount() - 1);
				index = addNodes(parent, (ArrayList) node, index,
						isOver);
				// the items after the sublist are over only while the sublist did not reach the current item
				isOver = isOver && ((TreeData) parent.getLastLeaf().getUserObject()).get_status() == TreeData.IN_ST_DONE;
			}
		}
		return index;
	}

	/**
	 * The given list is kept as is, so later changes made to it by the caller appear on the next
	 * refresh.
	 */
	public void setItems (ArrayList a) {
	    items = a  ;
		refreshTree();
	}
	
    public void setCurrentItem (String e) {
		current = e ;
		refreshTree();
	}
    
    public void setBusy (boolean b) {
		busy = b ;
		refreshTree();
	}
	
	public void removeItem (String item) {
		removeItem (items, item) ;
		refreshTree();
	}
	
	/**
	 * Only the first match in depth-first order is removed; the method returns right after
	 * changing the list, so the iterator is not advanced again.
	 */
	private boolean removeItem (ArrayList a, String item) {
		Iterator itr = a.iterator();
		while (itr.hasNext()) {
			Object node = itr.next();
			if (node instanceof String) {
				if (item.equals (node)) {
					int i = a.indexOf(item) ;
					a.remove(i) ;
					// the sublist that follows an item holds its children: they go with it
					if (i < a.size() && a.get(i) instanceof ArrayList) a.remove(i) ;
					return true ;
				}
				
			}
			else if (node instanceof ArrayList) {
				if (removeItem ((ArrayList)node, item)) return true ;
			}
		}
		// Returns false when the item is absent at this level and in every sublist below it.
		return false ;
	}
	
	/**
	 * Inserts at the top level only and does not rebuild the tree; the change shows on the next
	 * call that refreshes it.
	 */
	public void insertItem (int index, String item) {
	    items.add (index, item) ;
	}
	
	/**
	 * Returns a fixed preferred size for the navigator panel.
	 */
	public Dimension getPreferredSize() {
		// The size is the same whatever the tree contains.
		return new Dimension(180, 400);
	}
	/**
	 * Ignores the requested background colour.
	 */
	public void setBackground(Color c) {
		c = SystemColor.BLACK;
	}
	/**
	 * Always returns light gray.
	 */
	public Color getBackground() {
		return SystemColor.LIGHT_GRAY;
	}

} // end class NavigatorTree
