/*
 * Declares storage for per-site dynamic field configurations: reading all or only active ones,
 * single insert, update and delete, and a bulk update of a site's list.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;

import java.sql.SQLException;
import java.util.List;

public interface IDBDynamicFields {

	List<DynamicFieldsConfiguration> selectActive(int siteId) throws SQLException;

	List<DynamicFieldsConfiguration> Select(int siteId) throws SQLException;

	DynamicFieldsConfiguration Insert(DynamicFieldsConfiguration dynamicField) throws SQLException;

	void Delete(int id) throws SQLException;

	void Update(DynamicFieldsConfiguration dynamicField) throws SQLException;

	/**
	 * Differs from Delete only in case. Delete takes a field id and this one a site id, so the
	 * capital letter chooses the scope.
	 */
	void delete(int siteId) throws SQLException;

	void updateDynamicFields(List<DynamicFieldsConfiguration> dynamicFields, int siteId) throws SQLException;

}
