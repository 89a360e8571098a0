/*
 * Turns a parsed metadata DOM Document into an Agent object graph. getAgent reads the top-level
 * identity, product texts, version, navigator and classpath. It then builds one Section per direct
 * "section" child of the root and one Condition per direct "condition" child. Building a section
 * in turn creates Property, Constant, Finish, CustomPanel and EventListening objects, passing the
 * element to each class's own parse method where it has one. The static builders keep no state;
 * the only instance state is the document root captured by the constructor.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * builds the agent metadata objects from xml metadata file
 */
public class MetaDataBuilder {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "5724-C04"
        + "Copyright IBM Corp. 2005 All Rights Reserved"
        + "US Government Users Restricted Rights - Use, duplication or"
        + "disclosure restricted by GSA ADP Schedule Contract with"
        + "IBM Corp.";
    
    /**
     * A single trace unit shared by all instances. getAgent opens a Function on it at entry and
     * exits that Function just before returning.
     */
    static Unit unit = UnitFactory.getUnit("MetaDataBuilder", "candle.kjr.deployment.metadata", "Revision 1.7");

    private Element docRoot = null;

    /**
     * Starts true and nothing in this class assigns it, so isDiscovered returns true.
     */
    private boolean isdiscovered = true;

    /**
     * The caller supplies an already parsed Document. Its root element is the starting point for
     * every lookup in getAgent.
     */
    MetaDataBuilder(Document doc) {
        docRoot = doc.getDocumentElement();

    }

    /**
     * build the agent object and all the associated sections
     * 
     * @return the new built agent object
     */
    public Agent getAgent() {
        // The Function is exited only on the normal return path after the whole agent has been
        // built.
        Function  f = unit.entry(512, "getAgent");
        Agent agent = new Agent();

        // getElementsByTagName searches the whole tree, so the first "id" in document order is
        // used, even one nested deeper than the root's direct children. The same applies to
        // productName, productDescription, version, navigator and classpath.
        Element elem = (Element) docRoot.getElementsByTagName("id").item(0);
        if (elem != null) agent.setId(getElementText(elem));
        Element e = (Element) docRoot.getElementsByTagName("productName")
                .item(0);
        if (e != null) agent.setProductName(buildNLSText(e));
        e = (Element) docRoot.getElementsByTagName("productDescription")
                .item(0);
        if (e != null) agent.setProductDescription(buildNLSText(e));

        Element versionElement = (Element) docRoot.getElementsByTagName(
                "version").item(0);
        if (versionElement != null) {
            String version = getElementText(versionElement);

            agent.setVersion(version);
        }

        Element navElement = (Element) docRoot
                .getElementsByTagName("navigator").item(0);
        if (navElement != null) {
            String navigatorType = getElementText(navElement);

            agent.setNavigatorType(navigatorType);
        }

        Element cpElem = (Element) docRoot.getElementsByTagName("classpath")
                .item(0);
        if (cpElem != null) {
            // The jar locations are joined with the platform path separator, including a trailing
            // separator. For example, a.jar and b.jar on Unix give "a.jar:b.jar:". With no
            // jarLocation children the class path becomes "".
            Element[] elems = getChildElements(cpElem, "jarLocation");
            if (elems != null) {
                String path = "";
                for (int i = 0; i < elems.length; i++) {
                    path = path + getElementText(elems[i]) + File.pathSeparator;

                }
                agent.setClassPath(path);
            }
        }

        // Only direct children of the root are sections. They are added in document order.
        Element[] elems = getChildElements(docRoot, "section");
        for (int i = 0; i < elems.length; i++) {
            agent.addSection(buildSection(elems[i]));
        }
        
        // Conditions are also taken only from direct children of the root, in document order.
        Element[] conditions = getChildElements(docRoot, "condition");
        for (int i = 0; i < conditions.length; i++) {
            agent.addCondition(buildCondition(conditions[i]));
        }

        
        f.exit();
        return agent;
    }

    protected static Section buildSection(Element elem) {
        Section section = new Section();
        Element e;
        section.setName(elem.getAttribute("name"));
        String cond = elem.getAttribute("condition");
        if (cond == null)
            section.setCondition("");
        else
            section.setCondition(cond);
        // A direct label child is required. buildNLSText reads attributes from the element it is
        // given, so a null from getChildElement makes it throw.
        section.setLabel(buildNLSText(getChildElement(elem, "label")));

        e = getChildElement(elem, "description");
        if (e != null) section.setDescription(buildNLSText(e));

        // This value can be overwritten in the next step, because a sectionLabel inside a
        // repeatable element is applied after this one.
        e = getChildElement(elem, "sectionLabel");
        if (e != null) section.setSectionLabel(buildNLSText(e));

        e = getChildElement(elem, "repeatable");
        if (e != null) buildRepeatableSectionProps(e, section);

        e = getChildElement(elem, "keyProperty");
        if (e != null) {
            // The key property is built with the same rules as ordinary properties.
            section.setKeyProperty(buildProperty(e));

            String supportsDefaultInstance = e
                    .getAttribute("allowDefaultInstance");
            // Unlike the property flags, this test is case-sensitive: only "true" enables the
            // default instance, while "TRUE" does not.
            section.setSupportsDefaultInstance(supportsDefaultInstance != null
                    && supportsDefaultInstance.equals("true"));
        }

        // property and uiproperty children stay in their mixed document order. buildProperty marks
        // the uiproperty ones as UI-only.
        Element[] elems = getChildElements(elem, "property", "uiproperty");
        for (int i = 0; i < elems.length; i++) {
            section.addProperty(buildProperty(elems[i]));
        }

        elems = getChildElements(elem, "constant");
        for (int i = 0; i < elems.length; i++) {
            section.addConstant(buildConstant(elems[i]));
        }

        e = getChildElement(elem, "finish");
        if (e != null) {
            section.setFinish(buildFinish(e));
        }

        e = getChildElement(elem, "custompanel");
        if (e != null) {
            section.setCustomPanel(buildCustomPanel(e));
        }

        elems = getChildElements(elem, "event_listening");
        for (int i = 0; i < elems.length; i++) {
            if (elems[i] != null)
                section.addEventListening(buildEventListening(elems[i]));
        }

        return section;
    }

    /**
     * Reads up to three optional NLS texts from the repeatable element. Any that are absent leave
     * the section's current value untouched.
     */
    protected static void buildRepeatableSectionProps(Element elem,
            Section section) {
        Element e;
        e = getChildElement(elem, "sectionLabel");
        if (e != null) section.setSectionLabel(buildNLSText(e));
        e = getChildElement(elem, "idLabel");
        if (e != null) section.setIdLabel(buildNLSText(e));
        e = getChildElement(elem, "idDescription");
        if (e != null) section.setIdDescription(buildNLSText(e));
    }

    /**
     * Builds a Property from the element's attributes and direct children. Each optional string
     * attribute that is missing or empty falls back to a fixed default.
     */
    protected static Property buildProperty(Element elem) {
        Property prop = new Property();
        prop.setName(elem.getAttribute("name"));

        String type = elem.getAttribute("type");
        // A missing or unknown type falls back to TYPE_STRING. Matching is case-sensitive, so
        // "Numeric" also yields TYPE_STRING.
        int typeVal = Property.TYPE_STRING;

        if (type.equals("numeric"))
            typeVal = Property.TYPE_NUMERIC;
        else if (type.equals("password"))
            typeVal = Property.TYPE_PASSWORD;
        else if (type.equals("restricted"))
            typeVal = Property.TYPE_RESTRICTED;
        else if (type.equals("tree"))
            typeVal = Property.TYPE_TREE;
        else if (type.equals("list"))
            typeVal = Property.TYPE_LIST;
        else if (type.equals("checkbox"))
            typeVal = Property.TYPE_CHECKBOX;
        else if (type.equals("radio"))
            typeVal = Property.TYPE_RADIO;
        else if (type.equals("choice"))
            typeVal = Property.TYPE_CHOICE;
        else if (type.equals("browse"))
            typeVal = Property.TYPE_BROWSE;
        else if (type.equals("separator"))
            typeVal = Property.TYPE_SEPARATOR;
        else if (type.equals("text"))
            typeVal = Property.TYPE_TEXT;
        else if (type.equals("button"))
            typeVal = Property.TYPE_BUTTON;
        else if (type.equals("custompanel"))
            typeVal = Property.TYPE_CUSTOMPANEL;

        prop.setType(typeVal);

        String defaultVal = elem.getAttribute("defaultValue");
        if (defaultVal == null)
            prop.setDefaultValue("");
        else
            prop.setDefaultValue(defaultVal);

        String required = elem.getAttribute("required");
        // The boolean flags below follow one rule: they are true only for a case-insensitive
        // "true", and false for anything else, including a missing attribute.
        if (required != null && required.equalsIgnoreCase("true")) {
            prop.setRequired(true);
        } else {
            prop.setRequired(false);
        }

        String isDiscovered = elem.getAttribute("discovered");
        if (isDiscovered != null && isDiscovered.equalsIgnoreCase("true")) {
            prop.setDiscovered(true);
        } else {
            prop.setDiscovered(false);
        }

        String cond = elem.getAttribute("condition");
        if (cond == null)
            prop.setCondition("");
        else
            prop.setCondition(cond);

        String match = elem.getAttribute("match");
        if (match == null)
            prop.setMatch("");
        else
            prop.setMatch(match);

        String editable = elem.getAttribute("editable");
        if (editable != null && editable.equalsIgnoreCase("true")) {
            prop.setEditable(true);
        } else {
            prop.setEditable(false);
        }

        editable = elem.getAttribute("selectable");
        if (editable != null && editable.equalsIgnoreCase("true")) {
            prop.setSelectable(true);
        } else {
            prop.setSelectable(false);
        }

        editable = elem.getAttribute("multiple");
        if (editable != null && editable.equalsIgnoreCase("true")) {
            prop.setMultiple(true);
        } else {
            prop.setMultiple(false);
        }

        String confirmable = elem.getAttribute("confirmable");
        if (confirmable != null && confirmable.equalsIgnoreCase("true")) {
            prop.setConfirmable(true);
        } else {
            prop.setConfirmable(false);
        }

        String help = elem.getAttribute("help");
        if (help != null && help.equalsIgnoreCase("true")) {
            prop.setHelp(true);
        } else {
            prop.setHelp(false);
        }

        String visible = elem.getAttribute("visible");
        if (visible != null && visible.equalsIgnoreCase("true")) {
            prop.setVisible(true);
        } else {
            prop.setVisible(false);
        }

        String enable = elem.getAttribute("enable");
        // The default is the reverse of the other flags: the property stays enabled unless the
        // attribute is present, non-empty and not "true". For example, "false" or "no" disables
        // it, while a missing or empty attribute leaves it enabled.
        if (enable != null && !enable.equals("") && !enable.equalsIgnoreCase("true")) {
            prop.setEnable(false);
        } else {
            prop.setEnable(true);
        }

        String browseType = elem.getAttribute("browseType");
        if (browseType != null && !browseType.equalsIgnoreCase("")) {
            prop.setBrowseType(browseType);
        } else {
            // A missing or empty browseType defaults to "file".
            prop.setBrowseType("file");
        }

        String listModel = elem.getAttribute("listModel");
        if (listModel != null && !listModel.equalsIgnoreCase("")) {
            prop.setListModel(listModel);
        } else {
            prop.setListModel("");
        }
        String treeModel = elem.getAttribute("treeModel");
        if (treeModel != null && !treeModel.equalsIgnoreCase("")) {
            prop.setTreeModel(treeModel);
        } else {
            prop.setTreeModel("");
        }
        String treeNode = elem.getAttribute("treeNode");
        if (treeNode != null && !treeNode.equalsIgnoreCase("")) {
            prop.setTreeNode(treeNode);
        } else {
            prop.setTreeNode("");
        }

        String panelClass = elem.getAttribute("panelClass");
        if (panelClass != null && !panelClass.equalsIgnoreCase("")) {
            prop.setPanelClass(panelClass);
        } else {
            prop.setPanelClass("");
        }

        Element e = getChildElement(elem, "label");
        if (e != null) prop.setLabel(buildNLSText(e));

        e = getChildElement(elem, "description");
        if (e != null) prop.setDescription(buildNLSText(e));

        String width = elem.getAttribute("width");
        if (width != null && !width.equals("")) {
            // Integer.valueOf accepts only decimal integer text: "20" gives 20, while "abc" or "
            // 20" throws NumberFormatException. A missing or empty width gives 15.
            prop.setWidth(Integer.valueOf(width));
        } else {
            prop.setWidth(15);
        }

        String groupName = elem.getAttribute("groupName");
        if (groupName != null && !groupName.equals("")) {
            prop.setGroupName(groupName);
        } else {
            prop.setGroupName("");
        }

        e = getChildElement(elem, "values");
        if (e != null) {
            // Each direct "value" child of the direct "values" child becomes a restricted value,
            // in document order. buildValue needs a label child on each one.
            Element[] elems = getChildElements(e, "value");
            for (int i = 0; i < elems.length; i++)
                prop.addRestrictedValue(buildValue(elems[i]));
        }

        e = getChildElement(elem, "platforms");
        if (e != null) {
            Element[] elems = getChildElements(e, "arch");
            for (int i = 0; i < elems.length; i++) {
                // Each direct "arch" child contributes the text of its name attribute as a
                // supported platform.
                prop.addSupportedPlatform(elems[i].getAttribute("name"));
            }
        }

        // The element name, not an attribute, decides whether the property is UI-only.
        if (elem.getNodeName().equals("uiproperty")) prop.setUIOnly(true);

        return prop;
    }

    protected static Finish buildFinish(Element elem) {
        Finish cl = new Finish();
        cl.parse(elem);

        return cl;
    }

    protected static CustomPanel buildCustomPanel(Element elem) {
        CustomPanel cl = new CustomPanel();
        cl.parse(elem);
        return cl;
    }

    protected static ValueReader buildValueReader(Element elem) {
        ValueReader cl = new ValueReader();
        cl.parse(elem);

        return cl;
    }

    /**
     * Same pattern as the other builders: create an empty object and let its parse method read the
     * element.
     */
    protected static EventListening buildEventListening(Element elem) {
        EventListening cl = new EventListening();
        cl.parse(elem);
        return cl;
    }

    protected static Value buildValue(Element elem) {
        Value val = new Value();
        val.setName(elem.getAttribute("name"));
        // A direct label child is required here, as it is for sections.
        NLSText nls = buildNLSText(getChildElement(elem, "label"));
        val.setLabel(nls);

        return val;
    }

    protected static Constant buildConstant(Element elem) {
        Constant val = new Constant();

        val.setName(elem.getAttribute("name"));
        val.setValue(elem.getAttribute("value"));

        return val;
    }

    /**
     * The message key and class name come from attributes, and the default text is the element's
     * trimmed text. elem must be non-null.
     */
    protected static NLSText buildNLSText(Element elem) {
        NLSText nls = new NLSText();

        nls.setMsgKey(elem.getAttribute("msgKey"));
        nls.setMsgClassName(elem.getAttribute("msgClassName"));
        nls.setDefaultText(getElementText(elem));
        return nls;
    }

    /**
     * Only the first child is read. Text split by a comment is cut short: "<x>ab<!--c-->d</x>"
     * gives "ab". If the first child is an element, its DOM node value is null and trim throws. An
     * empty element gives "".
     */
    private static String getElementText(Element elem) {
        String text = "";
        if (elem.getFirstChild() != null)
            text = elem.getFirstChild().getNodeValue().trim();
        return text;
    }

    /**
     * getElementsByTagName returns every descendant in document order, so the parent check keeps
     * only direct children. The first direct match is returned, or null if there is none. For
     * example, a section whose first property holds a label comes before the section's own label
     * in document order, but that nested label is skipped.
     */
    protected static Element getChildElement(Element elem, String tagName) {
        if (elem != null && tagName != null) {
            NodeList nodes = elem.getElementsByTagName(tagName);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element child = (Element) nodes.item(i);
                // only direct children count, not deeper descendants
                if (child.getParentNode() == elem) {
                    return child;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Returns only direct element children whose name matches exactly, in document order. A null
     * element or tag gives an empty array, never null.
     */
    protected static Element[] getChildElements(Element elem, String tagName) {
        List elems = new ArrayList();

        if (elem != null && tagName != null) {
            NodeList nodes = elem.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(tagName))
                    elems.add(node);
            }
            return (Element[]) elems.toArray(new Element[elems.size()]);
        } else {
            return new Element[0];
        }
    }
    
    protected static Condition buildCondition(Element elem) {
        Condition c = new Condition();
        c.parse(elem);
        
        return c;
    }

    /**
     * Matches either of the two names while keeping document order across both. For example,
     * property, uiproperty, property gives three entries in that order.
     */
    protected static Element[] getChildElements(Element elem, String tagName1,
            String tagName2) {
        List elems = new ArrayList();

        if (elem != null && tagName1 != null) {
            NodeList nodes = elem.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE
                        && (node.getNodeName().equals(tagName1) || node
                                .getNodeName().equals(tagName2)))
                    elems.add(node);
            }
            return (Element[]) elems.toArray(new Element[elems.size()]);
        } else {
            return new Element[0];
        }
    }
    
    public boolean isDiscovered() {
        return this.isdiscovered;
    }
}
