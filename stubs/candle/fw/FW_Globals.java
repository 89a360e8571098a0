// Stand-in for the Candle framework globals (candle.fw.FW_Globals):
// our own small replacement with the one constant this project reads.
package candle.fw;

public class FW_Globals {
	public static final String IBMCopyright = "Licensed Materials - Property of IBM 5724-C04";
}
