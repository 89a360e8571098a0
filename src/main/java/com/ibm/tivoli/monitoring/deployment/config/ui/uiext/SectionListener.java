/*
 * Declares two hooks for a configuration section: onEnter, which returns nothing, and onExit,
 * which reports a boolean outcome.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

public interface SectionListener
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM5724-C04Copyright IBM Corp. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withIBM Corp.";
    public void onEnter();

    public boolean onExit();
}
