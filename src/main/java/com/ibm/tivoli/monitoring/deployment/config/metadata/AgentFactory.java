/*
 * Builds an Agent from an XML deployment descriptor. Every getAgent overload wraps its input in an
 * InputSource and passes it to the InputSource form, which parses with a validating builder and
 * hands the Document to MetaDataBuilder. getDocumentBuilder makes a namespace-aware builder that
 * validates against the AgentConfig.xsd resource stored next to this class. getXMLDocument gathers
 * every parser message through XMLErrorHandler and turns any collected message or parse failure
 * into a DeploymentDescriptorException.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class AgentFactory {
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind5724-C04Copyright Northwind Ltd. 2005 All Rights ReservedUS Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract withNorthwind Ltd.";
	/**
	 * Standard JAXP attribute keys and value used to select W3C XML Schema validation and give its
	 * schema source.
	 */
	private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
	private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
	private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
	// initialize logging
	static Unit unit = UnitFactory.getUnit("AgentFactory",
			"candle.kjr.deployment.metadata", "Revision 1.1");

	/**
	 * 
	 * @param deploymentDescriptor
	 * @return Agent
	 */
	public static Agent getAgent(String deploymentDescriptor)
			throws DeploymentDescriptorException {
		String METHOD_NAME = "getAgent(String)";
		Function entering = unit.entry(512, METHOD_NAME);
		// The string is the descriptor text itself, not a file name.
		StringReader stringReader = new StringReader(deploymentDescriptor);
		InputSource inputSource = new InputSource(stringReader);
		entering.exit();
		return getAgent(inputSource);
	}
	/**
	 * 
	 * @param deploymentDescriptor
	 * @return Agent
	 */
	public static Agent getAgent(InputStream deploymentDescriptor)
			throws DeploymentDescriptorException {
		String METHOD_NAME = "getAgent(InputStream)";
		Function entering = unit.entry(512, METHOD_NAME);
		InputSource inputSource = new InputSource(deploymentDescriptor);
		entering.exit();
		return getAgent(inputSource);
	}
	/**
	 * 
	 * @param deploymentDescriptor
	 * @return Agent
	 */
	public static Agent getAgent(Reader deploymentDescriptor)
			throws DeploymentDescriptorException {
		String METHOD_NAME = "getAgent(Reader)";
		Function entering = unit.entry(512, METHOD_NAME);
		InputSource inputSource = new InputSource(deploymentDescriptor);
		entering.exit();
		return getAgent(inputSource);
	}
	/**
	 * 
	 * @param deploymentDescriptor
	 * @return Agent
	 */
	public static Agent getAgent(InputSource deploymentDescriptor)
			throws DeploymentDescriptorException {
		String METHOD_NAME = "getAgent(InputSource)";
		Function entering = unit.entry(512, METHOD_NAME);
		// Parsing and validation finish before MetaDataBuilder sees the tree, so it only ever gets
		// a document that passed the schema.
		Document document = getXMLDocument(deploymentDescriptor);
		Agent agent = new MetaDataBuilder(document).getAgent();
		entering.exit();
		return agent;
	}
	
	protected static Document getXMLDocument(InputSource deploymentDescriptor)
			throws DeploymentDescriptorException {
		String METHOD_NAME = "getXMLDocument";
		Function entering = unit.entry(1024, METHOD_NAME);
		DocumentBuilder builder = getDocumentBuilder();
		Document document = null;
		// The list is shared with the handler, which fills it during parse; it is read only after
		// parse returns or throws.
		ArrayList errors = new ArrayList();
		builder.setErrorHandler(new XMLErrorHandler(errors));
		try {
			document = builder.parse(deploymentDescriptor);
			
			if (errors.size()>0) {
				String[] errorArray = (String[])errors.toArray(new String[errors.size()]);
				DeploymentDescriptorException e = new DeploymentDescriptorException("Errors encountered while parsing agent configuration", errorArray);
				entering.print(e,true);
				throw e;
			}
		} catch (SAXParseException e) {
			entering.print(e,true);
			throw new DeploymentDescriptorException("Errors encountered while parsing agent configuration", (String[])errors.toArray(new String[errors.size()]));
		} catch (SAXException e) {
			entering.print(e,true);
			throw new DeploymentDescriptorException(e.getLocalizedMessage());
		} catch (IOException e) {
			entering.print(e,true);
			throw new DeploymentDescriptorException(e.getLocalizedMessage());
		}

		entering.exit();
		return document;
	}
	/**
	 * 
	 * @return DocumentBuilder
	 */
	protected static DocumentBuilder getDocumentBuilder()throws DeploymentDescriptorException {
		String METHOD_NAME = "getDocumentBuilder";
		Function entering = unit.entry(1024, METHOD_NAME);
		// temporarily force the Xerces factory implementation
		final String DocumentBuilderFactoryClassName = "javax.xml.parsers.DocumentBuilderFactory";
		final String DocumentBuilderFactoryImplClassName = "org.apache.xerces.jaxp.DocumentBuilderFactoryImpl";
		// The factory system property is swapped for the Xerces class and put back in the finally
		// below; it is global to the JVM while swapped.
		String oldDocumentBuilderFactoryClassProp = System.getProperty(DocumentBuilderFactoryClassName);
		System.setProperty(DocumentBuilderFactoryClassName, DocumentBuilderFactoryImplClassName);
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(true);
		DocumentBuilder builder = null;
		
		// get the schema definition to validate against
		 InputStream is = AgentFactory.class.getResourceAsStream("AgentConfig.xsd");
		 if (is==null) {
				DeploymentDescriptorException e = new DeploymentDescriptorException("Unable to open AgentDeployment.xsd");
				entering.print(e,true);
				throw e;
		 }
		 
			// If the factory rejects these attributes, the failure is only logged and the builder
			// is still made, so schema checking may not apply.
			try {
				factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
				factory.setAttribute(JAXP_SCHEMA_SOURCE,is);
			} catch (IllegalArgumentException iae) {
				entering.print("cannot find a parser that validates against the xml schema");
				entering.print(iae,true);
			}
	
			try {
				// do not resolve external entities of the parsed document
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder = factory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				DeploymentDescriptorException de = new DeploymentDescriptorException(e.getLocalizedMessage());
				entering.print(de,true);
				throw de;
			}
			finally {
				// restore the previous system property
				if (oldDocumentBuilderFactoryClassProp != null) {
					System.setProperty(DocumentBuilderFactoryClassName, oldDocumentBuilderFactoryClassProp);
				} else {
					System.clearProperty(DocumentBuilderFactoryClassName);
				}
			}
		
		entering.exit();
		return builder;
	}
	
	/**
	 * private error handler class for parsing errors
	 */
	private static class XMLErrorHandler implements ErrorHandler {
		private List errors = null;
		public XMLErrorHandler(List errors) {
			super();
			this.errors=errors;
		}
		/**
		 * Warnings are stored exactly like errors.
		 */
		public void warning(SAXParseException exception) throws SAXException {
			error(exception);
		}
		public void error(SAXParseException exception) throws SAXException {
			this.errors.add(exception.getLocalizedMessage() + " at line " + exception.getLineNumber());
		}
		/**
		 * Fatal errors are stored too; whatever the parser then throws is handled by the
		 * SAXParseException catch in getXMLDocument.
		 */
		public void fatalError(SAXParseException exception) throws SAXException {
			error(exception);
		}
	}
	
}
