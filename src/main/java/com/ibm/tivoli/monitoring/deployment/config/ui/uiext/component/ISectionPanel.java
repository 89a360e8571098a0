package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

import com.ibm.tivoli.monitoring.deployment.config.ConfigSection;
import com.ibm.tivoli.monitoring.deployment.config.InstanceConfig;

/**
 * Contract for one section of the configuration dialog. loadConfig fills the UI from a section,
 * and saveConfig writes the UI back to an instance. onEnter runs when the panel is shown. If
 * onExit returns false, the user stays on the panel.
 */
public interface ISectionPanel {
  /**
   * Interface for section panel
   */

  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  /**
   * Save data from the UI componentes to the instances model
   * @param instance
   * 
   */
  public void saveConfig(InstanceConfig instance);

  /**
   * 
   * @param section
   */
  public void loadConfig(ConfigSection section);

  /**
   * This method is automatically invoked when a panel is being displayed
   * In its implementation, developers can add the code to initiate the section panel
   *
   */
  public void onEnter();


  /**
   * This method is automatically invoked when this panel is about to exit
   * Developers may add code in its implementation to perform input validation
   * @return Pass input validation on the invoking panel or not
   * If return value is false, the panel cannot exit
   */
  public boolean onExit();


  /**
   * Check the validation of values from input panel 
   *
   */
  public void validateInput() throws ValidationException;

}
