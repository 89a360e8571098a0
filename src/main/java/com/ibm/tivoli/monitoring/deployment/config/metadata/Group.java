package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * the model of a group of properties
 */
public class Group {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "5724-C04"
        + "Copyright IBM Corp. 2005 All Rights Reserved"
        + "US Government Users Restricted Rights - Use, duplication or"
        + "disclosure restricted by GSA ADP Schedule Contract with"
        + "IBM Corp.";

    private String name;

    private String condition;

    private NLSText grpLabel;

    /**
     * A group starts hidden until setVisible(true) is called.
     */
    private boolean visible = false;

    private List inputs = new ArrayList();

    /**
     * construct a Group object
     */
    public Group() {
        // The condition starts as "", not null. The name and label stay null until they are set.
        this.condition = "";
    }

    /**
     * get the group name defined in the xml file
     */
    public String getName() {
        return name;
    }

    /**
     * set the name of the property group
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * get the language dependent label of the group
     */
    public NLSText getLabel() {
        return grpLabel;
    }

    /**
     * set the language dependent label of the group
     */
    public void setLabel(NLSText text) {
        this.grpLabel = text;
    }

    /**
     * add a property to the group
     * 
     * @param p
     */
    public void addProperty(Property p) {
        // Null is ignored. A property that is already present (by equals) is not added again, so
        // the order of first addition is kept.
        if (p != null) {
            if (!inputs.contains(p)) {
                inputs.add(p);
            }
        }
    }

    /**
     * get all the properties inside the group
     */
    public Property[] getProperies() {

        // Builds a new array on each call. The Property objects in it are the same ones the group
        // holds.
        return (Property[]) inputs.toArray(new Property[inputs.size()]);
    }

    /**
     * get the display condition of the group
     */
    public String getCondition() {
        return condition;
    }

    /**
     * set the display condition of the group
     * 
     * @param condition
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
