/*
 * Reads and writes rows of the UNIX_USERS table and maps each row to a UnixUser, using connections
 * from the injected DBManager. Passwords are stored as Base64 text of AES-256 ciphertext under the
 * database key from KeyStoreManager. Insert and Update encrypt the plaintext before binding it,
 * and each read of a stored row decodes and decrypts the column before returning the object,
 * putting in an empty password when decryption throws. Each method opens its own connection and
 * hands connection, statement and result set to dbManager.close in a finally block, so calls share
 * no state beyond the injected manager.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.UnixUser;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbUnixUsersManager")
public class DBUnixUsersManager implements IDBUnixUsersManager
{

	private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    @Autowired
    private DBManager dbManager;


    /**
     * Lists users ordered by name. A site_id above zero limits the result to that site, while zero
     * or any negative value returns the users of every site. The WHERE clause and its binding are
     * guarded by the same condition, so the placeholder count always matches the bound parameters.
     * An empty table gives an empty list.
     */
    @Override
    public List<UnixUser> SelectAll(int site_id) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<UnixUser> unixUsersList = new ArrayList();

        try
        {
            String strQUERY = " SELECT ID, SITE_ID, NAME, PASSWORD, FTP_PATH, SCP_PATH FROM UNIX_USERS ";
            if (site_id > 0)
                strQUERY += " WHERE SITE_ID = ? ";
            strQUERY += " ORDER BY NAME ";

	        logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            if (site_id > 0)
                preparedStatement.setInt(1, site_id);

            resultSet = preparedStatement.executeQuery();


            while (resultSet.next()) {
                // The constructor receives the raw encrypted PASSWORD column, which is replaced
                // with the decrypted text before the user is added to the list.
                UnixUser unixUser = new UnixUser(resultSet.getInt("ID"),
                                                 resultSet.getInt("SITE_ID"),
                                                 resultSet.getString("NAME"),
                                                 resultSet.getString("PASSWORD"),
						resultSet.getString("FTP_PATH"), resultSet.getString("SCP_PATH"));
                Encryptor ec = new Encryptor();
                String aes256DecryptedPassword = null;
                try {
                    // The column text is Base64-decoded to ciphertext and decrypted with the
                    // database key, and the resulting bytes become a String in the platform
                    // default charset, which mirrors the getBytes() call used when encrypting.
                    aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(resultSet.getString("PASSWORD")), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    // Any exception from decoding, decryption or the key store gives this one user
                    // an empty password, so a single bad row does not stop the whole listing.
                    aes256DecryptedPassword = "";
                    logger.error("OSUSERS -  password dencryption error", e );
                }
                unixUser.setPASSWORD(aes256DecryptedPassword);

                unixUsersList.add( unixUser );

            }

        }
        finally
        {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return unixUsersList;
    }




    /**
     * Uses the same query and row mapping as SelectAll, but the site filter applies for any
     * non-zero siteId. For example, -1 filters on SITE_ID = -1 and so usually returns nothing,
     * whereas SelectAll(-1) lists every site.
     */
    @Override
    public List<UnixUser> SelectAllOSUsers(int siteId) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<UnixUser> unixUsersList = new ArrayList();

        try
        {

            String query = " SELECT ID, SITE_ID, NAME, PASSWORD, FTP_PATH, SCP_PATH FROM UNIX_USERS ";
            if (siteId != 0){
                query += " WHERE SITE_ID = ? ";
            }
            query += " ORDER BY NAME";


	        logger.debug(query);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (siteId != 0){
                preparedStatement.setInt(1, siteId);
            }
            resultSet = preparedStatement.executeQuery();


            while (resultSet.next()) {
                UnixUser unixUser = new UnixUser(resultSet.getInt("ID"),
                                                 resultSet.getInt("SITE_ID"),
                                                 resultSet.getString("NAME"),
                                                 resultSet.getString("PASSWORD"),
						resultSet.getString("FTP_PATH"), resultSet.getString("SCP_PATH"));
                Encryptor ec = new Encryptor();
                String aes256DecryptedPassword;
                try {
                    // Decrypts the same way as SelectAll: Base64 decode, then AES-256 with the
                    // database key, then the platform default charset.
                    aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(resultSet.getString("PASSWORD")), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    // A failed decryption leaves this user with an empty password instead of
                    // failing the list.
                    aes256DecryptedPassword = "";
                    logger.error("OSUSERS -  password decryption error", e );
                }
                unixUser.setPASSWORD(aes256DecryptedPassword);

                unixUsersList.add( unixUser );

            }

        }
        finally
        {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return unixUsersList;
    }




    /**
     * Writes a new row and returns the same UnixUser object with its ID set from the generated
     * key. It returns null when encryption fails, when no row is inserted or when no key comes
     * back, and SQLExceptions reach the caller.
     */
    @Override
    public UnixUser Insert(UnixUser unixUser) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        UnixUser result = null;

        try
        {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO UNIX_USERS ( SITE_ID, NAME, PASSWORD, FTP_PATH, SCP_PATH) VALUES(?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);

            // A site ID of zero or less is stored as SQL NULL instead of 0.
            if (unixUser.getSITE_ID() > 0)
                preparedStatement.setInt(1, unixUser.getSITE_ID());
            else
                preparedStatement.setNull(1, java.sql.Types.INTEGER);
            preparedStatement.setString(2, unixUser.getNAME());

            Encryptor ec = new Encryptor();
            String aes256Password = null;
            try {
                // The password bytes come from the platform default charset, which matches the new
                // String(...) used on read. The encrypted value is bound before the statement
                // runs, so nothing is written if this step throws.
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(unixUser.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e) {
                logger.error("Creating OSuser failed, password encryption error", e );
                return null;
            }

            preparedStatement.setString(3, aes256Password);
	            preparedStatement.setString(4, unixUser.getFTP_PATH());
	            preparedStatement.setString(5, unixUser.getSCP_PATH());

            int affectedRows = preparedStatement.executeUpdate();

            // Unlike Update, a zero row count here is reported with a null return, not an
            // exception.
            if (affectedRows == 0) {
                logger.error("Creating OSuser failed, no rows affected");
                return null;
            }

            generatedKeys = preparedStatement.getGeneratedKeys();
            // Only the first column of the first generated-key row is read. The caller's object is
            // changed in place and returned, not copied.
            if (generatedKeys.next()) {
                unixUser.setID(generatedKeys.getInt(1));
                result = unixUser;
                return result;
            }
            else {
                logger.error("Creating OSuser failed, no generated key obtained");
                return null;
            }
        }
        finally
        {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }


    /**
     * Changes only PASSWORD and SITE_ID for the row whose ID matches, so NAME, FTP_PATH and
     * SCP_PATH on the object are not written. It returns the passed object, returns null when
     * encryption fails, and throws when no row has that ID.
     */
    @Override
    public UnixUser Update(UnixUser unixUser) throws SQLException
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        UnixUser result = null;

        try
        {
            String strQUERY = "UPDATE UNIX_USERS SET PASSWORD=?, SITE_ID=? WHERE ID=?";

	        logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);


            Encryptor ec = new Encryptor();
            String aes256Password = null;
            try {
                // Encrypts the same way as Insert, so rows written by either method decrypt
                // through the same read path.
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(unixUser.getPASSWORD().getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e) {
                logger.error("Creating OSuser failed, password encryption error", e );
                return null;
            }

            preparedStatement.setString(1, aes256Password);
            // As in Insert, a site ID of zero or less is written as NULL.
            if (unixUser.getSITE_ID() > 0)
                preparedStatement.setInt(2, unixUser.getSITE_ID());
            else
                preparedStatement.setNull(2, java.sql.Types.INTEGER);

            preparedStatement.setInt(3, unixUser.getID());

            int affectedRows = preparedStatement.executeUpdate();

            // A missing ID surfaces as an SQLException instead of a null return, unlike in Insert.
            if (affectedRows == 0)
            {
                throw new SQLException("Updating OSUser failed, no rows affected.");
            }
            else
            {
                    result = unixUser;
            }
        }
        finally
        {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }

    /**
     * Returns the first row with that name, or null when none matches. An SQLException is logged
     * and then rethrown to the caller.
     */
    @Override
    public UnixUser SelectByName(String name) throws Exception
    {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            UnixUser unixUser = null;

            String strQUERY = "SELECT ID, SITE_ID, NAME, PASSWORD, FTP_PATH, SCP_PATH FROM UNIX_USERS WHERE NAME=?";

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, name);

            resultSet = preparedStatement.executeQuery();

            // Only the first matching row is used. The query has no ORDER BY, so if NAME is not
            // unique, which row comes first depends on the database.
            if (resultSet.next())
            {
                unixUser = new UnixUser(resultSet.getInt("ID"),
                                        resultSet.getInt("SITE_ID"),
                                        resultSet.getString("NAME"),
                                        resultSet.getString("PASSWORD"),
			                            resultSet.getString("FTP_PATH"), resultSet.getString("SCP_PATH")
                );

                Encryptor ec = new Encryptor();
                String aes256DecryptedPassword = null;
                try {
                    aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(resultSet.getString("PASSWORD")), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    // A decryption failure returns the user with an empty password instead of
                    // throwing; only SQLExceptions reach the catch below.
                    aes256DecryptedPassword = "";
                    logger.error("OSUSERS -  password dencryption error", e );
                }
                unixUser.setPASSWORD(aes256DecryptedPassword);

            }

            return unixUser;
        }
        catch (SQLException e)
        {
	        logger.error("", e);
            throw e;
        }
        finally
        {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }


    /**
     * IDs -1, -2 and -3 return a fixed user with site 0, a masked password and empty paths,
     * without opening a connection. Any other ID is looked up and decrypted like the list methods,
     * and the method returns null when no row matches.
     */
    @Override
    public UnixUser SelectByID(int ID) throws SQLException
    {
        // Reserved negative IDs stand for built-in accounts that are not stored in the table
        if (ID == -1)
            return new UnixUser(-1, 0, "support", "******", "", "");
        else if (ID == -2)
            return new UnixUser(-2, 0, "admin", "******", "", "");
        else if (ID == -3)
            return new UnixUser(-3, 0, "root", "******", "", "");

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            String strQUERY = "SELECT ID, SITE_ID, NAME, PASSWORD, FTP_PATH, SCP_PATH FROM UNIX_USERS WHERE ID=?";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);

            resultSet = preparedStatement.executeQuery();

            UnixUser res = null;
            if (resultSet.next()) {
                res = new UnixUser(resultSet.getInt("ID"),
                                   resultSet.getInt("SITE_ID"),
                                   resultSet.getString("NAME"),
                                   resultSet.getString("PASSWORD"),
				resultSet.getString("FTP_PATH"), resultSet.getString("SCP_PATH")
                );
                Encryptor ec = new Encryptor();
                String aes256DecryptedPassword = null;
                // The column is read once into a local and then decoded.
                String passwordFronDB = resultSet.getString("PASSWORD");
                try {
                    aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(passwordFronDB), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    // An undecryptable password becomes an empty string, so the row is still
                    // returned.
                    aes256DecryptedPassword = "";
                    logger.error("OSUSERS -  password dencryption error", e );
                }
                res.setPASSWORD(aes256DecryptedPassword);
            }

            return res;
        }
        finally
        {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

};
