package com.ibm.tivoli.monitoring.deployment.config;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Writes an agent configuration as plain text, one line a record:
 * <pre>
 * instance[:name]
 * section:name
 * id:section id
 * entry:key=value
 * </pre>
 * Backslash, line breaks (and in keys '=') are escaped with a backslash;
 * {@link ConfigParser} reads the text back.
 */
public class ConfigWriter {
	static final String INSTANCE = "instance";
	static final String SECTION = "section:";
	static final String ID = "id:";
	static final String ENTRY = "entry:";

	public void writeStream(String path, AgentConfig config) throws IOException {
		PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"));
		try {
			List instances = config.getInstances();
			for (int i = 0; i < instances.size(); i++) {
				InstanceConfig instance = (InstanceConfig) instances.get(i);
				out.print(INSTANCE);
				if (instance.getName() != null) {
					out.print(":" + escape(instance.getName(), false));
				}
				out.print('\n');
				List sections = instance.getSections();
				for (int j = 0; j < sections.size(); j++) {
					ConfigSection section = (ConfigSection) sections.get(j);
					out.print(SECTION + escape(section.getName(), false) + '\n');
					if (section.getId() != null) {
						out.print(ID + escape(section.getId(), false) + '\n');
					}
					Map entries = section.getEntries();
					for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
						String key = (String) it.next();
						out.print(ENTRY + escape(key, true) + "=" + escape((String) entries.get(key), false) + '\n');
					}
				}
			}
		} finally {
			out.close();
		}
		if (out.checkError()) {
			throw new IOException("Could not write " + path);
		}
	}

	private static String escape(String text, boolean isKey) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' || (isKey && c == '=')) {
				buffer.append('\\').append(c);
			} else if (c == '\n') {
				buffer.append("\\n");
			} else if (c == '\r') {
				buffer.append("\\r");
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
