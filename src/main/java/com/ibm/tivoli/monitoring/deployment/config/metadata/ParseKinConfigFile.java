/*
 * Checks whether a metadata XML file declares version "2.0". parse loads the file with
 * XmlDomParseUtil, reads the trimmed text of the first "version" element anywhere in the document,
 * and sets the flag that isNewVersion reports. IOException and SAXException are printed and not
 * rethrown, which leaves the flag unchanged.
 */
package com.ibm.tivoli.monitoring.deployment.config.metadata;

import com.ibm.tivoli.monitoring.deployment.config.XmlDomParseUtil;
import com.ibm.tivoli.monitoring.deployment.config.trace.Function;
import com.ibm.tivoli.monitoring.deployment.config.trace.Unit;
import com.ibm.tivoli.monitoring.deployment.config.trace.UnitFactory;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * <br>
 * ParseKinConfigFile
 * This class reads the metadata xml file and determines
 * whether its version is 2.0.
 */
public class ParseKinConfigFile {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
			+"5724-C04"
			+"Copyright IBM Corp. 2005 All Rights Reserved"
			+"US Government Users Restricted Rights - Use, duplication or"
			+"disclosure restricted by GSA ADP Schedule Contract with"
			+"IBM Corp."; 
	
	/**
	 * Stays false until a parse finds exactly "2.0". A later parse never sets it back to false.
	 */
	private boolean isVersion2 = false;
	
	static Unit unit = UnitFactory.getUnit("ParseKinConfigFile",
			"com.ibm.tivoli.monitoring.deployment.config.metadata",
			"Revision: 1.1");
	
	public boolean isNewVersion(){
		return isVersion2;
	}
	
	
	/**
	 * @param configFile the metadata xml file
	 * a metadata parsing object is created for DOM processing
	 */
	public void parse(String configFile) {
		Function  f = unit.entry(512, "parse(String configfile)");
		
		try {
			XmlDomParseUtil parser = new XmlDomParseUtil(configFile);
			Document doc = parser.getDocument();
			
			Element cpElement = (Element) doc.getElementsByTagName(
			"version").item(0);
			if (cpElement != null) {
				String ver = getElementText(cpElement);
				
				f.print("--val --"+ver);
				// The comparison is exact after trimming: "2.0" matches, while "2" or "2.00" does
				// not.
				if ("2.0".equals(ver)){
					isVersion2 = true;
				}
			}
		} catch (IOException io) {
			io.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} 

	}
	
	/**
	 * Reads only the first child: an empty element gives "", and a first child that is an element
	 * makes trim throw.
	 */
	private String getElementText(Element elem) {
		String text = "";
		if (elem.getFirstChild() != null)
			text = elem.getFirstChild().getNodeValue().trim();
		return text;
	}
}
