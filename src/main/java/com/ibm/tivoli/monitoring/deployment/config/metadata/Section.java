package com.ibm.tivoli.monitoring.deployment.config.metadata;

import com.ibm.tivoli.monitoring.deployment.config.ui.uiext.PropertyFilter;

/**
 * A group of properties, constants and event listenings, with an optional key property, finish
 * code and custom panel.
 */
public class Section {
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";

    // the section name
    private String name;
    // the i18n label
    private NLSText label;
    // the i18n description
    private NLSText description;
    // the i18n section label
    private NLSText sectionLabel;
    // the i18n ID label
    private NLSText idLabel;
    // the i18n id description
    private NLSText idDescription;
    // the key properties
    private Property keyProperty;
    // support DefaultInstance
    private boolean allowDefaultInstance;
    // the properties that may be collected, set by the user
    private java.util.List properties;
    // the constants passed to the provider, set by the user
    private java.util.List constants;
    // the finish code (discovery, validation)
    private Finish finish;
    // the eventListenings
    private java.util.List eventListenings;
    // condition
    private String condition;
    // the custom panel
    private CustomPanel customPanel;

    /**
     * The name is not initialised and stays null until setName is called. copyTo throws
     * NullPointerException on a section that was never named.
     */
    public Section() {
        allowDefaultInstance = false;
        keyProperty = null;
        condition = "";
        finish = null;
        eventListenings = new java.util.ArrayList();
        properties = new java.util.ArrayList();
        constants = new java.util.ArrayList();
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
     * Returns all predefined properties.
     * @return
     */
    public Property[] getProperties(Agent agent) {
        // The filter is given a snapshot array of the properties, so it cannot change the
        // section's own list.
        Property[] props = (Property[]) properties.toArray(new Property[properties.size()]);
    PropertyFilter filter = new PropertyFilter();
    return filter.filter(props, agent);
  }

    /**
     * Add a property to be prompted.
     * @param prop
     */
    public void addProperty(Property prop) {
        // Null, and any property already present by equals, are ignored. Property does not
        // override equals, so this test is by identity.
        if (prop != null && !properties.contains(prop))
            properties.add(prop);
    }

    /**
     * Returns all predefined properties.
     * @return
     */
    public Property[] getProperties() {
        // Unfiltered, in order of addition. It is a new array each call.
        return (Property[]) properties.toArray(new Property[properties.size()]);
    }

    /**
     * Adds a constant passed to the provider.
     * @param constant  the constant to be added to
     */
    public void addConstant(Constant constant) {
        // Null and duplicates by equals are dropped.
        if (constant != null && !constants.contains(constant))
            constants.add(constant);
    }

    /**
     * Returns the constants passed to the provider.
     * @return Constant[]
     */
    public Constant[] getConstants() {
        return (Constant[]) constants.toArray(new Constant[constants.size()]);
    }


    /**
     * Returns the description.
     * @return NLSText
     */
    public NLSText getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * @param description The description to set
     */
    public void setDescription(NLSText description) {
        this.description = description;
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
     * Returns the section label.
     * @return NLSText
     */
    public NLSText getSectionLabel() {
        return sectionLabel;
    }

    /**
     * Sets the section label.
     * @param sectionLabel The section label to set
     */
    public void setSectionLabel(NLSText sectionLabel) {
        this.sectionLabel = sectionLabel;
    }

    /**
     * Returns the key property.
     * @return Property
     */
    public Property getKeyProperty() {
        return keyProperty;
    }

    /**
     * Sets the key property.
     * @param keyProperty The key property to set
     */
    public void setKeyProperty(Property keyProperty) {
        this.keyProperty = keyProperty;
    }

    /**
     * Returns the boolean if can support DefaultInstance.
     * @return boolean
     */
    public boolean supportsDefaultInstance() {
        return allowDefaultInstance;
    }

    /**
     * Sets the boolean if can support DefaultInstance.
     * @param allowDefaultInstance The boolean if can support DefaultInstance to set
     */
    public void setSupportsDefaultInstance(boolean allowDefaultInstance) {
        this.allowDefaultInstance = allowDefaultInstance;
    }

    /**
     * @param idLabel
     */
    public void setIdLabel(NLSText idLabel) {
        this.idLabel = idLabel;
    }

    public NLSText getIdLabel() {
        return idLabel;
    }

    /**
     * @param idDescription
     */
    public void setIdDescription(NLSText idDescription) {
        this.idDescription = idDescription;
    }

    public NLSText getIdDescription() {
        return idDescription;
    }
    /**
     * Sets the finish.
     * @param finish The finish to set
     */
    public void setFinish(Finish finish) {
        this.finish = finish;
    }

    /**
     * Returns the finish.
     * @return Finish
     */
    public Finish getFinish() { return finish; }

    /**
     * Adds a EventListening.
     * @param eventListening
     */
    public void addEventListening(EventListening eventListening) {
        if (eventListening != null && !eventListenings.contains(eventListening))
            eventListenings.add(eventListening);
    }

    /**
     * Returns the EventListenings.
     * @return EventListening[]
     */
    public EventListening[] getEventListenings() {
        // A new array in order of addition.
        return (EventListening[]) eventListenings.toArray(new EventListening[eventListenings.size()]);
    }

    /**
     * Returns the condition.
     * @return String
     */
    public String getCondition() {
        return condition;
    }

    /**
     * Sets the condition.
     * @param condition The condition to set
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

  /**
   * Returns the customPanel.
   * @return CustomPanel
   */
  public CustomPanel getCustomPanel() {
    return customPanel;
  }

  /**
   * Sets the customPanel.
   * @param customPanel The customPanel to set
   */
  public void setCustomPanel(CustomPanel customPanel) {
    this.customPanel = customPanel;
  }

  /**
   * Copies every part into the given section. Name and condition must be non-null. Lists are
   * appended to whatever the target already holds, and null labels or objects leave the target's
   * matching field as it was.
   */
  public void copyTo(Section section)
  {
  //Deep copy section
   section.setName(String.copyValueOf(name.toCharArray()));

   //Deep copy NLSText label
   NLSText label2 = new NLSText();
   if (this.label != null) {
     this.label.copyTo(label2);
     section.setLabel(label2);
   }

   //Deep copy i18n description
   NLSText description2 = new NLSText();
   if (description != null) {
     description.copyTo(description2);
     section.setDescription(description2);
   }

   //Deep copy section label
   NLSText sectionLabel2 = new NLSText();
   if (this.sectionLabel != null) {
     this.sectionLabel.copyTo(sectionLabel2);
     section.setSectionLabel(sectionLabel2);
   }

   //Deep copy id label
   NLSText idLabel2 = new NLSText();
   if (this.idLabel != null) {
     this.idLabel.copyTo(idLabel2);
     section.setIdLabel(idLabel2);
   }

   //Deep copy id description
   NLSText idDescription2 = new NLSText();
   if (this.idDescription != null) {
     this.idDescription.copyTo(idDescription2);
     section.setIdDescription(idDescription2);
   }

   //Deep copy key property
   Property key = null;
   // The key property is copied apart from the properties list. If the same object is also in that
   // list, the target gets two separate copies and loses the link between them.
   if (this.keyProperty != null) {
     key = new Property();
     this.keyProperty.copyTo(key);
     section.setKeyProperty(key);
   }


   //Deep copy properties
   if( this.properties != null){
     for (int i = 0; i < properties.size(); i++) {
       Property p = new Property();
       Property p2 = (Property) this.properties.get(i);
       p2.copyTo(p);
       // Each copy is a new object, and addProperty's duplicate test is by identity, so every copy
       // is added. Copying twice into one target doubles the list.
       section.addProperty(p);
     }
   }

   //Deep copy constants
   if( this.constants != null){
     for (int i = 0; i < this.constants.size(); i++) {
       Constant c = new Constant();
       Constant cp = (Constant) this.constants.get(i);
       cp.copyTo(c);
       section.addConstant(c);
     }
   }

   //Deep copy finish object
   if (this.finish != null) {
     Finish f = new Finish();
     this.finish.copyTo(f);
     section.setFinish(f);
   }

   //Deep copy custom panel
   if (this.customPanel != null) {
     // A null custom panel or finish leaves the target's own value unchanged rather than clearing
     // it.
     CustomPanel customPanel2 = new CustomPanel();
     this.customPanel.copyTo(customPanel2);
     section.setCustomPanel(customPanel2);
   }

   //Deep copy event listenings
   if( this.eventListenings != null){
     for (int i = 0; i < this.eventListenings.size(); i++) {
       EventListening el = new EventListening();
       EventListening el2 = (EventListening) this.eventListenings.get(i);
       el2.copyTo(el);
       section.addEventListening(el);
     }
   }

   //deep copy other non-primitive datatype string data
   section.setCondition(String.copyValueOf(condition.toCharArray()));
   //copy boolean data
   section.setSupportsDefaultInstance(allowDefaultInstance);
  }
}
