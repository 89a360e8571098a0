// Stand-in for the Candle KJR resource bundle class (candle.kjr.resource.Bundle):
// our own small replacement, written from its callers in this project.
package candle.kjr.resource;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Texts by key; a text may hold a {0} argument.
 */
public class Bundle {
	private Map texts = new HashMap();

	public Bundle(String[][] keysAndTexts) {
		for (int i = 0; i < keysAndTexts.length; i++) {
			texts.put(keysAndTexts[i][0], keysAndTexts[i][1]);
		}
	}

	/**
	 * @return the text of the key, or the key itself when there is none
	 */
	public String getString(String key) {
		String text = (String) texts.get(key);
		return text == null ? key : text;
	}

	public String getString(String key, String argument) {
		return MessageFormat.format(getString(key), new Object[] { argument });
	}

	/**
	 * @return the key code of the text's first letter
	 */
	public int getMnemonic(String key) {
		return Character.toUpperCase(getString(key).charAt(0));
	}
}
