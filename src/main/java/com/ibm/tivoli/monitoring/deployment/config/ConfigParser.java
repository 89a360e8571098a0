package com.ibm.tivoli.monitoring.deployment.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the text that {@link ConfigWriter} writes back into an agent configuration.
 */
public class ConfigParser {

	public void parseConfigFile(InputStream stream, AgentConfig config) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		try {
			InstanceConfig instance = null;
			ConfigSection section = null;
			String line;
			int number = 0;
			while ((line = in.readLine()) != null) {
				number++;
				if (line.length() == 0) {
					continue;
				}
				if (line.equals(ConfigWriter.INSTANCE)) {
					instance = config.createInstance(null);
					section = null;
				} else if (line.startsWith(ConfigWriter.INSTANCE + ":")) {
					instance = config.createInstance(unescape(line.substring(ConfigWriter.INSTANCE.length() + 1)));
					section = null;
				} else if (line.startsWith(ConfigWriter.SECTION) && instance != null) {
					section = new ConfigSection(unescape(line.substring(ConfigWriter.SECTION.length())));
					instance.addSection(section);
				} else if (line.startsWith(ConfigWriter.ID) && section != null) {
					section.setId(unescape(line.substring(ConfigWriter.ID.length())));
				} else if (line.startsWith(ConfigWriter.ENTRY) && section != null) {
					String entry = line.substring(ConfigWriter.ENTRY.length());
					int equals = keyEnd(entry);
					if (equals < 0) {
						throw new IOException("Entry without '=' at line " + number);
					}
					section.writeEntry(unescape(entry.substring(0, equals)), unescape(entry.substring(equals + 1)));
				} else {
					throw new IOException("Unexpected line " + number + ": " + line);
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * @return the index of the first '=' that no backslash escapes, or -1
	 */
	private static int keyEnd(String entry) {
		for (int i = 0; i < entry.length(); i++) {
			char c = entry.charAt(i);
			if (c == '\\') {
				i++;
			} else if (c == '=') {
				return i;
			}
		}
		return -1;
	}

	private static String unescape(String text) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\' && i + 1 < text.length()) {
				char next = text.charAt(++i);
				buffer.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}
