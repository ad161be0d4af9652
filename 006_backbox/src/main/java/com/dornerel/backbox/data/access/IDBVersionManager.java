/*
 * Declares version data-access operations for products: list versions of one product or all
 * versions, insert, delete, update, and look up one version by ID or by name within a product.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Version;

import java.sql.SQLException;
import java.util.List;

public interface IDBVersionManager {

	public List<Version> SelectVersionsByProductId(int productID) throws SQLException;
	public List<Version> SelectAll() throws SQLException;
	public Version Insert(int productID, String versionName, String versionDescription) throws SQLException;
	public void	Delete(int versionID) throws SQLException;
	/**
	 * Unlike Insert, which returns a Version, Update returns a String.
	 */
	public String Update(int versionID, String versionName, String versionDescription) throws SQLException;
	public Version GetVersionByName(int productID, String versionName) throws SQLException;
	public Version GetVersionByID(int versionID) throws SQLException;
}
