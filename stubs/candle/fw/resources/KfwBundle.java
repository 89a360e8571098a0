// Stand-in for the Candle framework text bundle (candle.fw.resources.KfwBundle):
// our own small replacement holding the texts this project asks for.
package candle.fw.resources;

import candle.kjr.resource.Bundle;

public class KfwBundle {
	private static final Bundle bundle = new Bundle(new String[][] {
		{ "HELP_TEXT", "Help" },
		{ "BROWSER_TEXT", "Browse..." },
	});

	public static Bundle getBundle() {
		return bundle;
	}
}
