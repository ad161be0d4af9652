/*
 * Declares create, read, update and delete operations for product types, with lookups by name or
 * by id; each method may throw SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.ProductType;

import java.sql.SQLException;
import java.util.List;

/**
 * <code>IDBProductTypeManager</code> interface for Product Type CRUD Operations
 * 
 */
public interface IDBProductTypeManager {
	public List<ProductType> SelectAllProductTypes() throws SQLException;
	
	public ProductType Insert(String name, String description)throws SQLException;
	
	public void Delete(int ID)throws SQLException;
	
	/**
	 * Unlike IDBProductManager.Update, this returns the ProductType rather than a String.
	 */
	public ProductType Update(int id, String name, String description)throws SQLException;

	public ProductType GetProductTypeByName(String name) throws SQLException;
	
	public ProductType GetProductTypeByID(int id) throws SQLException;
}
