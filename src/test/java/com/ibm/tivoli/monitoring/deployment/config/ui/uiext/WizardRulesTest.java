/*
 * Tests on the sample descriptor in the tree layout for the rules that keep user input. The cases
 * are password fields surviving Next and Back, a list default being saved and a saved value
 * reselected, numeric and required checks including fields inside a group, ids and prefixes in the
 * repeating SERVERS section, and edits made after Back. Each test opens a fresh wizard in the
 * temporary folder. The helpers reach the SERVERS tab through PanelPool and make every widget
 * change on the event thread.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.AbstractPropertyPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.SectionPanel;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component.ValidationException;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.ListModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules that keep what the user entered, on the sample descriptor in the tree layout.
 */
public class WizardRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Wizard open() throws Exception {
		return Wizard.open(Wizard.descriptor("sample_agent.xml"), "tree", tmp.getRoot());
	}

	/**
	 * onEdt rethrows the checked ValidationException unchanged, so the catch sees it and only
	 * checks that the message contains the expected text. Passing validation reaches fail.
	 */
	private static void failsValidation(Wizard wizard, String expected) throws Exception {
		try {
			Wizard.onEdt(() -> {
				wizard.panel().validateInput();
				return null;
			});
			fail("validation passed");
		} catch (ValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(expected));
		}
	}

	@Test
	public void pooledPasswordIsResolvedBeforeItIsDecrypted() throws Exception {
		Wizard wizard = open();
		List<JPasswordField> fields = Wizard.onEdt(() -> Wizard.find(wizard.property("PASSWORD").getParent(), JPasswordField.class));
		Wizard.onEdt(() -> {
			fields.get(0).setText("pw1");
			fields.get(1).setText("pw1");
			return null;
		});
		wizard.click("Next");
		wizard.click("Back");
		assertEquals("pw1", new String(fields.get(0).getPassword()));
		assertEquals("pw1", new String(fields.get(1).getPassword()));
	}

	@Test
	public void listDefaultIsSavedAndSavedValueIsSelectedAgain() throws Exception {
		Wizard wizard = open();
		// "info" is the descriptor default, and it is saved even though the user never touched it.
		assertEquals("info", wizard.get("LOG_LEVEL"));
		wizard.click("OK");
		assertEquals("info", Wizard.savedSections(tmp.getRoot(), "OPTIONS").get(0).getEntries().get("LOG_LEVEL"));

		Wizard second = open();
		second.set("LOG_LEVEL", "debug");
		second.click("OK");
		// The third wizard loads the file written by the second one.
		Wizard third = open();
		assertEquals("debug", third.get("LOG_LEVEL"));
		ListModel model = Wizard.onEdt(() -> Wizard.find(third.property("LOG_LEVEL").getParent(), JList.class).get(0).getModel());
		// Exactly one item may be selected, the one named debug; the item name is the failure
		// message.
		for (int i = 0; i < model.getSize(); i++) {
			IItem item = (IItem) model.getElementAt(i);
			assertEquals((String) item.getAttribute("name"), "debug".equals(item.getAttribute("name")), item.isSelected());
		}
	}

	@Test
	public void requiredNumericFieldMustHoldAnInteger() throws Exception {
		Wizard wizard = open();
		// A non-integer fails the integer rule, and an empty value fails the required rule
		// instead.
		wizard.set("PORT", "abc");
		failsValidation(wizard, "Port must be an integer");
		wizard.set("PORT", "");
		failsValidation(wizard, "A value is required for Port");
	}

	@Test
	public void fieldsInsideAGroupAreValidated() throws Exception {
		Wizard wizard = open();
		wizard.set("PROXY_PORT", "x1");
		failsValidation(wizard, "Proxy port must be an integer");
	}

	private static ITCAMAgentConfigPanel.RepeatingSectionTabPanel servers() {
		return (ITCAMAgentConfigPanel.RepeatingSectionTabPanel) PanelPool.getTabPanel("SERVERS");
	}

	/**
	 * Instances in the sections panel's child order; the cast expects every child to be a
	 * SectionPanel.
	 */
	private static List<SectionPanel> instances() throws Exception {
		return Wizard.onEdt(() -> {
			List<SectionPanel> panels = new ArrayList<SectionPanel>();
			for (Component c : servers().getSectionsPanel().getComponents()) {
				panels.add((SectionPanel) c);
			}
			return panels;
		});
	}

	/**
	 * Sets the section id, then each property panel whose name ends with SERVER_HOST, because
	 * property names carry the instance prefix.
	 */
	private static void fill(SectionPanel instance, String id, String host) throws Exception {
		Wizard.onEdt(() -> {
			instance.getSectionIdPropertyPanel().setInputValue(id);
			for (Object p : instance.getPropertyPanels()) {
				AbstractPropertyPanel panel = (AbstractPropertyPanel) p;
				if (panel.getPropertyName().endsWith("SERVER_HOST")) {
					panel.setInputValue(host);
				}
			}
			return null;
		});
	}

	private static void newServer() throws Exception {
		Wizard.onEdt(() -> {
			Wizard.button(servers(), "New").doClick();
			return null;
		});
	}

	@Test
	public void emptySectionIdIsRefused() throws Exception {
		Wizard wizard = open();
		newServer();
		fill(instances().get(0), "", "host-a");
		failsValidation(wizard, "A value is required for Server name");
	}

	@Test
	public void newInstanceAfterDeleteGetsItsOwnPrefix() throws Exception {
		Wizard wizard = open();
		newServer();
		newServer();
		// Deleting the first of two instances leaves one. The next New must not reuse the prefix
		// still in use, which the assertion below checks.
		Wizard.onEdt(() -> {
			Wizard.button(instances().get(0), "Delete").doClick();
			return null;
		});
		newServer();
		List<SectionPanel> instances = instances();
		assertEquals(2, instances.size());
		assertFalse(instances.get(0).getPrefix().equals(instances.get(1).getPrefix()));
		fill(instances.get(0), "B", "host-b");
		fill(instances.get(1), "C", "host-c");
		// Moves across sections and back before saving; the saved order follows the panel order, B
		// then C.
		wizard.click("Next");
		wizard.click("Next");
		wizard.click("Back");
		wizard.click("Next");
		wizard.click("OK");
		List<ConfigSection> saved = Wizard.savedSections(tmp.getRoot(), "SERVERS");
		assertEquals(2, saved.size());
		assertEquals("B", saved.get(0).getId());
		assertEquals("host-b", saved.get(0).getEntries().get("SERVER_HOST"));
		assertEquals("C", saved.get(1).getId());
		assertEquals("host-c", saved.get(1).getEntries().get("SERVER_HOST"));
	}

	@Test
	public void backKeepsAnEdit() throws Exception {
		Wizard wizard = open();
		// Two Nexts and one Back land on the section holding PROXY_HOST. An edit made there must
		// survive another Back and Next.
		wizard.click("Next");
		wizard.click("Next");
		wizard.click("Back");
		wizard.set("PROXY_HOST", "proxy.example.com");
		wizard.click("Back");
		wizard.click("Next");
		assertEquals("proxy.example.com", wizard.get("PROXY_HOST"));
	}
}
