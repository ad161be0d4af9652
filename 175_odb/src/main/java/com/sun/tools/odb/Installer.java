/*
 * Module installer whose restored hook does nothing. Its private helpers look up and remove JDBC
 * drivers registered under a class name through the default JDBCDriverManager.
 */
package com.sun.tools.odb;

import org.netbeans.api.db.explorer.DatabaseException;
import org.netbeans.api.db.explorer.JDBCDriver;
import org.netbeans.api.db.explorer.JDBCDriverManager;
import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {
    
    public void restored() {
    }
    
    private static void removeDriver(String className) {
        removeDriver(className, null);
    }
    
    /**
     * Removes every driver for className except one whose name equals exceptName; a null
     * exceptName removes all. A DatabaseException from one removal is caught, so the loop goes on
     * with the rest.
     */
    private static void removeDriver(String className, String exceptName) {
        JDBCDriverManager manager = JDBCDriverManager.getDefault();
        JDBCDriver[] drivers = manager.getDrivers(className);
        for (JDBCDriver drv : drivers) {
            if (exceptName == null || ! drv.getName().equals(exceptName)) {
                try {
                    manager.removeDriver(drv);
                } catch (DatabaseException ex) {
                }
            }
        }
    }
    
    /**
     * Returns the first driver found for the name, or null when there is none.
     */
    private static JDBCDriver getDriver(String name) {
        JDBCDriverManager manager = JDBCDriverManager.getDefault();
        JDBCDriver[] drivers = manager.getDrivers(name);
        if (drivers.length > 0) {
            return drivers[0];
        }
        return null;
    }
}
