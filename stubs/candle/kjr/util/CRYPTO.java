// Stand-in for the Candle KJR crypto utility (candle.kjr.util.CRYPTO): our own small
// replacement, written from its callers in this project, encrypting for real with javax.crypto.
package candle.kjr.util;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts values into text and back.
 * <ul>
 * <li>"DES": DES/CBC with the key the caller passes; the text is <code>{DES}</code> + Base64(iv, cipher text).</li>
 * <li>"AES256": AES/GCM with the 256-bit key in the key file of the given name, in the folder that the
 * system property <code>kjr.crypto.keyfilesURL</code> points to; the text is
 * <code>{AES256:keyName}</code> + Base64(iv, cipher text), so that {@link #decrypt(String)} finds the key.</li>
 * </ul>
 */
public class CRYPTO {
	private static final String DES = "DES";
	private static final String AES256 = "AES256";
	private static final String KEYFILES_URL = "kjr.crypto.keyfilesURL";
	private static final SecureRandom random = new SecureRandom();

	public static String encrypt(byte[] data, String algorithm, byte[] key) throws CryptoFailedException {
		if (!DES.equals(algorithm)) {
			throw new CryptoFailedException("Unsupported algorithm with a key: " + algorithm);
		}
		return "{" + DES + "}" + run(Cipher.ENCRYPT_MODE, DES, "DES/CBC/PKCS5Padding", 8, key, data);
	}

	public static String encrypt(byte[] data, String algorithm, String keyName) throws CryptoFailedException {
		if (!AES256.equals(algorithm)) {
			throw new CryptoFailedException("Unsupported algorithm with a key file: " + algorithm);
		}
		return "{" + AES256 + ":" + keyName + "}" + run(Cipher.ENCRYPT_MODE, "AES", "AES/GCM/NoPadding", 12, readKey(keyName), data);
	}

	public static byte[] decrypt(String text, byte[] key) throws CryptoFailedException {
		String prefix = "{" + DES + "}";
		if (text == null || !text.startsWith(prefix)) {
			throw new CryptoFailedException("Not a DES encrypted value");
		}
		return decode(Cipher.DECRYPT_MODE, DES, "DES/CBC/PKCS5Padding", 8, key, text.substring(prefix.length()));
	}

	public static byte[] decrypt(String text) throws CryptoFailedException {
		String prefix = "{" + AES256 + ":";
		int end = text == null ? -1 : text.indexOf('}');
		if (end < 0 || !text.startsWith(prefix)) {
			throw new CryptoFailedException("Not an AES256 encrypted value");
		}
		byte[] key = readKey(text.substring(prefix.length(), end));
		return decode(Cipher.DECRYPT_MODE, "AES", "AES/GCM/NoPadding", 12, key, text.substring(end + 1));
	}

	private static byte[] readKey(String keyName) throws CryptoFailedException {
		String folder = System.getProperty(KEYFILES_URL);
		if (folder == null) {
			throw new CryptoFailedException(KEYFILES_URL + " is not set");
		}
		try {
			byte[] key = Files.readAllBytes(new File(new File(new URI(folder)), keyName).toPath());
			if (key.length != 32) {
				throw new CryptoFailedException("Key file " + keyName + " does not hold a 256-bit key");
			}
			return key;
		} catch (CryptoFailedException e) {
			throw e;
		} catch (Exception e) {
			throw new CryptoFailedException("Cannot read key file " + keyName, e);
		}
	}

	private static String run(int mode, String keyAlgorithm, String transformation, int ivLength, byte[] key, byte[] data) throws CryptoFailedException {
		byte[] iv = new byte[ivLength];
		random.nextBytes(iv);
		byte[] cipherText = cipher(mode, keyAlgorithm, transformation, iv, key, data);
		byte[] all = Arrays.copyOf(iv, ivLength + cipherText.length);
		System.arraycopy(cipherText, 0, all, ivLength, cipherText.length);
		return Base64.getEncoder().encodeToString(all);
	}

	private static byte[] decode(int mode, String keyAlgorithm, String transformation, int ivLength, byte[] key, String text) throws CryptoFailedException {
		byte[] all;
		try {
			all = Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new CryptoFailedException("Not an encrypted value", e);
		}
		if (all.length <= ivLength) {
			throw new CryptoFailedException("Not an encrypted value");
		}
		return cipher(mode, keyAlgorithm, transformation, Arrays.copyOf(all, ivLength), key, Arrays.copyOfRange(all, ivLength, all.length));
	}

	private static byte[] cipher(int mode, String keyAlgorithm, String transformation, byte[] iv, byte[] key, byte[] data) throws CryptoFailedException {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			SecretKeySpec spec = new SecretKeySpec(key, keyAlgorithm);
			if (DES.equals(keyAlgorithm)) {
				cipher.init(mode, spec, new IvParameterSpec(iv));
			} else {
				cipher.init(mode, spec, new GCMParameterSpec(128, iv));
			}
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new CryptoFailedException(e.getMessage(), e);
		}
	}
}
