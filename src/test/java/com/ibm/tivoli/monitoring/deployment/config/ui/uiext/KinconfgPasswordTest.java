/*
 * Checks that when an extra jar name is on java.class.path, a password typed in the wizard is
 * saved with an "{AES256:default}" prefix, using a key file named default in a keyfiles folder
 * beside the working folder. It then checks that reopening the wizard shows the typed text again.
 * The key file and the class path change are both set up before Wizard.open runs.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JPasswordField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Run from kinconfg (KinConfgXML.jar on the class path), passwords are encrypted with the
 * AES key in the keyfiles folder beside the working folder.
 */
public class KinconfgPasswordTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void passwordIsEncryptedWithTheKeyFileAndReadBack() throws Exception {
		File work = tmp.newFolder("work");
		// keyfiles lies beside work because both folders are created in the same temporary root.
		File keyFiles = tmp.newFolder("keyfiles");
		Files.write(new File(keyFiles, "default").toPath(), "0123456789abcdef0123456789abcdef".getBytes("UTF-8"));
		// The change to java.class.path stays for the rest of the JVM, so later tests in the same
		// run see it too.
		System.setProperty("java.class.path", System.getProperty("java.class.path") + File.pathSeparator + "KinConfgXML.jar");

		Wizard wizard = Wizard.open(Wizard.descriptor("sample_agent.xml"), "tree", work);
		Wizard.onEdt(() -> {
			for (JPasswordField field : Wizard.find(wizard.property("PASSWORD").getParent(), JPasswordField.class)) {
				// The non-ASCII character checks that encryption and decryption keep characters
				// beyond ASCII intact.
				field.setText("kin-pwé");
			}
			return null;
		});
		wizard.click("OK");
		String saved = (String) Wizard.savedSections(work, "GENERAL").get(0).getEntries().get("PASSWORD");
		assertTrue(saved, saved.startsWith("{AES256:default}"));

		Wizard again = Wizard.open(Wizard.descriptor("sample_agent.xml"), "tree", work);
		// Reads the second password field after reopening; it must hold the decrypted text, not
		// the prefixed stored form.
		String shown = Wizard.onEdt(() -> new String(Wizard.find(again.property("PASSWORD").getParent(), JPasswordField.class).get(1).getPassword()));
		assertEquals("kin-pwé", shown);
	}
}
