package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * One allowed value of a restricted property: a name plus an optional translated label.
 */
public class Value {
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";

    // the value name
    private String name;
    // the i18n label
    private NLSText label;

    public Value() {
        name = "";
    }

    /**
     * Returns the name.
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     * @param name The name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the label.
     * @return NLSText
     */
    public NLSText getLabel() {
        return label;
    }

    /**
     * Sets the label.
     * @param label The label to set
     */
    public void setLabel(NLSText label) {
        this.label = label;
    }

  /**
   * The name must be non-null, or toCharArray throws. A null label leaves the target's label as it
   * was rather than clearing it.
   */
  public void copyTo(Value to)
  {
    //Deep copy String data
    to.setName(String.copyValueOf(this.name.toCharArray()));

    //Deep copy i18n label
    if(this.label != null) {
      NLSText nlsText = new NLSText();
      this.label.copyTo(nlsText);
      to.setLabel(nlsText);
    }
  }
}
