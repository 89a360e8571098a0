/*
 * Covers the tab layout and the Finish path. The first test walks the sample descriptor's tabs:
 * setting ADVANCED adds an Advanced tab, and Finish is enabled only on the last tab. The other two
 * tests open agent_classes.xml and click Next until Finish is enabled, then check the
 * RecordingFinish calls made around the write. A normal finish records three calls and closes the
 * dialog. A folder standing where the result file goes brings up a "Save Error" dialog, keeps the
 * wizard open and records only the first call.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.monitoring.deployment.config.testagent.DiscoveringSectionListener;
import com.ibm.tivoli.monitoring.deployment.config.testagent.RecordingFinish;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TabLayoutAndFinishTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void tabLayoutMovesThroughTheSectionsAndShowsAConditionalTab() throws Exception {
		Wizard wizard = Wizard.open(Wizard.descriptor("sample_agent.xml"), "tab", tmp.getRoot());
		assertTrue(wizard.panel() instanceof TabAgentConfigPanel);
		JTabbedPane tabs = Wizard.find(wizard.dialog, JTabbedPane.class).get(0);
		wizard.click("Next");
		assertEquals(1, tabs.getSelectedIndex());
		// ADVANCED is set to true before leaving tab 1, which makes the next tab Advanced at index
		// 2.
		wizard.set("ADVANCED", "true");
		wizard.click("Next");
		assertEquals(2, wizard.panel().getCurrentIndex());
		assertEquals("Advanced", tabs.getTitleAt(tabs.getSelectedIndex()));
		// Finish stays disabled on Advanced and turns on only at the last tab, Servers.
		assertFalse(Wizard.button(wizard.dialog, "Finish").isEnabled());
		wizard.click("Next");
		assertEquals("Servers", tabs.getTitleAt(tabs.getSelectedIndex()));
		assertTrue(Wizard.button(wizard.dialog, "Finish").isEnabled());
		wizard.click("Back");
		assertEquals(2, tabs.getSelectedIndex());
		wizard.click("OK");
		assertEquals("true", Wizard.savedSections(tmp.getRoot(), "OPTIONS").get(0).getEntries().get("ADVANCED"));
		// TIMEOUT was never typed, so "30" comes from the default of the conditional section.
		assertEquals("30", Wizard.savedSections(tmp.getRoot(), "ADVANCED_SETTINGS").get(0).getEntries().get("TIMEOUT"));
	}

	/**
	 * Lets the section listener release the first section and clears the recorded calls. It then
	 * clicks Next at most ten times until Finish is enabled, so a descriptor with more sections
	 * than that would stop short.
	 */
	private Wizard openAtTheLastSection() throws Exception {
		DiscoveringSectionListener.mayLeave = true;
		RecordingFinish.calls.clear();
		Wizard wizard = Wizard.open(Wizard.descriptor("agent_classes.xml"), "tree", tmp.getRoot());
		for (int i = 0; i < 10 && !Wizard.button(wizard.dialog, "Finish").isEnabled(); i++) {
			wizard.click("Next");
		}
		return wizard;
	}

	@Test
	public void finishSavesAndCallsTheFinishClassAroundTheWrite() throws Exception {
		Wizard wizard = openAtTheLastSection();
		assertTrue(RecordingFinish.calls.isEmpty());
		wizard.click("Finish");
		assertFalse(wizard.dialog.isDisplayable());
		// Each call records whether the file existed at that moment: not yet before finishing, and
		// written both during and after.
		assertEquals(Arrays.asList("beforeFinish not written", "finish written", "afterFinish written"), RecordingFinish.calls);
		assertEquals(1, Wizard.savedSections(tmp.getRoot(), "CUSTOM").size());
	}

	@Test
	public void finishThatCannotWriteTheFileSaysSoAndKeepsTheWizardOpen() throws Exception {
		Wizard wizard = openAtTheLastSection();
		File saved = new File(tmp.getRoot(), "config_result.txt");
		// The assertion needs config_result.txt to exist already. A folder of the same name then
		// makes the write fail.
		assertTrue(saved.delete() && saved.mkdir());
		// invokeLater is used rather than onEdt, so this thread stays free to find and close the
		// error dialog while the Finish click is still running.
		SwingUtilities.invokeLater(() -> Wizard.button(wizard.dialog, "Finish").doClick());
		Window error = Wizard.waitFor(w -> w instanceof JDialog && "Save Error".equals(((JDialog) w).getTitle()));
		Wizard.onEdt(() -> {
			Wizard.button(error, "OK").doClick();
			return null;
		});
		assertTrue(wizard.dialog.isDisplayable());
		assertEquals(1, RecordingFinish.calls.size());
		assertTrue(RecordingFinish.calls.get(0).startsWith("beforeFinish"));
	}
}
