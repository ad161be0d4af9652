/*
 * Reads and writes user accounts for a Spring repository bean, across the USERS, USER_IN_ROLE,
 * USERS_TO_SITES and SITES tables, plus a single delete on UNIX_USERS. Each method borrows a
 * connection from the injected DBManager, runs its statements and hands the connection, statement
 * and result set back through dbManager.close in a finally block. The methods that load users join
 * users to roles and sites, so one user spans several rows; these rows are folded into one User
 * whose site ID and site name lists grow by one entry per row, with a NULL SITE_ID read as 0 and
 * named "Global". Passwords are stored as Base64 text of AES-256 ciphertext under the key from
 * KeyStoreManager, so writes encrypt and reads decrypt. insert, update and remove turn off
 * auto-commit and commit once, after all their statements have run.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.IdAndName;
import com.dornerel.backbox.commons.UserDbTableColumns;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * This class is the data access class for the users domain. its contains
 * functions that basically manipulate USERS,USERS_TO_SITES,USER_IN_ROLE tables
 */
@Repository("dbUsersManager")
public class DBUsersManager implements IDBUsersManager {

    /**
     * Shared by every method: query text is logged at debug level and failures at error level,
     * except in getUserSites and getUsersSitesIdAndNameOnly, which log failures at debug level.
     */
    private final Logger logger = Logger.getLogger(DBUsersManager.class.getName());

    /**
     * Injected by Spring and the only source of connections in this class; each method pairs its
     * getConnection call with a dbManager.close call in finally, so resources are released whether
     * the statements succeed or throw.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * this function gets the *count* of users the request user can see according to his site
     *
     * @param siteId <int> the site ID; when it is above 0 only users of that site are counted
     * @return int the number of users we have according to site
     */
    @Override
    public int countAll(int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // Stays 0 if the count query returns no row.
        int result = 0;
        try {
            // Counts joined rows, not distinct users, so a user with two roles that are not
            // 'custom' adds two. A user with no USER_IN_ROLE row gets a NULL role from the LEFT
            // JOIN, and in SQL NULL <> 'custom' is not true, so such users are not counted.
            String query = " SELECT COUNT(*) AS CUNT  FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON " +
                    "U.USER_NAME = UIR.USER_NAME " +
                    " WHERE U.USER_TYPE <> 'external' AND UIR.ROLE <> 'custom' ";

            // The site filter and its bind value are added under the same siteId > 0 test, so
            // parameter 1 exists only when the filter does; a siteId of 0 or below counts users of
            // every site.
            if (siteId > 0)
                query += " AND SITE_ID = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);
            resultSet = preparedStatement.executeQuery();
            // The COUNT(*) value is read by the alias given to it in the query.
            if (resultSet.next()) {
                result = resultSet.getInt("CUNT");
            }
        } finally {
            // Runs on success and on failure; an SQLException from the query still propagates to
            // the caller after the resources are released.
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * this function gets all the users the request user can see according to his sites , including all his details,sites
     * and sites names
     *
     * @param userSite <int> the site that connected to this request.
     * @param username <String> the username of the client that send the request
     * @return List<User>  the list of users we send back to client
     * @throws SQLException
     */
    @Override
    public List<User> selectAll(int userSite, String username) throws SQLException {
        // Stays null when username is null or the access check fails, so callers get null for "not
        // allowed" and an empty list only when the query finds nothing visible.
        List<User> users = null;
        if (username != null) {

            // getUserSites returns null on a database error, which the next check treats the same
            // as a denied request.
            List<Integer> sitesFromUsername = getUserSites(username);
            // The caller must be linked to the requested site or to the global site 0. Example:
            // caller sites [3,5] with userSite 4 returns null; caller sites [0] passes for any
            // userSite.
            if (sitesFromUsername == null || (!sitesFromUsername.contains(userSite) && !sitesFromUsername.contains(0)))
                return users;
            users = new ArrayList<User>();
            //make query
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            try {
                // No site condition in SQL: every user that is not external and has a role other
                // than 'custom' is fetched, and site visibility is applied in Java after the rows
                // are folded.
                String query = " SELECT U.ID, U.USER_NAME, U.NAME, U.DOMAIN," +
                        "U.PASSWORD, U.EMAIL, U.NOTIFICATION, U.NOTIFICATION_TYPE, U.USER_TYPE, " +
                        " UIR.ROLE, UTS.SITE_ID, S.NAME " +

                        " FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                        " LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID " +
                        " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID " +
                        " WHERE U.USER_TYPE <> 'external' AND UIR.ROLE <> 'custom' ";

                logger.debug(query);
                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                resultSet = preparedStatement.executeQuery();
                // user, siteIds and siteNames track the User being built; a new one starts
                // whenever the row's ID differs from the current user's ID.
                User user = null;
                List<Integer> siteIds = null;
                List<String> siteNames = null;
                while (resultSet.next()) {
                    int userIdFromResultSet = resultSet.getInt("ID");
                    // Folding compares each row only with the previous user, so it depends on all
                    // rows of one user arriving one after another; the query itself has no ORDER
                    // BY.
                    if (user == null || userIdFromResultSet != user.getID()) {
                        user = new User();
                        siteIds = new ArrayList<Integer>();
                        siteNames = new ArrayList<String>();
                        users.add(user);
                        user.setID(userIdFromResultSet);
                        user.setUSER_NAME(resultSet.getString("USER_NAME"));
                        user.setNAME(resultSet.getString("NAME"));
                        user.setPASSWORD(resultSet.getString("PASSWORD"));
                        user.setEMAIL(resultSet.getString("EMAIL"));
                        user.setNOTIFICATION(resultSet.getBoolean("NOTIFICATION"));
                        user.setNOTIFICATION_TYPE(resultSet.getString("NOTIFICATION_TYPE"));
                        user.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                        user.setUSER_ROLE(resultSet.getString("ROLE"));
                        user.setDOMAIN(resultSet.getString("DOMAIN"));
                        // A NULL or empty stored password is left as it is; otherwise the Base64
                        // text is decoded, decrypted with the database key and turned into a
                        // String using the platform default charset.
                        if (user.getPASSWORD() != null && !user.getPASSWORD().isEmpty()) {
                            Encryptor ec = new Encryptor();
                            String aes256DecryptedPassword = null;
                            try {
                                aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(user.getPASSWORD()),
                                        KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                            } catch (InvalidCipherTextException e) {
                                throw new SQLException(e);
                            }
                            user.setPASSWORD(aes256DecryptedPassword);
                        }
                        // The lists are attached by reference, so sites added from later rows of
                        // the same user appear on this User without another setter call.
                        user.setSitesIds(siteIds);
                        user.setSitesNames(siteNames);
                    }
                    // getInt returns 0 for a NULL SITE_ID, and that 0 marks a global link; such
                    // rows have no SITES match, so "Global" stands in for the null S.NAME.
                    siteIds.add(resultSet.getInt("UTS.SITE_ID"));
                    siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" :
                            resultSet.getString("S.NAME")));
                }

                // With userSite at 0 or below, every fetched user is returned.
                if (userSite > 0) {
                    // Global caller: keep only users linked to the requested site. Example with
                    // userSite 4: a user with sites [4,7] stays, a user with [7] is removed.
                    if (sitesFromUsername.contains(0)) {
                        // Iterates over a copy so that users.remove does not disturb the loop's
                        // iterator.
                        for (User aUser : new ArrayList<User>(users)) {
                            if (aUser != null && aUser.getSitesIds() != null)
                                if (!aUser.getSitesIds().contains(userSite))
                                    users.remove(aUser);
                        }
                    } else {
                        // Site-bound caller: a user stays only if one of its sites equals userSite
                        // and every one of its sites is in the caller's list. Example with caller
                        // sites [3,4] and userSite 4: [4] stays, [4,9] goes because of 9, [3] goes
                        // because it lacks 4, and [0] goes because the caller has no 0.
                        for (User aUser : new ArrayList<User>(users)) {
                            if (aUser != null && aUser.getSitesIds() != null) {
                                boolean isToDoRemoveUser = true;
                                for (int siteId : aUser.getSitesIds()) {
                                    if (siteId == userSite)
                                        isToDoRemoveUser = false;
                                    // A site outside the caller's list removes the user at once;
                                    // clearing the flag stops the check after the loop from
                                    // removing the same user again.
                                    if (!sitesFromUsername.contains(siteId)) {
                                        users.remove(aUser);
                                        isToDoRemoveUser = false;
                                        break;
                                    }
                                }
                                if (isToDoRemoveUser)
                                    users.remove(aUser);
                            }

                        }
                    }
                }

                // Orders by USER_NAME; a null user or a null name compares as equal to anything,
                // so those entries keep no defined place in the order.
                Collections.sort(users, new Comparator<User>() {
                    @Override
                    public int compare(User u1, User u2) {

                        if (u1 == null || u2 == null ||
                                u1.getUSER_NAME() == null || u2.getUSER_NAME() == null)
                            return 0;
                        return u1.getUSER_NAME().compareTo(u2.getUSER_NAME());
                    }
                });
            } catch (Exception e) {
                // Any failure, including decryption errors, is logged and turned into a null
                // return instead of an exception.
                logger.error("", e);
                users = null;
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }
        return users;
    }

    /**
     * this function gets all the emails addresses that are allowed to send notifications by user.
     *
     * @return List<String> the list of emails
     * @throws SQLException
     */
    @Override
    public List<String> selectEmailAdressOnly() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // An empty list is returned when no user has notifications on.
        List<String> emailAddress = new ArrayList<String>();
        try {
            // No role or user type filter; a row with a NULL EMAIL adds null to the list, unlike
            // selectOnlyNotifications, which skips null and empty addresses.
            String strQUERY = "SELECT EMAIL FROM USERS WHERE NOTIFICATION = 1 ";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                emailAddress.add(resultSet.getString("EMAIL"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return emailAddress;
    }

    /**
     * this function gets all the users of the type we want
     *
     * @param type <String> the user type we want to return
     * @return List<User> the list of users we want to return
     * @throws SQLException
     */
    @Override
    public List<User> selectAllByUserType(String type) throws SQLException {

        List<User> usersList = new ArrayList<User>();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Fetches only the ID, login name, domain, role, type and site columns, filtered by
            // the bound user type; rows with a NULL or 'custom' role are left out by the WHERE
            // clause.
            String query = " SELECT U.ID, U.USER_NAME, U.DOMAIN, UIR.ROLE , U.USER_TYPE, UTS.SITE_ID, S.NAME " +

                    "FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                    " LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID " +
                    " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID " +
                    " WHERE UIR.ROLE <> 'custom' AND USER_TYPE = ? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, type);

            resultSet = preparedStatement.executeQuery();
            // These first lists are replaced when the first row creates a user; the first row
            // always does, since user starts as null.
            List<Integer> siteIds = new ArrayList<Integer>();
            List<String> siteNames = new ArrayList<String>();
            User user = null;
            while (resultSet.next()) {
                // Same folding as selectAll: a change of ID starts a new User, so rows of one user
                // must be consecutive.
                if (user == null || resultSet.getInt("ID") != user.getID()) {
                    user = new User();
                    siteIds = new ArrayList<Integer>();
                    siteNames = new ArrayList<String>();
                    usersList.add(user);

                    user.setID(resultSet.getInt("ID"));
                    user.setUSER_NAME(resultSet.getString("USER_NAME"));
                    user.setDOMAIN(resultSet.getString("DOMAIN"));
                    user.setUSER_ROLE(resultSet.getString("ROLE"));
                    user.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                    if (user.getPASSWORD() != null && !user.getPASSWORD().isEmpty()) {
                        Encryptor ec = new Encryptor();
                        String aes256DecryptedPassword = null;
                        try {
                            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(user.getPASSWORD()),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        } catch (InvalidCipherTextException e) {
                            throw new SQLException(e);
                        }
                        user.setPASSWORD(aes256DecryptedPassword);
                    }
                    user.setSitesIds(siteIds);
                    user.setSitesNames(siteNames);
                }
                // A NULL SITE_ID is read as 0 and named "Global" instead of taking S.NAME.
                siteIds.add(resultSet.getInt("UTS.SITE_ID"));
                siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" :
                        resultSet.getString("S.NAME")));
            }
        } catch (Exception e) {
            // Failures are logged and give a null list, so callers must tell null (error) apart
            // from an empty list (no users of that type).
            logger.error("", e);
            usersList = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return usersList;
    }


    /**
     * this function insert a new local user to the DB with all its details
     *
     * @param user <User> the user object that we assign to DB
     * @return User <User> returns the user object with its ID as it assigned in DB
     * @throws SQLException
     */
    @Override
    public User insert(User user) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        User result = null;
        try {
            // Auto-commit is turned off so the USERS row and its USERS_TO_SITES rows are committed
            // together or rolled back together in the catch block.
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // The site list must be non-null here. When it holds the global site 0, an existing
            // NULL-site link for the ID carried by the incoming User aborts the insert.
            if (user.getSitesIds().contains(0)) {
                preparedStatement = connection.prepareStatement("SELECT COUNT(*) "
                        + " FROM USERS_TO_SITES WHERE USER_ID = ? AND SITE_ID IS NULL");

                preparedStatement.setInt(1, user.getID());
                generatedKeys = preparedStatement.executeQuery();
                // The count is read by its "COUNT(*)" column label.
                if (generatedKeys.next() && generatedKeys.getInt("COUNT(*)") > 0)
                    throw new SQLException("Creating user failed, duplicated unique key USER_ID " + user.getID() + " and SITE_ID NULL");

            }

            preparedStatement = connection.prepareStatement("INSERT INTO USERS" + " ( USER_NAME, NAME, DOMAIN, " +
                            "PASSWORD, EMAIL, NOTIFICATION, USER_TYPE)" +
                            "  VALUES (?, ?, ?, ?, ?, ?, ?)",
                    Statement.RETURN_GENERATED_KEYS);

            // Each set call uses statementIndex and then increments it, so bind positions 1 to 7
            // follow the column list in order.
            int statementIndex = 1;

            preparedStatement.setString(statementIndex++, user.getUSER_NAME());

            preparedStatement.setString(statementIndex++, user.getNAME());

            // A null domain is stored as an empty string.
            preparedStatement.setString(statementIndex++, user.getDOMAIN() == null ? "" : user.getDOMAIN());
            String aes256Password = null;
            // The password's default-charset bytes are encrypted with AES-256 and stored as
            // Base64; a null password is stored as an empty string, which the read methods leave
            // undecrypted.
            if (user.getPASSWORD() != null) {
                Encryptor ec = new Encryptor();
                try {
                    aes256Password = Base64.encodeBase64String(ec.encryptAES256(user.getPASSWORD().getBytes(),
                            KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (InvalidCipherTextException e) {
                    throw new SQLException(e);
                }
            } else {
                aes256Password = "";
            }
            preparedStatement.setString(statementIndex++, aes256Password);

            preparedStatement.setString(statementIndex++, user.getEMAIL());
            preparedStatement.setBoolean(statementIndex++, user.getNOTIFICATION());
            preparedStatement.setString(statementIndex++, user.getUSER_TYPE());
            int affectedRows = preparedStatement.executeUpdate();
            // Throwing here reaches the catch block, which rolls back before anything is
            // committed.
            if (affectedRows == 0)
                throw new SQLException("Creating user failed, no rows affected.");

            generatedKeys = preparedStatement.getGeneratedKeys();
            if (generatedKeys.next()) {
                // The generated key is written back onto the User and becomes the USER_ID for the
                // site links below.
                user.setID(generatedKeys.getInt(1));
            } else {
                throw new SQLException("Creating user failed, no generated key obtained.");
            }
            if (user.getSitesIds() != null && user.getSitesIds().size() > 0) {
                String valuesToInsertInQuery = " VALUES ";
                // The HashSet drops duplicate site IDs, so each site is linked once, in the set's
                // iteration order.
                Set<Integer> siteIds = new HashSet<Integer>(user.getSitesIds());
                for (Integer siteId : siteIds) {
                    // Site IDs are written into the SQL text as integers, with 0 becoming NULL.
                    // Example for sites [0,2,2] and new ID 15: " VALUES  ( NULL  , 15 ) ,  ( 2 ,
                    // 15 ) , ", and the substring on the next line cuts the final ", ".
                    valuesToInsertInQuery += " ( " + ((siteId == 0) ? " NULL " : siteId) + " , " + user.getID() + " ) , ";
                }
                valuesToInsertInQuery = valuesToInsertInQuery.substring(0, valuesToInsertInQuery.length() - 2);

                preparedStatement = connection.prepareStatement("INSERT INTO USERS_TO_SITES" +
                        " ( SITE_ID, USER_ID ) " + valuesToInsertInQuery, Statement.RETURN_GENERATED_KEYS);
                // Logs the statement object; what its text shows depends on the JDBC driver.
                logger.info(preparedStatement);

                affectedRows = preparedStatement.executeUpdate();
                Set<Integer> hs = new HashSet<Integer>();
                hs.addAll(user.getSitesIds());
                List list = new ArrayList(hs);
                // The User's site list is replaced by the de-duplicated copy, so the row check
                // compares with distinct sites: [0,2,2] expects 2 inserted rows.
                user.setSitesIds(list);
                if (affectedRows != user.getSitesIds().size())
                    throw new SQLException("Creating user failed, no rows affected.");
            }
            // Committing only here means a failure at any earlier step leaves nothing written.
            connection.commit();
            result = user;
        } catch (Exception e) {
            logger.error("", e);
            if (connection != null)
                connection.rollback();
            // Every failure is rethrown as an SQLException, wrapping non-SQL exceptions, after the
            // rollback; result is returned only on success.
            throw (e instanceof SQLException) ? (SQLException) e : new SQLException(e);
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return result;
    }

    /**
     * this function updates a user that exists in DB
     *
     * @param user <User> the user object that we assign to DB with updated fields
     * @return User <User> the user returned with the update fields for making sure the update went alright
     * @throws SQLException
     */
    @Override
    public User update(User user) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        User result = null;
        try {
            // Overwrites all eight columns, including NOTIFICATION_TYPE, which insert does not
            // write.
            String strQUERY = "UPDATE USERS " +
                    "SET USER_NAME=?,NAME=?,DOMAIN=?," +
                    "PASSWORD=?,EMAIL=?,NOTIFICATION=?,USER_TYPE=?, NOTIFICATION_TYPE=? " +
                    "WHERE ID=?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            // Auto-commit is off: the update, the deletion of site links and their reinsertion
            // take effect only at one of the two commit calls.
            connection.setAutoCommit(false);
            preparedStatement = connection.prepareStatement(strQUERY);

            int statementIndex = 1;

            preparedStatement.setString(statementIndex++, user.getUSER_NAME());
            preparedStatement.setString(statementIndex++, user.getNAME());
            // Unlike insert, a null domain is bound as SQL NULL, not as an empty string.
            preparedStatement.setString(statementIndex++, user.getDOMAIN());

            Encryptor ec = new Encryptor();

            // A null password writes an empty string over the stored one; otherwise the password
            // is encrypted and Base64-encoded as in insert.
            String aes256Password = "";
            if (user.getPASSWORD() != null) {
                try {
                    aes256Password = Base64.encodeBase64String(ec.encryptAES256(user.getPASSWORD().getBytes(),
                            KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (InvalidCipherTextException e) {
                    throw new SQLException(e);
                }
            }


            preparedStatement.setString(statementIndex++, aes256Password);
            preparedStatement.setString(statementIndex++, user.getEMAIL());
            preparedStatement.setBoolean(statementIndex++, user.getNOTIFICATION());
            preparedStatement.setString(statementIndex++, user.getUSER_TYPE());
            preparedStatement.setString(statementIndex++, user.getNOTIFICATION_TYPE());

            // The ninth and last parameter is the WHERE ID, so the index is not incremented after
            // it.
            preparedStatement.setInt(statementIndex, user.getID());


            int affectedRows = preparedStatement.executeUpdate();
            // Zero affected rows means no user has that ID; the exception leaves the method before
            // either commit.
            if (affectedRows == 0) {
                throw new SQLException("Updating user failed, no rows affected.");
            }

            // Every existing site link is deleted and then rebuilt from the User's list, so the
            // list replaces the user's sites entirely.
            strQUERY = "DELETE FROM USERS_TO_SITES  " +
                    "WHERE USER_ID=?";
            // The previous statement is closed before the variable is pointed at a new one.
            preparedStatement.close();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, user.getID());
            preparedStatement.executeUpdate();

            // With a null site list, the user is left with no site links after the commit. A
            // non-null empty list builds an INSERT with nothing after VALUES, which the database
            // rejects, and the exception leaves the deletion uncommitted.
            if (user.getSitesIds() != null) {
                String valuesToInsertInQuery = " VALUES ";
                String prefix = "";
                // No de-duplication, unlike insert. Example for sites [0,3] and ID 7: " VALUES  (
                // NULL  , 7 ) , ( 3 , 7 ) ", where the prefix turns into "," after the first
                // tuple.
                for (int i = 0; i < user.getSitesIds().size(); i++) {

                    String userSiteIdStr = (user.getSitesIds().get(i) == 0) ? " NULL " : user.getSitesIds().get(i).toString();
                    valuesToInsertInQuery += prefix + " ( " + userSiteIdStr + " , " + user.getID() + " ) ";
                    if (i == 0) {
                        prefix = ",";
                    }
                }
                preparedStatement.close();
                preparedStatement = connection.prepareStatement("INSERT INTO USERS_TO_SITES" +
                        " ( SITE_ID, USER_ID ) " + valuesToInsertInQuery, Statement.RETURN_GENERATED_KEYS);

                affectedRows = preparedStatement.executeUpdate();
                // Every listed site must produce one inserted row, or the method throws before
                // committing.
                if (affectedRows != user.getSitesIds().size())
                    throw new SQLException("Creating user failed, no rows affected.");
                // Commits before reloading the sites, because getUsersSitesIdAndNameOnly uses its
                // own connection and must see the new links.
                connection.commit();
                List<IdAndName> sites = getUsersSitesIdAndNameOnly(user.getUSER_NAME());
                // Replaces the lists with values read back from the database, so each site 0 comes
                // back named "Global" and the other sites carry their SITES names.
                user.setSitesIds(new ArrayList<Integer>(sites.size()));
                user.setSitesNames(new ArrayList<String>(sites.size()));
                for (int i = 0; i < sites.size(); i++) {
                    user.getSitesIds().add(sites.get(i).getId());
                    user.getSitesNames().add(sites.get(i).getName());
                }
                result = user;
            } else {
                connection.commit();
                result = user;
            }

        } finally {
            // Only the last statement is open at this point; the earlier ones were closed when
            // they were replaced.
            dbManager.close(connection, preparedStatement);
        }
        return result;
    }

    /**
     * this function insert a role to a specific user
     *
     * @param user_name <String> name of the user that we assign the role
     * @param role      <String> the role that assigned to the user name
     * @throws SQLException
     */
    @Override
    public void insertRole(String user_name, String role) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            connection = dbManager.getConnection();
            // Inserts one role row per call, keyed by user name; whether a duplicate name and role
            // pair is accepted depends on the table's constraints.
            preparedStatement = connection.prepareStatement("INSERT INTO USER_IN_ROLE " +
                            "(USER_NAME, ROLE)" +
                            " VALUES(?, ?)",
                    Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, user_name);
            preparedStatement.setString(2, role);
            int affectedRows = preparedStatement.executeUpdate();
            // Zero affected rows becomes an exception for the caller.
            if (affectedRows == 0)
                throw new SQLException("Creating user role failed, no rows affected.");
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    /**
     * this function returns all the sites of a specific user
     *
     * @param userId <int> the user id of the user that we want to get his sites
     * @return Map<Integer , String> returns a map that we map a site ID to a site name (SITES table)
     */
    @Override
    public Map<Integer, String> selectSites(int userId) {
        // Keyed by site ID, so duplicate links to the same site collapse into one entry.
        Map<Integer, String> siteIdToSiteNameMap = new HashMap<Integer, String>(5);
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();
            // An inner JOIN with SITES, so links with a NULL SITE_ID (global) do not match any
            // site and are missing from the map, unlike getUsersSitesIdAndNameOnly, which reports
            // them as "Global".
            final String query = " SELECT UTS.SITE_ID,S.NAME FROM USERS_TO_SITES AS UTS JOIN " +
                    "SITES AS S  ON S.ID = UTS.SITE_ID  WHERE USER_ID = ? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, userId);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                siteIdToSiteNameMap.put(resultSet.getInt("SITE_ID"), resultSet.getString("NAME"));
            }
        } catch (Exception e) {
            // Errors are logged and return null; the method declares no checked exception.
            logger.error("", e);
            siteIdToSiteNameMap = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return siteIdToSiteNameMap;
    }

    /**
     * this function returns only the site ids of a specific user name
     *
     * @param username <String> username of user to get his sites
     * @return List<Integer> list of site IDs
     */
    @Override
    public List<Integer> getUserSites(String username) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Integer> sitesIds = new ArrayList<Integer>(5);
        // A null username gives an empty list, not null; selectAll treats null as a failure and an
        // empty list as a caller with no sites.
        if (username == null)
            return sitesIds;

        try {
            // DISTINCT keeps each site once; a NULL SITE_ID is read as 0, the global marker that
            // selectAll tests with contains(0).
            String query = " SELECT DISTINCT UTS.SITE_ID " +
                    " FROM USERS AS U JOIN USERS_TO_SITES AS UTS ON UTS.USER_ID = U.ID ";
            // A name containing "@" is matched on DOMAIN using the text after the first "@", so
            // the sites of every user in that domain are merged. Example: "x@lab" binds "lab".
            if (username.contains("@"))
                query += " WHERE U.DOMAIN = ? ";
            else
                query += " WHERE U.USER_NAME = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (username.contains("@"))
                preparedStatement.setString(1, username.substring(username.indexOf("@") + 1));
            else
                preparedStatement.setString(1, username);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                sitesIds.add(resultSet.getInt("SITE_ID"));
            }
        } catch (Exception e) {
            // Errors are logged only at debug level and give null.
            logger.debug("", e);
            sitesIds = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return sitesIds;
    }

    /**
     * this function returns the site's ID and name of a specific user
     *
     * @param username <String> username of user to get his sites
     * @return List<IdAndName> list of sites ID and name
     */
    @Override
    public List<IdAndName> getUsersSitesIdAndNameOnly(String username) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<IdAndName> res = new ArrayList<IdAndName>(5);

        try {
            // The LEFT JOIN keeps global links whose SITE_ID is NULL; the user is matched on the
            // exact USER_NAME, with no "@" handling.
            final String query = " SELECT UTS.SITE_ID,S.NAME " +
                    " FROM USERS AS U JOIN USERS_TO_SITES AS UTS ON UTS.USER_ID = U.ID " +
                    " LEFT JOIN SITES AS S ON S.ID = UTS.SITE_ID " +
                    " WHERE U.USER_NAME = ?";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setString(1, username);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                int id = resultSet.getInt("SITE_ID");
                // A NULL SITE_ID is read as 0 and named "Global", since it has no SITES row to
                // take a name from.
                if (id == 0)
                    res.add(new IdAndName(id, "Global"));
                else
                    res.add(new IdAndName(id, resultSet.getString("NAME")));
            }
        } catch (Exception e) {
            // Errors are logged at debug level and give null instead of a list.
            logger.debug("", e);
            res = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return res;
    }

    /**
     * this function update the sites of a specific user
     *
     * @param id       <int> the user id
     * @param sitesIds <List> the list of sites to update to
     */
    @Override
    public void updateSitesId(int id, List<Integer> sitesIds) {
        // A null or empty list leaves the user's current links unchanged.
        if (sitesIds == null || sitesIds.size() <= 0)
            return;

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // All known site IDs are loaded first so the whole list can be checked before any link
            // is deleted.
            String query = " SELECT ID FROM SITES ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            Set<Integer> existingSiteIds = new HashSet<Integer>();
            while (resultSet.next()) {
                existingSiteIds.add(resultSet.getInt("ID"));
            }
            for (Integer siteId : sitesIds) {
                // 0 is allowed because it becomes NULL (global); any other unknown ID stops the
                // method before the delete, with only a log line, so the caller cannot tell the
                // update did not happen.
                if (siteId != 0 && !existingSiteIds.contains(siteId)) {
                    logger.error("error trying to insert SITE_ID to USERS_TO_SITES." +
                            "invalid SITE_ID => foreign key violation");
                    return;
                }
            }

            // This method makes no commit call and no auto-commit change, so the delete and the
            // insert run under whatever commit mode the connection from dbManager has.
            query = " DELETE FROM USERS_TO_SITES WHERE USER_ID = ? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, id);
            preparedStatement.executeUpdate();

            // The column order is (USER_ID, SITE_ID), the reverse of insert and update. Example
            // for ID 7 and sites [0,3]: "(7,Null),(7,3)"; duplicate IDs in the list are inserted
            // twice.
            query = " INSERT INTO USERS_TO_SITES (USER_ID,SITE_ID) VALUES  ";
            String prefix = "";
            for (Integer siteId : sitesIds) {
                String siteIdStr = (siteId == 0) ? "Null" : siteId.toString();
                query += prefix + "(" + id + "," + siteIdStr + ")";
                if (prefix.equals(""))
                    prefix = ",";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

        } catch (Exception e) {
            // Failures are logged and swallowed; the method returns normally either way.
            logger.error("", e);
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * this function returns one user that is restricted to selecting it by its name or by his username
     *
     * @param userSite       <int> client site id, so that we choose one user from the sites he can see ,
     *                       unless its global user
     * @param name           <String> username that we are looking for
     * @param userDbTableCol <UserDbTableColumns> can be user name and name (we want to search it column)
     * @return User <User> the user that we found
     */
    @Override
    public User selectByNameOrByUserName(int userSite, String name, UserDbTableColumns userDbTableCol) {
        User res = null;
        // A null name gives null before any connection is taken.
        if (name == null)
            return res;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT U.ID, U.USER_NAME, U.NAME, U.DOMAIN,  U.PASSWORD, U.EMAIL, " +
                    "U.NOTIFICATION, U.NOTIFICATION_TYPE, U.USER_TYPE,  " +
                    "UIR.ROLE, UTS.SITE_ID, S.NAME " +
                    " FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                    " LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID " +
                    " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID ";
            // The enum constant's name picks the column: NAME matches the display name, USER_NAME
            // matches the login name, or, for a name containing "@", the domain of users whose
            // type is 'ldap'.
            if ("NAME".equals(userDbTableCol.name())) {
                query += " WHERE U.NAME = ?";
            } else if ("USER_NAME".equals(userDbTableCol.name())) {
                if (name.contains("@"))
                    query += " WHERE U.DOMAIN = ? AND U.USER_TYPE = 'ldap' ";
                else
                    query += " WHERE U.USER_NAME = ? ";
            }

            // Rows with a NULL or 'custom' role are excluded, so a user without a role is not
            // found.
            query += " AND UIR.ROLE <> 'custom' ";
            // With a site given, only rows linked to that site return, so the loaded user's site
            // lists hold just that site.
            if (userSite > 0)
                query += " AND UTS.SITE_ID = ? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // For a login containing "@" the text after the first "@" is bound. Example: "x@lab"
            // binds "lab". Parameter 2 exists only when the site filter was appended.
            if (name.contains("@"))
                preparedStatement.setString(1, name.substring(name.indexOf("@") + 1));
            else
                preparedStatement.setString(1, name);
            if (userSite > 0)
                preparedStatement.setInt(2, userSite);
            resultSet = preparedStatement.executeQuery();
            List<Integer> siteIds = new ArrayList<Integer>();
            List<String> siteNames = new ArrayList<String>();
            while (resultSet.next()) {
                // The first row fills the user's fields; every row, including the first, then
                // appends its site, so all matching rows add sites to this one object.
                if (res == null) {
                    res = new User();
                    res.setID(resultSet.getInt("ID"));
                    res.setUSER_NAME(resultSet.getString("USER_NAME"));
                    res.setNAME(resultSet.getString("NAME"));
                    res.setPASSWORD(resultSet.getString("PASSWORD"));
                    res.setEMAIL(resultSet.getString("EMAIL"));
                    res.setNOTIFICATION(resultSet.getBoolean("NOTIFICATION"));
                    res.setNOTIFICATION_TYPE(resultSet.getString("NOTIFICATION_TYPE"));
                    res.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                    res.setUSER_ROLE(resultSet.getString("ROLE"));
                    res.setDOMAIN(resultSet.getString("DOMAIN"));
                    if (res.getPASSWORD() != null && !res.getPASSWORD().isEmpty()) {
                        Encryptor ec = new Encryptor();
                        String aes256DecryptedPassword = null;
                        try {
                            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(res.getPASSWORD()),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        } catch (InvalidCipherTextException e) {
                            throw new SQLException(e);
                        }
                        res.setPASSWORD(aes256DecryptedPassword);
                    }
                    res.setSitesIds(siteIds);
                    res.setSitesNames(siteNames);
                }

                // A NULL SITE_ID is read as 0 and recorded as "Global".
                siteIds.add(resultSet.getInt("UTS.SITE_ID"));

                siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" : resultSet.getString("S.NAME")));
            }
        } catch (Exception e) {
            logger.error("", e);
            // Errors, including decryption failures, are logged and give null, the same result as
            // no match.
            res = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return res;
    }

    /**
     * this function selects only administrators that allow notification to get notifications
     *
     * @return List<String> list of emails that want to get notifications emails.
     * @throws SQLException
     */
    @Override
    public List<String> selectOnlyNotifications() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<String> result = new ArrayList<String>();
        try {
            // The inner JOIN returns only users holding the 'administrator' role, and only those
            // with NOTIFICATION = 1.
            String strQUERY = " SELECT EMAIL " +
                    " FROM USERS AS U INNER JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                    " WHERE ROLE = 'administrator' AND NOTIFICATION = 1 ";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Rows with a NULL or empty EMAIL are skipped.
                if (resultSet.getString("EMAIL") != null && !resultSet.getString("EMAIL").isEmpty())
                    result.add(resultSet.getString("EMAIL"));
            }
        } catch (SQLException e) {
            logger.error("", e);
            // Unlike most readers here, SQL errors are logged and then rethrown instead of turned
            // into null.
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * this function selects a specific user by his id, only if he allows notifications
     *
     * @param ID <int> the user ID we select from DB
     * @return User <User> the user that we want to get if he allow notifications
     * @throws SQLException
     */
    @Override
    public User selectByUserIDAndOnlyNotifcations(int ID) throws SQLException {
        User res = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // The WHERE clause needs NOTIFICATION = 1 and a non-custom role, so a user with
            // notifications off gives null, as does an error.
            String query = " SELECT U.ID, U.USER_NAME, U.NAME, U.DOMAIN,  U.PASSWORD, U.EMAIL, " +
                    "U.NOTIFICATION, U.NOTIFICATION_TYPE, U.USER_TYPE,  " +
                    "UIR.ROLE, UTS.SITE_ID, S.NAME " +
                    " FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                    " LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID " +
                    " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID  " +
                    "WHERE NOTIFICATION = 1 AND UIR.ROLE <> 'custom' AND U.ID = ? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, ID);

            resultSet = preparedStatement.executeQuery();
            List<Integer> siteIds = new ArrayList<Integer>();
            List<String> siteNames = new ArrayList<String>();
            // The query filters on one ID, so every row belongs to the same user: the first row
            // builds it and each row adds one site.
            while (resultSet.next()) {
                if (res == null) {
                    res = new User();
                    res.setID(resultSet.getInt("ID"));
                    res.setUSER_NAME(resultSet.getString("USER_NAME"));
                    res.setNAME(resultSet.getString("NAME"));
                    res.setDOMAIN(resultSet.getString("DOMAIN"));
                    res.setPASSWORD(resultSet.getString("PASSWORD"));
                    res.setEMAIL(resultSet.getString("EMAIL"));
                    res.setNOTIFICATION(resultSet.getBoolean("NOTIFICATION"));
                    res.setNOTIFICATION_TYPE(resultSet.getString("NOTIFICATION_TYPE"));
                    res.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                    res.setUSER_ROLE(resultSet.getString("ROLE"));
                    if (res.getPASSWORD() != null && !res.getPASSWORD().isEmpty()) {
                        Encryptor ec = new Encryptor();
                        String aes256DecryptedPassword = null;
                        try {
                            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(res.getPASSWORD()),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        } catch (InvalidCipherTextException e) {
                            throw new SQLException(e);
                        }
                        res.setPASSWORD(aes256DecryptedPassword);
                    }
                    res.setSitesIds(siteIds);
                    res.setSitesNames(siteNames);
                }
                // A NULL SITE_ID becomes 0 with the name "Global".
                siteIds.add(resultSet.getInt("UTS.SITE_ID"));
                siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" : resultSet.getString("S.NAME")));
            }
        } catch (Exception e) {
            // Errors are logged and null is returned in place of the user.
            logger.error("", e);
            res = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return res;
    }

    /**
     * this function returns one user from its ID, allow us to select the user if its in the same site as the user
     * that send the request
     *
     * @param userSite <int> the user site ID
     * @param ID       <int> the user ID we select from DB
     * @return User <User> the user selected
     * @throws SQLException
     */
    @Override
    public User selectByUserID(final int userSite, final int ID) throws SQLException {
        User res = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // No site condition in SQL; every site of the user is loaded so the site check after
            // the try block sees the full list.
            String query = " SELECT U.ID, U.USER_NAME, U.NAME, U.DOMAIN, U.PASSWORD, U.EMAIL, " +
                    "U.NOTIFICATION, U.NOTIFICATION_TYPE, U.USER_TYPE, " +
                    " UIR.ROLE, UTS.SITE_ID, S.NAME " +
                    " FROM USERS AS U LEFT JOIN USER_IN_ROLE AS UIR ON U.USER_NAME = UIR.USER_NAME " +
                    " LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID  LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID  " +
                    "WHERE UIR.ROLE <> 'custom' AND U.ID = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, ID);
            resultSet = preparedStatement.executeQuery();
            List<Integer> siteIds = new ArrayList<Integer>();
            List<String> siteNames = new ArrayList<String>();
            while (resultSet.next()) {
                if (res == null) {
                    res = new User();
                    res.setID(resultSet.getInt("ID"));
                    res.setUSER_NAME(resultSet.getString("USER_NAME"));
                    res.setNAME(resultSet.getString("NAME"));
                    res.setPASSWORD(resultSet.getString("PASSWORD"));
                    res.setEMAIL(resultSet.getString("EMAIL"));
                    res.setNOTIFICATION(resultSet.getBoolean("NOTIFICATION"));
                    res.setNOTIFICATION_TYPE(resultSet.getString("NOTIFICATION_TYPE"));
                    res.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                    res.setUSER_ROLE(resultSet.getString("ROLE"));
                    res.setDOMAIN(resultSet.getString("DOMAIN"));
                    if (res.getPASSWORD() != null && !res.getPASSWORD().isEmpty()) {
                        Encryptor ec = new Encryptor();
                        String aes256DecryptedPassword = null;
                        try {
                            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(res.getPASSWORD()),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        } catch (InvalidCipherTextException e) {
                            throw new SQLException(e);
                        }
                        res.setPASSWORD(aes256DecryptedPassword);
                    }
                    res.setSitesIds(siteIds);
                    res.setSitesNames(siteNames);
                }

                siteIds.add(resultSet.getInt("UTS.SITE_ID"));
                siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" : resultSet.getString("S.NAME")));

            }
        } catch (Exception e) {
            logger.error("", e);
            // Errors are logged and give null, which the checks below pass through.
            res = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        // No matching row, or a failure, gives null.
        if (res == null || res.getSitesIds() == null)
            return null;
        // A site-bound caller sees the user only if the user is linked to that site. Example:
        // sites [0,5] are visible for userSite 5 but not for 6; a userSite of 0 or below sees any
        // user.
        if (userSite > 0 && !res.getSitesIds().contains(userSite))
            return null;
        return res;
    }

    /**
     * this function selects all users of a specific group
     *
     * @param domain <String> the domain that is connected to the user
     * @return List<User> the list of specific users we selected
     * @throws SQLException
     */
    @Override
    public List<User> selectUsersByGroupUser(String domain) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<User> users = new ArrayList<User>();
        try {
            // Returns only external users of the given domain; roles are not joined, so no role is
            // set. The display name is read below by the label "U.NAME" to tell it apart from
            // S.NAME.
            String strQUERY = "SELECT U.ID, U.NAME, USER_NAME, UTS.SITE_ID ,S.ID, S.NAME, PASSWORD, " +
                    "EMAIL, NOTIFICATION, NOTIFICATION_TYPE, USER_TYPE, DOMAIN " +
                    "  FROM USERS AS U  LEFT JOIN USERS_TO_SITES AS UTS ON U.ID = UTS.USER_ID " +
                    " LEFT JOIN SITES AS S ON UTS.SITE_ID = S.ID " +
                    " WHERE USER_TYPE = 'external' AND DOMAIN = ?";

            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, domain);
            resultSet = preparedStatement.executeQuery();
            User user = null;
            List<Integer> siteIds = null;
            List<String> siteNames = null;
            while (resultSet.next()) {
                // A new User starts whenever the ID changes, so rows of one user must arrive one
                // after another.
                if (user == null || resultSet.getInt("ID") != user.getID()) {
                    user = new User();
                    siteIds = new ArrayList<Integer>();
                    siteNames = new ArrayList<String>();
                    users.add(user);
                    user.setID(resultSet.getInt("ID"));
                    user.setUSER_NAME(resultSet.getString("USER_NAME"));
                    user.setNAME(resultSet.getString("U.NAME"));
                    user.setPASSWORD(resultSet.getString("PASSWORD"));
                    user.setEMAIL(resultSet.getString("EMAIL"));
                    user.setNOTIFICATION(resultSet.getBoolean("NOTIFICATION"));
                    user.setNOTIFICATION_TYPE(resultSet.getString("NOTIFICATION_TYPE"));
                    user.setUSER_TYPE(resultSet.getString("USER_TYPE"));
                    user.setDOMAIN(resultSet.getString("DOMAIN"));
                    // Stored passwords are decrypted as in the other readers; invalid ciphertext
                    // ends in a null return via the outer catch.
                    if (user.getPASSWORD() != null && !user.getPASSWORD().isEmpty()) {
                        Encryptor ec = new Encryptor();
                        String aes256DecryptedPassword = null;
                        try {
                            aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(user.getPASSWORD()),
                                    KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                        } catch (InvalidCipherTextException e) {
                            throw new SQLException(e);
                        }
                        user.setPASSWORD(aes256DecryptedPassword);
                    }
                    user.setSitesIds(siteIds);
                    user.setSitesNames(siteNames);
                }
                // A NULL SITE_ID becomes 0 with the name "Global".
                siteIds.add(resultSet.getInt("UTS.SITE_ID"));
                siteNames.add(((siteIds.get(siteIds.size() - 1) == 0) ? "Global" :
                        resultSet.getString("S.NAME")));
            }
        } catch (Exception e) {
            logger.error("", e);
            // Errors are logged and give null in place of the list.
            users = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return users;
    }

    /**
     * Deletes a user's site links and then the user row in one transaction, links first so no
     * USERS_TO_SITES row is left pointing at the deleted ID. Role rows, keyed by user name, are
     * not touched; removeRole handles them.
     */
    @Override
    public void remove(int ID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            String query = " DELETE FROM USERS_TO_SITES WHERE USER_ID = ?";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
            // Closed here because the variable is reassigned next, and only the last statement
            // reaches the close in finally.
            preparedStatement.close();

            query = " DELETE FROM USERS WHERE ID=? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();

            // One commit covers both deletes; a missing ID deletes nothing and raises no error.
            connection.commit();

        } catch (SQLException e) {
            // On failure, both deletes are undone before the exception is rethrown.
            if (connection != null)
                connection.rollback();
            throw e;
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Deletes one UNIX_USERS row by ID in a single statement; the affected-row count is ignored,
     * so a missing ID passes silently.
     */
    @Override
    public void removeOSUser(int ID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String strQUERY = "DELETE FROM UNIX_USERS " +
                    "WHERE ID=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, ID);
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }

    /**
     * Deletes every role row for the given user name; zero matches raise no error. Roles are keyed
     * by name, so a USER_NAME change made through update leaves role rows under the old name.
     */
    @Override
    public void removeRole(String USER_NAME) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String strQUERY = "DELETE FROM USER_IN_ROLE " +
                    "WHERE USER_NAME=?";
            logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, USER_NAME);
            preparedStatement.executeUpdate();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }
}
