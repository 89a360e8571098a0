/*
 * Declares a single validation hook; per its contract, a null return means no error exists and any
 * non-null string reports one.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

public interface IValidator {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "5724-C04"
		+ "Copyright Acme Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or"
		+ "disclosure restricted by GSA ADP Schedule Contract with"
		+ "Acme Corp.";

	/**
	 * Customize validator
	 * @return null means no error exists
	 */
	public abstract String validate();

}
