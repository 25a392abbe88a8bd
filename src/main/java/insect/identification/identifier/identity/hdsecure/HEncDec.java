package insect.identification.identifier.identity.hdsecure;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * HEncDec provides helper methods for generating hashes (MD5, SHA1 and SHA256)
 */
public class HEncDec
{

	public static final String UTF8 = "UTF-8";


	public static final String MD5 = "MD5";

	public static final String SHA1 = "SHA-1";

	public static final String SHA256 = "SHA-256";

	/**
	 * Method for generating MD5 of a String
	 *
	 * @return MD5 Hash of String
	 */
	public static String generateMD5(String normalString) throws HashGenerationException
	{
		return hashString(normalString, MD5);
	}

	/**
	 * Method for generating SHA1 of a String
	 *
	 * @return SHA1 Hash of String
	 */
	public static String generateSHA1(String normalString) throws HashGenerationException
	{
		return hashString(normalString, SHA1);
	}

	/**
	 * Method for generating SHA256 of a String
	 *
	 * @return SHA256 Hash of String
	 */
	public static String generateSHA256(String normalString) throws HashGenerationException
	{
		return hashString(normalString, SHA256);
	}

	private static String hashString(String normalString, String hashType) throws HashGenerationException
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance(hashType);
			// Fixing UTF-8 makes equal strings hash the same on every platform. A null input
			// throws NullPointerException, which is not wrapped.
			return convertByteArrayToHexString(digest.digest(normalString.getBytes(UTF8)));
		}
		catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
		{
			throw new HashGenerationException("Could not generate hash from String", e);
		}
	}

	private static String convertByteArrayToHexString(byte[] arrayBytes)
	{
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < arrayBytes.length; i++)
		{
			// Adding 0x100 always gives three hex digits, and substring(1) keeps the last two,
			// preserving a leading zero. For example, 0x0a becomes 266, then "10a", then "0a".
			// Output is lowercase with two characters per byte, so SHA-256 gives 64.
			stringBuffer.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16)
					.substring(1));
		}

		return stringBuffer.toString();
	}
}
