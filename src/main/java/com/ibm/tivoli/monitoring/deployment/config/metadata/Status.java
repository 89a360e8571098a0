/*
 * Holds a status entry's name and enable flag. parse fills both fields from a DOM node and its
 * attributes, and copyTo copies them into another Status.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;

import org.w3c.dom.Node;

public class Status {
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";

    // the status enable
    private boolean enable;
    // the status name
    private String name;

    public Status() {
        // Starting with an empty name lets copyTo call toCharArray before parse has run.
        name = "";
    }

    /**
     * Writes the private fields of the target directly, because the class has no setters.
     */
    public void copyTo(Status to)
    {
    //deep copy boolean data
        to.enable = this.enable;
        //deep copy String data
        to.name = String.copyValueOf(this.name.toCharArray());

    }

    /**
     * Returns the enable.
     * @return boolean
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Returns the name.
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * enable is true when the attribute is missing or is exactly "true". For example,
     * enable="false" gives false, and so does enable="TRUE", because equals is case-sensitive.
     */
    void parse(Node node) {
        Map nameValues = ParserUtil.getNodeAttributes(node);
        enable = (nameValues.get(ParserContants.ENABLE) == null)
                || "true".equals(nameValues.get(ParserContants.ENABLE));

        // The node must have a child. The name is that first child's value, taken untrimmed.
        name = node.getFirstChild().getNodeValue();
    }
}
