package com.ibm.tivoli.monitoring.deployment.config.metadata;

import java.util.Map;

import org.w3c.dom.CDATASection;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Small helpers for reading values out of DOM nodes.
 */
public class ParserUtil {

    public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft" +
            "5724-C04" +
            "Copyright ExampleSoft Ltd. 2005 All Rights Reserved" +
            "US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with" +
            "ExampleSoft Ltd.";

    /**
     * Return the name and value pair for specified node
     * @param node
     * @return name->value mapping
     */
    public static Map getNodeAttributes(Node node)
    {
        // A fresh map on every call, so callers may change it freely. A node without attributes
        // gives an empty map, not null.
        Map map = new java.util.HashMap();
        NamedNodeMap attrs = node.getAttributes();
        if (attrs != null) {
            for (int i=0;i<attrs.getLength();i++) {
                Node attribute = attrs.item(i);
                map.put(attribute.getNodeName(),attribute.getNodeValue());
            }
        }
        return map;
    }

    /**
     * Get a string that makes up the first block of text
     * @return The text extracted from the node
     */
    public static String getText(Node node) {
        // A null node gives null rather than an exception.
        if (null == node)
            return null;

        // CDATA content is returned untrimmed
        if (node instanceof CDATASection)
            return node.getNodeValue();

        // This reads only the node's own value. Per DOM, an Element's value is null, so callers
        // must pass the text node itself.
        String raw = node.getNodeValue();
        return (null != raw) ? raw.trim() : raw;
    }
}
