package com.ibm.tivoli.monitoring.deployment.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writtenConfigIsReadBackAsItWas() throws Exception {
		AgentConfig config = new AgentConfig();
		InstanceConfig unnamed = config.createInstance(null);
		ConfigSection plain = new ConfigSection("GENERAL");
		plain.writeEntry("HOST", "a host with spaces");
		plain.writeEntry("KEY=ODD\\", "x=y\\z");
		plain.writeEntry("PASSWORD", "{DES}q+/w=");
		plain.writeEntry("NOTE", "two\nlines\r\n");
		plain.writeEntry("EMPTY", "");
		unnamed.addSection(plain);
		for (String id : new String[] { "first=1", null }) {
			ConfigSection repeated = new ConfigSection("SERVERS");
			repeated.setId(id);
			repeated.writeEntry("SERVER_HOST", "h" + id);
			unnamed.addSection(repeated);
		}
		config.createInstance("second instance");

		File file = new File(tmp.getRoot(), "config.txt");
		new ConfigWriter().writeStream(file.getPath(), config);
		AgentConfig read = new AgentConfig();
		new ConfigParser().parseConfigFile(new FileInputStream(file), read);

		assertEquals(2, read.getInstances().size());
		InstanceConfig first = (InstanceConfig) read.getInstances().get(0);
		assertNull(first.getName());
		assertEquals("second instance", ((InstanceConfig) read.getInstances().get(1)).getName());
		assertEquals(3, first.getSections().size());
		ConfigSection general = (ConfigSection) first.getSections().get(0);
		assertEquals(plain.getEntries(), general.getEntries());
		assertEquals(Arrays.asList("HOST", "KEY=ODD\\", "PASSWORD", "NOTE", "EMPTY"), Arrays.asList(general.getEntries().keySet().toArray()));
		ConfigSection second = (ConfigSection) first.getSections().get(1);
		assertEquals("SERVERS", second.getName());
		assertEquals("first=1", second.getId());
		assertEquals("hfirst=1", second.getEntries().get("SERVER_HOST"));
		assertNull(((ConfigSection) first.getSections().get(2)).getId());
	}

	@Test
	public void emptyFileHoldsNoInstance() throws Exception {
		AgentConfig read = new AgentConfig();
		new ConfigParser().parseConfigFile(new ByteArrayInputStream(new byte[0]), read);
		assertTrue(read.getInstances().isEmpty());
	}
}
