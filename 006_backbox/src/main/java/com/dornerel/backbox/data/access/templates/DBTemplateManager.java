/*
 * Reads and writes template rows through DBManager, turning each outcome into a BackBoxResponse of
 * success flag, message and data. Reads go through select, and both edits and deletes go through
 * update. Each builds its WHERE text with where and then binds the values with setWhere, so the
 * two must place their placeholders in the same order: ids first, then the site. select signals a
 * failed query with null and update with -1, which the public methods turn into a failure response
 * kept apart from "no such template".
 */
package com.dornerel.backbox.data.access.templates;

import com.dornerel.backbox.business.objects.templates.Template;
import com.dornerel.backbox.commons.BackBoxResponse;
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
 * Keeps the TEMPLATES table. userId is the caller's site: a value above 0 limits reads and writes
 * to rows of that site, and 0 or less applies no site limit.
 */
@Repository("dbTemplateManager")
public class DBTemplateManager implements IDBTemplateManager {

    private final Logger logger = Logger.getLogger(DBTemplateManager.class);
    private final DBManager dbManager;

    @Autowired
    public DBTemplateManager(DBManager dbManager)
    {
        this.dbManager = dbManager;
    }

    @Override
    public BackBoxResponse addTemplate(int userId, Template template) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        try {
            String query = " INSERT INTO TEMPLATES (NAME, SITE_ID) VALUES (?, ?) ";
            logger.debug(query);
            connection = this.dbManager.getConnection();
            // Asking for generated keys here is what lets getGeneratedKeys below return the new
            // row's ID.
            preparedStatement = connection.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, template.getName());
            preparedStatement.setInt(2, template.getSiteId());
            this.dbManager.executeUpdate(preparedStatement);
            generatedKeys = preparedStatement.getGeneratedKeys();
            // When no key comes back, the template keeps whatever id it already had and the
            // response still reports success.
            if (generatedKeys.next()) {
                template.setId(generatedKeys.getInt(1));
            }
            return new BackBoxResponse(true, "template added", template);
        } catch (SQLException e) {
            logger.error("addTemplate", e);
            return new BackBoxResponse(false, e.getMessage(), null);
        } finally {
            this.dbManager.close(connection, preparedStatement, generatedKeys);
        }
    }

    @Override
    public BackBoxResponse getTemplate(int userId, int sysId) {
        List<Template> templates = select(userId, new int[] { sysId });
        // null means the query failed; an empty list means no row has that id within the caller's
        // site.
        if (templates == null) {
            return new BackBoxResponse(false, "cannot read templates", null);
        }
        if (templates.isEmpty()) {
            return new BackBoxResponse(false, "no such template", null);
        }
        return new BackBoxResponse(true, "", templates.get(0));
    }

    @Override
    public BackBoxResponse getMultipleTemplates(int userId, int[] sysIdArr) {
        List<Template> templates = select(userId, sysIdArr);
        // Ids that match nothing still give a success, with an empty list as the data.
        return new BackBoxResponse(templates != null, templates == null ? "cannot read templates" : "", templates);
    }

    @Override
    public BackBoxResponse getAllTemplates(int userId) {
        List<Template> templates = select(userId, null);
        return new BackBoxResponse(templates != null, templates == null ? "cannot read templates" : "", templates);
    }

    @Override
    public BackBoxResponse editTemplate(int userId, Template sshTemplateUpdated) {
        // SITE_ID is set from the template while the WHERE limits rows to the caller's site, so
        // with userId 5 only a row already on site 5 can be changed, though it may be moved to
        // another site.
        int updated = update(" UPDATE TEMPLATES SET NAME = ?, SITE_ID = ? WHERE ", userId,
                new int[] { sshTemplateUpdated.getId() }, sshTemplateUpdated);
        if (updated < 0) {
            return new BackBoxResponse(false, "cannot update template", null);
        }
        // Zero rows changed gives a failed response that still carries the template passed in.
        return new BackBoxResponse(updated > 0, updated > 0 ? "template updated" : "no such template", sshTemplateUpdated);
    }

    @Override
    public BackBoxResponse deleteTemplate(int userId, int sysId) {
        return deleteMultipleTemplates(userId, new int[] { sysId });
    }

    @Override
    public BackBoxResponse deleteMultipleTemplates(int userId, int[] sysIdArr) {
        int deleted = update(" DELETE FROM TEMPLATES WHERE ", userId, sysIdArr, null);
        if (deleted < 0) {
            return new BackBoxResponse(false, "cannot delete templates", null);
        }
        // The deleted row count is the response's data, and deleting none counts as a failure.
        return new BackBoxResponse(deleted > 0, deleted + " templates deleted", deleted);
    }

    /** The rows of the given ids (all rows when ids is null) within the caller's site; null on failure. */
    private List<Template> select(int userId, int[] ids) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Only placeholders enter the SQL text; every id and the site are bound afterwards.
            String query = " SELECT ID, NAME, SITE_ID FROM TEMPLATES WHERE " + where(userId, ids);
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // Binding starts at 1 because a SELECT has no values before its WHERE.
            setWhere(preparedStatement, 1, userId, ids);
            resultSet = this.dbManager.executeQuery(preparedStatement);
            List<Template> templates = new ArrayList<>();
            while (resultSet.next()) {
                Template template = new Template();
                template.setId(resultSet.getInt("ID"));
                template.setName(resultSet.getString("NAME"));
                template.setSiteId(resultSet.getInt("SITE_ID"));
                templates.add(template);
            }
            return templates;
        } catch (SQLException e) {
            logger.error("select templates", e);
            return null;
        } finally {
            this.dbManager.close(connection, preparedStatement, resultSet);
        }
    }

    /** Runs an UPDATE (with the template's values first) or DELETE on the given ids; -1 on failure. */
    private int update(String statement, int userId, int[] ids, Template template) {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        try {
            String query = statement + where(userId, ids);
            logger.debug(query);
            connection = this.dbManager.getConnection();
            preparedStatement = connection.prepareStatement(query);
            // An UPDATE binds NAME and SITE_ID first, so its WHERE values start at 3; a DELETE
            // passes no template, so they start at 1.
            int index = 1;
            if (template != null) {
                preparedStatement.setString(index++, template.getName());
                preparedStatement.setInt(index++, template.getSiteId());
            }
            setWhere(preparedStatement, index, userId, ids);
            return this.dbManager.executeUpdate(preparedStatement);
        } catch (SQLException e) {
            logger.error("update templates", e);
            return -1;
        } finally {
            this.dbManager.close(connection, preparedStatement);
        }
    }

    private static String where(int userId, int[] ids) {
        // The constant condition lets each later clause begin with AND; with ids null and userId 0
        // nothing follows it and every row matches.
        StringBuilder where = new StringBuilder(" 1 = 1 ");
        if (ids != null) {
            where.append(" AND ID IN (");
            // There is one placeholder per id: for ids {3, 8} and userId 5 this yields ID IN (?,
            // ?) AND SITE_ID = ?.
            for (int i = 0; i < ids.length; i++) {
                where.append(i == 0 ? "?" : ", ?");
            }
            where.append(") ");
        }
        if (userId > 0) {
            where.append(" AND SITE_ID = ? ");
        }
        return where.toString();
    }

    private static void setWhere(PreparedStatement preparedStatement, int index, int userId, int[] ids) throws SQLException {
        if (ids != null) {
            for (int id : ids) {
                preparedStatement.setInt(index++, id);
            }
        }
        if (userId > 0) {
            // Continuing that example from index 1, the ids take 1 and 2 and the site takes 3; for
            // an UPDATE the same binds land at 3, 4 and 5.
            preparedStatement.setInt(index, userId);
        }
    }
}
