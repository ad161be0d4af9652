// Stand-in for the wallet library's wallet: a JDK PKCS12 key store kept as ewallet.p12.
package oracle.security.pki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;

public class OracleWallet {

	private KeyStore store;
	private char[] password;
	private String path;

	public void create(char[] password) throws Exception {
		this.password = password.clone();
		store = KeyStore.getInstance("PKCS12");
		store.load(null, this.password);
	}

	public void open(String path, char[] password) throws Exception {
		this.password = password.clone();
		store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(path)) {
			store.load(in, this.password);
		}
		this.path = path;
	}

	public void saveAs(String dir) throws Exception {
		path = dir + File.separator + "ewallet.p12";
		save();
	}

	public void save() throws Exception {
		try (OutputStream out = new FileOutputStream(path)) {
			store.store(out, password);
		}
	}

	public OracleSecretStore getSecretStore() {
		return new OracleSecretStore(store, password);
	}

	public void setSecretStore(OracleSecretStore secretStore) {
		store = secretStore.store;
	}
}
