/*
 * Keeps a tree of terminal nodes, each a subsection or a command, in the TERMINAL_CATEGORIES
 * table, where each row points at its parent through PARENT_ID; reads also join in the site and
 * user names from SITES and USERS. Every method takes userSite. When it is positive, queries add a
 * SITE_ID filter, and add and update reject a node whose own site differs; zero or less means no
 * site limit. The public methods get a connection from DBManager and close it in a finally block.
 * The recursive helpers work on the caller's connection and close only their own statements and
 * result sets. Cloning runs its helper inside one manual transaction, so a failure part way
 * through rolls back every row already copied.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.TerminalCommandEntity;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; apart from the logger, its only state is the DBManager injected through
 * the constructor.
 */
@Repository("dbTerminalCommandsManager")
public class DBTerminalCommandsManager implements IDBTerminalCommandsManager {

    /**
     * Each SQL string is logged at debug level before it runs, and clone failures are logged at
     * error level.
     */
    private final Logger logger = Logger.getLogger(DBTerminalCommandsManager.class);
    /**
     * Gives out a connection for each public call and closes every connection, statement and
     * result set those calls open.
     */
    private final DBManager dbManager;

    @Autowired
    public DBTerminalCommandsManager(DBManager dbManager)
    {
        this.dbManager = dbManager;
    }

    /**
     * Validates the node, then inserts it and writes the generated key back into the same object,
     * which it returns; e.g. a node with type "Command" is stored as "command" and comes back with
     * its new id. It returns null on bad input, on a site mismatch, or when no row or key comes
     * back.
     */
    @Override
    public TerminalCommandEntity addNode(int userSite, TerminalCommandEntity node) throws SQLException {
        // Empty strings count as missing, so a blank type or title rejects the node before any
        // database work.
        if (node == null || node.getType() == null || node.getType().equals("") || node.getTitle() == null || node.getTitle().equals("")) {
            return null;
        }
        String nodeType = null;
        // Matching on the lower-cased type lets any casing through, but only the two canonical
        // spellings are ever stored; any other type such as "folder" leaves nodeType null.
        switch (node.getType().toLowerCase()) {
            case "subsection":
                nodeType = "subsection";
                break;
            case "command":
                nodeType = "command";
                break;
        }
        if (nodeType == null) {
            return null;
        }
        // With a positive userSite, a node whose site is 0 is also rejected, since 0 never equals
        // a positive site.
        if (userSite > 0 && node.getSiteId() != userSite) {
            return null;
        }
        TerminalCommandEntity result = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            String query = " INSERT INTO TERMINAL_CATEGORIES (SITE_ID, USER_ID, PARENT_ID, TYPE, TITLE, COMMAND) VALUES (?, ?, ?, ?, ?, ?) ";
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            // A site, user or parent id of 0 means none and is written as SQL NULL, never as key
            // 0. Reading it back with getInt returns 0 again.
            if (node.getSiteId() == 0) {
                preparedStatement.setNull(1, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(1, node.getSiteId());
            }
            if (node.getUserId() == 0) {
                preparedStatement.setNull(2, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(2, node.getUserId());
            }
            if (node.getParentId() == 0) {
                preparedStatement.setNull(3, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(3, node.getParentId());
            }
            preparedStatement.setString(4, nodeType);
            preparedStatement.setString(5, node.getTitle());
            // The command text is stored as given, even for a subsection; updateNode instead
            // blanks it for subsections.
            preparedStatement.setString(6, node.getCommand());
            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows > 0) {
                generatedKeys = preparedStatement.getGeneratedKeys();
                // The key is only read when the insert touched a row; without a returned key the
                // method returns null even though the row may exist.
                if (generatedKeys.next()) {
                    node.setId(generatedKeys.getInt(1));
                    result = node;
                }
            }
        } finally {
            this.dbManager.close(connection, preparedStatement , generatedKeys);
        }
        return result;
    }

    @Override
    public boolean cloneNodeWithDescendants(int userSite, int nodeId, int parentId, int siteId, int userId) throws SQLException {
        TerminalCommandEntity rootToClone = this.getNodeById(userSite, nodeId);
        if (rootToClone == null) {
            return false;
        }
        // The target parent may not be the source node or one of its descendants.
        if (parentId == nodeId) {
            return false;
        }
        // The copies are inserted on the same connection that later reads children, so it sees
        // them. A copy placed inside the source subtree could be found again as a child and copied
        // again.
        for (TerminalCommandEntity descendant : this.getNodeDescendants(userSite, nodeId)) {
            if (descendant != null && descendant.getId() == parentId) {
                return false;
            }
        }
        boolean result = false;
        Connection connection = null;
        try {
            connection = this.dbManager.getConnection();
            // With auto-commit off, every insert of the subtree belongs to one transaction, which
            // is committed only when the helper reports that every node was copied.
            connection.setAutoCommit(false);
            result = this.cloneNodeWithDescendantsHelper(connection, userSite, nodeId, parentId, siteId, userId);
            if (result) {
                connection.commit();
            } else {
                connection.rollback();
            }
        } catch (Exception e) {
            logger.error("Cloning node " + nodeId + " failed", e);
            if (connection != null)
                connection.rollback();
            return false;
        } finally {
            this.dbManager.close(connection);
        }
        return result;
    }

    /**
     * Rereads the source row on the given connection and inserts one copy under parentId. It then
     * fetches the source's direct children and recurses into each one, passing the new id as their
     * parent. For example, cloning node 5 with children 7 and 8 under parent 20 makes copy 31
     * under 20, then copies 7 and 8 under 31, each copying its own children under its new id. It
     * never commits or rolls back; the first false stops further copying and leaves cleanup to the
     * caller.
     */
    public boolean cloneNodeWithDescendantsHelper(Connection connection, int userSite, int nodeId, int parentId, int siteId, int userId) throws SQLException {
        // A null connection yields false, which cloneNodeWithDescendants then rolls back.
        if (connection == null) {
            return false;
        }
        boolean result = true;
        PreparedStatement preparedStatementSelect = null, preparedStatementInsert = null;
        ResultSet resultSetSelect = null, generatedKeys = null;
        int generatedId = 0;
        try {
            String query = " SELECT TC.ID, TC.SITE_ID, S.NAME, TC.USER_ID, U.NAME, TC.PARENT_ID, TC.TYPE, TC.TITLE, TC.COMMAND " +
                                    " FROM TERMINAL_CATEGORIES AS TC " +
                                    " LEFT JOIN SITES AS S ON TC.SITE_ID = S.ID " +
                                    " LEFT JOIN USERS AS U ON TC.USER_ID = U.ID " +
                                    " WHERE TC.ID = ? ";
            // Under a positive userSite, a source row from another site is not found, so
            // generatedId stays 0 and the branch fails.
            if (userSite > 0) {
                query += " AND TC.SITE_ID = ? ";
            }
            logger.debug(query);
            preparedStatementSelect = connection.prepareStatement(query);
            preparedStatementSelect.setInt(1, nodeId);
            if (userSite > 0) {
                preparedStatementSelect.setInt(2, userSite);
            }
            resultSetSelect = preparedStatementSelect.executeQuery();
            if (resultSetSelect.next()) {
                TerminalCommandEntity rootToClone = new TerminalCommandEntity(resultSetSelect.getInt("TC.ID"),
                        resultSetSelect.getInt("TC.SITE_ID"),
                        resultSetSelect.getString("S.NAME"),
                        resultSetSelect.getInt("TC.USER_ID"),
                        resultSetSelect.getString("U.NAME"),
                        resultSetSelect.getInt("TC.PARENT_ID"),
                        resultSetSelect.getString("TC.TYPE"),
                        resultSetSelect.getString("TC.TITLE"),
                        resultSetSelect.getString("TC.COMMAND"));
                query = " INSERT INTO TERMINAL_CATEGORIES (SITE_ID, USER_ID, PARENT_ID, TYPE, TITLE, COMMAND) VALUES (?, ?, ?, ?, ?, ?) ";
                logger.debug(query);
                preparedStatementInsert = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
                // Site and user come from the arguments, not from the source row, so the whole
                // copied tree gets the new owner.
                if (siteId == 0) {
                    preparedStatementInsert.setNull(1, java.sql.Types.INTEGER);
                } else {
                    preparedStatementInsert.setInt(1, siteId);
                }
                if (userId == 0) {
                    preparedStatementInsert.setNull(2, java.sql.Types.INTEGER);
                } else {
                    preparedStatementInsert.setInt(2, userId);
                }
                if (parentId == 0) {
                    preparedStatementInsert.setNull(3, java.sql.Types.INTEGER);
                } else {
                    preparedStatementInsert.setInt(3, parentId);
                }
                preparedStatementInsert.setString(4, rootToClone.getType());
                preparedStatementInsert.setString(5, rootToClone.getTitle());
                preparedStatementInsert.setString(6, rootToClone.getCommand());
                int affectedRows = preparedStatementInsert.executeUpdate();
                if (affectedRows > 0) {
                    generatedKeys = preparedStatementInsert.getGeneratedKeys();
                    if (generatedKeys.next()) {
                        generatedId = generatedKeys.getInt(1);
                    }
                }
            }
        } finally {
            // Only the statements and result sets are closed here; passing null for the connection
            // keeps it open for the recursion and the caller's commit.
            this.dbManager.close(null, preparedStatementSelect, resultSetSelect);
            this.dbManager.close(null, preparedStatementInsert, generatedKeys);
        }
        // A generatedId of 0 means the source was missing or the insert returned no key, so the
        // subtree is not walked.
        if (generatedId > 0) {
            // Children are read after this level's insert and only one level deep; the recursion
            // below handles the deeper levels, ordered by title.
            List<TerminalCommandEntity> rootChildren = this.getNodeDescendantsHelper(connection, userSite, nodeId, true);
            if (rootChildren != null) {
                for (TerminalCommandEntity rootChild : rootChildren) {
                    if (rootChild != null) {
                        result = this.cloneNodeWithDescendantsHelper(connection, userSite, rootChild.getId(), generatedId, siteId, userId);
                        if (!result) {
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public TerminalCommandEntity getNodeById(int userSite, int nodeId) throws SQLException {
        TerminalCommandEntity result = null;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT TC.ID, TC.SITE_ID, S.NAME, TC.USER_ID, U.NAME, TC.PARENT_ID, TC.TYPE, TC.TITLE, TC.COMMAND " +
                               " FROM TERMINAL_CATEGORIES AS TC " +
                               " LEFT JOIN SITES AS S ON TC.SITE_ID = S.ID " +
                               " LEFT JOIN USERS AS U ON TC.USER_ID = U.ID " +
                               " WHERE TC.ID = ? ";
            if (userSite > 0) {
                query += " AND TC.SITE_ID = ? ";
            }
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, nodeId);
            if (userSite > 0) {
                preparedStatement.setInt(2, userSite);
            }
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = new TerminalCommandEntity(resultSet.getInt("TC.ID"),
                                                                   resultSet.getInt("TC.SITE_ID"),
                                                                   resultSet.getString("S.NAME"),
                                                                   resultSet.getInt("TC.USER_ID"),
                                                                   resultSet.getString("U.NAME"),
                                                                   resultSet.getInt("TC.PARENT_ID"),
                                                                   resultSet.getString("TC.TYPE"),
                                                                   resultSet.getString("TC.TITLE"),
                                                                   resultSet.getString("TC.COMMAND"));
            }
        } finally {
            this.dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public List<TerminalCommandEntity> getNodeDescendants(int userSite, int nodeId) throws SQLException {
        List<TerminalCommandEntity> result = new ArrayList<>();
        Connection connection = null;
        try {
            connection = this.dbManager.getConnection();
            result.addAll(this.getNodeDescendantsHelper(connection, userSite, nodeId, false));
        } finally {
            this.dbManager.close(connection);
        }
        return result;
    }

    /**
     * Fetches the direct children ordered by title. Unless onlyChildren is set, it then appends
     * each child's full subtree in turn. For node 1 with children A and B, where A has child C and
     * B has child D, the result is A, B, C, D. The site filter applies at every level, so a branch
     * stops at any node outside userSite.
     */
    private List<TerminalCommandEntity> getNodeDescendantsHelper(Connection connection, int userSite, int nodeId, boolean onlyChildren) throws SQLException {
        // A null connection gives an empty list, so callers can iterate without a null check.
        if (connection == null) {
            return new ArrayList<>();
        }
        List<TerminalCommandEntity> result = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT TC.ID, TC.SITE_ID, S.NAME, TC.USER_ID, U.NAME, TC.PARENT_ID, TC.TYPE, TC.TITLE, TC.COMMAND " +
                                   " FROM TERMINAL_CATEGORIES AS TC " +
                                   " LEFT JOIN SITES AS S ON TC.SITE_ID = S.ID " +
                                   " LEFT JOIN USERS AS U ON TC.USER_ID = U.ID " +
                                   " WHERE TC.PARENT_ID = ? ";
            if (userSite > 0) {
                query += " AND TC.SITE_ID = ? ";
            }
            query += " ORDER BY TC.TITLE ";
            logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            preparedStatement.setInt(1, nodeId);
            if (userSite > 0) {
                preparedStatement.setInt(2, userSite);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                result.add(new TerminalCommandEntity(resultSet.getInt("TC.ID"),
                                resultSet.getInt("TC.SITE_ID"),
                                resultSet.getString("S.NAME"),
                                resultSet.getInt("TC.USER_ID"),
                                resultSet.getString("U.NAME"),
                                resultSet.getInt("TC.PARENT_ID"),
                                resultSet.getString("TC.TYPE"),
                                resultSet.getString("TC.TITLE"),
                                resultSet.getString("TC.COMMAND")));
            }
            // Each level of recursion issues one query per node, so walking a subtree of n nodes
            // costs n + 1 queries on the same connection.
            if (!onlyChildren && result.size() > 0) {
                List<TerminalCommandEntity> descendants = new ArrayList<>();
                for (TerminalCommandEntity node : result) {
                    descendants.addAll(this.getNodeDescendantsHelper(connection, userSite, node.getId(), false));
                }
                result.addAll(descendants);
            }
        } finally {
            this.dbManager.close(null, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public List<TerminalCommandEntity> getAllNodes(int userSite) throws SQLException {
        List<TerminalCommandEntity> result = new ArrayList<>();
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = " SELECT TC.ID, TC.SITE_ID, S.NAME, TC.USER_ID, U.NAME, TC.PARENT_ID, TC.TYPE, TC.TITLE, TC.COMMAND " +
                    " FROM TERMINAL_CATEGORIES AS TC " +
                    " LEFT JOIN SITES AS S ON TC.SITE_ID = S.ID " +
                    " LEFT JOIN USERS AS U ON TC.USER_ID = U.ID ";
            if (userSite > 0) {
                query += " WHERE TC.SITE_ID = ? ";
            }
            query += " ORDER BY TC.TITLE ";
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                result.add(new TerminalCommandEntity(resultSet.getInt("TC.ID"),
                                resultSet.getInt("TC.SITE_ID"),
                                resultSet.getString("S.NAME"),
                                resultSet.getInt("TC.USER_ID"),
                                resultSet.getString("U.NAME"),
                                resultSet.getInt("TC.PARENT_ID"),
                                resultSet.getString("TC.TYPE"),
                                resultSet.getString("TC.TITLE"),
                                resultSet.getString("TC.COMMAND")));
            }
        } finally {
            this.dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public boolean updateNode(int userSite, int nodeId, TerminalCommandEntity node) throws SQLException {
        if (node == null || node.getType() == null || node.getType().equals("") || node.getTitle() == null || node.getTitle().equals("")) {
            return false;
        }
        String nodeType = null;
        switch (node.getType().toLowerCase()) {
            case "subsection":
                nodeType = "subsection";
                break;
            case "command":
                nodeType = "command";
                break;
        }
        if (nodeType == null) {
            return false;
        }
        // Together with the SITE_ID filter added below, a positive userSite requires both the new
        // site value and the existing row to be in that site, so such a caller cannot move a node
        // into or out of its site.
        if (userSite > 0 && node.getSiteId() != userSite) {
            return false;
        }
        boolean result = false;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String query = " UPDATE TERMINAL_CATEGORIES " +
                                   " SET SITE_ID = ?, USER_ID = ?, PARENT_ID = ?, TYPE = ?, TITLE = ?, COMMAND = ? " +
                                   " WHERE ID = ? ";
            if (userSite > 0) {
                query += " AND SITE_ID = ? ";
            }
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (node.getSiteId() == 0) {
                preparedStatement.setNull(1, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(1, node.getSiteId());
            }
            if (node.getUserId() == 0) {
                preparedStatement.setNull(2, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(2, node.getUserId());
            }
            if (node.getParentId() == 0) {
                preparedStatement.setNull(3, java.sql.Types.INTEGER);
            } else {
                preparedStatement.setInt(3, node.getParentId());
            }
            preparedStatement.setString(4, nodeType);
            preparedStatement.setString(5, node.getTitle());
            // A subsection's command is stored as an empty string, so changing a command into a
            // subsection clears its command text.
            preparedStatement.setString(6, nodeType.equals("command") ? node.getCommand() : "");
            preparedStatement.setInt(7, node.getId());
            if (userSite > 0) {
                preparedStatement.setInt(8, userSite);
            }
            int affectedRows = preparedStatement.executeUpdate();
            // Zero affected rows means no row matched the id, or the site when userSite is
            // positive.
            if (affectedRows != 0) {
                result = true;
            }
        } finally {
            this.dbManager.close(connection, preparedStatement);
        }
        return result;
    }

    @Override
    public boolean deleteNodeWithDescendants(int userSite, int nodeId) throws SQLException {
        boolean result = false;
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            List<TerminalCommandEntity> nodeDescendants = this.getNodeDescendants(userSite, nodeId);
            StringBuilder queryBuilder = new StringBuilder(" DELETE FROM TERMINAL_CATEGORIES WHERE ID IN ( ");
            // The ids are ints, appended as text into the IN list; only userSite is a bound
            // parameter, and it is the first and only one.
            queryBuilder.append(nodeId).append(" ");
            for (TerminalCommandEntity node : nodeDescendants) {
                if (node != null) {
                    queryBuilder.append(" , ").append(node.getId()).append(" ");
                }
            }
            queryBuilder.append(" ) ");
            // Under a positive userSite, rows of other sites are not deleted; the descendant list
            // was also gathered with the same site filter.
            if (userSite > 0) {
                queryBuilder.append(" AND SITE_ID = ? ");
            }
            String query = queryBuilder.toString();
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            if (userSite > 0) {
                preparedStatement.setInt(1, userSite);
            }
            int affectedRows = preparedStatement.executeUpdate();
            if (affectedRows != 0) {
                result = true;
            }
        } finally {
            this.dbManager.close(connection, preparedStatement);
        }
        return result;
    }
}
