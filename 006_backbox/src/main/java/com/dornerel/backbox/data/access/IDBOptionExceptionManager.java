package com.dornerel.backbox.data.access;

import com.dornerel.backbox.compare.OptionException;

import java.sql.SQLException;
import java.util.List;

/**
 * <code>IDBOptionExceptionManager</code> interface for 
 * compare options exceptions operations
 * select ,delete ...
 * 
 */
public interface IDBOptionExceptionManager {

	/**
	 * Takes a node id, while Insert and the batch select below take device ids; pass the kind of
	 * id each parameter names.
	 */
	public List<OptionException> SelectAllOptionsExceptions(int nodeID) throws SQLException;

	/**
	 * 
	 * @param deviceID
	 * @param optionName
	 * @return
	 * @throws SQLException
	 */
	public OptionException Insert(int deviceID, String optionName)throws SQLException;

	/**
	 * delete option difference from option exceptions by option id
	 * 
	 * @param id
	 * @throws SQLException
	 */
	public void Delete(int id)throws SQLException;
	
	/**
	 * update  option exception flag (old_value/new_value) 
	 * @param id
	 * @param oldValueFlag
	 * @param newValueFlag
	 * @throws SQLException
	 */
	public void UpdateOptionException(int id, String oldValueFlag, String newValueFlag )throws SQLException;
	
	/**
	 * select option differences list by devices ids and options ids
	 * 
	 * @param deviceIDs
	 * @param optioinIDs
	 * @return
	 * @throws SQLException
	 */
	public List<OptionException> SelectOptionsExceptionsByDevicesAndByOptionsIds(int[] deviceIDs, int[] optioinIDs)throws SQLException;
}
