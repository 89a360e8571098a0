/*
 * Parses one XML document into a DOM tree when the object is built, then offers lookups over that
 * tree. Each constructor ends in init, which can check the document against a W3C XML Schema if a
 * schema stream is given, and stores the parsed Document. The search methods match element and
 * attribute names without regard to case and return null rather than throwing when nothing
 * matches. The trace and print methods only report child elements and change nothing.
 */
package com.ibm.tivoli.monitoring.deployment.config;

import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Driver class for parsing and handling the xml DOM tree.
 * These routines handle most of the parsing and searching of the
 * xml tree.  The class is self contained and self initializing.
 */
public class XmlDomParseUtil {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	/**
	 * Set once by init and never null after a constructor returns, since init throws instead of
	 * leaving it empty.
	 */
	private Document document = null;
	/**
	 * Standard JAXP attribute keys and value that turn on W3C XML Schema validation and supply the
	 * schema to validate against.
	 */
	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	// initialize logging
	static Unit unit = UnitFactory.getUnit("XmlDomParseUtil",
			"com.ibm.tivoli.monitoring.deployment.config", "Revision 1.1");

	/**
	 * @param inputXML
	 */
	public XmlDomParseUtil(String inputXML) throws SAXException, IOException,
			FileNotFoundException, NullPointerException {
		// The path is read as a file location, not as XML text; no schema is used.
		this(new File(inputXML), (File) null);
	}

	public XmlDomParseUtil(String inputXML, String schemaFile)
			throws SAXException, IOException, FileNotFoundException,
			NullPointerException {
		// A null schemaFile makes the File constructor throw NullPointerException before any
		// parsing starts.
		this(new File(inputXML), new File(schemaFile));
	}

	public XmlDomParseUtil(InputStream xmlInputSteam,
			InputStream xmlSchemaInputStream) throws SAXException, IOException,
			FileNotFoundException, NullPointerException {
		// Streams skip the existence checks of the File constructor; a null schema stream means no
		// validation.
		init(xmlInputSteam, xmlSchemaInputStream);
	}

	private void init(InputStream ddext, InputStream xmlSchemaInputStream)
			throws SAXException, IOException, FileNotFoundException,
			NullPointerException {
		String METHOD_NAME = "init(FileInputStream file, FileInputStream schema)";
		// temporarily force the Xerces factory implementation
		final String DocumentBuilderFactoryClassName = "javax.xml.parsers.DocumentBuilderFactory";
		final String DocumentBuilderFactoryImplClassName = "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl";
		// The previous value of the factory system property is saved so the finally block can put
		// it back. The property is global to the JVM while it is swapped.
		String oldDocumentBuilderFactoryClassProp = System
				.getProperty(DocumentBuilderFactoryClassName);
		System.setProperty(DocumentBuilderFactoryClassName,
				DocumentBuilderFactoryImplClassName);

		Function entering = unit.entry(2048, METHOD_NAME);
		try {
			// newInstance reads the system property set just above, so it must be called while
			// that property names the Xerces factory.
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities of the parsed document
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Validation is set up only when a schema stream exists; otherwise the parse only
			// checks that the XML is well formed.
			if(xmlSchemaInputStream!=null){
				factory.setNamespaceAware(true);
				factory.setValidating(true);
				factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
				factory
						.setAttribute(JAXP_SCHEMA_SOURCE, xmlSchemaInputStream);

			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Parse failures come out as SAXException or IOException; a configuration failure is
			// rethrown below as IOException.
			document = builder.parse(ddext);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.toString());
		} finally {
			// Runs even when parsing throws, so an old value is restored and an unset property is
			// cleared again.
			if (oldDocumentBuilderFactoryClassProp != null) {
				System.setProperty(DocumentBuilderFactoryClassName,
						oldDocumentBuilderFactoryClassProp);
			} else {
				System.clearProperty(DocumentBuilderFactoryClassName);
			}
		}
		// Guard so callers never get an object whose document is null.
		if (document == null) {
			entering.print("Failed getting document object for prereq file, got null instead.");
			throw new NullPointerException(
					"Failed getting document object for prereq file.");
		}
		entering.exit();
	}

	/**
	 * @param aFile
	 * @param xmlSchemaFile
	 */
	public XmlDomParseUtil(File aFile, File xmlSchemaFile)
			throws SAXException, IOException, FileNotFoundException,
			NullPointerException {
		String METHOD_NAME = "XmlDomParseUtil(File file, File schema)";
		Function entering = unit.entry(512, METHOD_NAME);
		// A missing XML file is reported as FileNotFoundException, but a missing schema file
		// silently drops validation and parses without it.
		if (aFile.exists()) {
			if (xmlSchemaFile!=null && xmlSchemaFile.exists()) {
				init(new FileInputStream(aFile), new FileInputStream(
						xmlSchemaFile));
			} else {
				init(new FileInputStream(aFile), null);
			}
		} else {
			entering.print("File: " + aFile.getAbsolutePath() + " not found");
			throw new FileNotFoundException("File: "
					+ aFile.getAbsolutePath() + " not found");
		}
		entering.exit();
	}

	/**
	 * @param aFile
	 */
	public XmlDomParseUtil(File aFile) throws SAXException, IOException,
			FileNotFoundException, NullPointerException {
		this(aFile, null);
	}

	/**
	 * Starts the search at the document node, so the root element itself can match.
	 */
	public Node getNamedChildElementNode(String element) {
		return getNamedChildElementNode(document, element);
	}

	/**
	 * Depth-first, pre-order search of element children: each child is tested, then its subtree,
	 * before the next sibling. For a tree a(b(c), c), searching for "c" returns the c under b, not
	 * the later sibling.
	 */
	public Node getNamedChildElementNode(Node inputNode, String element) {
		String METHOD_NAME = "getNamedChildElementNode(Node node, String name)";
		Function entering = unit.entry(512, METHOD_NAME);
		int i;
		entering.print("looking for " + element);
		entering.print("node name is " + inputNode.getNodeName()
				+ ", node value is " + inputNode.getNodeValue());
		if (inputNode.hasChildNodes()) {
			NodeList children = inputNode.getChildNodes();
			entering.print("There were " + children.getLength() + " child nodes");
			for (i = 0; i < children.getLength(); i++) {
				if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
					entering.print("examining child named: "
							+ children.item(i).getNodeName());
					// The match ignores case, so "Agent" finds an element named "agent".
					if (children.item(i).getNodeName().equalsIgnoreCase(
							element)) {
						entering.exit(children.item(i).getNodeName());
						return children.item(i);
					} else {
						// Recursion only goes into element children, so text and comment nodes are
						// skipped; a null result from a subtree lets the loop go on to the next
						// child.
						Node temp = null;
						temp = getNamedChildElementNode(children.item(i),
								element);
						if (temp != null) {
							entering.exit("child was found: " + temp);
							return temp;
						}
					}
				}
			}
		} else {
			entering.print("node has no child nodes");
		}
		entering.exit("returning null, child not found");
		return null;
	}

	/**
	 * Searches only the following siblings of inputNode, not earlier ones and not inputNode
	 * itself, and returns the first element whose name matches ignoring case.
	 */
	public Node getNamedSibling(Node inputNode, String element) {
		String METHOD_NAME = "getNamedSibling(Node node, String name)";
		Function entering = unit.entry(512, METHOD_NAME);
		Node temp;
		entering.print("looking for " + element);
		temp = inputNode;
		while ((temp = temp.getNextSibling()) != null) {
			if (temp.getNodeType() == Node.ELEMENT_NODE) {
				entering.print("examining sibling named: " + temp.getNodeName());
				if (temp.getNodeName().equalsIgnoreCase(element)) {
					entering.exit(temp.getNodeName() + ", sibling found");
					return temp;
				}
			}
		}
		entering.exit("returning null, sibling not found");
		return null;
	}

	/**
	 * Looks at direct children only, with no recursion, and returns the first element child whose
	 * attribute named attribute (case ignored) has the value name (case also ignored).
	 */
	public Node getChildByAttributeValue(Node inputNode, String attribute,
			String name) {
		String METHOD_NAME = "getChildByAttributeValue(Node node, String attribute, String name)";
		Function entering = unit.entry(512, METHOD_NAME);
		int i, j;

		entering.print("looking for attribute " + attribute + " with name "
				+ name);
		NodeList children = inputNode.getChildNodes();
		entering.print("There were " + children.getLength() + " child nodes");
		for (i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				entering.print("examining child named: "
						+ children.item(i).getNodeName());
				// now lets examine the attributes of this child looking for the
				// requested attribute
				NamedNodeMap map = children.item(i).getAttributes();
				// Element nodes always have an attribute map, so map is not null here; an element
				// with no attributes gives a length of zero and is skipped.
				for (j = 0; j < map.getLength(); j++) {
					entering.print("examining attribute named: "
							+ map.item(j).getNodeName());
					if (map.item(j).getNodeName().equalsIgnoreCase(attribute)) {
						entering.print("examining attribute value: "
								+ map.item(j).getNodeValue());
						if (map.item(j).getNodeValue().equalsIgnoreCase(name)) {
							entering.print("found: " + children.item(i).getNodeName()
							+ ", child with named attribute found, value = "
							+ children.item(i).getNodeValue());
							// The matching child's own element children go to the trace before it
							// is returned.
							traceChildElementNodes(children.item(i));
							entering
							.exit("returning:  child with named attribute found");
							return children.item(i);
						}
					}
				}
			}
		}
		// Reached when no direct child carries the attribute with that value.
		entering.exit(null);
		return null;
	}

	/**
	 * This returns name->value mapping of all the attributes of a given node.
	 * 
	 * @param inputNode
	 * @return the attribute names mapped to their values
	 */
	public Hashtable getNodeAttributes(Node inputNode) {
		String METHOD_NAME = "getNodeAttributes(Node node)";
		Function entering = unit.entry(512, METHOD_NAME);
		entering.print("node we are getting the attributes of: "
				+ inputNode.getNodeName());

		// Attribute names are unique within one element, so no put overwrites an earlier entry.
		Hashtable h = new Hashtable();

		NamedNodeMap attributes = inputNode.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			h.put(attributes.item(i).getNodeName(), attributes.item(i)
					.getNodeValue());
		}
		entering
				.exit("returning Hashtable with " + h.size() + " elements.");
		return h;
	}

	/**
	 * Writes each element child's name, value and type to the trace only; getNodeValue is null for
	 * elements, so the value shown is always null.
	 */
	public void traceChildElementNodes(Node inputNode) {
		String METHOD_NAME = "traceChildElementNodes(Node node)";
		Function entering = unit.entry(512, METHOD_NAME);
		int i;
		if (inputNode.hasChildNodes()) {
			NodeList child = inputNode.getChildNodes();
			entering.print("node has " + child.getLength()
					+ " children, printing them out");
			for (i = 0; i < child.getLength(); i++) {
				if (child.item(i).getNodeType() == Node.ELEMENT_NODE) {
					// The number is the index among all child nodes plus one, not a count of
					// elements, so elements separated by text nodes show as 2, 4, 6.
					entering.print("Child number " + (i + 1) + " named: "
							+ child.item(i).getNodeName() + " value: "
							+ child.item(i).getNodeValue());
					entering.print("Type: " + child.item(i).getNodeType());
				}
			}
		}
		entering.exit();
	}

	/**
	 * Prints to standard output instead of the trace, one block per element child.
	 */
	public void printChildElementNodes(Node inputNode) {
		int i;
		if (inputNode.hasChildNodes()) {
			NodeList child = inputNode.getChildNodes();
			for (i = 0; i < child.getLength(); i++) {
				if (child.item(i).getNodeType() == Node.ELEMENT_NODE) {
					System.out.println("Child name: "
							+ child.item(i).getNodeName());
					System.out.println("Type: " + child.item(i).getNodeType());
					// i is the position among all child nodes, including text nodes, not among
					// elements only.
					System.out.println("i = " + i);
				}
			}
		}
	}

	/**
	 * Gives the shared tree itself, so changes made by callers are seen by every later lookup on
	 * this object.
	 */
	public Document getDocument() {
		return document;
	}
}
