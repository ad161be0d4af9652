// Stand-in for the upgrade tool's job folders; UpgradeConfig.path(name) places each under the log folder.
package oracle.upgrade.autoupgrade.utils.pojos;

public enum Directories {
    DRAIN_DIR, TEMP_DIR
}
