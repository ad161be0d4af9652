// Stand-in of the IDE host's API: connects database connections, asking the user for the password.
package org.netbeans.api.db.explorer;

import java.sql.SQLException;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public final class ConnectionManager {

    private static final ConnectionManager DEFAULT = new ConnectionManager();

    private ConnectionManager() {
    }

    public static ConnectionManager getDefault() {
        return DEFAULT;
    }

    /** Asks the password and connects; a failure is told to the user and leaves the connection closed. */
    public void showConnectionDialog(DatabaseConnection connection) {
        NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine(
                "Password of " + connection.getUser() + " at " + connection.getDatabaseURL() + ":", "Connect");
        if (DialogDisplayer.getDefault().notify(d) != NotifyDescriptor.OK_OPTION) {
            return;
        }
        try {
            connection.connect(d.getInputText());
        } catch (SQLException e) {
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(e.getMessage(), NotifyDescriptor.ERROR_MESSAGE));
        }
    }
}
