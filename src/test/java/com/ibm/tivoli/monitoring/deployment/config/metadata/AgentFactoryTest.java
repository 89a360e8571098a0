package com.ibm.tivoli.monitoring.deployment.config.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileInputStream;

import org.junit.Test;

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
	}

	@Test
	public void classesNamedBySectionsAreParsed() throws Exception {
		String descriptor = "<agent><section name=\"S\"><label>S</label>"
				+ "<finish><classname>a.Done</classname><parameter name=\"n\" value=\"v\"/></finish>"
				+ "<custompanel value=\"false\"><classname>a.Panel</classname></custompanel>"
				+ "<event_listening><event>sectionEvent</event><listener>a.Listener</listener></event_listening>"
				+ "</section></agent>";
		Section section = AgentFactory.getAgent(descriptor).getSections()[0];
		assertTrue(section.getFinish().isActive());
		assertEquals("a.Done", section.getFinish().getClassName());
		assertEquals("v", section.getFinish().getParameters()[0].getValue());
		assertFalse(section.getCustomPanel().isActive());
		assertEquals("sectionEvent", section.getEventListenings()[0].getEvent());
		assertEquals("a.Listener", section.getEventListenings()[0].getListenerClass());
		assertNotNull(section.getLabel());
	}
}
