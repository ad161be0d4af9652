/*
 * Stores and reads agents and agent groups through JDBC, with each method taking a connection from
 * the injected DBManager and returning it, with its statement and result set, to DBManager.close
 * in a finally block. Shared secrets are written AES-256 encrypted under the key store's database
 * key and then Base64 encoded. The no-argument SelectAllAgents, SelectAllAgentsBySite and
 * selectSingleAgentByID reverse that, substituting an empty string when a secret is missing or
 * cannot be decrypted. Most writing methods turn off auto-commit and commit once at the end, so
 * their statements apply together. Group work pairs read-only check methods returning a boolean
 * with the methods that change membership, and sync methods move SYNCED_IN_GROUP_STATUS between
 * PENDING and DONE.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean registered as dbAgentsManager; it keeps no per-call state, only the
 * logger and the injected DBManager.
 */
@Repository("dbAgentsManager")
public class DBAgentsManager implements IDBAgentsManager {

    /**
     * Keyed by DBDeviceManager's class name, so messages from this class are filed under that
     * category; several methods log full query text.
     */
    private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    /**
     * Connection source for every method; each call obtains a fresh connection and hands it back
     * through DBManager.close in a finally block.
     */
    @Autowired
    private DBManager dbManager;

    /**
     * Looks up an agent by exact name, builds it from the first matching row only and returns null
     * when none matches. Sites and groups are left-joined, so an agent without them still comes
     * back with null names. Unlike the decrypting readers, the secret is passed to the Agent
     * exactly as stored, still encrypted and Base64 encoded.
     */
    @Override
    public Agent GetAgentByName(String name) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        String strQUERY = " SELECT A.ID,AGENT_GROUP_ID, IP, A.NAME, SHARED_SECRET, SITE_ID, FILE_REPLICATION, S.NAME AS SITE_NAME,AG.NAME AS AGENT_GROUP_NAME,SYNCED_IN_GROUP_STATUS,LAST_SYNCED_IN_GROUP "
                + " FROM AGENTS AS A LEFT JOIN SITES AS S ON A.SITE_ID = S.ID LEFT JOIN AGENT_GROUPS AS AG ON AG.ID = A.AGENT_GROUP_ID "
                + " WHERE A.NAME=? ";
        logger.info("Backbox Agent DB manager " + strQUERY);

        try {
            connection = dbManager.getConnection();
		    preparedStatement = connection.prepareStatement(strQUERY);
		    preparedStatement.setString(1, name);
		    logger.debug("Query prepard is : " + preparedStatement.toString());

		    resultSet = preparedStatement.executeQuery();
            Agent res = null;
		    if (resultSet.next()) {
                res = new Agent(resultSet.getInt("ID"), resultSet.getString("IP"), resultSet.getString("NAME"), resultSet.getString("SHARED_SECRET"), resultSet.getInt("SITE_ID")
                        , resultSet.getInt("AGENT_GROUP_ID"), resultSet.getString("SITE_NAME"), resultSet.getInt("FILE_REPLICATION"),resultSet.getString("AGENT_GROUP_NAME")
                        , resultSet.getString("SYNCED_IN_GROUP_STATUS"), resultSet.getTimestamp("LAST_SYNCED_IN_GROUP").getTime());
            }
		    return res;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Inserts one agent in a single transaction and returns an Agent built from the arguments
     * rather than reread from the table. The site name is read first on the same connection; a
     * site_id of 0 yields Global. If no generated key comes back, the returned Agent has only its
     * default fields, since every setter sits inside the key branch.
     */
    @Override
    public Agent Insert(String NAME, String IP, String password, int site_id, int fileReplication) throws SQLException {

        Connection connection = null;
        Agent result = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            String siteName = getSiteNameForAgent(connection, site_id);

            String strQUERY = "INSERT INTO AGENTS ";
            String columnNames = "(IP, NAME, SHARED_SECRET, FILE_REPLICATION";
            String columnValues = " VALUES(?, ?, ?, ?";

            // When site_id is 0 both the SITE_ID column and its placeholder are left out, so the
            // column takes its database default; for example site_id 4 gives five placeholders and
            // 0 gives four.
            if (site_id != 0) {
                columnNames += ", SITE_ID";
                columnValues += ", ?";
            }
            columnNames += ") ";
            columnValues += ") ";

            strQUERY += columnNames + columnValues;
            logger.info("Query prepard is : " + strQUERY);

            preparedStatement = connection.prepareStatement(strQUERY, Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, IP);
            preparedStatement.setString(2, NAME);

            // The password bytes are AES-256 encrypted under the key store's database key, then
            // Base64 encoded to fit a string column; the decrypting readers decode first and
            // decrypt second.
            String aes256Password = "";
            Encryptor ec = new Encryptor();

            try {
                aes256Password = Base64.encodeBase64String(ec.encryptAES256(password.getBytes(), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
            } catch (InvalidCipherTextException e) {
                logger.info("Backbox Agent DB manager failed  to incrypte password agent name  " + NAME, e);
            }

            preparedStatement.setString(3, aes256Password);
            preparedStatement.setInt(4, fileReplication);
            // Parameter 5 is bound only when the SITE_ID placeholder was added above, keeping
            // bindings and placeholders aligned.
            if (site_id != 0) {
                preparedStatement.setInt(5, site_id);
            }
            logger.debug("Query prepard is : " + preparedStatement.toString());

            int affectedRows = preparedStatement.executeUpdate();

            // A zero row count becomes an SQLException, which skips the commit below.
            if (affectedRows == 0) {
                throw new SQLException("Creating agent failed, no rows affected.");
            } else {

                generatedKeys = preparedStatement.getGeneratedKeys();
                Agent agent = new Agent();

                if (generatedKeys.next()) {
                    //last inseted id
                    agent.setID(generatedKeys.getInt(1));
                    agent.setNAME(NAME);
                    agent.setIP(IP);
                    agent.setSITE_ID(site_id);
                    agent.setSITE_NAME(siteName);
                    // The returned Agent carries the plaintext password, not the encrypted value
                    // written to the row.
                    agent.setSHARED_SECRET(password);
                    agent.setFILE_REPLICATION(fileReplication);
                } else {
                    logger.info("Backbox Agent DB manager  update failed agent name  " + NAME);
                }
                result = agent;
            }

            // Commit is reached only after the insert and the key read succeed; an exception skips
            // it before the connection is closed.
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return result;
    }

    /**
     * Lists every agent ordered by name, with site and group names from left joins, and replaces
     * each stored secret with its decrypted plaintext. A null secret becomes empty, and a
     * decryption failure is logged and also leaves it empty, so one bad row does not stop the
     * listing.
     */
    @Override
    public List<Agent> SelectAllAgents() throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Agent> agentsList = new ArrayList<Agent>();

        String strQUERY = " SELECT A.ID, IP, A.NAME, SHARED_SECRET, SITE_ID, FILE_REPLICATION,A.AGENT_GROUP_ID, S.NAME AS SITE_NAME,AG.NAME AS AGENT_GROUP_NAME,SYNCED_IN_GROUP_STATUS,LAST_SYNCED_IN_GROUP "
                + " FROM AGENTS AS A LEFT JOIN SITES AS S ON A.SITE_ID = S.ID "
                + " LEFT JOIN AGENT_GROUPS AS AG ON AG.ID = A.AGENT_GROUP_ID ORDER BY NAME ";

        try {
            connection = dbManager.getConnection();
            logger.debug("Backbox Agent DB manager  " + strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);

            resultSet = preparedStatement.executeQuery();
            // One Encryptor is created per call and reused for every row.
            Encryptor ec = new Encryptor();
            while (resultSet.next()) {
                Agent agent = new Agent(resultSet.getInt("ID"), resultSet.getString("IP"), resultSet.getString("NAME"), resultSet.getString("SHARED_SECRET"), resultSet.getInt("SITE_ID")
                        , resultSet.getInt("AGENT_GROUP_ID"), resultSet.getString("SITE_NAME"), resultSet.getInt("FILE_REPLICATION"),resultSet.getString("AGENT_GROUP_NAME")
                        , resultSet.getString("SYNCED_IN_GROUP_STATUS"), resultSet.getTimestamp("LAST_SYNCED_IN_GROUP").getTime());

                String aes256DecryptedPassword = "";
                // treat a missing agent password as empty
                if(agent.getSHARED_SECRET() == null){
                    agent.setSHARED_SECRET("");
                }

                if (agent.getSHARED_SECRET() != null && !agent.getSHARED_SECRET().isEmpty()) {
                    try {
                        aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(agent.getSHARED_SECRET()), KeyStoreManager.getKeyStore()
                            .getDatabaseEncryptionKey()));
                    } catch (Exception e) {
                        logger.error("Backbox Agent DB manager  faile to decrypte agents secret key  ", e);
                    }
                }
                // The secret is overwritten with the decrypted text, or with the empty string it
                // started as when the stored value was empty or failed to decrypt.
                agent.setSHARED_SECRET(aes256DecryptedPassword);
                agentsList.add(agent);
            }
        }
        finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return agentsList;
    }

    /**
     * Same row mapping and secret handling as SelectAllAgents, limited to rows whose SITE_ID
     * equals siteID; rows with a NULL SITE_ID never satisfy the equality, whatever siteID is.
     */
    @Override
    public List<Agent> SelectAllAgentsBySite(int siteID) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Agent> agentsList = new ArrayList<Agent>();

        String strQUERY = " SELECT A.ID,AG.NAME AS AGENT_GROUP_NAME, AGENT_GROUP_ID, IP, A.NAME, SHARED_SECRET, SITE_ID, FILE_REPLICATION, S.NAME AS SITE_NAME,SYNCED_IN_GROUP_STATUS,LAST_SYNCED_IN_GROUP "
                + " FROM AGENTS AS A LEFT JOIN SITES AS S ON A.SITE_ID = S.ID  LEFT JOIN AGENT_GROUPS AS AG ON AG.ID = A.AGENT_GROUP_ID "
                + " WHERE A.SITE_ID=?  ORDER BY NAME ";

        try {
            connection = dbManager.getConnection();
            logger.debug("Backbox Agent DB manager  " + strQUERY);
            preparedStatement = connection.prepareStatement(strQUERY);

            preparedStatement.setInt(1, siteID);
            resultSet = preparedStatement.executeQuery();
            Encryptor ec = new Encryptor();
            while (resultSet.next()) {
                Agent agent = new Agent(resultSet.getInt("ID"), resultSet.getString("IP"), resultSet.getString("NAME"), resultSet.getString("SHARED_SECRET"), resultSet.getInt("SITE_ID")
                        , resultSet.getInt("AGENT_GROUP_ID"), resultSet.getString("SITE_NAME"), resultSet.getInt("FILE_REPLICATION"),resultSet.getString("AGENT_GROUP_NAME")
                        , resultSet.getString("SYNCED_IN_GROUP_STATUS"), resultSet.getTimestamp("LAST_SYNCED_IN_GROUP").getTime());

                String aes256DecryptedPassword = "";
                // treat a missing agent password as empty
                if(agent.getSHARED_SECRET() == null){
                    agent.setSHARED_SECRET("");
                }

                if (agent.getSHARED_SECRET() != null && !agent.getSHARED_SECRET().isEmpty()) {
                    try {
                        aes256DecryptedPassword = new String(ec.decryptAES256(Base64.decodeBase64(agent.getSHARED_SECRET()), KeyStoreManager.getKeyStore()
                            .getDatabaseEncryptionKey()));
                    } catch (Exception e) {
                        logger.error("Backbox Agent DB manager  faile to decrypte agents secret key  ", e);
                    }
                }
                agent.setSHARED_SECRET(aes256DecryptedPassword);
                agentsList.add(agent);
            }
        }
        finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return agentsList;
    }

    /**
     * Returns one page of agents, optionally limited to a site and filtered by name or IP, sorted
     * by a caller-chosen column. Secrets are returned as stored, not decrypted. Any exception is
     * logged and rethrown as an SQLException, wrapping non-SQL ones, so callers see a single
     * exception type.
     */
    @Override
    public List<Agent> SelectAllAgents(int siteId, int offset, int limit, String filterBy, String filterValue,
            String orderBy) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Agent> agentsList = new ArrayList<Agent>();
        try{
            connection = dbManager.getConnection();
            // The sort column is the only caller text placed directly in the SQL; it goes through
            // stripSQLIAndSpaces and then identifier quoting, and a null or empty value falls back
            // to NAME.
            if(orderBy != null && !orderBy.isEmpty()){
                orderBy = InputSanitizationUtils.stripSQLIAndSpaces(orderBy);
            }else{
                orderBy = "NAME";
            }
            // The quote string comes from the driver's metadata, so the quoting matches the
            // connected database rather than a fixed character.
            orderBy = quoteColumnIdentifier(orderBy, connection.getMetaData().getIdentifierQuoteString());
            String query = " SELECT A.AGENT_GROUP_ID,G.NAME AS AGENT_GROUP_NAME ,A.ID, IP, A.NAME, SHARED_SECRET, SITE_ID, FILE_REPLICATION, S.NAME AS SITE_NAME,SYNCED_IN_GROUP_STATUS,LAST_SYNCED_IN_GROUP "
                    + " FROM AGENTS AS A LEFT JOIN SITES AS S ON A.SITE_ID = S.ID  LEFT JOIN AGENT_GROUPS G ON G.ID = A.AGENT_GROUP_ID ";
            // Clauses are appended in the same order the parameters are bound below: site first,
            // then the filter pattern. A filterBy other than name or ip adds no clause and no
            // parameter, and filterValue is then ignored.
            if(siteId > 0) {
                query += " WHERE A.SITE_ID=? ";
                // The name filter lowercases both sides, making it case-insensitive; the ip filter
                // lowercases only the pattern.
                if ("name".equalsIgnoreCase(filterBy))
                    query += " AND LOWER(A.NAME) LIKE LOWER(?) ";
                else if ("ip".equalsIgnoreCase(filterBy))
                    query += " AND IP LIKE LOWER(?) ";
            }else if ("name".equalsIgnoreCase(filterBy))
                query += " WHERE LOWER(A.NAME) LIKE LOWER(?) ";
            else if ("ip".equalsIgnoreCase(filterBy))
                query += " WHERE IP LIKE LOWER(?) ";
            // LIMIT and OFFSET are always the last two placeholders, so they take whatever indexes
            // the optional ones leave.
            query += " ORDER BY " + orderBy + " LIMIT ? OFFSET ?";

            preparedStatement = connection.prepareStatement(query);
            // Walks the placeholders in order; siteId 3, filterBy ip and filterValue 10.0 bind 3,
            // %10.0%, limit and offset at indexes 1 to 4, while siteId 0 with no filter binds
            // limit at 1 and offset at 2.
            int parameterIndex = 1;
            if(siteId > 0)
                preparedStatement.setInt(parameterIndex++,siteId);
            if ("name".equalsIgnoreCase(filterBy) || "ip".equalsIgnoreCase(filterBy))
                preparedStatement.setString(parameterIndex++,"%"+ filterValue +"%");
            preparedStatement.setInt(parameterIndex++, limit);
            preparedStatement.setInt(parameterIndex, offset);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                resultSet.getTimestamp("LAST_SYNCED_IN_GROUP");
                Agent agent = new Agent(resultSet.getInt("ID"), resultSet.getString("IP"), resultSet.getString("NAME"), resultSet.getString("SHARED_SECRET"), resultSet.getInt("SITE_ID")
                        , resultSet.getInt("AGENT_GROUP_ID"), resultSet.getString("SITE_NAME"), resultSet.getInt("FILE_REPLICATION"),resultSet.getString("AGENT_GROUP_NAME")
                        , resultSet.getString("SYNCED_IN_GROUP_STATUS"), resultSet.getTimestamp("LAST_SYNCED_IN_GROUP").getTime());
                agentsList.add(agent);
            }
        }
        catch (Exception e){
            logger.error("Backbox Agent DB manager failed to list agents", e);
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        }
        finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return agentsList;
    }

    /**
     * Fetches one agent by ID and decrypts its secret the same way as the listing methods. A
     * positive siteId adds a site condition, so an agent in another site yields null as if absent;
     * 0 or less searches every site.
     */
    @Override
    public Agent selectSingleAgentByID(int agentId, int siteId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        Agent agentsResult = null;

        try{
            String query = " SELECT A.ID, IP, A.NAME, SHARED_SECRET, SITE_ID,AGENT_GROUP_ID ,AG.NAME AS AGENT_GROUP_NAME,FILE_REPLICATION, S.NAME AS SITE_NAME,SYNCED_IN_GROUP_STATUS,LAST_SYNCED_IN_GROUP  "
                    + " FROM AGENTS AS A LEFT JOIN SITES AS S ON A.SITE_ID = S.ID LEFT JOIN AGENT_GROUPS AS AG ON AG.ID = A.AGENT_GROUP_ID  WHERE A.ID=? ";

            if(siteId > 0)
                query += " AND SITE_ID=? ";

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1,agentId);
            // Index 2 is bound only when the site condition was appended, matching the placeholder
            // count.
            if(siteId > 0)
                preparedStatement.setInt(2,siteId);
            resultSet = preparedStatement.executeQuery();

            if(resultSet.next()) {
                agentsResult = new Agent(resultSet.getInt("ID"), resultSet.getString("IP"), resultSet.getString("NAME"), resultSet.getString("SHARED_SECRET"), resultSet.getInt("SITE_ID")
                        , resultSet.getInt("AGENT_GROUP_ID"), resultSet.getString("SITE_NAME"), resultSet.getInt("FILE_REPLICATION"),resultSet.getString("AGENT_GROUP_NAME")
                        , resultSet.getString("SYNCED_IN_GROUP_STATUS"), resultSet.getTimestamp("LAST_SYNCED_IN_GROUP").getTime());
                String aes256DecryptedPassword = "";
                // treat a missing agent password as empty
                if(agentsResult.getSHARED_SECRET() == null){
                    agentsResult.setSHARED_SECRET("");
                }
                // Decryption runs only for a non-empty secret; otherwise, and on any decryption
                // error, the agent ends up with an empty secret.
                if(!agentsResult.getSHARED_SECRET().isEmpty())
                try {
                    aes256DecryptedPassword = new String(new Encryptor().decryptAES256(Base64.decodeBase64(agentsResult.getSHARED_SECRET()), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    logger.error("Backbox Agent DB manager  faile to decrypte agents secret key  ", e);
                }
                agentsResult.setSHARED_SECRET(aes256DecryptedPassword);
            }
        }
        finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return agentsResult;
    }

    /**
     * Delete agents from table and update agent ID to null for devices that reference
     * agents
     *
     * @param siteId
     * @param agentIds
     * @throws java.sql.SQLException
     */
    @Override
    public void delete(int siteId, int[] agentIds) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            // The ID list is written into the SQL text from the int array and reused by every
            // statement below; for example {4, 7} gives (4,7), and an empty array gives () with
            // nothing between the parentheses.
            String inClause = "(";
            int size = agentIds.length;
            for (int i = 0; i < size; i++) {
                inClause += agentIds[i];
                if (i + 1 < size) {
                    inClause += ",";
                }
            }
            inClause += ") ";

            // Set agent ID as null for devices that reference agents with specified
            // IDs
            String query = " UPDATE DEVICES SET AGENT_ID = NULL WHERE AGENT_ID IN " + inClause;
            // With a positive siteId, only devices in that site are detached; the same condition
            // is applied to backup history and to the agent rows themselves.
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // Set agent ID as null for device backup history entries that reference
            // agents with specified IDs
            query = " UPDATE DEVICE_BACKUP_HISTORY SET AGENT_ID = NULL WHERE AGENT_ID IN " + inClause;
            if (siteId > 0)
                query += " AND SITE_ID=? ";

            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            if (siteId > 0)
                preparedStatement.setInt(1, siteId);

            preparedStatement.executeUpdate();
            preparedStatement.close();

            // Set agent ID as null for discovery scans that reference
            // agents with specified IDs
            query = " UPDATE DISCOVERY_SCAN_DETAILS SET agentId = NULL WHERE agentId IN " + inClause;
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // Remove the agents from task files
            query = " DELETE FROM AGENTS_IN_TASK_FILE WHERE AGENT_ID IN " + inClause;
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // get ids of the groups of these agents before their rows are deleted
            query = " SELECT DISTINCT AG.ID  FROM AGENTS AS A JOIN AGENT_GROUPS AS AG ON A.AGENT_GROUP_ID = AG.ID "
                    + " WHERE A.ID IN " + inClause;
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);

            // The group list starts with 0 so the later IN clause stays valid when no agent had a
            // group; for example groups 2 and 5 give (0,2,5). It must be read before the agent
            // rows go, since the join depends on them.
            String inClauseForGroupIds = "(0";
            resultSet = preparedStatement.executeQuery();
            while(resultSet.next()){
                inClauseForGroupIds += "," + resultSet.getInt("ID");
            }
            inClauseForGroupIds +=")";
            resultSet.close();
            preparedStatement.close();

            // Delete the agents table entry with the matching IDs
            query = " DELETE FROM AGENTS WHERE ID IN " + inClause;
            // Agent rows are deleted after every reference above has been cleared.
            if (siteId > 0) {
                query += " AND SITE_ID=? ";
            }
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            if (siteId > 0) {
                preparedStatement.setInt(1, siteId);
            }
            preparedStatement.executeUpdate();
            preparedStatement.close();

            // delete the groups of which these agents were the last
            query = " DELETE FROM AGENT_GROUPS  WHERE ID IN " + inClauseForGroupIds
                    + " AND ID NOT IN (SELECT AGENT_GROUP_ID FROM AGENTS WHERE AGENT_GROUP_ID IS NOT NULL) ";
            // The NOT IN subquery keeps any group that still has a member after the delete, so
            // only groups emptied by this call are removed; its IS NOT NULL condition matters
            // because one NULL in a NOT IN list makes the test match no row.
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.executeUpdate();

            // One commit applies every update and delete above together; an exception at any step
            // skips it.
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Modify the name and IP of the agent with the specified ID
     *
     * @param name
     * @param ip
     * @param password
     * @param agentId
     * @param newSite
     * @return
     * @throws java.sql.SQLException
     */
    @Override
    public Agent update(int oldSite, String name, String ip, String password, int agentId, int newSite,
            int fileReplication) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        Agent result = null;
        try {
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);

            // The name is read for newSite, the site being moved to, and lands only in the
            // returned Agent; 0 or less gives Global.
            String siteName = getSiteNameForAgent(connection, newSite);
            // Update site ID, name, and IP for agent with the corresponding ID
            String query = " UPDATE AGENTS SET NAME=? , IP=? , SHARED_SECRET=? , SITE_ID=? , FILE_REPLICATION=? WHERE ID=? ";
            // A positive oldSite matches only an agent currently in that site, so a mismatch
            // leaves the row unchanged and the method returns null.
            if (oldSite > 0)
                query += " AND SITE_ID=? ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setString(1, name);
            preparedStatement.setString(2, ip);

            String aes256Password = "";
            // SHARED_SECRET is always in the SET list, so a null password overwrites the old
            // secret with an empty string; an encryption failure is logged and also stores an
            // empty string.
            if(password != null){
                try {
                    aes256Password = Base64.encodeBase64String(new Encryptor().encryptAES256(password.getBytes(), KeyStoreManager.getKeyStore()
                            .getDatabaseEncryptionKey()));
                } catch (Exception e) {
                    logger.error("BackBoxAgent dbManager failed to decrypt agent secret key", e);
                }
            }

            preparedStatement.setString(3, aes256Password);

            // A newSite of 0 or less writes SQL NULL into SITE_ID, detaching the agent from any
            // site.
            if (newSite > 0) {
                preparedStatement.setInt(4, newSite);
            } else {
                preparedStatement.setNull(4, java.sql.Types.INTEGER);
            }
            preparedStatement.setInt(5, fileReplication);
            preparedStatement.setInt(6, agentId);
            if (oldSite > 0)
                preparedStatement.setInt(7, oldSite);

            int affectedRows = preparedStatement.executeUpdate();
            // Zero affected rows means no agent matched the ID and site condition; null is
            // returned and the transaction is still committed with no change.
            if (affectedRows == 0) {
                logger.info("Backbox Agent DB manager  update failed agentID " + agentId);
                result = null;
            } else {
                result = new Agent();
                result.setID(agentId);
                result.setNAME(name);
                result.setIP(ip);
                result.setSITE_ID(newSite);
                result.setSITE_NAME(siteName);
                // As in Insert, the returned Agent holds the plaintext password rather than the
                // stored encrypted value.
                result.setSHARED_SECRET(password);
                result.setFILE_REPLICATION(fileReplication);
            }
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
        return result;
    }

    /**
     * Check if there is an agent with the specified id
     *
     * @param agentId
     * @return
     * @throws java.sql.SQLException
     */
    @Override
    public boolean isAgentExists(int agentId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        boolean result = false;
        try {
            String query = " SELECT ID FROM AGENTS WHERE ID = ? ";
            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            preparedStatement.setInt(1, agentId);
            resultSet = preparedStatement.executeQuery();
            // The loop exits after its first row, so the result is true exactly when a row with
            // that ID exists.
            while (resultSet.next()) {
                result = true;
                break;
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Get the names of all the task files that are synced to the agent
     *
     * @param agentId
     * @return
     * @throws java.sql.SQLException
     */
    @Override
    public List<String> getTaskFilesPresentOnAgent(int agentId) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<String> result = new ArrayList<String>();
        try {
            String query = " SELECT TF.NAME  FROM AGENTS_IN_TASK_FILE AS AITF "
                    + " INNER JOIN TASK_FILES AS TF ON AITF.FILE_ID = TF.ID "
                    + " WHERE AGENT_ID = ? AND IS_FILE_SYNCED = 1 ";
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            // Only links with IS_FILE_SYNCED = 1 count, so files assigned but not yet synced are
            // left out; an agent with none gives an empty list.
            preparedStatement.setInt(1, agentId);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                result.add(resultSet.getString("NAME"));
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

        return result;
    }

    /**
     * Tell for each agent whether it is used by devices or task files
     *
     * @param userSite
     * @param agents
     * @return
     * @throws java.sql.SQLException
     */
    @Override
    public Map<Integer, Boolean> getAgentUsage(int userSite, List<Agent> agents) throws SQLException {
        // A null or empty list returns an empty map without opening a connection.
        if (agents == null || agents.size() == 0) {
            return new HashMap<Integer, Boolean>();
        }

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            connection = dbManager.getConnection();

            // Check the usage of all the agents in a single query
            String query = " SELECT A.ID, A.SITE_ID, D.DEVICE_USAGE, TF.TASK_FILE_USAGE "
                    + " FROM AGENTS AS A "
                    + " LEFT JOIN ( SELECT AGENT_ID, 1 AS DEVICE_USAGE FROM DEVICES GROUP BY AGENT_ID ) AS D ON A.ID = D.AGENT_ID "
            // Query the AGENTS_IN_TASK_FILE table to determine if the agent if used
            // in one of the task files
                    + " LEFT JOIN ( SELECT AGENT_ID, 1 AS TASK_FILE_USAGE FROM AGENTS_IN_TASK_FILE GROUP BY AGENT_ID ) AS TF ON A.ID = TF.AGENT_ID "
                    + " WHERE A.ID IN ( 0 ";
            // The IN list starts with 0 and gets one placeholder per non-null agent whose IP is
            // not localhost, so it stays valid when all are skipped; three agents, one of them
            // localhost, give IN ( 0 , ? , ? ).
            for(Agent agent : agents){
                if(agent != null && !"localhost".equals(agent.getIP())){
                    query += " , ? ";
                }
            }
            query += " ) ";
            // A non-zero userSite limits the rows to agents in that site; its placeholder comes
            // after all the ID placeholders.
            if (userSite != 0)
                query += " AND A.SITE_ID = ? ";

            preparedStatement = connection.prepareStatement(query);
            int parameterIndex = 1;
            // Must skip exactly the agents the placeholder loop skipped, so each ID lands on its
            // own placeholder and the site value lands last.
            for(Agent agent : agents){
                if(agent != null && !"localhost".equals(agent.getIP())){
                    preparedStatement.setInt(parameterIndex++, agent.getID());
                }
            }

            if (userSite != 0)
                preparedStatement.setInt(parameterIndex, userSite);

            resultSet = preparedStatement.executeQuery();
            Map<Integer, Boolean> agentUsage = new HashMap<Integer, Boolean>();
            // Each derived table holds one row per AGENT_ID with the constant 1, so an agent
            // appears once and maps to true when any device or task file points at it; a missed
            // join gives NULL, which getBoolean reads as false. Skipped agents, agents outside
            // userSite and IDs absent from AGENTS get no map entry.
            while (resultSet.next()) {
                agentUsage.put(resultSet.getInt("A.ID"), resultSet.getBoolean("D.DEVICE_USAGE")
                    || resultSet.getBoolean("TF.TASK_FILE_USAGE"));
            }
            return agentUsage;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /**
     * Returns true only when the name is non-empty and unused, every listed agent exists with no
     * group, and they all share one site value. An array of fewer than two IDs, any other failed
     * condition, or an SQLException gives false.
     */
    @Override
    public boolean checkBeforeCreatingGroup(String groupName, int[] agentIds) {
        boolean res = false;
        if(agentIds != null && groupName != null && !groupName.isEmpty() && agentIds.length > 1){
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            try {
                String query = " select count(*) as agent_groups_with_same_name_count "
                                + " from AGENT_GROUPS "
                                + " where NAME =  ?";

                logger.debug(query);
                connection = dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);

                preparedStatement.setString(1, groupName);
                resultSet = preparedStatement.executeQuery();

                // A COUNT query returns one row, so the name is new exactly when its count is 0.
                boolean isNewGroupName = resultSet.next() && resultSet.getInt("agent_groups_with_same_name_count") == 0;

                if (isNewGroupName) {
                    // COALESCE maps a NULL SITE_ID to one shared value, so site-less agents count
                    // as one distinct site; the check passes only when every ID matched an
                    // ungrouped row and one distinct site value remains. Duplicate IDs make the
                    // row count fall short of the array length and fail the check.
                    query = " select count(*) as ungrouped_agents_count,count(distinct coalesce(SITE_ID, '')) as site_id_count "
                            + " from AGENTS "
                            + " where ID in "+ getInClauseFor(agentIds) +" and AGENT_GROUP_ID is NULL;";

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    resultSet = preparedStatement.executeQuery();
                    if(resultSet.next() && resultSet.getInt("ungrouped_agents_count") == agentIds.length && resultSet.getInt("site_id_count") == 1){
                        res = true;
                    }
                }
            } catch (SQLException e) {
                // Any SQLException is swallowed and reported as false.
                res = false;
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }
        return res;
    }

    /**
     * Creates a group with the given name and assigns the listed agents to it in one transaction,
     * returning the new group ID, or 0 when no row or key came back or an SQLException occurred.
     * It validates nothing itself; the name, membership and site checks live in
     * checkBeforeCreatingGroup.
     */
    @Override
    public int createGroup(String groupName, int[] agentIds) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        int res = 0;

        try {
            String query = " INSERT INTO AGENT_GROUPS(NAME) VALUES(?) ";

            logger.debug(query);
            connection = dbManager.getConnection();
            connection.setAutoCommit(false);
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

            preparedStatement.setString(1, groupName);
            int affectedRows = preparedStatement.executeUpdate();

            if(affectedRows > 0){
                generatedKeys = preparedStatement.getGeneratedKeys();
                if (generatedKeys.next()) {
                    int groupId = generatedKeys.getInt(1);

                    // Agents are moved into the group by ID whatever group they had before.
                    query = " UPDATE AGENTS SET AGENT_GROUP_ID = ? " +
                            "WHERE ID IN " + getInClauseFor(agentIds);

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    preparedStatement.setInt(1, groupId);
                    preparedStatement.executeUpdate();

                    res = groupId;
                }
            }
            // Commit also runs when no key came back, in which case the group row is kept with no
            // agents assigned.
            connection.commit();
        } catch (SQLException e) {
            res = 0;
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }
        return res;
    }

    /**
     * Verifies that every listed ID belongs to groupId and that those agents share one site value,
     * with NULL sites treated as one value through COALESCE. Duplicate IDs make the count fall
     * short and give false, as does an SQLException.
     */
    @Override
    public boolean checkBeforeRemovingAgentsFromGroup(int groupId, int[] agentsIds) {
        boolean res = false;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String query = " SELECT count(*) as agents_count,count(distinct coalesce(SITE_ID, '')) as site_id_count "
                            + " FROM AGENTS where AGENT_GROUP_ID = "+groupId+" and id in " + getInClauseFor(agentsIds);

            logger.debug(query);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();
            res = resultSet.next() && resultSet.getInt("site_id_count") == 1 && resultSet.getInt("agents_count") == agentsIds.length;
        } catch (SQLException e) {
            res = false;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return res;
    }

    /**
     * Removes agents from a group, dissolving it when fewer than two members would remain, and
     * reports in updatedAgentIds every agent whose grouping changed. Returns true only after a
     * commit; an SQLException is logged and gives false. The listed IDs are appended before any
     * database work, so they are present even when the call fails.
     */
    @Override
    public boolean removeAgentsFromGroup(int groupId, int[] agentsIds, List<Integer> updatedAgentIds) {
        boolean isRemoved = false;
        if(updatedAgentIds != null && agentsIds != null && agentsIds.length > 0){
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            for (int id:agentsIds){
                updatedAgentIds.add(id);
            }

            try {
                String query = " SELECT ID  from AGENTS "
                                + "  where AGENT_GROUP_ID = "+groupId+" and ID NOT IN "+getInClauseFor(agentsIds);

                logger.debug(query);
                connection = dbManager.getConnection();
                connection.setAutoCommit(false);
                preparedStatement = connection.prepareStatement(query);

                // restIdsInDb collects the group's members that are not being removed.
                resultSet = preparedStatement.executeQuery();
                List<Integer> restIdsInDb = new ArrayList<>();
                while (resultSet.next()){
                    restIdsInDb.add(resultSet.getInt("ID"));
                }

                // fewer than two agents would remain, so the whole group is dissolved
                if(restIdsInDb.size() < 2){
                    // Every member, removed or remaining, loses its group and has
                    // LAST_SYNCED_IN_GROUP reset to the same fixed early timestamp. Removing {1,
                    // 2} from {1, 2, 3} leaves only 3, so all three are ungrouped and
                    // updatedAgentIds ends as 1, 2, 3.
                    query = "  UPDATE AGENTS set AGENT_GROUP_ID = NULL, LAST_SYNCED_IN_GROUP = '1980-01-01 00:00:01' "
                            + "  where AGENT_GROUP_ID = "+groupId;

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    preparedStatement.executeUpdate();

                    // Devices assigned to the group are pointed at the first listed agent so they
                    // keep an agent once the group row is deleted.
                    int agentFromGroupThatWillReplaceGroup = agentsIds[0];
                    query = " UPDATE DEVICES SET AGENT_GROUP_ID = NULL,AGENT_ID = ? WHERE AGENT_GROUP_ID = ?";

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    preparedStatement.setInt(1,agentFromGroupThatWillReplaceGroup);
                    preparedStatement.setInt(2,groupId);
                    preparedStatement.executeUpdate();

                    query = " delete from AGENT_GROUPS  where ID = "+groupId;
                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    preparedStatement.executeUpdate();

                    connection.commit();

                    // Remaining members are reported only after the commit has succeeded.
                    for (int id:restIdsInDb){
                        updatedAgentIds.add(id);
                    }
                } else {
                    // With two or more left, only the listed agents are ungrouped; removing {1}
                    // from {1, 2, 3} keeps 2 and 3 grouped and leaves the group's devices
                    // unchanged.
                    query = " UPDATE AGENTS set AGENT_GROUP_ID = NULL, LAST_SYNCED_IN_GROUP = '1980-01-01 00:00:01' "
                            + " where AGENT_GROUP_ID = "+groupId+" and id in "+getInClauseFor(agentsIds);

                    logger.debug(query);
                    preparedStatement = connection.prepareStatement(query);

                    preparedStatement.executeUpdate();
                    connection.commit();
                }
                isRemoved = true;
            } catch (SQLException e) {
                logger.error(e.getMessage());
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
        }
        return isRemoved;
    }

    /**
     * Returns the group's member IDs, an empty list when it has none, and null when the query
     * fails, so callers can tell a failure from an empty group.
     */
    @Override
    public List<Integer> getAgentIdsByGroup(int groupId) {
        List<Integer> agentIds = new ArrayList<>();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT ID  from AGENTS "
                    + " where AGENT_GROUP_ID = "+groupId;
            logger.debug(query);
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);

            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()){
                agentIds.add(resultSet.getInt("ID"));
            }
        } catch (SQLException e) {
            logger.debug("cannot get agent ids by group " + groupId + ", " + e.getMessage());
            agentIds = null;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return agentIds;
    }

    /**
     * Collects sync details for members of groupId whose IP matches an agent in allAgents with
     * STATUS Connected and sync status DONE. Member rows come from the table with SHARED_SECRET as
     * stored, while status comes from the passed agents. Returns null when no passed agent
     * qualifies or the query fails, otherwise a list in row order.
     */
    @Override
    public List<AgentSyncGroupInfo> getOnlyConnectedAndNotPendingAgentSyncInfos(int groupId, List<Agent> allAgents) {
        List<Agent> connectedAgents = getConnectedAndNotPendingAgents(allAgents);

        List<AgentSyncGroupInfo> res = null;
        if(connectedAgents != null && connectedAgents.size() > 0) {
            List<AgentSyncGroupInfo> agentSyncGroupInfos = new ArrayList<>();
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            try {
                String query = " select IP,SHARED_SECRET,AG.NAME AS GROUP_NAME  from AGENTS "
                        + " JOIN AGENT_GROUPS AS AG ON AG.ID = AGENT_GROUP_ID "
                        + " where AGENT_GROUP_ID = ? ";
                logger.debug(query);
                connection = dbManager.getConnection();

                preparedStatement = connection.prepareStatement(query);

                preparedStatement.setInt(1, groupId);
                resultSet = preparedStatement.executeQuery();
                while (resultSet.next()) {
                    agentSyncGroupInfos.add(new AgentSyncGroupInfo(resultSet.getString("IP"),resultSet.getString("SHARED_SECRET"),groupId,resultSet.getString("GROUP_NAME")));
                }
            } catch (SQLException e) {
                logger.debug("cannot get agent ips og agents group" + groupId + ", " + e.getMessage());
                agentSyncGroupInfos = null;
            } finally {
                dbManager.close(connection, preparedStatement, resultSet);
            }
            // A member row is kept when any qualifying agent has the same IP; the break stops at
            // the first match, so each row is added at most once.
            if(agentSyncGroupInfos != null) {
                res = new ArrayList<>(agentSyncGroupInfos.size());
                for (AgentSyncGroupInfo agentSyncGroupInfo : agentSyncGroupInfos) {
                    for (Agent connectedAgent : connectedAgents) {
                        if (connectedAgent.getIP().equals(agentSyncGroupInfo.getIp())) {
                            res.add(agentSyncGroupInfo);
                            break;
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Stamps LAST_SYNCED_IN_GROUP for the listed IPs in the group, then marks every agent in the
     * group DONE, both in one transaction. Returns true after commit, false for a null list or an
     * SQLException. The status update is not limited to the listed IPs, so members that did not
     * sync also leave PENDING.
     */
    @Override
    public boolean updateAgentsSyncStatusCompleted(int groupId, List<String> syncedAgentsIps, long timestamp) {
        boolean res = false;
        if(syncedAgentsIps != null) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                String query = " update AGENTS set LAST_SYNCED_IN_GROUP = ? where AGENT_GROUP_ID = ? AND IP in " + getInClauseFor(syncedAgentsIps);

                connection = dbManager.getConnection();
                connection.setAutoCommit(false);

                preparedStatement = connection.prepareStatement(query);
                // timestamp is taken as epoch milliseconds, the unit java.sql.Timestamp expects.
                preparedStatement.setTimestamp(1,new Timestamp(timestamp));
                preparedStatement.setInt(2,groupId);

                logger.debug(query);
                preparedStatement.executeUpdate();
                query = " update AGENTS set SYNCED_IN_GROUP_STATUS = 'DONE' where AGENT_GROUP_ID = ? ";
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1,groupId);

                logger.debug(query);
                preparedStatement.executeUpdate();
                connection.commit();

                res = true;
            } catch (SQLException e) {
                logger.debug("cannot update agents sync status in group " + groupId + ", " + e.getMessage());
                res = false;
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
        return res;
    }

    /**
     * Marks the listed IPs in the group PENDING and returns the number of rows changed, or -1 for
     * a null list or an SQLException. It is one statement and leaves the connection's auto-commit
     * setting unchanged.
     */
    @Override
    public int updateAgentsSyncStatusStarted(int groupId, List<String> ips) {
        int res = -1;
        if(ips != null) {
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                String query = " update AGENTS set SYNCED_IN_GROUP_STATUS = 'PENDING' where AGENT_GROUP_ID = ? AND IP IN " + getInClauseFor(ips);

                connection = dbManager.getConnection();

                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, groupId);
                logger.debug(query);

                res = preparedStatement.executeUpdate();
            } catch (SQLException e) {
                logger.debug("cannot update agents sync status in group " + groupId + ", " + e.getMessage());
            } finally {
                dbManager.close(connection, preparedStatement);
            }
        }
        return res;
    }

    /**
     * Assigns the listed agents to an existing group and returns the group's name, or null when
     * agentsIds is null, the group is missing, or any exception occurs. The group is read first in
     * the same transaction, so nothing is written or committed when it does not exist.
     */
    @Override
    public String addAgentsToGroup(int groupId, int[] agentsIds) {
        String groupName = null;
        if(agentsIds != null){
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            String query = " SELECT NAME  FROM AGENT_GROUPS  WHERE ID = ?";
            try {
                connection = dbManager.getConnection();
                connection.setAutoCommit(false);

                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setInt(1, groupId);
                logger.debug(query);

                resultSet = preparedStatement.executeQuery();
                if(resultSet.next()) {
                    groupName = resultSet.getString("NAME");
                    query = " UPDATE AGENTS SET AGENT_GROUP_ID = ?  WHERE ID IN " + getInClauseFor(agentsIds);
                    preparedStatement = connection.prepareStatement(query);
                    preparedStatement.setInt(1,groupId);
                    logger.debug(query);
                    preparedStatement.executeUpdate();
                    connection.commit();
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
                groupName = null;
            } finally {
                dbManager.close(connection, preparedStatement,resultSet);
            }
        }
        return groupName;
    }

    /**
     * Resets SYNCED_IN_GROUP_STATUS to DONE on every agent row; failures are only logged, so the
     * caller cannot tell whether it ran.
     */
    @Override
    public void updateSyncStatusDoneForAllAgents() {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        String query = " UPDATE AGENTS SET SYNCED_IN_GROUP_STATUS = 'DONE'  ";
        try {
            connection = dbManager.getConnection();

            preparedStatement = connection.prepareStatement(query);
            logger.debug(query);

            preparedStatement.executeUpdate();
        } catch (Exception e) {
            logger.error(e.getMessage());
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }
    /*
     *      Private methods
     */
    private List<Agent> getConnectedAndNotPendingAgents(List<Agent> allAgents) {
        // Keeps, in order, the non-null agents whose STATUS is exactly Connected and whose sync
        // status is DONE; a null list gives null rather than an empty list.
        List<Agent> res = null;
        if(allAgents != null){
            res = new ArrayList<>(allAgents.size());
            for (Agent agent:allAgents) {
                if(agent != null && "Connected".equals(agent.getSTATUS()) && "DONE".equals(agent.getSyncedInGroupStatus()))
                    res.add(agent);
            }
        }
        return res;
    }

    /**
     * Quotes each dot-separated part separately so a qualified name stays qualified, doubling any
     * quote character inside a part; A.NAME with a double quote gives "A"."NAME". The -1 split
     * limit keeps empty parts, so a trailing dot yields an empty quoted part instead of being
     * dropped.
     */
    private String quoteColumnIdentifier(String column, String quote) {
        StringBuilder quoted = new StringBuilder();
        String[] parts = column.split("\\.", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                quoted.append('.');
            }
            quoted.append(quote).append(parts[i].replace(quote, quote + quote)).append(quote);
        }
        return quoted.toString();
    }

     /**
      * Builds an IN list from ints with a leading 0 so an empty array still yields valid SQL; for
      * example {4, 7} gives ( 0 , 4 , 7 ).
      */
     private String getInClauseFor(int[] intArr){
         String inClause = " ( 0 ";
         for (int item : intArr){
             inClause += " , " + item;
         }
         return inClause + " ) ";
     }

    /**
     * Builds an IN list of quoted literals starting with an empty literal, so an empty list still
     * yields valid SQL. Backslashes and single quotes in each item are doubled, so a'b becomes
     * 'a''b'; a null item becomes the text null through String.valueOf.
     */
    private String getInClauseFor(List<String> stringArr){
        String inClause = " (''  ";
        for (String item : stringArr){
            // escape the value so it cannot break out of the string literal
            String escapedItem = String.valueOf(item).replace("\\", "\\\\").replace("'", "''");
            inClause += " , '" + escapedItem +"'";
        }
        return inClause + " ) ";
    }

    /**
     * Resolves a site ID to its name on the caller's connection, so the read joins any open
     * transaction; 0 or less, or an ID with no row, gives Global. The statement and result set
     * close through try-with-resources, leaving the connection to the caller.
     */
    private String getSiteNameForAgent(Connection connection, int siteId) throws SQLException {
        String siteName = "Global";
        if (siteId > 0) {
            // Get the site name for the new site ID
            String siteNameQuery = " SELECT NAME FROM SITES WHERE ID = ? ";
            try (PreparedStatement preparedStatement = connection.prepareStatement(siteNameQuery)) {
                preparedStatement.setInt(1, siteId);
                try (ResultSet resultSet = preparedStatement.executeQuery()) {
                    if (resultSet.next()) {
                        siteName = resultSet.getString("NAME");
                    }
                }
            }
        }
        return siteName;
    }
}
