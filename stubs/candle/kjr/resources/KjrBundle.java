// Stand-in for the Candle KJR text bundle (candle.kjr.resources.KjrBundle):
// our own small replacement holding the texts this project asks for.
package candle.kjr.resources;

import candle.kjr.resource.Bundle;

public class KjrBundle {
	private static final Bundle bundle = new Bundle(new String[][] {
		{ "KJRac000001", "New" },
		{ "KJRac000002", "Delete" },
		{ "KJRac000003", "Confirm {0}" },
	});

	public static Bundle getBundle() {
		return bundle;
	}
}
