package com.ibm.tivoli.monitoring.deployment.config.testagent;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.IItem;

import java.util.Collections;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** The contents an agent provides for its discovered list and tree properties. */
public class AgentModels {

	public static class Item implements IItem {
		private final String name;
		private boolean selected;

		Item(String name) {
			this.name = name;
		}

		public Object getAttribute(String attributeName) {
			return name;
		}

		public Enumeration getAttributeNames() {
			return Collections.enumeration(Collections.singletonList("name"));
		}

		public String getTooltip() {
			return name;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String toString() {
			return name;
		}
	}

	public static class ListModel extends DefaultListModel {
		public ListModel() {
			addElement(new Item("db1"));
			addElement(new Item("db2"));
		}
	}

	public static class TreeNode extends DefaultMutableTreeNode {
		public TreeNode() {
			super("servers");
			add(new DefaultMutableTreeNode("server1"));
			add(new DefaultMutableTreeNode("server2"));
		}
	}

	public static class TreeModel extends DefaultTreeModel {
		public TreeModel(DefaultMutableTreeNode root) {
			super(root);
		}
	}

	/** the texts of labels that name this class as msgClassName */
	public static class Messages {
		public String getString(String key) {
			return "text of " + key;
		}
	}
}
