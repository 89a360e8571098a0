/*
 * Exercises the agent classes named by agent_classes.xml inside the sample program in the tree
 * layout. These cover widget listeners, a custom section panel, a section listener that can hold
 * the wizard on a section, a discovery step, list and tree models, and label lookup.
 * RecordingListener and DiscoveringSectionListener record into static fields, so @Before clears
 * them before Wizard.open starts a fresh wizard in a temporary folder. For the same reason these
 * tests cannot run in parallel. Tab panels are looked up by section name in PanelPool, which
 * Wizard.open resets on every run.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.testagent.AgentModels;
import com.ibm.tivoli.monitoring.deployment.config.testagent.CustomSectionPanel;
import com.ibm.tivoli.monitoring.deployment.config.testagent.DiscoveringSectionListener;
import com.ibm.tivoli.monitoring.deployment.config.testagent.RecordingListener;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.SectionPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.text.AbstractDocument;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The agent classes a descriptor names, joined in by the sample program in the tree layout.
 */
public class AgentClassesTest {
	/**
	 * Working folder for each wizard; the saved configuration file lands here and is removed after
	 * each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Wizard wizard;

	/**
	 * The static recorders would otherwise carry events over from the previous test. Setting
	 * mayLeave to false makes the section listener keep the wizard on its first section until a
	 * test allows it to leave.
	 */
	@Before
	public void open() throws Exception {
		RecordingListener.events.clear();
		DiscoveringSectionListener.calls.clear();
		DiscoveringSectionListener.mayLeave = false;
		wizard = Wizard.open(Wizard.descriptor("agent_classes.xml"), "tree", tmp.getRoot());
	}

	private SectionPanel first() {
		return ((ITCAMAgentConfigPanel.SingleSectionTabPanel) PanelPool.getTabPanel("FIRST")).getSectoinPanel();
	}

	/**
	 * True when any listener in the array is a RecordingListener, meaning the class named in the
	 * descriptor was attached to that widget.
	 */
	private static boolean recorder(EventListener[] listeners) {
		for (EventListener l : listeners) {
			if (l instanceof RecordingListener) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void listenersAreAttachedToTheNamedWidgets() throws Exception {
		SectionPanel first = first();
		JTextField name = Wizard.find(first, JTextField.class).get(0);
		JList items = Wizard.find(first, JList.class).get(0);
		assertTrue(recorder(Wizard.find(first, JComboBox.class).get(0).getActionListeners()));
		assertTrue(recorder(((AbstractDocument) name.getDocument()).getDocumentListeners()));
		assertTrue(recorder(name.getFocusListeners()));
		assertTrue(recorder(items.getListSelectionListeners()));
		assertTrue(recorder(items.getMouseListeners()));
		assertTrue(recorder(Wizard.find(first, JTree.class).get(0).getKeyListeners()));
		// "init" is recorded when the listener is set up on the panel, before the user touches
		// anything.
		assertTrue(RecordingListener.events.contains("init"));
	}

	@Test
	public void listenerReadsOtherPanelsThroughValueReaderHelper() throws Exception {
		// Typing into NAME fires a document event. Choosing CHOICE then fires an action event, at
		// which point the listener reads values from several panels and joins them with "|".
		wizard.set("NAME", "agent-host");
		assertTrue(RecordingListener.events.contains("document"));
		wizard.set("CHOICE", "b");
		assertTrue(RecordingListener.events.contains("action"));
		// Five values read from other panels, in a fixed order; changing any default in the
		// descriptor changes this string.
		assertEquals("agent-host|true|high|true|Choice B", RecordingListener.values);
	}

	@Test
	public void repeatingSectionUsesTheCustomPanelAndPrefixedListeners() throws Exception {
		ITCAMAgentConfigPanel.TabPanel custom = PanelPool.getTabPanel("CUSTOM");
		assertTrue(((ITCAMAgentConfigPanel.SingleSectionTabPanel) custom).getSectoinPanel() instanceof CustomSectionPanel);

		ITCAMAgentConfigPanel.RepeatingSectionTabPanel more = (ITCAMAgentConfigPanel.RepeatingSectionTabPanel) PanelPool.getTabPanel("MORE");
		// Each New adds one instance of the repeating section. The first instance gets the prefix
		// "0-", and that prefix is also put in front of its property names and its listener
		// events, so "0-M1" addresses field M1 of that instance.
		Wizard.onEdt(() -> {
			Wizard.button(more, "New").doClick();
			return null;
		});
		Component instance = more.getSectionsPanel().getComponent(0);
		assertTrue(instance instanceof CustomSectionPanel);
		assertEquals("0-", ((SectionPanel) instance).getPrefix());
		wizard.set("0-M1", "typed");
		assertTrue(RecordingListener.events.toString(), RecordingListener.events.containsAll(Arrays.asList("0-init", "0-document")));
	}

	@Test
	public void sectionListenerIsToldOfEnterAndExitAndCanKeepTheWizardThere() throws Exception {
		// Starting the wizard enters the first section once, so exactly one "enter" is recorded.
		assertEquals(Arrays.asList("enter"), DiscoveringSectionListener.calls);
		// While mayLeave is false, Next calls exit but the wizard stays at index 0. Once mayLeave
		// is true, Next moves on to index 1.
		wizard.click("Next");
		assertEquals(0, wizard.panel().getCurrentIndex());
		assertEquals(Arrays.asList("enter", "exit"), DiscoveringSectionListener.calls);
		DiscoveringSectionListener.mayLeave = true;
		wizard.click("Next");
		assertEquals(1, wizard.panel().getCurrentIndex());
	}

	@Test
	public void discoveredInstancesAreShownAndOnlyTickedOnesSaved() throws Exception {
		DiscoveringSectionListener.mayLeave = true;
		wizard.click("Next");
		ITCAMAgentConfigPanel.RepeatingSectionTabPanel found = (ITCAMAgentConfigPanel.RepeatingSectionTabPanel) PanelPool.getTabPanel("FOUND");
		List<SectionPanel> overlays = new ArrayList<SectionPanel>();
		for (Component c : found.getSectionsPanel().getComponents()) {
			overlays.add((SectionPanel) c);
		}
		assertEquals(2, overlays.size());
		assertEquals("/opt/b", Wizard.find(overlays.get(1), JCheckBox.class).get(0).getText());
		AbstractPropertyPanel port = (AbstractPropertyPanel) overlays.get(1).getPropertyPanels().get(0);
		assertEquals("1002", port.getInputValue());
		assertEquals(1, overlays.get(1).getPropertyPanels().size());
		Wizard.onEdt(() -> {
			// Ticks the second instance. Only ticked instances are saved, so the file holds
			// exactly /opt/b with its discovered port.
			overlays.get(1).getSectionIdPropertyPanel().setInputValue("true");
			return null;
		});
		wizard.click("OK");
		List<ConfigSection> saved = Wizard.savedSections(tmp.getRoot(), "FOUND");
		assertEquals(1, saved.size());
		assertEquals("/opt/b", saved.get(0).getId());
		assertEquals("1002", saved.get(0).getEntries().get("PORT"));
	}

	@Test
	public void agentClassesProvideTheListAndTreeContents() throws Exception {
		// The list and tree contents come from model classes named in the descriptor: the list has
		// two items, the second "db2", and the tree root has two children.
		JList items = Wizard.find(first(), JList.class).get(0);
		assertEquals(2, items.getModel().getSize());
		assertEquals("db2", items.getModel().getElementAt(1).toString());
		JTree nodes = Wizard.find(first(), JTree.class).get(0);
		assertTrue(nodes.getModel() instanceof AgentModels.TreeModel);
		assertEquals(2, nodes.getModel().getChildCount(nodes.getModel().getRoot()));
	}

	@Test
	public void labelsComeFromTheBundleThenTheMessageClassThenTheDescriptor() throws Exception {
		// The tab title comes from the bundle key, while the field labels come from the message
		// class or the descriptor text.
		assertEquals("text of FIRST_TITLE", PanelPool.getTabPanel("FIRST").getTitle());
		List<String> labels = new ArrayList<String>();
		for (JLabel label : Wizard.find(first(), JLabel.class)) {
			labels.add(label.getText());
		}
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("Host name", "Choice")));
	}
}
