/*
 * Manages a PKCS#12 password wallet, ewallet.p12, under a base directory and stores secrets as
 * aliases in its OracleSecretStore. The constructors open an existing wallet or create a new one.
 * Creation uses the supplied password or a generated one, saves the wallet, and writes the
 * encrypted password to a ".walletpass" properties file beside it with owner-only permissions.
 * openWallet reads that file back and decrypts the password. The add, get and remove methods work
 * on the open wallet's secret store and save their changes. Most failures are logged and
 * swallowed, and callers see null, false or -1 instead.
 */
package oracle.rat.tfa.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import oracle.security.pki.OracleSecretStore;
import oracle.security.pki.OracleWallet;

/**
 * The class to manage the password wallet
 */
public class TFAWallet {

	/**
	 * A null value means the wallet is not open; openWallet sets it back to null on failure, and
	 * addProperty checks for that.
	 */
	private OracleWallet wallet = null;
	private String walletBase = null;
	private String walletPass = null;
	private String walletFile = null;
	public static boolean cmdLine = false;
	
	public TFAWallet(String walletBase) throws Exception
	{		
		this.walletBase = walletBase;
		walletFile = walletBase + File.separator + "ewallet.p12";
		if(isWalletExists())
		{
			TFACLogger.logger.debug("Wallet is "+walletFile);
			// openWallet replaces walletPass with the decrypted value from .walletpass, so a
			// password passed to the constructor matters only when a new wallet is created.
			openWallet();						
		}
		else
		{
			TFACLogger.logger.debug("Wallet does not exist ... creating");
			// createWallet catches its own exceptions, so the constructor can return with no open
			// wallet.
			createWallet();
		}
	}
	
	public TFAWallet(String walletBase, String password) throws Exception
	{		
		this.walletBase = walletBase;
		walletPass = password;
		walletFile = walletBase + File.separator + "ewallet.p12";
		if(isWalletExists())
		{
			TFACLogger.logger.debug("Opening Wallet : " + walletFile);
			openWallet();						
		}
		else
		{
			TFACLogger.logger.debug("Creating TFA Wallet");
			createWallet();
		}
	}
	
	
	
	public boolean isWalletExists()
	{
		boolean walletExists = false; 
		// Only ewallet.p12 is checked; the presence of .walletpass is not.
		File f = new File(walletFile);		
		if(f.exists())
			walletExists = true;		
		return walletExists;		
	}
	
	private void createWallet()
	{		
		char[] wltPass = null;
		try
		{			
			if(!isWalletExists())
			{
				if(walletPass == null)
					walletPass = new RandomString(16).nextString();				
					
				wltPass = walletPass.toCharArray();				
				wallet = new OracleWallet();
				wallet.create(wltPass);
						
				// The wallet is saved before .walletpass is written, so if that write fails, the
				// wallet file exists without a stored password to reopen it.
				wallet.saveAs(walletBase);
				String walletPassEnc = EncryptionUtil.encrypt(walletPass);				
				writePropToFile("walletPass="+walletPassEnc);
				TFACLogger.logger.debug("Wallet created successfully");
			}				
			else
			{
				TFACLogger.logger.debug("Wallet already exists");
			}
		}
		catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while creating wallet");
			e.printStackTrace();
		}
	}
	
	
	public String getPropertyValue(String Propertyname)
	{
		String propVal = null;
		// .walletpass is a Java properties file; createWallet writes it with a single walletPass
		// entry.
		String walletpasspropfile = walletBase + File.separator + ".walletpass";
		Properties tfawalletprop = new Properties();
		FileInputStream walletinput;
		try{			
			walletinput = new FileInputStream(walletpasspropfile);
			try {
				tfawalletprop.load(walletinput);
				propVal = tfawalletprop.getProperty(Propertyname);
			} finally {
				walletinput.close();
			}
			// Only the walletPass entry is decrypted; any other key is returned as stored.
			if(Propertyname.equals("walletPass"))
				propVal = EncryptionUtil.decrypt(propVal);
			
		}catch(Exception e)
		{
			// On any failure, the method returns null and prints a message to standard output.
			System.out.println("Failed to get vlaue for "+Propertyname);			
		}
		return propVal;
	}
	
	private void writePropToFile(String propStr)
	{		
		String walletpasspropfile = walletBase + File.separator + ".walletpass";
		try {
				// FileWriter truncates the file, so after a write it holds only this one line.
				BufferedWriter out = new BufferedWriter(new FileWriter(walletpasspropfile));
				try {
					out.write(propStr);
				} finally {
					out.close();
				}
				Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
				perms.add(PosixFilePermission.OWNER_READ);
				perms.add(PosixFilePermission.OWNER_WRITE);
				// On a file system without POSIX attributes, this throws
				// UnsupportedOperationException, which is caught and logged below.
				Files.setPosixFilePermissions((new File(walletpasspropfile)).toPath(), perms);
		} catch (Exception e) {			
			TFACLogger.logger.debug("Exception while writting property to "+walletpasspropfile);
			e.printStackTrace();
		}		
	}
	
	public boolean addProperty(String key, String value)
	{
		boolean dataInserted = true;
		try
		{			
			if(null == wallet)
				openWallet();
			
			if(null == wallet)
			{
				TFACLogger.logger.debug("Failed to open wallet");
				return false;
			}
			
			OracleSecretStore ss = wallet.getSecretStore();
			// An existing alias is deleted first, so that addProperty also serves as an update.
			if(ss.containsAlias(key))
			{
				TFACLogger.logger.debug(key+" key already exists in the wallet. Deleting ...");
				ss.deleteSecret(key);
			}
			ss.setSecret(key, value.toCharArray());
			wallet.setSecretStore(ss);			
			wallet.save();
			TFACLogger.logger.debug(key + " details added/updated in the wallet");
		}
		catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while adding property to wallet");			
			e.printStackTrace();
			dataInserted = false;
		}
		return dataInserted;		
	}
	
	
	public void openWallet()
	{		
		try
		{
			if(wallet == null)
			{
				wallet = new OracleWallet();
				walletPass = getPropertyValue("walletPass");
				// If .walletpass is missing or unreadable, walletPass is null and this line
				// throws; the catch block then leaves wallet null.
				char[] wltPass = walletPass.toCharArray();
				wallet.open(walletFile,wltPass);				
			}			
		}
		catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while opening wallet");
			e.printStackTrace();
			wallet = null;
		}
	}

	public String getProperty(String key)
	{
		String value = null;
		
		try
		{
			// This requires an open wallet; if wallet is null, the exception is caught and null is
			// returned.
			OracleSecretStore ss = wallet.getSecretStore();			
			if(ss.containsAlias(key))
			{				
				value = new String(ss.getSecret(key));
			}
			else
			{
				TFACLogger.logger.debug("Details not found for the key " + key + " in the wallet");			
			}
		}
		catch(Exception e)
		{
			TFACLogger.logger.debug("Exception while fetching value for " + key);
			e.printStackTrace();
		}
		return value;
	}
	
	public int removeProperty(String key)
	{
		// Status codes: 1 means the alias was removed and saved, 0 means it was absent, and -1
		// means an exception occurred.
		int status = -1;
		try
		{			
			OracleSecretStore ss = wallet.getSecretStore();
			if(ss.containsAlias(key))
			{
				TFACLogger.logger.debug("Found value for "+key+". Removing the old value");
				ss.deleteSecret(key);
				wallet.setSecretStore(ss);			
				wallet.save();
				status = 1;
			}
			else
			{
				TFACLogger.logger.debug("Property " + key + " does not exist in the Wallet");
				status = 0;
			}
		}
		catch(Exception e)
		{
			TFACLogger.logger.debug("In removeProperty Exception");
			e.printStackTrace();			
		}
		return status;
	}
	
	private void removeWalletFile()
	{
		File wallet = new File(walletFile);
		// Only ewallet.p12 is deleted, and the result of delete is ignored; .walletpass stays in
		// place.
		wallet.delete();
	}		
}
