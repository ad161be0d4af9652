// Stand-in of the IDE host's API: the JDBC drivers registered in the layer folder Databases/JDBCDrivers (one file
// a driver, with the attributes name and class).
package org.netbeans.api.db.explorer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

public final class JDBCDriverManager {

    private static final JDBCDriverManager DEFAULT = new JDBCDriverManager();

    private JDBCDriverManager() {
    }

    public static JDBCDriverManager getDefault() {
        return DEFAULT;
    }

    public JDBCDriver[] getDrivers(String driverClass) {
        List<JDBCDriver> drivers = new ArrayList<>();
        FileObject folder = FileUtil.getConfigFile("Databases/JDBCDrivers");
        if (folder != null) {
            for (FileObject fo : folder.getChildren()) {
                // Reads a driver's name and class from attributes of the registration file,
                // whereas the IDE's own manager reads them from each registration's XML content.
                Object name = fo.getAttribute("name");
                Object clazz = fo.getAttribute("class");
                if (driverClass.equals(clazz)) {
                    drivers.add(new JDBCDriver(fo, name != null ? name.toString() : fo.getName(), driverClass));
                }
            }
        }
        return drivers.toArray(new JDBCDriver[0]);
    }

    public void removeDriver(JDBCDriver driver) throws DatabaseException {
        try {
            driver.file.delete();
        } catch (IOException e) {
            throw new DatabaseException("Cannot remove driver " + driver.getName(), e);
        }
    }
}
