package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

/**
 * The grid row a property panel is built on.
 */
public class PanelLocation {
	private int row;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}
}
