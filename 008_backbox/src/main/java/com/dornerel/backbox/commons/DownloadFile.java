/*
 * Command-line entry point that decrypts an encrypted file using the key store's file-system key.
 * It takes a source path and an optional target. Without a target, it writes to the default folder
 * under the source's name, minus its last extension.
 */
package com.dornerel.backbox.commons;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class DownloadFile {
	
	private static Logger LOGGER = Logger.getLogger(com.dornerel.backbox.commons.DownloadFile.class);
	/**
	 * The file name is appended directly, so the trailing slash is needed.
	 */
	private static final String defaultTargetFolder = "/data/tmp/";
	
	public static void main(String[] args) {

	      LOGGER.debug("start decrypting");
	      String filePath = null;
	      String fileSave = null;
	      
	      // Zero or more than two arguments are logged and end the run; an empty second argument
	      // counts as one argument.
	      if( args.length == 0 ) {
	    	  LOGGER.error("no arguments");
	    	  return;
	      }
	      
	      if (args.length > 2) {
	    	  LOGGER.error("Maximum two arguments allowed");
	    	  return;
	      }
	      
	      if (args.length == 1  || (args.length ==2 && "".equals(args[1]))) {
	    	  filePath = args[0];
	    	  String fileNameWithoutEncExtension = cutExtension(filePath);
	    	  // Example: "/x/report.csv.enc" gives "report.csv", so the target is
	    	  // "/data/tmp/report.csv".
	    	  fileSave = defaultTargetFolder+fileNameWithoutEncExtension;
	    	  LOGGER.error("One argument passes - the target file is "+fileSave);
	      }
	      
	      if (args.length ==2 && !"".equals(args[1])) {
	    	  filePath = args[0];
	    	  fileSave = args[1];
	    	  LOGGER.error("Two arguments passes - the target file is "+fileSave);
	      }
	      
	      // the source must be an encrypted file ending with "enc"
	      if (!filePath.endsWith("enc")){
	    	  LOGGER.error("The source file is corrupted");
	    	  return;
	      }
	      
	      Encryptor enc = null;
	      
	      // The key is the key store's file-system encryption key. Decryption errors are logged
	      // and rethrown, so the final log line is not reached.
	      byte[] _AESKEY = KeyStoreManager.getKeyStore().getFileSystemEncryptionKey();
	      
	      enc = new Encryptor();
	      try {
			enc.decryptFileAES256(filePath,fileSave,_AESKEY);
		} catch (InvalidCipherTextException e) {
			LOGGER.error("error encrypting file", e);
			throw new RuntimeException("decryption of " + filePath + " failed", e);
		} catch (IOException e) {
			LOGGER.error("error encrypting file", e);
			throw new RuntimeException("decryption of " + filePath + " failed", e);
		} catch (InterruptedException e) {
			LOGGER.error("error encrypting file", e);
			// Restores the interrupt flag before rethrowing, so callers further up can still see
			// the interruption.
			Thread.currentThread().interrupt();
			throw new RuntimeException("decryption of " + filePath + " failed", e);
		}
	      
	      LOGGER.info("decrypted and save it in "+fileSave);	   
	
	
	}
	
	/**
	 * Turns slashes into backslashes so one lastIndexOf finds either separator, then returns the
	 * text between the last separator and the last dot: "/d/a.b.enc" gives "a.b". A path without a
	 * dot throws.
	 */
	protected static String cutExtension(String sourceFile) {
		
		String windowsMode = sourceFile.replace("/", "\\");
		int indexOfLastDot = windowsMode.lastIndexOf(".");
		int indexOflastBackSlash = windowsMode.lastIndexOf("\\");
		
		return windowsMode.substring(indexOflastBackSlash+1, indexOfLastDot);
		
	}
	
    protected static String getFileName(String path){
        
        // The pattern matches two spaces in a row and turns them into "/". The result runs from
        // the last slash to the next dot, so "/tmp/a.b.enc" gives "a".
        int index= path.replaceAll(" \\ ", "/").lastIndexOf("/");
        LOGGER.debug("index is: " + index);
        
        if( index != -1 )
        return path.substring( index+1, path.indexOf(".",index) );
        else return "tempEncryptedFileName";
        
       
 
    }

}
