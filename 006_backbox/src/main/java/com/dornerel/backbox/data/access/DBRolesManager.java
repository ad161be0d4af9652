/*
 * Keeps roles in the PERMISSIONS table as one row per role, section and action, with each
 * permission level stored as the name of a PermissionType constant. A role has no row of its own:
 * it exists only while at least one permission row carries its name, and reads rebuild roles by
 * grouping rows on that name. Each method takes a connection from DBManager and hands it back
 * through DBManager.close in a finally block, so a failing statement still releases it.
 * Multi-statement writes turn auto-commit off and commit once after all statements. Deleting
 * several roles first checks USER_IN_ROLE and refuses if any of them is still assigned.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.roles.BackBoxRole;
import com.dornerel.backbox.data.access.db.DBManager;
import com.dornerel.backbox.security.server.realm.permissions.BackBoxPermission;
import com.dornerel.backbox.security.server.realm.permissions.PermissionType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository bean named "dbRolesManager". It keeps no state between calls
 * apart from the injected connection source, and every method opens and releases its own
 * connection.
 */
@Repository("dbRolesManager")
public class DBRolesManager implements IDBRolesManager {

    private final Logger logger = Logger.getLogger(DBRolesManager.class);

    /**
     * Injected by Spring. It is the only source of connections here and also closes the
     * connections, statements and result sets after each call.
     */
    @Autowired
    private DBManager dbManager;


    /**
     * Returns false without writing when the role is null, fails validation, or its name is
     * already taken, which is detected by getRoleByName finding at least one row. Otherwise it
     * writes one PERMISSIONS row per permission in a single transaction. A role with an empty
     * permission list writes no rows but still returns true, and getRoleByName keeps returning
     * null for it.
     */
    @Override
    public boolean insertRole(BackBoxRole role) throws SQLException {
        if (role != null && role.validate().isSuccess()) {
            logger.debug("role name: " + role.getRoleName());
            // The name check runs on its own connection, before the insert transaction opened
            // below.
            if (getRoleByName(role.getRoleName()) != null) {
                logger.debug("role name already exists");
                return false;
            }
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            try {
                connection = this.dbManager.getConnection();
                // With auto-commit off, the rows for all permissions become visible together at
                // the commit after the loop.
                connection.setAutoCommit(false);
                String query = " INSERT INTO PERMISSIONS "
                        + " (ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION,"
                        + " RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION) "
                        + " VALUES (?, ?, ?, ? ,? ,? ,? ,? ,?, ?, ?)" + " ";
                this.logger.debug(query);
                preparedStatement = connection.prepareStatement(query);
                // The one prepared statement is reused for every permission, and each pass rebinds
                // all eleven parameters starting from 1, so no value carries over from the
                // previous row. Levels are written as enum constant names, which is the text
                // PermissionType.valueOf reads back in the getters.
                for (BackBoxPermission permission : role.getPermissions()) {
                    int statementIndex = 1;
                    preparedStatement.setString(statementIndex++, role.getRoleName());
                    preparedStatement.setString(statementIndex++, permission.getSection());
                    preparedStatement.setString(statementIndex++, permission.getAction());

                    preparedStatement.setString(statementIndex++, permission.getReadPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getAddPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getEditPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getDeletePermission().name());
                    preparedStatement.setString(statementIndex++, permission.getDownloadPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getRestorePermission().name());
                    preparedStatement.setString(statementIndex++, permission.getRunPermission().name());
                    preparedStatement.setString(statementIndex, permission.getTerminatePermission().name());
                    preparedStatement.executeUpdate();
                }
                connection.commit();
            } finally {
                this.dbManager.close(connection, preparedStatement, resultSet);
            }
            logger.debug("role name: " + role.getRoleName() + " saved");
            return true;
        }
        logger.debug("invalid role supplied");
        return false;
    }

    /**
     * A null or empty name returns null without running a query. Otherwise it loads every row for
     * that exact name, sorted by section then action. The role object is created on the first row
     * only, so a name with no rows returns null rather than an empty role.
     */
    @Override
    public BackBoxRole getRoleByName(String roleName) throws SQLException {
        if (roleName != null && !roleName.equals("")) {
            logger.debug("roleName: " + roleName);
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;
            BackBoxRole result = null;
            List<BackBoxPermission> rolePermissions = new ArrayList<>();
            try {
                String query = " SELECT ID, ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION, "
                        + " RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION "
                        + " FROM PERMISSIONS "
                        + " WHERE ROLE_NAME = ? "
                        + " ORDER BY SECTION, ACTION ";
                this.logger.debug(query);
                connection = this.dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, roleName);

                resultSet = preparedStatement.executeQuery();
                while (resultSet.next()) {
                    if (result == null) {
                        result = new BackBoxRole();
                        result.setRoleName(roleName);
                    }
                    // PermissionType.valueOf throws IllegalArgumentException if a stored column
                    // holds text that is not a constant name, and NullPointerException if the
                    // column is SQL NULL. Either exception aborts the whole lookup.
                    BackBoxPermission permission = new BackBoxPermission(resultSet.getString("SECTION"),
                            resultSet.getString("ACTION"),
                            PermissionType.valueOf(resultSet.getString("READ_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("ADD_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("EDIT_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("DELETE_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("DOWNLOAD_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("RESTORE_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("RUN_PERMISSION")),
                            PermissionType.valueOf(resultSet.getString("TERMINATE_PERMISSION")));
                    rolePermissions.add(permission);
                }
                if (result != null) {
                    result.setPermissions(rolePermissions);
                }
            } finally {
                this.dbManager.close(connection, preparedStatement, resultSet);
            }
            return result;
        } else {
            logger.debug("got invalid roleName: " + roleName);
            return null;
        }

    }

    /**
     * Runs one query over the whole table, sorted by role name so that each role's rows arrive
     * next to each other, and folds the rows into roles each time the name changes. Returns an
     * empty list, not null, when the table has no rows.
     */
    @Override
    public List<BackBoxRole> getAllRoles() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<BackBoxRole> result = new ArrayList<>();
        // sentinel that no real role name is expected to match
        String lastRoleName = "%^%NOROLE#$#";
        BackBoxRole role = null;
        try {
            String query = " SELECT ID, ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION, "
                    + " RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION "
                    + " FROM PERMISSIONS "
                    + " ORDER BY ROLE_NAME, SECTION, ACTION ";
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                String roleName = resultSet.getString("ROLE_NAME");
                // A change of name finishes the current role and starts a new one. Example: rows
                // (admin,A), (admin,B), (user,C) build admin with two permissions, which is added
                // to the list when user arrives; then user is built with one permission.
                if (!lastRoleName.equals(roleName)) {
                    if (role != null) {
                        result.add(role);
                    }
                    role = new BackBoxRole();
                    role.setRoleName(roleName);
                    role.setPermissions(new ArrayList<>());
                    lastRoleName = roleName;
                }
                role.getPermissions().add(new BackBoxPermission(resultSet.getString("SECTION"),
                        resultSet.getString("ACTION"),
                        PermissionType.valueOf(resultSet.getString("READ_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("ADD_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("EDIT_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("DELETE_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("DOWNLOAD_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("RESTORE_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("RUN_PERMISSION")),
                        PermissionType.valueOf(resultSet.getString("TERMINATE_PERMISSION"))));
            }
            // The last role has no following name change to add it, so it is added here after the
            // loop ends.
            if (role != null) {
                result.add(role);
            }
        } finally {
            this.dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    /**
     * Replaces a role's rows: it deletes every row under roleName, then inserts newRole's
     * permissions under newRole's own name, so a role can be renamed this way. Both steps share
     * one transaction that is committed at the end. Returns false only for invalid arguments; a
     * roleName with no rows still leads to the inserts and returns true.
     */
    @Override
    public boolean updateRoleByName(String roleName, BackBoxRole newRole) throws SQLException {
        if (roleName != null && !roleName.equals("") && newRole != null && newRole.validate().isSuccess()) {
            logger.debug("roleName: " + roleName);
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                connection = this.dbManager.getConnection();
                connection.setAutoCommit(false);
                String query = " DELETE FROM PERMISSIONS WHERE ROLE_NAME = ?";
                this.logger.debug(query);
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, roleName);
                preparedStatement.executeUpdate();
                // Closed before the variable is reassigned, because the finally block only closes
                // whichever statement the variable holds last.
                preparedStatement.close();

                query = " INSERT INTO PERMISSIONS "
                        + " (ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION,"
                        + " RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION) "
                        + " VALUES (?, ?, ?, ? ,? ,? ,? ,? ,?, ?, ?)" + " ";
                this.logger.debug(query);
                preparedStatement = connection.prepareStatement(query);
                // Uses the same binding scheme as insertRole. If newRole has no permissions, the
                // loop inserts nothing, so after the commit the role has no rows and disappears
                // from lookups.
                for (BackBoxPermission permission : newRole.getPermissions()) {
                    int statementIndex = 1;
                    preparedStatement.setString(statementIndex++, newRole.getRoleName());
                    preparedStatement.setString(statementIndex++, permission.getSection());
                    preparedStatement.setString(statementIndex++, permission.getAction());

                    preparedStatement.setString(statementIndex++, permission.getReadPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getAddPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getEditPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getDeletePermission().name());
                    preparedStatement.setString(statementIndex++, permission.getDownloadPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getRestorePermission().name());
                    preparedStatement.setString(statementIndex++, permission.getRunPermission().name());
                    preparedStatement.setString(statementIndex++, permission.getTerminatePermission().name());
                    preparedStatement.executeUpdate();
                }
                connection.commit();
            } finally {
                this.dbManager.close(connection, preparedStatement);
            }
            return true;
        } else {
            logger.debug("got invalid roleName: " + roleName + " or newRole");
            return false;
        }
    }

    /**
     * Removes every permission row for the name, leaving auto-commit as the connection provides
     * it. Returns true whether or not any row matched, and false only for a null or empty name.
     * Unlike deleteRolesByName, it does not consult USER_IN_ROLE.
     */
    @Override
    public boolean deleteRoleByName(String roleName) throws SQLException {
        if (roleName != null && !roleName.equals("")) {
            logger.debug("roleName: " + roleName);
            Connection connection = null;
            PreparedStatement preparedStatement = null;
            try {
                String query = " DELETE FROM PERMISSIONS WHERE ROLE_NAME = ?";
                this.logger.debug(query);
                connection = this.dbManager.getConnection();
                preparedStatement = connection.prepareStatement(query);
                preparedStatement.setString(1, roleName);
                preparedStatement.executeUpdate();
                preparedStatement.close();
                preparedStatement = connection.prepareStatement(query);
            } finally {
                this.dbManager.close(connection, preparedStatement);
            }
            return true;
        } else {
            logger.debug("null of empty role name provided");
            return false;
        }
    }

    /**
     * A null or empty array returns true without touching the database. Otherwise it throws if any
     * named role is assigned in USER_IN_ROLE, and if none is, deletes all their permission rows in
     * one statement and commits.
     */
    @Override
    public boolean deleteRolesByName(String[] roleNames) throws Exception {
        if (roleNames == null || roleNames.length == 0) {
            return true;
        }
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            connection = this.dbManager.getConnection();
            connection.setAutoCommit(false);

            // '---' keeps the IN list valid even when no role name is bound
            String query = " SELECT ID FROM USER_IN_ROLE WHERE ROLE IN ( '---' ";
            // Adds one placeholder per non-empty name, and the binding loop below applies the same
            // filter so the counts match. Example: {"admin", "", null, "ops"} yields IN ( '---' ,
            // ? , ? ) with admin bound at 1 and ops at 2.
            for (String roleName : roleNames) {
                if (roleName != null && !roleName.equals("")) {
                    query += " , ? ";
                }
            }
            query += " ) ";
            this.logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            int parameterIndex = 1;
            for (String roleName : roleNames) {
                if (roleName != null && !roleName.equals("")) {
                    preparedStatement.setString(parameterIndex++, roleName);
                }
            }
            resultSet = preparedStatement.executeQuery();
            // A single matching row is enough to abort. The resources are closed before throwing,
            // and nothing has been deleted at that point.
            if (resultSet.next()) {
                this.dbManager.close(connection, preparedStatement, resultSet);
                throw new Exception("Cannot delete role, it is attached to a user. Please remove it from the user's configuration first. ");
            }
            resultSet.close();
            preparedStatement.close();

            // Builds the placeholders the same way as the assignment check above, this time over
            // PERMISSIONS.
            query = " DELETE FROM PERMISSIONS WHERE ROLE_NAME IN ( '---' ";
            for (String roleName : roleNames) {
                if (roleName != null && !roleName.equals("")) {
                    query += " , ? ";
                }
            }
            query += " ) ";
            this.logger.debug(query);
            preparedStatement = connection.prepareStatement(query);
            parameterIndex = 1;
            for (String roleName : roleNames) {
                if (roleName != null && !roleName.equals("")) {
                    preparedStatement.setString(parameterIndex++, roleName);
                }
            }
            preparedStatement.executeUpdate();
            connection.commit();
        } finally {
            this.dbManager.close(connection, preparedStatement);
        }
        return true;
    }

    /**
     * Counts distinct role names among the permission rows, so a role without rows is not counted.
     * The value is read by the column label the driver gives the aggregate; -1 is returned only if
     * the query returns no row.
     */
    @Override
    public int getRolesCount() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        int result = -1;
        try {
            String query = " SELECT COUNT(DISTINCT ROLE_NAME) FROM PERMISSIONS ";
            this.logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                result = resultSet.getInt("COUNT(DISTINCT ROLE_NAME)");
            }
        } finally {
            this.dbManager.close(connection, preparedStatement, resultSet);
        }
        return result;
    }

    @Override
    public BackBoxRole getDefaultRole() throws SQLException {
        logger.debug("");
        return getRoleByName("default");
    }
}
