/*
 * Encrypts a small configuration file with the key store's file-system key, cuts the last five
 * bytes off the result and runs the download tool on it in a separate JVM, expecting a nonzero
 * exit status.
 */
package com.dornerel.backbox.commons;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.GenerateKeyStore;
import com.dornerel.backbox.commons.crypto.KeyStore;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DownloadFileTest {

	@Test
	void aTruncatedBackupEndsTheToolWithAnError() throws Exception {
		File keyStore = new File("/backbox/default/conf/backbox.keystore.properties");
		// A key store is created only when absent, so the keys that existing encrypted settings
		// rely on are kept.
		if (!keyStore.exists()) {
			keyStore.getParentFile().mkdirs();
			GenerateKeyStore.main(new String[] { keyStore.getPath() });
		}
		File plain = File.createTempFile("running-config", ".txt");
		File encrypted = new File(plain.getPath() + ".enc");
		File target = File.createTempFile("decrypted", ".txt");
		plain.deleteOnExit();
		encrypted.deleteOnExit();
		target.deleteOnExit();
		Files.writeString(plain.toPath(), "hostname r1\ninterface eth0\nip address 10.0.0.1\n");
		new Encryptor().encryptFileAES256(plain.getPath(), encrypted.getPath(),
				KeyStore.Load(keyStore.getPath()).getFileSystemEncryptionKey());
		// a download that broke off five bytes before the end
		try (RandomAccessFile file = new RandomAccessFile(encrypted, "rw")) {
			file.setLength(file.length() - 5);
		}

		// run as the README runs it, so its exit status is what a user sees
		Process tool = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), DownloadFile.class.getName(), encrypted.getPath(),
				target.getPath()).redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
		// waitFor returns the child's exit status. Sending its merged output to /dev/null keeps
		// the child from blocking on a full pipe that nobody reads.
		assertNotEquals(0, tool.waitFor());
	}
}
