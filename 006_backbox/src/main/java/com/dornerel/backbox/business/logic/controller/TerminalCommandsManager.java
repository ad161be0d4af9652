package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.TerminalCommandEntity;
import com.dornerel.backbox.data.access.IDBTerminalCommandsManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TerminalCommandsManager {

    private final Logger logger = Logger.getLogger(TerminalCommandsManager.class);

    private final IDBTerminalCommandsManager dbTerminalCommandsManager;

    @Autowired
    public TerminalCommandsManager(IDBTerminalCommandsManager dbTerminalCommandsManager) {
        this.dbTerminalCommandsManager = dbTerminalCommandsManager;
    }

    /**
     * Adds a new node to database
     * @param userSite - site id from the logged in user
     * @param node - information about the new node
     * @throws Exception - sql exception
     */
    public TerminalCommandEntity addNode(int userSite, TerminalCommandEntity node) throws Exception {
        // Type and title are required, and a missing one returns null instead of throwing. A
        // positive userSite restricts the user to one site, so the node must belong to it. A zero
        // or negative userSite skips the site check.
        if (node == null || node.getType() == null || node.getType().equals("") || node.getTitle() == null || node.getTitle().equals("")) {
            return null;
        } else if (userSite > 0) {
            if (node.getSiteId() != userSite) {
                return null;
            }
        }

        return dbTerminalCommandsManager.addNode(userSite, node);
    }

    /**
     *
     * @param userSite - site id from the logged in user
     * @param nodeId - the node to be cloned
     * @param parentId - id of the parent node for the clone
     * @param siteId - the site id where the specified node will be cloned
     * @param userId - id of the logged in user
     * @throws Exception - sql exception
     */
    public boolean cloneNodeWithDescendants(int userSite, int nodeId, int parentId, int siteId, int userId)
            throws Exception {
        // The same site rule applies to the target site of the clone. A mismatch returns false
        // without touching the database.
        if (userSite > 0) {
            if (userSite != siteId) {
                return false;
            }
        }

        return dbTerminalCommandsManager.cloneNodeWithDescendants(userSite, nodeId, parentId, siteId, userId);
    }

    /**
     *
     * @param userSite - site id from the logged in user
     * @param nodeId - id of the node to be returned
     * @return the corresponding node fetched from DB
     * @throws Exception - sql exception
     */
    public TerminalCommandEntity getNodeById(int userSite, int nodeId) throws Exception {
        // userSite is only passed through here, with no check in this class.
        return dbTerminalCommandsManager.getNodeById(userSite, nodeId);
    }

    /**
     *
     * @param userSite - site id from the logged in user
     * @param parentNodeId - id of the node for which the descendants are desired
     * @return the list of TerminalCommandEntity descendants
     * @throws Exception - sql exception
     */
    public List<TerminalCommandEntity> getNodeDescendants(int userSite, int parentNodeId) throws Exception {
        return dbTerminalCommandsManager.getNodeDescendants(userSite, parentNodeId);
    }

    /**
     *
     * @param userSite - site id from the logged in user
     * @return the list of TerminalCommandEntity nodes
     * @throws Exception - sql exception
     */
    public List<TerminalCommandEntity> getAllNodes(int userSite) throws Exception {
        return dbTerminalCommandsManager.getAllNodes(userSite);
    }

    /**
     * Updates fields of a specific node in database by it's ID
     * @param userSite - site id of the logged in user
     * @param id - id of the node
     * @param nodeInfo - information about the new node's fields
     * @throws Exception - sql exception
     */
    public boolean updateNode(int userSite, int id, TerminalCommandEntity nodeInfo) throws Exception {
        // Same rules as addNode, but failure is reported as false instead of null.
        if (nodeInfo == null || nodeInfo.getType() == null ||
                nodeInfo.getType().equals("") || nodeInfo.getTitle() == null || nodeInfo.getTitle().equals("")) {
            return false;
        } else if (userSite > 0) {
            if (nodeInfo.getSiteId() != userSite) {
                return false;
            }
        }

        return dbTerminalCommandsManager.updateNode(userSite, id, nodeInfo);
    }

    /**
     *
     * @param userSite - site id of the logged in user
     * @param parentNodeId - id of the parent node that needs to get deleted
     * @throws Exception - sql exception
     */
    public boolean deleteNodeWithDescendants(int userSite, int parentNodeId) throws Exception {
        // No site check is made here; userSite is passed to the data layer as is.
        return dbTerminalCommandsManager.deleteNodeWithDescendants(userSite, parentNodeId);
    }
}
