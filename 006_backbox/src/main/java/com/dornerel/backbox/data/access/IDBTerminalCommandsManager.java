package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.TerminalCommandEntity;

import java.sql.SQLException;
import java.util.List;

/**
 * <code>IDBTerminalCommandsManager</code> interface for Options Tree CRUD Operations
 * 
 */
public interface IDBTerminalCommandsManager {

    /**
     * Creates new terminal command for tree with new id.
     *
     * @param siteId the site id
     * @param node object to insert into DB
     * @return TerminalCommandEntity with new id
     * @throws SQLException the SQL exception
     */
    public TerminalCommandEntity addNode(int siteId, TerminalCommandEntity node) throws SQLException;
    
    /**
     * Clones node with descendants.
     *
     * @param nodeId the parent node id
     * @param siteId the site id
     * @param sourceSiteId the source site id
     * @param parentId the parent id
     * @param parentPlace the parent place
     * @return true, if successful
     * @throws SQLException the SQL exception
     */
    public boolean cloneNodeWithDescendants(int nodeId, int siteId, int sourceSiteId, int parentId, int parentPlace) throws SQLException;

    /**
     * Gets node with requested id.
     *
     * @param siteId the site id
     * @param nodeId the node id
     * @return TerminalCommandEntity object 
     * @throws SQLException the SQL exception
     */
    public TerminalCommandEntity getNodeById(int siteId, int nodeId) throws SQLException;
    
    /**
     * Gets node descendants.
     *
     * @param siteId the site id
     * @param nodeId the node id
     * @return List of TerminalCommandEntity 
     * @throws SQLException the SQL exception
     */
    public List<TerminalCommandEntity> getNodeDescendants(int siteId, int nodeId) throws SQLException;
    
    /**
     * Gets all nodes.
     *
     * @param siteId the site id
     * @return List of TerminalCommandEntity
     * @throws SQLException the SQL exception
     */
    public List<TerminalCommandEntity> getAllNodes(int siteId) throws SQLException;
    
    /**
     * Update node name and comment.
     *
     * @param siteId the site id
     * @param nodeId the node id
     * @param node the node
     * @return true, if successful
     * @throws SQLException the SQL exception
     */
    public boolean updateNode(int siteId, int nodeId, TerminalCommandEntity node) throws SQLException;

    /**
     * Deletes node with all  children from DB.
     *
     * @param siteId the site id
     * @param nodeId the node id
     * @return true, if successful
     * @throws SQLException the SQL exception
     */
    public boolean deleteNodeWithDescendants(int siteId, int nodeId) throws SQLException;
}
