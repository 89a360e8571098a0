package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Constraints for the two-column (label, field) grid of the property panels.
 */
public class GridBagUtil {

	/**
	 * @return the label column (0) of the row, anchored west
	 */
	public GridBagConstraints constrain_Label(int row) {
		return constrain(0, row, 0, GridBagConstraints.WEST);
	}

	/**
	 * @return the field column (1) of the row, anchored west; it takes the
	 * spare width but leaves the field at its own size
	 */
	public GridBagConstraints constrain_Field(int row) {
		return constrain(1, row, 1, GridBagConstraints.WEST);
	}

	/**
	 * @return constraints anchored north-west; a gridwidth of 0 spans the rest of the row
	 */
	public GridBagConstraints constrainNW(int x, int y, double weightx, double weighty, int fill, int gridwidth, int gridheight) {
		GridBagConstraints c = constrain(x, y, weightx, GridBagConstraints.NORTHWEST);
		c.weighty = weighty;
		c.fill = fill;
		c.gridwidth = gridwidth;
		c.gridheight = gridheight;
		return c;
	}

	private GridBagConstraints constrain(int x, int y, double weightx, int anchor) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.weightx = weightx;
		c.anchor = anchor;
		c.insets = new Insets(2, 4, 2, 4);
		return c;
	}
}
