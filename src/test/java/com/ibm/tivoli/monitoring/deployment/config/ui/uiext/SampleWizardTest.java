/*
 * Runs the sample descriptor end to end in the tree layout. It checks the initial fields, enters
 * values, moves forward and back, and saves with OK. It then reads config_result.txt back with the
 * program's parser. Finally it opens a second wizard on the same folder to confirm that each
 * value, the password included, is shown again.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;

import java.util.List;
import java.util.Map;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleWizardTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesWhatTheUserEnteredAndShowsItOnTheNextStart() throws Exception {
		Wizard wizard = Wizard.open(Wizard.descriptor("sample_agent.xml"), "tree", tmp.getRoot());
		assertTrue(wizard.panel() instanceof TreeAgentConfigPanel);
		List<JTextField> fields = Wizard.onEdt(() -> Wizard.find(wizard.dialog, JTextField.class));
		// Only fields that are on screen are checked: each must be enabled, and editable unless it
		// holds the instance name "instance1".
		for (JTextField field : fields) {
			if (field.isShowing()) {
				assertTrue(field.isEnabled());
				assertEquals(!"instance1".equals(field.getText()), field.isEditable());
			}
		}
		wizard.set("HOST", "db.example.com");
		Wizard.onEdt(() -> {
			// Every password field under PASSWORD's parent gets the same text, so the fields agree
			// when validated.
			for (JPasswordField field : Wizard.find(wizard.property("PASSWORD").getParent(), JPasswordField.class)) {
				field.setText("s3crét");
			}
			return null;
		});
		wizard.click("Next");
		assertEquals(1, wizard.panel().getCurrentIndex());
		wizard.set("MODE", "passive");
		// Goes Back after MODE was changed on the second section; HOST on the first section must
		// still hold what was typed.
		wizard.click("Back");
		assertEquals(0, wizard.panel().getCurrentIndex());
		assertEquals("db.example.com", wizard.get("HOST"));
		wizard.click("OK");
		assertFalse(wizard.dialog.isDisplayable());

		InstanceConfig instance = (InstanceConfig) Wizard.saved(tmp.getRoot()).getInstances().get(0);
		assertEquals("instance1", instance.getName());
		Map general = Wizard.savedSections(tmp.getRoot(), "GENERAL").get(0).getEntries();
		assertEquals("db.example.com", general.get("HOST"));
		// PORT was never entered, so the saved value is the descriptor default.
		assertEquals("1920", general.get("PORT"));
		// The stored password only has to differ from what was typed; its exact encoded form is
		// not checked here.
		assertNotEquals("s3crét", general.get("PASSWORD"));
		ConfigSection options = Wizard.savedSections(tmp.getRoot(), "OPTIONS").get(0);
		assertEquals("passive", options.getEntries().get("MODE"));

		// The same working folder is used, so the new wizard loads the file just written.
		Wizard again = Wizard.open(Wizard.descriptor("sample_agent.xml"), "tree", tmp.getRoot());
		assertEquals("db.example.com", again.get("HOST"));
		String password = Wizard.onEdt(() -> new String(Wizard.find(again.property("PASSWORD").getParent(), JPasswordField.class).get(0).getPassword()));
		assertEquals("s3crét", password);
		assertEquals("passive", again.get("MODE"));
	}
}
