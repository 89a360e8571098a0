package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * One input field described in the metadata: its type, labels, restricted values, platforms and
 * display flags. String fields start as "" and must stay non-null, because copyTo calls
 * toCharArray on each of them.
 */
public class Property {
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";

    /**
     * The data type is a string input field.
     */
    public static final int TYPE_STRING = 0;

    /**
     * The data type is a numeric input field.
     */
    public static final int TYPE_NUMERIC = 1;

    /**
     * The data type is a password input field.
     */
    public static final int TYPE_PASSWORD = 2;

    /**
     * The data type is a restricted input field.
     */
    public static final int TYPE_RESTRICTED = 3;

    /**
     * The data type is a tree input field.
     */
    public static final int TYPE_TREE = 4;

    /**
     * The data type is a list input field.
     */
    public static final int TYPE_LIST = 5;

    /**
     * The data type is a checkbox list input field.
     */
    public static final int TYPE_CHECKBOX = 6;

    /**
     * The data type is a radio list input field.
     */
    public static final int TYPE_RADIO = 7;

    /**
     * The data type is a choice list input field.
     */
    public static final int TYPE_CHOICE = 8;

    /**
     * The data type is a browse list input field.
     */
    public static final int TYPE_BROWSE = 9;

    /**
     * The data type is a separator.
     */
    public static final int TYPE_SEPARATOR = 10;

    /**
     * The data type is a button.
     */
    public static final int TYPE_BUTTON = 11;

    /**
     * The data type is text.
     */
    public static final int TYPE_TEXT = 12;

    /**
     * The data  is a custom panel
     */
    public static final int TYPE_CUSTOMPANEL = 13;



    // the property name
    private String name = "";
    // the property type
    private int type;
    // is required
    private boolean required;
    // the default value
    private String defaultValue = "";

    // the i18n label
    private NLSText label;
    // the i18n description
    private NLSText description;
    // the restricted values
    private java.util.List values;
    // the supported platforms
    private java.util.List interps;

    // discovered?
    private boolean discovered;
    // text editable?
    private boolean editable;
    // text selectable?
    private boolean selectable;
    // can contain multiple values?
    private boolean multiple;
    // is text value enable?
    private boolean enable;
    // need confirm the input value?
    private boolean confirmable;
    // support inline help?
    private boolean help;
    // text visible?
    private boolean visible;
    // condition about enable
    private String condition = "";
    // specifies whether or not the property name must match something by the instances
    private String match = "";
    // the browse type for file
    private String browseType = "";
    // the list model's classname that can provide the model on the fly
    private String listModel = "";
    // the panel classname corresponding to this property
    private String panelClass = "";
    // the display width for text field
    private int width;
    // the tree model's classname that can provide the model on the fly
    private String treeModel = "";
    // the tree node for tree input
    private String treeNode = "";
    // the group name directives for checkbox/radio/choice
    private String groupName = "";
    //flag that this is not a real parameter, just UI stuff.
    private boolean isUIOnly=false;

    /**
     * Most flags default to true, but enable and visible default to false. The type is left at 0,
     * which is TYPE_STRING, and width is left at 0.
     */
    public Property() {
        discovered = true;
        editable = true;
        selectable = true;
        multiple = true;
        required = true;
        enable = false;
        confirmable = true;
        help=true;
        visible=false;

        values = new java.util.ArrayList();
        interps = new java.util.ArrayList();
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
     * Returns the type.
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the type.
     * @param type The type to set
     */
    public void setType(int type) {

        // Only the TYPE_ constants 0 to 13 are accepted. Any other value is silently ignored, and
        // the type keeps its previous value instead of raising an error.
        switch(type)
        {
            case Property.TYPE_RESTRICTED:
            case Property.TYPE_LIST:
            case Property.TYPE_RADIO:
            case Property.TYPE_CHOICE:
            case Property.TYPE_STRING:
            case Property.TYPE_NUMERIC:
            case Property.TYPE_PASSWORD:
            case Property.TYPE_TREE:
            case Property.TYPE_CHECKBOX:
            case Property.TYPE_SEPARATOR:
            case Property.TYPE_TEXT:
            case Property.TYPE_BROWSE:
            case Property.TYPE_BUTTON:
            case Property.TYPE_CUSTOMPANEL:
                this.type = type;
                break;
        }
    }

    /**
     * Returns the required.
     * @return boolean
     */
    public boolean isRequired() {
        return required;
    }

    /**
     * Sets the required.
     * @param required The required to set
     */
    public void setRequired(boolean required) {
        this.required = required;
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
     * Adds a restricted value.
     * @param value  the restricted value to be added to
     */
    public void addRestrictedValue(Value value) {
        values.add(value);
    }

    /**
     * Returns the restricted values.
     * @return Value[]
     */
    public Value[] getRestrictedValues() {
        // Returns a new array each call, in the order the values were added. Changing the array
        // does not change this property.
        return (Value[]) values.toArray(new Value[values.size()]);
    }

    /**
     * Returns the default value.
     * @return String
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the default value.
     * @param defaultValue The default value to set
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Add a supported platform.
     * @param interp  the supported platform type to be added to
     */
    public void addSupportedPlatform(String interp) {
        // A platform is kept only once, using equals, so adding "unix" twice keeps a single entry.
        if (!interps.contains(interp))
            interps.add(interp);
    }

    /**
     * Returns the supported platform type.
     * @return String[]
     */
    public String[] getSupportedPlatforms() {
        // A new array each call, in order of first addition.
        return (String[]) interps.toArray(new String[interps.size()]);
    }

    /**
     * Returns the discovered.
     * @return boolean
     */
    public boolean isDiscovered() {
        return discovered;
    }

    /**
     * Sets the discovered.
     * @param discovered The discovered to set
     */
    public void setDiscovered(boolean discovered) {
        this.discovered = discovered;
    }

    /**
     * Returns the editable.
     * @return boolean
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets the editable.
     * @param editable The editable to set
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Returns the confirmable.
     * @return boolean
     */
    public boolean isConfirmable() {
        return confirmable;
    }

    /**
     * Sets the confirmable.
     * @param confirmable The confirmable to set
     */
    public void setConfirmable(boolean confirmable) {
        this.confirmable = confirmable;
    }

    /**
     * Returns the help.
     * @return boolean
     */
    public boolean isHelp() {
        return help;
    }

    /**
     * Sets the help.
     * @param help The help to set
     */
    public void setHelp(boolean help) {
        this.help = help;
    }


    /**
     * Returns the selectable.
     * @return boolean
     */
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Sets the selectable.
     * @param selectable The selectable to set
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Returns the multiple.
     * @return boolean
     */
    public boolean isMultiple() {
        return multiple;
    }

    /**
     * Sets the enable.
     * @param enable The enable to set
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the enable.
     * @return boolean
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Sets the multiple.
     * @param multiple The multiple to set
     */
    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * Returns the visible.
     * @return boolean
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the visible.
     * @param visible The visible to set
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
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
     * Returns the browse type for file input field
     * @return the browse type
     */
    public String getBrowseType()
    {
      return this.browseType;
    }

    /**
     * Sets the browse type for file input field
     * @param browseType the browse type to set
     */
    public void setBrowseType(String browseType)
    {
        this.browseType = browseType;
    }

    /**
     * Returns the specifyte whether or not the property name must match something by the instances
     * @return the match
     */
    public String getMatch() {
        return match;
    }

    /**
     * Sets the specifyte whether or not the property name must match something by the instances
     * @param match the match to set
     */
    public void setMatch(String match) {
        this.match = match;
    }


  /**
   * Returns the listModel classname that can provide the list model for list type property
   * @return the listModel
   */
  public String getListModel()
  {
    return listModel;
  }

  /**
   * Sets the listModel classname that can provide the list model for list type property
   * @param listModel the listModel to set
   */
  public void setListModel(String listModel)
  {
    this.listModel = listModel;
  }

  /**
   * Returns the panelClass classname that can provide a panel to be used
   * @return the panelClass
   */
  public String getPanelClass()
  {
    return panelClass;
  }

  /**
   * Sets the panelClass classname that can provide a panel to be used
   * @param panelClass the panelClass to set
   */
  public void setPanelClass(String panelClass)
  {
    this.panelClass = panelClass;
  }

  /**
   * Returns the display width for the input field
   * @return the width
   */
  public int getWidth()
  {
    return width;
  }

  /**
   * Sets the display width for the input field
   * @param width the width to set
   */
  public void setWidth(int width)
  {
    this.width = width;
  }

  /**
   * Returns the treeModel classname that can provide the tree model for tree type property
   * @return the treeModel
   */
  public String getTreeModel()
  {
    return treeModel;
  }

  /**
   * Sets the treeModel classname that can provide the tree model for tree type property
   * @param treeModel the treeModel to set
   */
  public void setTreeModel(String treeModel)
  {
    this.treeModel = treeModel;
  }

  /**
   * Returns the group name
   * @return the groupName
   */
  public String getGroupName()
  {
    return groupName;
  }

  /**
   * Sets the group name
   * @param groupName the groupName to set
   */
  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }

  /**
   * Returns the tree node
   * @return the treeNode
   */
  public String getTreeNode()
  {
    return treeNode;
  }

  /**
   * Sets the tree node
   * @param treeNode the treeNode to set
   */
  public void setTreeNode(String treeNode)
  {
    this.treeNode = treeNode;
  }

  /**
   * Is this property just a UI control and not an real parameter
   * @return
   */
  public boolean isUIOnly() {
    return isUIOnly;
  }

  /**
   * Set the value of UIOnly flag
   * @param isUIOnly
   */
  public void setUIOnly(boolean isUIOnly) {
    this.isUIOnly = isUIOnly;
  }

  /**
   * This deep copies the current property values.
   * @param to
   */
  public void copyTo(Property to)
  {
    //copy property
    to.setName(String.copyValueOf(name.toCharArray()));
    // Passes through setType's check. Since this.type already passed it, the value carries over
    // unchanged.
    to.setType(type);
    to.setRequired(required);
    // Every String field copied this way throws NullPointerException if it was set to null through
    // its setter.
    to.setDefaultValue(String.copyValueOf(defaultValue.toCharArray()));

    //Deep copy i18n label
    NLSText label1 = new NLSText();
    // When this label is null, the target's existing label is left as it is rather than cleared.
    if (this.label != null) {
      this.label.copyTo(label1);
      to.setLabel(label1);
    }

    //Deep copy i18n description
    NLSText description1 = new NLSText();
    // As with the label, a null description leaves the target's description untouched.
    if (description != null) {
      description.copyTo(description1);
      to.setDescription(description1);
    }

    //Deep copy the property values
    if (values != null) {
      // Values are appended to the target's list, not swapped in. Copying into a property that
      // already holds two values and giving it three more leaves five.
      for (int i = 0; i < values.size(); i++) {
        Value value = new Value();
        Value temp = (Value) values.get(i);
        temp.copyTo(value);
        to.addRestrictedValue(value);
      }
    }

    //Deep copy the supported platforms
    if (this.interps != null) {
      for (int i = 0; i < interps.size(); i++) {
        String interp = (String) interps.get(i);
        // This goes through addSupportedPlatform, so platforms the target already has are not
        // doubled. A null entry here would throw at toCharArray.
        to.addSupportedPlatform(String.copyValueOf(interp.toCharArray()));
      }
    }

    //Copy the remaining fields
    to.setDiscovered(discovered);
    to.setEditable(editable);
    to.setSelectable(this.selectable);
    to.setMultiple(multiple);
    to.setEnable(enable);
    to.setConfirmable(confirmable);
    to.setHelp(help);
    to.setVisible(visible);
    to.setCondition(String.copyValueOf(condition.toCharArray()));
    to.setMatch(String.copyValueOf(match.toCharArray()));
    to.setBrowseType(String.copyValueOf(browseType.toCharArray()));
    to.setListModel(String.copyValueOf(listModel.toCharArray()));
    to.setPanelClass(String.copyValueOf(panelClass.toCharArray()));
    to.setWidth(width);
    to.setTreeModel(String.copyValueOf(treeModel.toCharArray()));
    to.setGroupName(String.copyValueOf(groupName.toCharArray()));
    to.setTreeNode(String.copyValueOf(treeNode.toCharArray()));
    to.setUIOnly(isUIOnly);
  }
}
