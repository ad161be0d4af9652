/*
 * Passes dynamic-field configuration requests for a backup type through to the IDBDynamicFields
 * data layer: select all, select active, bulk update and delete by id.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.data.access.IDBDynamicFields;

import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DynamicFieldsManager{

	private final Logger logger = Logger.getLogger(DeviceManager.class
            .getName());

	@Autowired
	IDBDynamicFields dbDynamicFieldsManager;

    /**
     * A SQLException is logged and turned into null, so callers must check for null; the other
     * methods let exceptions propagate.
     */
    public List<DynamicFieldsConfiguration> selectAllDynamicFields(int BACKUPTYPE_ID)
    {
        try {
            return dbDynamicFieldsManager.Select(BACKUPTYPE_ID);
        } catch (SQLException e) {
            logger.error("", e);
            return null;
        }
    }

    /**
     * The whole list goes to the data layer in one call together with the backup type id.
     */
    public void updateDynamicFields(List<DynamicFieldsConfiguration> allDynamicFields, int backupTypeId) throws Exception {
        dbDynamicFieldsManager.updateDynamicFields(allDynamicFields, backupTypeId);
    }

    public List<DynamicFieldsConfiguration> selectActive(int backupTypeId)
    		throws SQLException {
		return dbDynamicFieldsManager.selectActive(backupTypeId);
	}

    public void deleteDynamicField(int dynamicFieldId) throws SQLException {
        dbDynamicFieldsManager.delete(dynamicFieldId);
    }
}
