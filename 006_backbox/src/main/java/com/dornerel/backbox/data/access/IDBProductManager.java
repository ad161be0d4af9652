/*
 * Declares the database operations for products: listing them by vendor or in full, inserting,
 * updating and deleting by product id, storing per-product preferences, and looking products up by
 * vendor and name or by id; each method may throw SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.ProductType;

import java.sql.SQLException;
import java.util.List;

/**
 * <code>IDBProductManager</code> interface for Products CRUD Operations
 * 
 */
public interface IDBProductManager {
	
	public List<Product> SelectProductsByVendorId(int vendorId) throws SQLException;
	
	public List<Product> getProductList() throws SQLException;
	
	public Product Insert(int vendorId, String name, String description)throws SQLException;
	
	public void Delete(int productId)throws SQLException;
	
	/**
	 * Unlike Insert, this returns a String rather than a Product.
	 */
	public String Update(int productId, String name, String description)throws SQLException;
	
	public void UpdatePreferences(int productId,String key, int is_primary_pref,String user_value) throws SQLException;
	
	/**
	 * The name lookup is scoped by vendor id, while GetProductByID needs only the id.
	 */
	public Product GetProductByName(int vendor_id, String name) throws SQLException;
	
	public Product GetProductByID(int id) throws SQLException;

	public ProductType GetProductTypeByProductId(int id) throws SQLException;
	
	String GetLicenseTypeByID(int id) throws SQLException;
}
