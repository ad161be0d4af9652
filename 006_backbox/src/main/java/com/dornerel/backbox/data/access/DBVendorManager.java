/*
 * Maps the VENDORS table to Vendor objects for listing, lookup by name or ID, insert, update and a
 * cascading delete. Each method takes a connection from the injected DBManager and closes it in a
 * finally block. Delete is the only method that turns off auto-commit. It detaches devices from
 * the vendor, then removes the vendor and its dependent rows in one multi-table MySQL statement
 * with foreign key checks suspended, and commits at the end.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Vendor;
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

@Repository("dbVendorManager")
public class DBVendorManager implements IDBVendorManager {

    private final Logger logger = Logger.getLogger(DBVendorManager.class.getName());

    @Autowired
    private DBManager dbManager;


    /**
     * Returns every vendor ordered by name with ID, name and role, or an empty list when the table
     * is empty.
     */
    @Override
    public List<Vendor> SelectAllVendors() throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        List<Vendor> vendorList = new ArrayList();

        try {

            String strQUERY = "SELECT ID, NAME, ROLE FROM VENDORS ORDER BY NAME";
	        logger.debug(strQUERY);
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                Vendor vendor = new Vendor(resultSet.getInt("ID"),resultSet.getString("NAME"), resultSet.getString("ROLE"));
                vendorList.add(vendor);
            }
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }
        return vendorList;
    }


    /**
     * Inserts a name and role and throws when no row is added. The returned Vendor carries only
     * the generated ID and the given name.
     */
    @Override
    public Vendor Insert(String name, String role) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        Vendor result = null;

        try {
            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement("INSERT INTO VENDORS (NAME, ROLE) VALUES(?,?)", Statement.RETURN_GENERATED_KEYS);
            preparedStatement.setString(1, name);
            preparedStatement.setString(2, role);

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Creating vendor failed, no rows affected.");
            }

            ResultSet res = preparedStatement.getGeneratedKeys();
            res.next();

            // The new ID is taken from column 1 of the first generated-key row.
            int index = res.getInt(1);

            Vendor vendor = new Vendor();
            vendor.setID(index);
            vendor.setNAME(name);

            result = vendor;
        } finally {
            dbManager.close(connection, preparedStatement);
        }
        return result;
    }


    /**
     * Unlinks devices first by setting VENDOR_ID to NULL, so devices survive the vendor's removal
     * and keep no reference to it.
     */
    @Override
    public void Delete(int ID) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;

        try {
            connection = dbManager.getConnection();
	        connection.setAutoCommit(false);

	        String strQUERY = " UPDATE DEVICES SET VENDOR_ID = NULL WHERE VENDOR_ID = ? ";
	        logger.debug(strQUERY);
	        preparedStatement = connection.prepareStatement(strQUERY);
	        preparedStatement.setInt(1, ID);
	        preparedStatement.executeUpdate();

	        // Foreign key checks are switched off while the vendor and all its dependent rows are deleted, then restored
	        preparedStatement.close();
	        // Saves the current session value in @OLD_FOREIGN_KEY_CHECKS before turning checks
	        // off. The restore step then puts back whatever was in force instead of always forcing
	        // it to 1.
	        strQUERY =  " SET @OLD_FOREIGN_KEY_CHECKS = @@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS = 0 ";
	        logger.debug(strQUERY);
	        preparedStatement = connection.prepareStatement(strQUERY);
	        preparedStatement.execute();

	        preparedStatement.close();
	        // The LEFT JOIN chain lets the vendor row be deleted even when it has no products or
	        // deeper rows, and every alias listed after DELETE loses its matched rows. For
	        // example, a vendor with one product, two versions and no options removes VN, P and
	        // both VR rows, while the empty O, S, SC, OE and FL sides delete nothing.
	        strQUERY =  " DELETE FL,OE,SC,S,O,VR,P,VN  FROM VENDORS AS VN"
	                + " LEFT JOIN PRODUCTS AS P ON VN.ID = P.VENDOR_ID "
	                + " LEFT JOIN VERSIONS AS VR ON P.ID = VR.PRODUCT_ID "
	                + " LEFT JOIN OPTIONS AS O ON VR.ID = O.VERSION_ID "
	                + " LEFT JOIN SESSIONS AS S ON O.ID = S.OPTION_ID "
	                + " LEFT JOIN SESSIONCOMMANDS AS SC ON S.ID = SC.SESSION_ID "
	                + " LEFT JOIN OPTIONEXEPTIONS AS OE ON O.ID = OE.OPTION_ID "
	                + " LEFT JOIN FIELD_LOCATION AS FL ON O.ID = FL.BACKUPTYPEID "

	                + " WHERE VN.ID = ? ";

	        logger.debug(strQUERY);
	        preparedStatement = connection.prepareStatement(strQUERY);
	        preparedStatement.setInt(1, ID);
	        preparedStatement.executeUpdate();

	        preparedStatement.close();
	        // Restores the foreign key setting saved earlier in this same session.
	        strQUERY =  " SET FOREIGN_KEY_CHECKS = @OLD_FOREIGN_KEY_CHECKS ";
	        logger.debug(strQUERY);
	        preparedStatement = connection.prepareStatement(strQUERY);
	        preparedStatement.execute();

            // The device unlink and the multi-table delete become permanent together at this
            // commit.
            connection.commit();
        } finally {
            dbManager.close(connection, preparedStatement);
        }
    }


    /**
     * Overwrites NAME and ROLE for the given ID and throws when no row is affected. On success it
     * returns a Vendor built from the arguments, without reading the row back.
     */
    @Override
    public Vendor Update(int ID, String name, String role) throws SQLException {

        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet generatedKeys = null;
        Vendor result = null;

        try {
            String strQUERY = "UPDATE VENDORS SET NAME=? , ROLE=? WHERE ID=?";

            logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, name);
            preparedStatement.setString(2, role);
            preparedStatement.setInt(3, ID);

            int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows == 0) {
                throw new SQLException("Updating vendor failed, no rows affected.");
            } else {
                result = new Vendor(ID,name, role);
            }
        } finally {
            dbManager.close(connection, preparedStatement, generatedKeys);
        }

        return result;
    }


    /**
     * Returns the first vendor whose NAME matches exactly, or null when none does. Without an
     * ORDER BY, the database decides which duplicate comes first.
     */
    @Override
    public Vendor GetVendorByName(String name) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String strQUERY = "SELECT ID, NAME, ROLE FROM VENDORS WHERE NAME=?";

	        logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setString(1, name);
            resultSet = preparedStatement.executeQuery();

            Vendor res = null;
            if (resultSet.next()) {
                res = new Vendor(resultSet.getInt("ID"),resultSet.getString("NAME"), resultSet.getString("ROLE"));
            }

            return res;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

    }


    /**
     * Returns the vendor with this ID, or null when no row matches.
     */
    @Override
    public Vendor GetVendorByID(int id) throws SQLException {
        Connection connection = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            String strQUERY = "SELECT ID, NAME, ROLE FROM VENDORS WHERE ID=?";

	        logger.debug(strQUERY);

            connection = dbManager.getConnection();
            preparedStatement = connection.prepareStatement(strQUERY);
            preparedStatement.setInt(1, id);
            resultSet = preparedStatement.executeQuery();

            Vendor res = null;
            if (resultSet.next()) {
                res = new Vendor(resultSet.getInt("ID"),resultSet.getString("NAME"), resultSet.getString("ROLE"));
            }

            return res;
        } finally {
            dbManager.close(connection, preparedStatement, resultSet);
        }

    }
}
