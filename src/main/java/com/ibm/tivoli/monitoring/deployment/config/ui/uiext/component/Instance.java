/*
 * Holds a name, which toString returns for display, and a package-visible selected flag that
 * starts false.
 */
package com.ibm.tivoli.monitoring.deployment.config.ui.uiext.component;

public class Instance {
  /**
   * Class instance
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Fabrikam" +
  "5724-C04Copyright Fabrikam Ltd. 2005 All Rights Reserved" +
  "US Government Users Restricted Rights - Use, duplication or" +
  "disclosure restricted by GSA ADP Schedule Contract with" +
  "Fabrikam Ltd.";

  String name;
  boolean selected = false;

  public Instance(String name) {
    this.name = name;
  }
  public String toString() {
    return name;
  }
}
