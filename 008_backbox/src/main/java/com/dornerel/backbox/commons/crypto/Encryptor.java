/*
 * Symmetric encryption helpers on the Bouncy Castle lightweight API, for AES and DES over byte
 * arrays or whole files. Every path wraps a bare block engine, with no chaining between blocks, in
 * a PaddedBufferedBlockCipher and funnels into process, which re-initialises the cipher on each
 * call. The file methods rely on this: encryption cuts input into chunks one byte shorter than a
 * block and turns each into its own PKCS7-padded block. Decryption undoes this block by block, and
 * getAESDencryptedFileSize reads only the last block. The array methods use zero-byte padding, so
 * their output is not readable by the file methods.
 */
package com.dornerel.backbox.commons.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.security.Security;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class Encryptor {

	private static Logger LOGGER = Logger.getLogger(Encryptor.class);

	static {
		// Registers the Bouncy Castle JCE provider once, when the class is first loaded.
		Security.addProvider(new BouncyCastleProvider());

	}

	/**
	 * Encrypt buffer with AES256 Algorithm Key size must be 32 bytes;
	 * 
	 * @param input
	 * @param key
	 * @return
	 * @throws InvalidCipherTextException
	 */
	public byte[] encryptAES256(byte[] input, byte[] key)
			throws InvalidCipherTextException {
		// The assert is checked only when assertions are enabled with -ea; otherwise the key
		// length is not verified here.
		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		// Zero-byte padding, unlike the PKCS7 padding of the file methods, so data encrypted here
		// must be decrypted with decryptAES256.
		BlockCipherPadding blockCipherPadding = new ZeroBytePadding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		return encrypt(input, bufferedBlockCipher, cipherParameters);
	}

	/**
	 * Dencrypt buffer with AES256 Algorithm Key size must be 32 bytes;
	 * 
	 * @param input
	 * @param key
	 * @return
	 * @throws InvalidCipherTextException
	 */
	public byte[] decryptAES256(byte[] input, byte[] key)
			throws InvalidCipherTextException {
		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		BlockCipherPadding blockCipherPadding = new ZeroBytePadding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		return decrypt(input, bufferedBlockCipher, cipherParameters);
	}

	/**
	 * Same as encryptAES256 but with the DES engine, an 8-byte key and 8-byte blocks, so for
	 * example a 10-byte input encrypts to 16 bytes.
	 */
	public byte[] encryptDES(byte[] input, byte[] key)
			throws InvalidCipherTextException {
		assert key.length == 8;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new DESEngine();
		BlockCipherPadding blockCipherPadding = new ZeroBytePadding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		return encrypt(input, bufferedBlockCipher, cipherParameters);
	}

	/**
	 * Dencrypt buffer with DES Algorithm Key size must be 8 bytes;
	 * 
	 * @param input
	 * @param key
	 * @return
	 * @throws InvalidCipherTextException
	 */
	public byte[] decryptDES(byte[] input, byte[] key)
			throws InvalidCipherTextException {
		assert key.length == 8;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new DESEngine();
		BlockCipherPadding blockCipherPadding = new ZeroBytePadding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		return decrypt(input, bufferedBlockCipher, cipherParameters);
	}

	public byte[] encrypt(byte[] input,
			BufferedBlockCipher bufferedBlockCipher,
			CipherParameters cipherParameters) throws InvalidCipherTextException {
		boolean forEncryption = true;
		return process(input, bufferedBlockCipher, cipherParameters,
				forEncryption);

	}

	public byte[] decrypt(byte[] input,
			BufferedBlockCipher bufferedBlockCipher,
			CipherParameters cipherParameters) throws InvalidCipherTextException {
		boolean forEncryption = false;
		return process(input, bufferedBlockCipher, cipherParameters,
				forEncryption);
	}

	/**
	 * Inject arguments for using encrypt or decrypt using same function.
	 * 
	 * @param input
	 * @param bufferedBlockCipher
	 * @param cipherParameters
	 * @param forEncryption
	 * @return
	 * @throws InvalidCipherTextException
	 */

	public byte[] process(byte[] input,
			BufferedBlockCipher bufferedBlockCipher,
			CipherParameters cipherParameters, boolean forEncryption)
			throws InvalidCipherTextException {
		// initialize the cipher with the cipher parameters
		bufferedBlockCipher.init(forEncryption, cipherParameters);

		// apply algorithm
		int inputOffset = 0;
		// init has already run at this point, so a null input still resets the cipher but returns
		// null instead of throwing.
		if (input == null)
			return null;

		int inputLength = input.length;
		// getOutputSize is an upper bound: encrypting 15 bytes with PKCS7 gives 16, and decrypting
		// one 16-byte block is sized at 16 even though removing the padding leaves fewer.
		int maximumOutputLength = bufferedBlockCipher
				.getOutputSize(inputLength);
		byte[] output = new byte[maximumOutputLength];
		int outputOffset = 0;
		int outputLength = 0;

		// Process input array
		int bytesProcessed = bufferedBlockCipher.processBytes(input,
				inputOffset, inputLength, output, outputOffset);
		// When decrypting, processBytes holds back the last block and can return 0; doFinal then
		// decrypts it and strips the padding, and a malformed PKCS7 pad raises
		// InvalidCipherTextException there.
		outputOffset += bytesProcessed;
		outputLength += bytesProcessed;
		// Do the final block
		bytesProcessed = bufferedBlockCipher.doFinal(output, outputOffset);
		outputOffset += bytesProcessed;
		outputLength += bytesProcessed;
		// Verify we have the exact output, truncate if needed
		if (outputLength == output.length) {
			return output;
		} else {
			byte[] truncatedOutput = new byte[outputLength];
			System.arraycopy(output, 0, truncatedOutput, 0, outputLength);
			return truncatedOutput;
		}
	}

	/**
	 * Generate Key
	 * 
	 * @param length
	 *            in bits
	 * @return
	 */
	public byte[] generateKey(int length) {
		SecureRandom _random = new SecureRandom();
		// The length is in bits and divided down to bytes, so 256 gives a 32-byte AES key and 64
		// an 8-byte DES key; a value not divisible by 8 loses the remainder, so 100 gives 12
		// bytes.
		byte[] _key = new byte[length / 8];
		_random.nextBytes(_key);
		return _key;
	}

	public void encryptFileAES256(String inputfileName, String outputFileName,
			byte[] key) throws InvalidCipherTextException, IOException,
			InterruptedException {
		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File file = new File(inputfileName);
			fos = new FileOutputStream(outputFileName);
			is = new FileInputStream(file);
			// one byte less than the block size, so each chunk encrypts to one padded block
			byte[] readBlock = new byte[bufferedBlockCipher.getBlockSize() - 1];

			int len = 0;
			do {
				len = is.read(readBlock, 0, readBlock.length);
				
				if (len > 0) {
					// readBlock is at most blockSize - 1 long, so this test always holds and each
					// chunk is copied into an exact-length array, keeping stale bytes from an
					// earlier read out of the cipher.
					if (len < bufferedBlockCipher.getBlockSize()) {
						byte tmp[] = new byte[len];
						System.arraycopy(readBlock, 0, tmp, 0, tmp.length);
						readBlock = tmp;
					}

					// encrypt re-initialises the cipher, so each chunk becomes exactly one 16-byte
					// block with its own padding; when reads fill the buffer, a 40-byte file is
					// read as 15, 15 and 10 bytes and written as 48.
					byte[] encryptedBlock = encrypt(readBlock,
							bufferedBlockCipher, cipherParameters);
					fos.write(encryptedBlock);
				}
				Thread.sleep(0);
			} while (len > 0);

		} finally {
			// Each stream is closed in its own try with errors swallowed, so a failing close
			// neither skips the other one nor replaces an exception already propagating.
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Opens the file and delegates; the delegate closes the file stream but leaves the caller's
	 * output stream open.
	 */
	public void decryptFileAES256(String fromFile, OutputStream stream, 
			byte[] key) throws InvalidCipherTextException, IOException,
			InterruptedException {
		decryptFileAES256(
				new FileInputStream(new File(fromFile)), stream, key);
	}

	public void decryptFileAES256(
			InputStream is, OutputStream stream, byte[] key) throws InvalidCipherTextException, IOException,
			InterruptedException {
		
		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		try  {
			
			// One cipher block is read at a time and decrypted on its own, so each block written
			// by encryptFileAES256 yields up to 15 plain bytes.
			byte[] readBlock = new byte[bufferedBlockCipher.getBlockSize()];
			int len = 0;
			
			do {
				len = is.read(readBlock, 0, readBlock.length);
				int n;
				// A stream may return fewer bytes than requested, so reading continues until the
				// block is full or the stream ends; only a block still short at end of stream
				// counts as truncated.
				while (len > 0 && len < readBlock.length
						&& (n = is.read(readBlock, len, readBlock.length - len)) > 0) {
					len += n;
				}
				if (len > 0) {
					if (len < readBlock.length) {
						// Input whose length is not a multiple of 16 fails here, for example 40
						// bytes gives blocks of 16, 16 and 8, and the first two are already
						// written to stream before the third throws.
						throw new IOException("Incomplete encrypted block");
					}
					byte[] dencryptedBlock = decrypt(readBlock,
							bufferedBlockCipher, cipherParameters);
					stream.write(dencryptedBlock);
				}
				Thread.sleep(0);
			} while (len > 0);

		} finally {

			try {
				// The input is closed even when decryption fails, including a stream supplied by
				// the caller, while the output stream is left open.
				if(is != null) is.close();				
			} catch (Exception e) {}
		}
		
	}

	public void decryptFileAES256(String fromFile, String toFile, byte[] key)
			throws InvalidCipherTextException, IOException, InterruptedException {

		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File file = new File(fromFile);
			fos = new FileOutputStream(toFile);
			is = new FileInputStream(file);
			byte[] readBlock = new byte[bufferedBlockCipher.getBlockSize()];
			int len = 0;
			do {
				// A single read is expected to return the whole block; unlike the stream overload
				// there is no refill loop, so a short read from the file is reported as an
				// incomplete block.
				len = is.read(readBlock, 0, readBlock.length);
				
				if (len > 0) {
					if (len < readBlock.length) {
						throw new IOException("Incomplete encrypted block");
					}
					byte[] dencryptedBlock = decrypt(readBlock,
							bufferedBlockCipher, cipherParameters);
					fos.write(dencryptedBlock);
				}
				Thread.sleep(0);
			} while (len > 0);

		} catch (Exception e) {
			// Every exception the body can throw matches one of these four types, so after logging
			// it is rethrown unchanged.
			LOGGER.error("Failed to decrypt file", e);
			if (e instanceof IOException) throw (IOException) e;
			if (e instanceof InvalidCipherTextException) throw (InvalidCipherTextException) e;
			if (e instanceof InterruptedException) throw (InterruptedException) e;
			if (e instanceof RuntimeException) throw (RuntimeException) e;

		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Same chunking as encryptFileAES256 but with 8-byte DES blocks, so chunks hold at most 7
	 * bytes; a 20-byte file is read as 7, 7 and 6 bytes and written as 24.
	 */
	public void encryptFileDES(String inputfileName, String outputFileName,
			byte[] key) throws InvalidCipherTextException, IOException,
			InterruptedException {
		LOGGER.debug("encryptFileDES Encrypting File:" + inputfileName
				+ " keylen:" + key.length);
		assert key.length == 8;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new DESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File file = new File(inputfileName);
			fos = new FileOutputStream(outputFileName);
			is = new FileInputStream(file);
			byte[] readBlock = new byte[bufferedBlockCipher.getBlockSize() - 1];

			int len = 0;
			do {
				len = is.read(readBlock, 0, readBlock.length);
				if (len > 0) {
					if (len < bufferedBlockCipher.getBlockSize()) {
						byte tmp[] = new byte[len];
						System.arraycopy(readBlock, 0, tmp, 0, tmp.length);
						readBlock = tmp;
					}

					byte[] encryptedBlock = encrypt(readBlock,
							bufferedBlockCipher, cipherParameters);
					fos.write(encryptedBlock);
				}
				Thread.sleep(0);
			} while (len > 0);

		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Reverses encryptFileDES one 8-byte block at a time; a short read raises the incomplete-block
	 * IOException, just as in the AES file-to-file method.
	 */
	public void decryptFileDES(String fromFile, String toFile, byte[] key)
			throws InvalidCipherTextException, IOException, InterruptedException {

		assert key.length == 8;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new DESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File file = new File(fromFile);
			fos = new FileOutputStream(toFile);
			is = new FileInputStream(file);
			byte[] readBlock = new byte[bufferedBlockCipher.getBlockSize()];
			int len = 0;
			do {
				len = is.read(readBlock, 0, readBlock.length);
				if (len > 0) {
					if (len < readBlock.length) {
						throw new IOException("Incomplete encrypted block");
					}
					byte[] dencryptedBlock = decrypt(readBlock,
							bufferedBlockCipher, cipherParameters);
					fos.write(dencryptedBlock);
				}
				Thread.sleep(0);
			} while (len > 0);

		} finally {

			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Encrypts one fixed local file with the key store's file-system key and writes the result
	 * beside it with an .enc suffix.
	 */
	public static void main(String arg[]) throws InvalidCipherTextException,
			IOException, InterruptedException {
		Encryptor e = new Encryptor();

		e.encryptFileAES256("d:\\backup\\backbox-v3.0.rar",
				"d:\\backup\\backbox-v3.0.rar.enc",
				KeyStoreManager.getKeyStore().getFileSystemEncryptionKey());

	}
	
	/**
	 * Computes the plaintext size of a file written by encryptFileAES256 without decrypting all of
	 * it; it returns 0 when the file cannot be opened or read, while a bad pad on the last block
	 * throws InvalidCipherTextException.
	 */
	public long getAESDencryptedFileSize(String encryptedFileName, byte[] key)
			throws InvalidCipherTextException {

		assert key.length == 32;

		CipherParameters cipherParameters = new KeyParameter(key);
		BlockCipher blockCipher = new AESEngine();
		BlockCipherPadding blockCipherPadding = new PKCS7Padding();
		BufferedBlockCipher bufferedBlockCipher = new PaddedBufferedBlockCipher(
				blockCipher, blockCipherPadding);

		File f = new File(encryptedFileName);
		RandomAccessFile raf = null;
		byte[] out = new byte[blockCipher.getBlockSize()];
		byte[] dencryptedBlock = null;
		int readedBytes = 0;
		
		try {
			raf = new RandomAccessFile(f, "r");
			// only the last block carries padding; every other block holds blockSize - 1 plain bytes
			raf.seek(f.length() - blockCipher.getBlockSize());
			readedBytes = raf.read(out);
			if (readedBytes > 0) {
				dencryptedBlock = decrypt(out, bufferedBlockCipher,
						cipherParameters);
			}
			
			// Every earlier block holds 15 plain bytes, so a 48-byte file whose last block
			// decrypts to 10 bytes gives (48 / 16 - 1) * 15 + 10 = 40.
			return (f.length() / blockCipher.getBlockSize() - 1)
					* (blockCipher.getBlockSize() - 1)
					+ dencryptedBlock.length;
		} catch (FileNotFoundException e) {
			LOGGER.error("", e);
		} catch (IOException e) {
			LOGGER.error("", e);
		} finally {
			if(raf != null) {
				try {
					raf.close();
					raf = null;
				} catch(Exception e) {}
			}
		}
		
		return 0;		
	}

}
