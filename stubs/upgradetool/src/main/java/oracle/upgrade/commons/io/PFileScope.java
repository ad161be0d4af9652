// Stand-in for the upgrade tool's parameter file scopes: the prefix of each scope's pfile name.
package oracle.upgrade.commons.io;

public enum PFileScope {
    AFTER_UPGRADE("after_upgrade_pfile_");

    private final String fileNamePrefix;

    PFileScope(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
    }

    public String getFileNamePrefix() {
        return fileNamePrefix;
    }
}
