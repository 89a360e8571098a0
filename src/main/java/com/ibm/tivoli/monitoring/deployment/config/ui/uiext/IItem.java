package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

import java.util.Enumeration;

/**
 * An item of a list property: named attributes ("name", "label"), a tooltip
 * and a ticked state.
 */
public interface IItem {

	public Object getAttribute(String attributeName);

	public Enumeration getAttributeNames();

	public String getTooltip();

	public boolean isSelected();

	public void setSelected(boolean selected);
}
