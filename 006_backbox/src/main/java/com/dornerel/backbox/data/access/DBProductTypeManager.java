/*
 * Keeps the PRODUCT_TYPES table in step with ProductType objects over JDBC, as a Spring repository
 * bean sharing the injected DBManager. Each method borrows a connection, runs parameterised SQL
 * and releases its resources through DBManager.close in a finally block. Lookups return null when
 * nothing matches, and insert and update throw SQLException when no row is affected. Delete first
 * clears references from PRODUCTS, then removes the type, inside one transaction.
 */
package com.dornerel.backbox.data.access;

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

@Repository("dbProductTypeManager")
public class DBProductTypeManager implements IDBProductTypeManager {

	private final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

	/**
	 * Supplies every connection and closes them; each method calls close in finally so resources
	 * are freed even on SQLException.
	 */
	@Autowired
	private DBManager dbManager;
	
	/**
	 * Lists all product types ordered by name; an empty table gives an empty list rather than
	 * null.
	 */
	@Override
	public List<ProductType> SelectAllProductTypes() throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<ProductType> productTypeList = new ArrayList<ProductType>();

		try {
			String strQUERY = "SELECT ID, NAME, ROLE FROM PRODUCT_TYPES ORDER BY NAME";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			resultSet = preparedStatement.executeQuery();

			while (resultSet.next()) {
				ProductType productType = new ProductType(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
				productTypeList.add(productType);
			}

		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
		return productTypeList;
	}

	/**
	 * Inserts a type and returns it with the ID the database generated; the returned object echoes
	 * the given name and role rather than re-reading the row.
	 */
	@Override
	public ProductType Insert(String name, String role) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ProductType result = null;
		
		try {
			connection = dbManager.getConnection();
			// RETURN_GENERATED_KEYS is required for getGeneratedKeys below to report the
			// auto-assigned ID.
			preparedStatement = connection.prepareStatement("INSERT INTO PRODUCT_TYPES (NAME, ROLE) VALUES(?, ?)", Statement.RETURN_GENERATED_KEYS);
			preparedStatement.setString(1, name);
			preparedStatement.setString(2, role);
		
			int affectedRows = preparedStatement.executeUpdate();
			
			if (affectedRows == 0) {
				throw new SQLException("Creating vendor failed, no rows affected.");
			}
		
			ResultSet rs = preparedStatement.getGeneratedKeys();
			// One row is inserted, so only the first generated key is read.
			rs.next();
			int index = rs.getInt(1);
			ProductType productType = new ProductType();
			productType.setID(index);
			productType.setNAME(name);
			productType.setRole(role);
			result = productType;
			
		} finally {
			dbManager.close(connection, preparedStatement);
		}
		
		return result;
	}

	/**
	 * Deletes a product type. Products using it are first set to have no type, so none keeps an ID
	 * that no longer exists. With auto-commit off, both changes become visible only at commit.
	 */
	@Override
	public void Delete(int ID) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		
		try {
			connection = dbManager.getConnection();
			
			connection.setAutoCommit(false);
			
			String strQUERY = "UPDATE PRODUCTS SET PRODUCT_TYPE_ID = NULL WHERE PRODUCT_TYPE_ID = ?";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, ID);
			
			preparedStatement.executeUpdate();
			
			// Closes the first statement explicitly because the variable is reassigned next and
			// the finally block closes only the statement it holds last.
			preparedStatement.close();
			strQUERY = "DELETE FROM PRODUCT_TYPES WHERE ID=?";
			logger.debug(strQUERY);
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, ID);
			
			preparedStatement.executeUpdate();
			
			connection.commit();
			
		} finally {
			dbManager.close(connection, preparedStatement);
		}
		

	}

	/**
	 * Renames a type and sets its role; returns a new ProductType built from the arguments, or
	 * throws if no row has the ID.
	 */
	@Override
	public ProductType Update(int ID, String name, String role) throws SQLException {
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet generatedKeys = null;
		ProductType result = null;
		
		try {
			String strQUERY = "UPDATE PRODUCT_TYPES SET NAME=? , ROLE=? WHERE ID=? ";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, name);
			preparedStatement.setString(2, role);
			preparedStatement.setInt(3, ID);
		
			int affectedRows = preparedStatement.executeUpdate();
			
			if (affectedRows == 0) {
				throw new SQLException("Updating vendor type failed, no rows affected.");
			}
		
			result = new ProductType(ID, name, role);
		
		} finally {
			dbManager.close(connection, preparedStatement, generatedKeys);
		}

		return result;
	}

	/**
	 * Finds a type by exact name, returning null when none exists and the first row when several
	 * share the name.
	 */
	@Override
	public ProductType GetProductTypeByName(String name) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String strQUERY = "SELECT ID, NAME, ROLE FROM PRODUCT_TYPES WHERE NAME=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setString(1, name);

			resultSet = preparedStatement.executeQuery();

			ProductType res = null;

			if (resultSet.next()) {
				res = new ProductType(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
			}

			return res;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}

	}

	/**
	 * Returns the type with the given ID, or null if none exists.
	 */
	@Override
	public ProductType GetProductTypeByID(int id) throws SQLException {
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		try {
			String strQUERY = "SELECT ID, NAME, ROLE FROM PRODUCT_TYPES WHERE ID=?";
			logger.debug(strQUERY);
			connection = dbManager.getConnection();
			preparedStatement = connection.prepareStatement(strQUERY);
			preparedStatement.setInt(1, id);

			resultSet = preparedStatement.executeQuery();
			
			ProductType res = null;
			
			if (resultSet.next()) {
				res = new ProductType(resultSet.getInt("ID"), resultSet.getString("NAME"), resultSet.getString("ROLE"));
			}
			
			return res;
		} finally {
			dbManager.close(connection, preparedStatement, resultSet);
		}
	}

}
