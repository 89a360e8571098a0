package com.ibm.tivoli.monitoring.deployment.config.ui.uiext;

/**
 * Callbacks run in the order beforeFinish, finish, afterFinish. Data must be written back in
 * beforeFinish.
 */
public interface IFinishListener {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme" + "5724-C04"
		+ "Copyright Acme Corp. 2005 All Rights Reserved" + "US Government Users Restricted Rights - Use, duplication or"
		+ "disclosure restricted by GSA ADP Schedule Contract with"
		+ "Acme Corp.";

	/**
	 * Called when something should be done before the data is actually written. Refer to {@link #finish}
	 */
	public abstract void beforeFinish();

	/**
	 * Called when the job is really to be finished.
	 * To write back data before this, refer to {@link #beforeFinish()}.
	 */
	public abstract void finish();
	
	/**
	 * Called after the job has finished.
	 */
	public abstract void afterFinish();

}
