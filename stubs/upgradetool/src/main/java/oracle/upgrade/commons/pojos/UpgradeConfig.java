// Stand-in for the upgrade tool's per-database configuration: a plain bean. Optional values
// (custom environment, bases, TNS_ADMIN folders) default to "N/A", the tool's unset marker.
package oracle.upgrade.commons.pojos;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.upgrade.autoupgrade.utils.pojos.DeployOption;

public class UpgradeConfig {
    private String logDir;
    private String sid;
    private String targetCdb;
    private String sourceHome;
    private String targetHome;
    private String sourceBase = "N/A";
    private String targetBase = "N/A";
    private String sourceTnsAdminDir = "N/A";
    private String targetTnsAdminDir = "N/A";
    private String customEnv = "N/A";
    private String dbUniqueName;
    private String dbName;
    private DeployOption deployOption = DeployOption.normal;
    private boolean cdb;
    private List<String> pdbNamesList = new ArrayList<>();
    private String sourceVersion;

    /** The folder dir of this database's log folder. */
    public String path(String dir) {
        return new File(logDir, dir).getPath();
    }

    public String getLogDir() { return logDir; }
    public void setLogDir(String logDir) { this.logDir = logDir; }
    public String getSID() { return sid; }
    public void setSID(String sid) { this.sid = sid; }
    public String getTargetCdb() { return targetCdb; }
    public void setTargetCdb(String targetCdb) { this.targetCdb = targetCdb; }
    public String getSourceHome() { return sourceHome; }
    public void setSourceHome(String sourceHome) { this.sourceHome = sourceHome; }
    public String getTargetHome() { return targetHome; }
    public void setTargetHome(String targetHome) { this.targetHome = targetHome; }
    public String getSourceBase() { return sourceBase; }
    public void setSourceBase(String sourceBase) { this.sourceBase = sourceBase; }
    public String getTargetBase() { return targetBase; }
    public void setTargetBase(String targetBase) { this.targetBase = targetBase; }
    public String getSourceTnsAdminDir() { return sourceTnsAdminDir; }
    public void setSourceTnsAdminDir(String dir) { this.sourceTnsAdminDir = dir; }
    public String getTargetTnsAdminDir() { return targetTnsAdminDir; }
    public void setTargetTnsAdminDir(String dir) { this.targetTnsAdminDir = dir; }
    public String getCustomEnv() { return customEnv; }
    public void setCustomEnv(String customEnv) { this.customEnv = customEnv; }
    public String getDbUniqueName() { return dbUniqueName; }
    public void setDbUniqueName(String dbUniqueName) { this.dbUniqueName = dbUniqueName; }
    public String getDbName() { return dbName; }
    public void setDbName(String dbName) { this.dbName = dbName; }
    public DeployOption getDeployOption() { return deployOption; }
    public void setDeployOption(DeployOption deployOption) { this.deployOption = deployOption; }
    public boolean isCdb() { return cdb; }
    public void setCdb(boolean cdb) { this.cdb = cdb; }
    public List<String> getPdbNamesList() { return pdbNamesList; }
    public void setPdbNamesList(List<String> pdbNamesList) { this.pdbNamesList = pdbNamesList; }
    public String getSourceVersion() { return sourceVersion; }
    public void setSourceVersion(String sourceVersion) { this.sourceVersion = sourceVersion; }
}
