package com.ibm.tivoli.monitoring.deployment.config.testagent;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.ListenerHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** An agent's listener: records each event it gets, with the prefix it was given. */
public class RecordingListener extends ListenerHelper implements ActionListener, DocumentListener,
		ListSelectionListener, FocusListener, MouseListener, KeyListener {
	public static final List<String> events = new ArrayList<String>();
	public static String values;

	private void record(String event) {
		events.add(prefix + event);
	}

	public void init() {
		record("init");
	}

	public void actionPerformed(ActionEvent e) {
		record("action");
		values = getText("NAME") + "|" + isSelected("FLAG") + "|" + getSelectedValue("LEVEL") + "|"
				+ isSelected("LEVEL", "high") + "|" + getDisplay("CHOICE");
	}

	public void insertUpdate(DocumentEvent e) {
		record("document");
	}

	public void removeUpdate(DocumentEvent e) {
	}

	public void changedUpdate(DocumentEvent e) {
	}

	public void valueChanged(ListSelectionEvent e) {
		record("selection");
	}

	public void focusGained(FocusEvent e) {
		record("focus");
	}

	public void focusLost(FocusEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
		record("mouse");
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		record("key");
	}

	public void keyReleased(KeyEvent e) {
	}
}
