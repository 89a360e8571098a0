package com.ibm.tivoli.monitoring.deployment.config.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.monitoring.deployment.config.XmlDomParseUtil;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;

import org.junit.Test;
import org.w3c.dom.Element;

public class AgentFactoryTest {

	@Test
	public void descriptorIsParsedIntoTheModel() throws Exception {
		Agent agent = AgentFactory.getAgent(new FileInputStream("examples/sample_agent.xml"));
		assertEquals("SA", agent.getId());
		assertEquals("2.0", agent.getVersion());
		assertEquals("PRODUCT_NAME", agent.getProductName().getMsgKey());
		// the section under a condition that is not met is left out
		Section[] sections = agent.getSections();
		assertEquals(3, sections.length);
		assertEquals("GENERAL", sections[0].getName());
		assertEquals("SERVERS", sections[2].getName());

		Property key = sections[0].getKeyProperty();
		assertEquals("INSTANCE", key.getName());
		assertEquals("instance1", key.getDefaultValue());
		Property[] general = sections[0].getProperties();
		assertEquals(Property.TYPE_STRING, general[0].getType());
		assertTrue(general[0].isRequired());
		assertEquals(20, general[0].getWidth());
		// attributes left out: enabled, visible and editable; not required, no help
		Property password = general[2];
		assertEquals(Property.TYPE_PASSWORD, password.getType());
		assertTrue(password.isEnable() && password.isVisible() && password.isEditable());
		assertTrue(password.isConfirmable());
		assertFalse(password.isRequired() || password.isHelp());
		assertEquals(15, password.getWidth());
		Property protocol = general[3];
		assertEquals(Property.TYPE_RESTRICTED, protocol.getType());
		assertEquals("ssl", protocol.getRestrictedValues()[1].getName());
		assertEquals("SSL", protocol.getRestrictedValues()[1].getLabel().getDefaultText());
		assertTrue(general[4].isUIOnly());
		assertEquals(Property.TYPE_SEPARATOR, general[4].getType());

		Property[] options = sections[1].getProperties();
		assertEquals(Property.TYPE_CHECKBOX, options[0].getType());
		assertEquals(Property.TYPE_LIST, options[1].getType());
		assertEquals(Property.TYPE_RADIO, options[2].getType());
		assertEquals(Property.TYPE_BROWSE, options[3].getType());
		assertEquals("dir", options[3].getBrowseType());
		assertEquals("Proxy", options[4].getGroupName());
		assertEquals(Property.TYPE_BUTTON, options[6].getType());

		assertEquals("Server name", sections[2].getIdLabel().getDefaultText());
		assertNull(sections[0].getIdLabel());
		Condition condition = agent.getConditions()[0];
		assertEquals("advancedOn", condition.getID());
		assertEquals("AND", condition.getOp());
		assertEquals("$(ADVANCED)", condition.getItems()[0].getName());
	}

	@Test
	public void descriptorThatBreaksTheSchemaIsRefusedWithTheError() {
		String descriptor = "<agent><version>2.0</version>"
				+ "<section name=\"S\"><label>S</label><property name=\"P\" type=\"colour\"/></section></agent>";
		try {
			AgentFactory.getAgent(descriptor);
			fail("a property type outside the schema was accepted");
		} catch (DeploymentDescriptorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("colour"));
			assertTrue(e.getMessage(), e.getMessage().contains("at line 1"));
		}
		try {
			AgentFactory.getAgent("<agent><version>2.0</version>");
			fail("a descriptor that is not well-formed was accepted");
		} catch (DeploymentDescriptorException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("at line 1"));
		}
	}

	@Test
	public void classesNamedBySectionsAreParsed() throws Exception {
		String descriptor = "<agent><section name=\"S\"><label>S</label>"
				+ "<finish><classname>a.Done</classname><parameter name=\"n\" value=\"v\"/></finish>"
				+ "<custompanel value=\"false\"><classname>a.Panel</classname></custompanel>"
				+ "<event_listening><event>sectionEvent</event><listener>a.Listener</listener></event_listening>"
				+ "<event_listening><source>P</source><event>actionEvent</event><listener>a.Listener</listener>"
				+ "<ifEmpty><status>A</status></ifEmpty><ifSelected><status enable=\"false\">B</status></ifSelected></event_listening>"
				+ "</section></agent>";
		Section section = AgentFactory.getAgent(descriptor).getSections()[0];
		assertTrue(section.getFinish().isActive());
		assertEquals("a.Done", section.getFinish().getClassName());
		assertEquals("v", section.getFinish().getParameters()[0].getValue());
		assertFalse(section.getCustomPanel().isActive());
		assertEquals("sectionEvent", section.getEventListenings()[0].getEvent());
		assertEquals("a.Listener", section.getEventListenings()[0].getListenerClass());
		assertNotNull(section.getLabel());
		EventListening statuses = section.getEventListenings()[1];
		assertEquals("A", statuses.getIfEmptyStatus()[0].getName());
		assertTrue(statuses.getIfEmptyStatus()[0].isEnable());
		assertEquals("B", statuses.getIfSelectedStatus()[0].getName());
		assertFalse(statuses.getIfSelectedStatus()[0].isEnable());
	}

	private static final String UNVALIDATED = "<agent><version>2.0</version><section name=\"S\"><label>S</label>"
			+ "<property name=\"P\"><label>P</label></property>"
			+ "<finish><classname>a.Done</classname></finish></section></agent>";

	@Test
	public void descriptorReadWithoutTheSchemaKeepsTheDefaults() throws Exception {
		XmlDomParseUtil plain = new XmlDomParseUtil(new ByteArrayInputStream(UNVALIDATED.getBytes("UTF-8")), null);
		Section section = new MetaDataBuilder(plain.getDocument()).getAgent().getSections()[0];
		assertTrue(section.getProperties()[0].isEnable());
		section.copyTo(new Section());
	}

	@Test
	public void schemaGivenToTheParserValidatesTheDocument() throws Exception {
		XmlDomParseUtil validated = new XmlDomParseUtil(new ByteArrayInputStream(UNVALIDATED.getBytes("UTF-8")),
				AgentFactory.class.getResourceAsStream("AgentConfig.xsd"));
		Element property = (Element) validated.getDocument().getElementsByTagName("property").item(0);
		assertEquals("string", property.getAttribute("type"));
	}
}
