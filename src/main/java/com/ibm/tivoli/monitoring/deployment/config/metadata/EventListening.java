/*
 * Holds one event-listener binding read from an XML element: a source, an event name, a listener
 * class and two lists of Status entries, one for the "if empty" case and one for the "if selected"
 * case. parse walks the direct children of the given node and dispatches on each child's name. It
 * hands the status-list children to parseStatus, which collects Status objects in Vectors that are
 * then turned into arrays. copyTo makes a deep copy into another instance, giving it fresh Status
 * objects. The public string constants name event kinds.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventListening {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "5724-C04"
        + "Copyright IBM Corp. 2005 All Rights Reserved"
        + "US Government Users Restricted Rights - Use, duplication or"
        + "disclosure restricted by GSA ADP Schedule Contract with"
        + "IBM Corp.";

    public static final String DOCUMENTEVENT = "documentEvent";

    public static final String ACTIONEVENT = "actionEvent";

    public static final String ITEMEVENT = "itemEvent";

    public static final String SELECTIONEVENT = "selectionEvent";

    public static final String SECTIONEVENT = "sectionEvent";

    public static final String FOCUSEVENT = "focusEvent";

    public static final String MOUSEEVENT = "mouseEvent";

    public static final String KEYEVENT = "keyEvent";

    private String source = "";

    private String event = "";

    private String listenerClass = "'";
    
    /**
     * Null until parse runs. After parse it is non-null, though it may have zero length.
     */
    private Status[] ifEmptyStatus;

    private Status[] ifSelectedStatus;

    /**
     * Status arrays are copied element by element into new Status objects through Status.copyTo,
     * so later changes to one instance's statuses do not reach the other. A null source array
     * leaves the target's existing array as it was instead of clearing it.
     */
    public void copyTo(EventListening el) {
        // copyValueOf builds a new String from the characters. The source field must be non-null
        // here; it starts as "" and parse only ever assigns trimmed text to it.
        el.source = String.copyValueOf(source.toCharArray());
        el.event = String.copyValueOf(event.toCharArray());
        el.listenerClass = String.copyValueOf(listenerClass.toCharArray());
        if (ifEmptyStatus != null) {
            Status[] dst = new Status[ifEmptyStatus.length];
            for (int i = 0; i < ifEmptyStatus.length; i++) {
                dst[i] = new Status();
                ifEmptyStatus[i].copyTo(dst[i]);
            }
            el.ifEmptyStatus = dst;
        }
        if (ifSelectedStatus != null) {
            Status[] dst = new Status[ifSelectedStatus.length];
            for (int i = 0; i < ifSelectedStatus.length; i++) {
                dst[i] = new Status();
                ifSelectedStatus[i].copyTo(dst[i]);
            }
            el.ifSelectedStatus = dst;
        }
    }

    /**
     * Gets the event.
     * 
     * @return Returns a String
     */
    public String getEvent() {
        return event;
    }

    /**
     * Gets the ifEmptyStatus.
     * 
     * @return Returns a Status[]
     */
    public Status[] getIfEmptyStatus() {
        return ifEmptyStatus;
    }

    /**
     * Gets the ifSelectedStatus.
     * 
     * @return Returns a Status[]
     */
    public Status[] getIfSelectedStatus() {
        return ifSelectedStatus;
    }

    /**
     * Gets the listenerClass.
     * 
     * @return Returns a String
     */
    public String getListenerClass() {
        return listenerClass;
    }

    /**
     * Gets the source.
     * 
     * @return Returns a String
     */
    public String getSource() {
        return source;
    }

    /**
     * Child names other than the five handled ones are ignored. A repeated source, event or
     * listener child overwrites the earlier value, so the last one wins. Each of those three must
     * have a first child with a node value, otherwise the trim call throws.
     */
    void parse(Node node) {
        Vector emptyVector = new Vector();
        Vector selectedVector = new Vector();
        NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeName().equals("source")) {
                source = n.getFirstChild().getNodeValue().trim();
            } else if (n.getNodeName().equals("event")) {
                event = n.getFirstChild().getNodeValue().trim();
            } else if (n.getNodeName().equals("listener")) {
                listenerClass = n.getFirstChild().getNodeValue().trim();
            } else if (n.getNodeName().equals(ParserContants.IFEMPTY)) {
                // Several ifEmpty children add to the same vector. For example, two ifEmpty
                // elements with 2 and 1 status children give a three-element array in document
                // order.
                parseStatus(n, emptyVector);
            } else if (n.getNodeName().equals(ParserContants.IFSELECTED)) {
                parseStatus(n, selectedVector);
            }
            
        }
        // The arrays are rebuilt on every parse, so a second parse replaces the earlier lists
        // instead of appending to them. With no matching children they have zero length.
        ifEmptyStatus = new Status[emptyVector.size()];
        emptyVector.copyInto(ifEmptyStatus);

        ifSelectedStatus = new Status[selectedVector.size()];
        selectedVector.copyInto(ifSelectedStatus);
    }

    /**
     * Only direct children named "status" become Status objects. Each is filled by Status.parse
     * and appended in document order.
     */
    private void parseStatus(Node node, Vector vector) {
        org.w3c.dom.NodeList nodes = node.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);

            if (n.getNodeName().equals("status")) {
                Status status = new Status();
                status.parse(n);
                vector.addElement(status);
            }
        }
    }
}
