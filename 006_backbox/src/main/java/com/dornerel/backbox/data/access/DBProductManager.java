/*
 * Reads and writes rows of the PRODUCTS table over JDBC for a Spring repository bean that shares
 * the injected DBManager. Each method borrows a connection from DBManager, runs parameterised SQL
 * and hands its resources back to DBManager.close in a finally block, so they are released on
 * success and on SQLException alike. Readers build Product or ProductType objects from the result
 * columns. Most single-row lookups return null when nothing matches. Insert and the two update
 * methods throw when no row is affected. Delete is the one multi-statement operation, run as a
 * single transaction.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.ProductType;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbProductManager")
public class DBProductManager implements IDBProductManager {

	private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

	/**
	 * The shared source of connections and the single place they are released; every method pairs
	 * getConnection with a close call in finally.
	 */
	@Autowired
	private DBManager dbManager;

	/**
	 * Lists products sorted by name, for one vendor, or for every vendor when vendorId is 0. With
	 * vendorId 7 the query becomes "... FROM PRODUCTS WHERE VENDOR_ID=? ORDER BY NAME " with 7
	 * bound to the placeholder. With 0 it has no WHERE clause and no parameter.
	 */
	@Override
	public List<Product> SelectProductsByVendorId(int vendorId) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Product> productList = new ArrayList<Product>();

		try {
			String vendorWhere = (vendorId != 0) ? "WHERE VENDOR_ID=?" : "";
			String strQUERY = "SELECT ID, VENDOR_ID, PRODUCT_TYPE_ID, LICENSE_TYPE, NAME, ROLE FROM PRODUCTS " + vendorWhere + " ORDER BY NAME ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);

			// Must use the same test as the WHERE choice above. Binding a parameter the query
			// lacks, or leaving out one it has, makes the statement fail.
			if (vendorId != 0) {
				preparedStatement.setInt(1, vendorId);
			}

			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				Product product = new Product(resultSet.getInt("ID"), resultSet.getInt("VENDOR_ID"), resultSet.getInt("PRODUCT_TYPE_ID"), resultSet.getString("LICENSE_TYPE"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
				productList.add(product);
			}

		} finally {
			// Runs on success and on SQLException, so the connection is returned even when the
			// query or a row read throws; on an exception the partly filled list is discarded.
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return productList;
	}

	/**
	 * Returns every product with no filter and no ORDER BY, so row order is whatever the database
	 * yields; an empty table gives an empty list, never null.
	 */
	@Override
	public List<Product> getProductList() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		List<Product> productList = new ArrayList<Product>();

		try {
			String query = " SELECT ID, VENDOR_ID, PRODUCT_TYPE_ID, LICENSE_TYPE, NAME, ROLE FROM PRODUCTS ";
			logger.debug(query);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(query);
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				productList.add(new Product(resultSet.getInt("ID"), resultSet.getInt("VENDOR_ID"), resultSet.getInt("PRODUCT_TYPE_ID"), resultSet.getString("LICENSE_TYPE"), resultSet.getString("NAME"), resultSet.getString("ROLE")));
			}
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

		return productList;
	}

	/**
	 * Inserts a product row for the vendor and returns a Product built from the arguments plus the
	 * database-generated ID; PRODUCT_TYPE_ID is not written, so that column is left to the table's
	 * default.
	 */
	@Override
	public Product Insert(int VENDOR_ID, String name, String role) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		Product result = null;
		try {
			connection = dbManager.getConnection();
			// RETURN_GENERATED_KEYS lets getGeneratedKeys below report the auto-assigned ID of the
			// new row.
			preparedStatement = connection.prepareStatement("INSERT INTO PRODUCTS (VENDOR_ID, LICENSE_TYPE, NAME, ROLE) VALUES(?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setInt(1, VENDOR_ID);
			preparedStatement.setString(2, "complex");
			preparedStatement.setString(3, name);
			preparedStatement.setString(4, role);

			int affectedRows = preparedStatement.executeUpdate();
			// An insert that reports zero rows becomes an exception, so callers never receive a
			// Product for a row that was not written.
			if (affectedRows == 0) {
				throw new SQLException("Creating product failed, no rows affected.");
			}

			ResultSet res = preparedStatement.getGeneratedKeys();
			// Only the first generated key is read; a single row is inserted, so a single key is
			// expected.
			res.next();
			int index = res.getInt(1);
			// The returned object is filled from the method's arguments and the key, not re-read
			// from the table.
			Product product = new Product();
			product.setID(index);
			product.setVENDOR_ID(VENDOR_ID);
			product.setLICENSE_TYPE("simple");
			product.setNAME(name);
			product.setNAME(role);
			result = product;
		} finally {
			dbManager.close(connection, preparedStatement);
		}
		return result;
	}

	/**
	 * Removes a product and its dependent rows. Auto-commit is switched off, so the four
	 * statements below take effect together, and only once commit is reached.
	 */
	@Override
	public void Delete(int ID) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;

		try {
			connection = dbManager.getConnection();

			connection.setAutoCommit(false);

			// Devices are kept but detached, so none still points at the product about to be
			// removed.
			String strQUERY = " UPDATE DEVICES SET PRODUCT_ID = NULL WHERE PRODUCT_ID = ? ";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, ID);

			preparedStatement.executeUpdate();

			// MySQL session syntax that saves the current FOREIGN_KEY_CHECKS value in a user
			// variable and then turns checks off. This lets the multi-table delete remove parent
			// and child rows whatever order the server deletes them in.
			strQUERY = " SET @OLD_FOREIGN_KEY_CHECKS = @@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS = 0 ";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.execute();

			// Multi-table delete: each row matched by any alias listed after DELETE is removed.
			// The chain runs from product to version to option, then from option to sessions,
			// option exceptions and field locations, and from session to session commands. LEFT
			// JOINs let the product row go even when it has no such children.
			strQUERY = " DELETE P,V,O,S,SC,OE,FL  "
					+ "FROM PRODUCTS AS P "
					+ "LEFT JOIN VERSIONS AS V ON P.ID = V.PRODUCT_ID  "
					+ "LEFT JOIN OPTIONS AS O ON V.ID = O.VERSION_ID  "
					+ "LEFT JOIN SESSIONS AS S ON O.ID = S.OPTION_ID  "
					+ "LEFT JOIN SESSIONCOMMANDS AS SC ON S.ID = SC.SESSION_ID  "
					+ "LEFT JOIN OPTIONEXEPTIONS AS OE ON O.ID = OE.OPTION_ID  "
					+ "LEFT JOIN FIELD_LOCATION AS FL ON O.ID = FL.BACKUPTYPEID  "
					+ "WHERE P.ID = ? ";
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, ID);

			preparedStatement.executeUpdate();

			// Restores the saved check setting for this session; without it, later statements on
			// the same session would keep running with foreign-key checks off.
			strQUERY = " SET FOREIGN_KEY_CHECKS = @OLD_FOREIGN_KEY_CHECKS ";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);

			preparedStatement.execute();

			connection.commit();
		} finally {
			dbManager.close(connection, preparedStatement);
		}
	}

	/**
	 * Renames a product and sets its role, returning the new name on success; an unknown ID
	 * affects no rows and raises SQLException.
	 */
	@Override
	public String Update(int ID, String name, String role) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		String result = "";

		try {
			String strQUERY = "UPDATE PRODUCTS SET NAME=?, ROLE=? WHERE ID=?";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, name);
			preparedStatement.setString(2, role);
			preparedStatement.setInt(3, ID);

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new SQLException("Updating vendor failed, no rows affected.");
			}

			result = name;
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
		return result;
	}

	/**
	 * Sets the license type, product type and role of one product; the PRODUCT_TYPE string is
	 * written to the LICENSE_TYPE column. Throws when no row has the given ID.
	 */
	@Override
	public void UpdatePreferences(int ID, String PRODUCT_TYPE, int PRODUCT_TYPE_ID, String role) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;

		try {
			String strQUERY = "UPDATE PRODUCTS SET LICENSE_TYPE=?, PRODUCT_TYPE_ID=?, ROLE=? WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, PRODUCT_TYPE);
			preparedStatement.setInt(2, PRODUCT_TYPE_ID);
			preparedStatement.setString(3, role);
			preparedStatement.setInt(4, ID);

			int affectedRows = preparedStatement.executeUpdate();

			if (affectedRows == 0) {
				throw new SQLException("Updating product preferences failed, no rows affected.");
			}
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}
	}

	/**
	 * Looks up a product by vendor and exact name, returning null when there is none and only the
	 * first row when several match.
	 */
	@Override
	public Product GetProductByName(int vendor_id, String name) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String strQUERY = "SELECT ID, VENDOR_ID, PRODUCT_TYPE_ID, LICENSE_TYPE, NAME, ROLE FROM PRODUCTS WHERE VENDOR_ID=? AND NAME=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, vendor_id);
			preparedStatement.setString(2, name);

			resultSet = preparedStatement.executeQuery();

			Product res = null;

			if (resultSet.next()) {
				res = new Product(resultSet.getInt("ID"), resultSet.getInt("VENDOR_ID"), resultSet.getInt("PRODUCT_TYPE_ID"), resultSet.getString("LICENSE_TYPE"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
			}

			return res;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

	}

	/**
	 * Returns the product with the given ID, or null when there is none.
	 */
	@Override
	public Product GetProductByID(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String strQUERY = "SELECT ID, VENDOR_ID, PRODUCT_TYPE_ID, LICENSE_TYPE, NAME, ROLE FROM PRODUCTS WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, id);

			resultSet = preparedStatement.executeQuery();

			Product res = null;

			if (resultSet.next()) {
				res = new Product(resultSet.getInt("ID"), resultSet.getInt("VENDOR_ID"), resultSet.getInt("PRODUCT_TYPE_ID"), resultSet.getString("LICENSE_TYPE"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
			}

			return res;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

	/**
	 * Fetches the product type linked to a product. The INNER JOIN yields no row both for an
	 * unknown product and for a product without a type. In either case a ProductType with default
	 * fields is returned instead of null, so callers cannot tell these cases apart with a null
	 * check.
	 */
	@Override
	public ProductType GetProductTypeByProductId(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			String strQUERY = " SELECT PT.ID, PT.NAME, PT.ROLE FROM PRODUCTS AS P INNER JOIN PRODUCT_TYPES AS PT ON P.PRODUCT_TYPE_ID = PT.ID WHERE P.ID = ? ";

			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, id);

			resultSet = preparedStatement.executeQuery();

			ProductType res = new ProductType();

			if (resultSet.next()) {
				res.setID(resultSet.getInt("PT.ID"));
				res.setNAME(resultSet.getString("PT.NAME"));
				res.setRole(resultSet.getString("PT.ROLE"));
			}

			return res;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}
	
	/**
	 * Reads only the LICENSE_TYPE column; the result is null both when no product has this ID and
	 * when the stored value is NULL.
	 */
	@Override
	public String GetLicenseTypeByID(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			String strQUERY = "SELECT LICENSE_TYPE FROM PRODUCTS WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, id);

			resultSet = preparedStatement.executeQuery();
			String res = null;
			if (resultSet.next()) {
				res = resultSet.getString("LICENSE_TYPE");
			}
			
			return res;	
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

}
