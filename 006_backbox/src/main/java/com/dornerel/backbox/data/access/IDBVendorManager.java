/*
 * Declares the vendor data-access operations: list all vendors, insert, delete, update, and look
 * up one vendor by name or by ID. Every method may throw SQLException.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Vendor;

import java.sql.SQLException;
import java.util.List;

public interface IDBVendorManager {

	public List<Vendor> SelectAllVendors() throws SQLException;
	public Vendor Insert(String VendorName, String VendorDescription) throws SQLException;
	public void Delete(int VendorID) throws SQLException;
	public Vendor Update(int VendorID, String VendorName, String VendorDescription) throws SQLException;
	public Vendor GetVendorByName(String VendorName) throws SQLException;
	public Vendor GetVendorByID(int vendorID) throws SQLException;
	
}
