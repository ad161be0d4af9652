/*
 * Wraps an output stream and decrypts each byte array written to it with AES under the file-system
 * key, which KeyStoreManager supplies when each instance is built. Each array write is passed to
 * Encryptor.decryptFileAES256 as a complete run of 16-byte blocks, so it decrypts only if it holds
 * whole blocks as written by encryptFileAES256. Any failure logs the error and forwards the
 * original bytes unchanged, and single-byte writes skip decryption.
 */
package com.dornerel.backbox.commons.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

public class DecryptOutputStream extends OutputStream {

	Logger LOGGER = Logger.getLogger(DecryptOutputStream.class);
	protected Encryptor decryptor = new Encryptor();
	protected BlockCipher blockCipher = new AESEngine();
	protected BlockCipherPadding blockCipherPadding = new PKCS7Padding();
	protected byte[] _AESKEY = KeyStoreManager.getKeyStore(
			).getFileSystemEncryptionKey();
	protected OutputStream parent;
	
	public DecryptOutputStream(OutputStream parent) {
		this.parent = parent;
	}
	
	@Override
	public void write(int b) throws IOException {
		parent.write(b);
	}

	@Override
	public void write(byte[] b) throws IOException {
		 
		// Plaintext is collected here first, so if decryption fails after some blocks were already
		// decrypted, none of them reach the wrapped stream before the raw bytes are written.
		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		try {
			decryptor.decryptFileAES256(new ByteArrayInputStream(b), decrypted, _AESKEY);
		} catch (Exception e) {
			// data that cannot be decrypted is passed through unchanged
			LOGGER.error("", e);
			parent.write(b);
			return;
		}
		decrypted.writeTo(parent);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		new PaddedBufferedBlockCipher(blockCipher, blockCipherPadding);

		ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
		try {
			decryptor.decryptFileAES256(new ByteArrayInputStream(b,off,len), decrypted, _AESKEY);
		} catch (Exception e) {
			LOGGER.error("", e);
			parent.write(b,off, len);
			return;
		}
		decrypted.writeTo(parent);
		
	}

}
