/*
 * Checks how NavigatorTree sets status and numbering when its item list nests a sublist. The
 * sublist's entries become children of the item before it, indexes count across levels, and items
 * after the sublist holding the current item stay waiting.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.navigator;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.Wizard;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

public class NavigatorTreeTest {

	/**
	 * Casts the node's user object, expecting each node to carry TreeData.
	 */
	private static TreeData data(DefaultMutableTreeNode node) {
		return (TreeData) node.getUserObject();
	}

	@Test
	public void itemsAfterASublistHoldingTheCurrentItemAreStillToDo() throws Exception {
		Wizard.onEdt(() -> {
			NavigatorTree navigator = new NavigatorTree();
			// The sublist gives a the children b and c, so d becomes the second child of the root.
			navigator.setItems(new ArrayList(Arrays.asList("a", new ArrayList(Arrays.asList("b", "c")), "d")));
			navigator.setCurrentItem("b");
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) navigator._treeModel.getRoot();
			DefaultMutableTreeNode a = (DefaultMutableTreeNode) root.getChildAt(0);
			assertEquals(TreeData.IN_ST_DONE, data(a).get_status());
			assertEquals(TreeData.IN_ST_WORKING, data((DefaultMutableTreeNode) a.getChildAt(0)).get_status());
			// Indexes run through the items in order across levels, so c is 2 and d is 3.
			assertEquals(2, data((DefaultMutableTreeNode) a.getChildAt(1)).get_index());
			TreeData d = data((DefaultMutableTreeNode) root.getChildAt(1));
			assertEquals("d", d.get_name());
			// d comes after the sublist that holds the current item b, so it is still waiting.
			assertEquals(TreeData.IN_ST_WAITING, d.get_status());
			assertEquals(3, d.get_index());
			return null;
		});
	}
}
