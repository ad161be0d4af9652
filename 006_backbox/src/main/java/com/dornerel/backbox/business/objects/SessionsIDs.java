/*
 * Groups eight int ids, named for session, inventory, connect, restore, upload, monitor, cleanup
 * and network info, into one mutable holder. Unlike the neighbouring objects, it carries no JAXB
 * annotation and does not implement Serializable. Any id that is not set through the constructor
 * or a setter keeps the int default of 0.
 */
package com.dornerel.backbox.business.objects;

public class SessionsIDs {

    private int _sesssionID;
    private int _inventoryID;
    private int _connectID;
    private int _restoreID;
    private int _uploadID;
    /**
     * Unlike the other ids, this field has no ID suffix. The constructor parameter _monitorID and
     * the accessors get_monitor and set_monitor all reach it.
     */
    private int _monitor;
    private int _cleanupID;
    private int _networkInfoID;

    /**
     * Leaves all eight ids at 0.
     */
    public SessionsIDs() {
    }

    /**
     * All parameters are ints taken by position, so swapped arguments still compile. The order is
     * session, inventory, connect, restore, upload, monitor, cleanup, network info.
     */
    public SessionsIDs(int _sesssionID, int _inventoryID, int _connectID, int _restoreID, int _uploadID,
                       int _monitorID, int _cleanupID, int _networkInfoID ) {
        this._sesssionID = _sesssionID;
        this._inventoryID = _inventoryID;
        this._connectID = _connectID;
        this._restoreID = _restoreID;
        this._uploadID = _uploadID;
        this._monitor = _monitorID;
        this._cleanupID = _cleanupID;
        this._networkInfoID = _networkInfoID;
    }

    public int get_sesssionID() {
        return _sesssionID;
    }

    public void set_sesssionID(int _sesssionID) {
        this._sesssionID = _sesssionID;
    }

    public int get_inventoryID() {
        return _inventoryID;
    }

    public void set_inventoryID(int _inventoryID) {
        this._inventoryID = _inventoryID;
    }

    public int get_connectID() {
        return _connectID;
    }

    public void set_connectID(int _connectID) {
        this._connectID = _connectID;
    }

    public int get_restoreID() {
        return _restoreID;
    }

    public void set_restoreID(int _restoreID) {
        this._restoreID = _restoreID;
    }

    public int get_uploadID() {
        return _uploadID;
    }

    public void set_uploadID(int _uploadID) {
        this._uploadID = _uploadID;
    }

    public int get_monitor() {
        return _monitor;
    }

    public void set_monitor(int _monitor) {
        this._monitor = _monitor;
    }

    public int get_cleanupID() {
        return _cleanupID;
    }

    public void set_cleanupID(int _cleanupID) {
        this._cleanupID = _cleanupID;
    }

    public int get_networkInfoID() {
        return _networkInfoID;
    }

    public void set_networkInfoID(int _networkInfoID) {
        this._networkInfoID = _networkInfoID;
    }

    @Override
    public String toString() {
        // Prints the ids in the same order as the constructor's parameters.
        return "SessionsIDs{" +
                "_sesssionID=" + _sesssionID +
                ", _inventoryID=" + _inventoryID +
                ", _connectID=" + _connectID +
                ", _restoreID=" + _restoreID +
                ", _uploadID=" + _uploadID +
                ", _monitor=" + _monitor +
                ", _cleanupID=" + _cleanupID +
                ", _networkInfoID=" + _networkInfoID +
                '}';
    }
}
