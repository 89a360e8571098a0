/*
 * Defines the string constants that the metadata parsing code uses as XML tag names, attribute
 * names and fixed attribute values. The parsing classes compare these strings against the maps
 * built by ParserUtil.getNodeAttributes; Status.parse, for example, looks up ENABLE. Interface
 * fields are implicitly public, static and final, and a class can implement the interface to use
 * the constants without qualifying them. Lookups are case-sensitive, so each string must match the
 * document text exactly.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

/**
 * Holds constants only and declares no methods.
 */
public interface ParserContants {
    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";


    //The types of config/install/upgrade
    public static final String TYPE_CONFIG="config";
    /**
     * Sits next to TYPE_CONFIG as one of three lowercase operation kinds.
     */
    public static final String TYPE_INSTALL="install";
    public static final String TYPE_UPGRADE="upgrade";

    public static final String VENDOR="vendor";
    public static final String VALUE="value";

        /**
         * Attribute names are matched exactly, so camel-cased names such as isRemote differ from
         * hyphenated names such as instance-name.
         */
        public static final String ISREMOTE="isRemote";
        public static final String LABEL="label";
        public static final String SEPARATOR="separator";
        public static final String SIZE="size";
        public static final String INSTANCE_NAME="instance-name";
        public static final String SERVER_HOST_NAME="serverhost-name";
        public static final String SERVER_PORT_NAME="serverport-name";
    //Tags
    public static final String PLUGIN	    		= 	"plugin";
    public static final String VERSION              =   "version";
    public static final String PANELS           	= 	"panels";
    public static final String PANEL            	=  	"panel";
    public static final String INPUTS			 	= 	"inputs";
    public static final String INPUT            	= 	"input";
    public static final String FROM             	= 	"from";
    public static final String DISCOVERY	    	= 	"discovery";
    public static final String VALIDATION	    	= 	"validation";
    /**
     * Uses a hyphen, while EVENTLISTENING uses an underscore; each must keep its own separator to
     * match.
     */
    public static final String VALUEREADER      	= 	"value-reader";
    public static final String EVENTLISTENING   	= 	"event_listening";
    public static final String CLASSNAME        	= 	"classname";
    /**
     * The spelling is camel-cased, unlike the hyphenated tag names around it.
     */
    public static final String SINGLEVALUE      	= 	"singleValue";
    public static final String SINGLESELECT      	= 	"singleSelect";
    public static final String VISIBLE          	= 	"visible";
    public static final String EDITABLE         	= 	"editable";
    public static final String SOURCE           	= 	"source";
    public static final String EVENT            	= 	"event";
    public static final String LISTENER        	=   "listener";
    public static final String IFEMPTY          	= 	"ifEmpty";
    public static final String IFSELECTED           = 	"ifSelected";

    /**
     * Names the event kinds that an event listening entry can carry, all camel-cased and ending in
     * Event.
     */
    public static final String DOCUMENTEVENT        = 	"documentEvent";
    public static final String ACTIONEVENT          =   "actionEvent";
    public static final String ITEMEVENT            = 	"itemEvent";
    public static final String SELECTIONEVENT       = 	"selectionEvent";
    public static final String SECTIONEVENT         =   "sectionEvent";
    public static final String FOCUSEVENT           = 	"focusEvent";
    public static final String MOUSEEVENT           = 	"mouseEvent";
    public static final String KEYEVENT             = 	"keyEvent";

    public static final String STATUS           	=   "status";
    public static final String ENABLE           	=   "enable";
    public static final String TYPE             	=   "type";
    public static final String CONDITION        	=   "condition";
    public static final String CONDITIONITEM    	=   "condition-item";
    public static final String OP                	=   "op";
    /**
     * The AND and OR operator values are uppercase, unlike most other values here, and only an
     * exact match will equal them.
     */
    public static final String OP_AND           	=   "AND";
    public static final String OP_OR            	=   "OR";
    public static final String NAME             	=   "name";
    /**
     * The value is the uppercase string ID, so an attribute spelled id would not match.
     */
    public static final String ID               	=   "ID";
    public static final String PARAMETER            =   "parameter";

    /**
     * Values that name input controls and browse kinds follow.
     */
    public static final String RADIO            	=   "radio";
    public static final String CHECKBOX         	=   "checkbox";
    public static final String TEXTAREA         	=   "textarea";
    public static final String FILE             	=   "file";
    public static final String DIR              	=   "dir";
    /**
     * Joins FILE and DIR with a comma into one value, so it matches only that exact combined
     * string and not either word alone.
     */
    public static final String FILEDIR          	=   "file,dir";

}
