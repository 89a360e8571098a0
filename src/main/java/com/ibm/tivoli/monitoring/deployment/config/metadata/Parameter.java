/*
 * Holds a name/value pair read from the attributes of an XML node. parse reads the attributes
 * through ParserUtil.getNodeAttributes and stores any absent one as an empty string. copyTo copies
 * both strings into another Parameter.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;

import org.w3c.dom.Node;

public class Parameter{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
            + "5724-C04" + "Copyright IBM Corp. 2005 All Rights Reserved"
            + "US Government Users Restricted Rights - Use, duplication or"
            + "disclosure restricted by GSA ADP Schedule Contract with"
            + "IBM Corp.";

        
    private String name = ""; //$NON-NLS-1$
        
    private String value = ""; //$NON-NLS-1$
        /**
         * Gets the name.
         * @return Returns a String
         */
        public String getName() {
            return name;
        }

        /**
         * Gets the value.
         * @return Returns a String
         */
        public String getValue() {
            return value;
        }
		/**
		 * Assigns new String copies directly to the target's fields; this instance's fields are
		 * always non-null.
		 */
		public void copyTo(Parameter parameter) {
			parameter.name = String.copyValueOf(name.toCharArray());
		    parameter.value = String.copyValueOf(value.toCharArray());
			
		}

       

        void parse(Node node) {


            // Lookups use the exact attribute names "name" and "value". A missing entry becomes
            // "", so neither getter returns null after parse.
            Map attrMap = ParserUtil.getNodeAttributes(node);
            this.name = attrMap.get("name") == null ? "" : ((String) attrMap.get("name")); //$NON-NLS-1$
            this.value = attrMap.get("value") == null ? "" : ((String) attrMap.get("value")); //$NON-NLS-1$
            
        }

  
    }
