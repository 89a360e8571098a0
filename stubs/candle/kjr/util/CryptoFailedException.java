// Stand-in for the Candle KJR crypto exception (candle.kjr.util.CryptoFailedException):
// our own small replacement, written from its callers in this project.
package candle.kjr.util;

/**
 * Thrown when a value cannot be encrypted or decrypted.
 */
public class CryptoFailedException extends Exception {

	public CryptoFailedException(String message) {
		super(message);
	}

	public CryptoFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
