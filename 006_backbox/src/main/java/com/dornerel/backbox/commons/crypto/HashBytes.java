package com.dornerel.backbox.commons.crypto;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Turns the hex text of a licence file back into the bytes it stands for.
 */
public class HashBytes {

	public static byte[] hashStringToBytes(String hashString) throws DecoderException {
		return Hex.decodeHex(hashString.trim().toCharArray());
	}
}
