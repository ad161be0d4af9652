// Stand-in for the upgrade tool's database handle: restarts the local instance through sqlplus of
// the source home (the stage before the upgrade).
package oracle.upgrade.autoupgrade.utils.schema;

import java.sql.SQLException;

import oracle.upgrade.autoupgrade.utils.errors.AutoUpgException;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.pojos.UpgradeConfig;
import oracle.upgrade.commons.pojos.tracing.Stage;
import oracle.upgrade.commons.sql.ExecuteSql;

public class Database {
    private final UpgradeConfig uc;
    private final UpgLogger logger;

    public Database(UpgradeConfig uc, UpgLogger logger) {
        this.uc = uc;
        this.logger = logger;
    }

    public void restartDB(Stage stage) throws AutoUpgException {
        try {
            ExecuteSql.execFromSource(logger, uc).simpleQuery("shutdown immediate" + System.lineSeparator() + "startup");
        } catch (SQLException e) {
            throw new AutoUpgException(stage + "#" + e.getMessage());
        }
    }
}
