/*
 * Tests the older tabbed configuration panel with a provider supplied by the host, and also checks
 * how descriptor versions are told apart. HostProvider reads the classic descriptor from examples/
 * and returns whatever configuration it was built with. Passing null therefore starts an empty
 * panel, and passing a saved AgentConfig loads that configuration back. The first test fills the
 * connection and database tabs in create mode, saves, then builds a new panel in modify mode from
 * the result. The second test checks that a missing required value is reported and that its tab
 * gets selected. All Swing work runs inside Wizard.onEdt.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.monitoring.deployment.config.AgentConfig;
import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;
import com.ibm.tivoli.monitoring.deployment.config.metadata.Agent;
import com.ibm.tivoli.monitoring.deployment.config.metadata.AgentFactory;
import com.ibm.tivoli.monitoring.deployment.config.metadata.NLSText;
import com.ibm.tivoli.monitoring.deployment.config.metadata.ParseKinConfigFile;
import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.Wizard;

import java.io.FileInputStream;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The older tabbed panel, embedded with a provider of the host's own.
 */
public class ClassicPanelTest {

	/**
	 * Provider handed to AgentConfigPanel. Only getAgentSchema does real work; the other methods
	 * return fixed values or the configuration given to the constructor.
	 */
	static class HostProvider implements AgentConfigPanelProvider {
		private final AgentConfig saved;

		HostProvider(AgentConfig saved) {
			this.saved = saved;
		}

		public String getArchitectureType() {
			return null;
		}

		/**
		 * Any read or parse failure is wrapped in ProviderException, so the panel sees one checked
		 * type. The path is relative, so the tests must run from the project root.
		 */
		public Agent getAgentSchema() throws ProviderException {
			try {
				return AgentFactory.getAgent(new FileInputStream("examples/classic_agent.xml"));
			} catch (Exception e) {
				throw new ProviderException(e);
			}
		}

		public AgentConfig getAgentConfig() {
			return saved;
		}

		/**
		 * Returns the descriptor's default text, which is why the labels and messages asserted in
		 * these tests are untranslated.
		 */
		public String getSchemaText(NLSText text) {
			return text.getDefaultText();
		}

		public String validateProperty(String sectionName, String propertyName, String value) {
			return null;
		}

		public void logWarning(String message) {
		}
	}

	/**
	 * Sets the text of the index-th JTextField under root, counted in Wizard.find's depth-first
	 * order. The indexes shift if the tab gains or reorders text fields.
	 */
	private static void type(JPanel root, int index, String text) {
		Wizard.find(root, JTextField.class).get(index).setText(text);
	}

	@Test
	public void savedConfigIsLoadedBackInModifyMode() throws Exception {
		AgentConfig config = Wizard.onEdt(() -> {
			// With a null saved configuration, create mode starts from the schema alone.
			AgentConfigPanel panel = new AgentConfigPanel(new HostProvider(null), AgentConfigPanel.MODE_CREATE);
			JPanel connection = (JPanel) panel.getTabbedPane().getComponentAt(0);
			type(connection, 0, "inst1");
			type(connection, 1, "db.example.com");
			// Every password field on the tab gets the same text, so any paired entry fields
			// agree.
			for (JPasswordField field : Wizard.find(connection, JPasswordField.class)) {
				field.setText("pw");
			}
			// Picks the second protocol entry. This choice is why the saved PROTOCOL is "ssl" and
			// the reloaded item reads "SSL".
			Wizard.find(connection, JComboBox.class).get(0).setSelectedIndex(1);
			JPanel databases = (JPanel) panel.getTabbedPane().getComponentAt(1);
			// Two New clicks followed by one Delete leave a single database row. The row-count
			// assertion expects two text fields, that row's name and user fields.
			Wizard.button(databases, "New").doClick();
			Wizard.button(databases, "New").doClick();
			Wizard.button(databases, "Delete").doClick();
			assertEquals(2, Wizard.find(databases, JTextField.class).size());
			type(databases, 0, "SALES");
			type(databases, 1, "reader");
			// validateInput runs before saveConfig, as a real caller would do; it throws if a
			// required value is missing.
			panel.validateInput();
			return panel.saveConfig();
		});
		InstanceConfig instance = (InstanceConfig) config.getInstances().get(0);
		assertEquals("inst1", instance.getName());
		ConfigSection connection = (ConfigSection) instance.getSections().get(0);
		assertEquals("db.example.com", connection.getEntries().get("HOST"));
		// PORT was never typed, so "1920" is the descriptor's default written on save.
		assertEquals("1920", connection.getEntries().get("PORT"));
		assertEquals("ssl", connection.getEntries().get("PROTOCOL"));
		ConfigSection database = (ConfigSection) instance.getSections().get(1);
		assertEquals("SALES", database.getId());
		assertEquals("reader", database.getEntries().get("DB_USER"));

		Wizard.onEdt(() -> {
			// Modify mode with the saved configuration; the instance name must come back filled in
			// but read-only.
			AgentConfigPanel panel = new AgentConfigPanel(new HostProvider(config), AgentConfigPanel.MODE_MODIFY);
			List<JTextField> fields = Wizard.find((JPanel) panel.getTabbedPane().getComponentAt(0), JTextField.class);
			assertEquals("inst1", fields.get(0).getText());
			assertFalse(fields.get(0).isEditable());
			assertEquals("db.example.com", fields.get(1).getText());
			assertEquals("pw", new String(Wizard.find(panel, JPasswordField.class).get(0).getPassword()));
			assertEquals("SSL", Wizard.find(panel, JComboBox.class).get(0).getSelectedItem().toString());
			List<JTextField> databaseFields = Wizard.find((JPanel) panel.getTabbedPane().getComponentAt(1), JTextField.class);
			assertEquals("SALES", databaseFields.get(0).getText());
			assertEquals("reader", databaseFields.get(1).getText());
			return null;
		});
	}

	@Test
	public void emptyRequiredFieldFailsValidationAndIsFocused() throws Exception {
		Wizard.onEdt(() -> {
			AgentConfigPanel panel = new AgentConfigPanel(new HostProvider(null), AgentConfigPanel.MODE_CREATE);
			JPanel connection = (JPanel) panel.getTabbedPane().getComponentAt(0);
			type(connection, 0, "inst1");
			type(connection, 1, "db.example.com");
			// Adds one database row and names it, but leaves its User field empty so that
			// validation fails.
			Wizard.button((JPanel) panel.getTabbedPane().getComponentAt(1), "New").doClick();
			type((JPanel) panel.getTabbedPane().getComponentAt(1), 0, "SALES");
			try {
				panel.validateInput();
				fail("an empty user was accepted");
			} catch (AgentConfigPanel.ValidationException e) {
				assertEquals("A value is required for User.", e.getMessage());
				// focusSource has to bring the failing field into view, which selects tab 1, the
				// databases tab.
				e.focusSource();
				assertEquals(1, panel.getTabbedPane().getSelectedIndex());
			}
			return null;
		});
	}

	@Test
	public void onlyAVersion2DescriptorIsNew() {
		// The sample descriptor counts as the new version and the classic one does not.
		ParseKinConfigFile sample = new ParseKinConfigFile();
		sample.parse("examples/sample_agent.xml");
		assertTrue(sample.isNewVersion());
		ParseKinConfigFile classic = new ParseKinConfigFile();
		classic.parse("examples/classic_agent.xml");
		assertFalse(classic.isNewVersion());
	}
}
