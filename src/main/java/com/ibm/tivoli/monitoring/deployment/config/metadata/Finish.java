/*
 * Models a finish element of a section. It declares no members of its own and inherits all its
 * behaviour, including parse, from ClassType.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

public class Finish extends ClassType {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "5724-C04"
        + "Copyright IBM Corp. 2005 All Rights Reserved"
        + "US Government Users Restricted Rights - Use, duplication or"
        + "disclosure restricted by GSA ADP Schedule Contract with"
        + "IBM Corp.";

}
