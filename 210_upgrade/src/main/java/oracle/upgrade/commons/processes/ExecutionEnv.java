package oracle.upgrade.commons.processes;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.upgrade.autoupgrade.utils.pojos.DeployOption;
import oracle.upgrade.commons.context.Constants;
import oracle.upgrade.commons.lang.Language;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.pojos.UpgradeConfig;

/**
 * The `ExecutionEnv` class is responsible for managing and configuring
 * the execution environment for various processes involved in Oracle
 * upgrade operations. It handles setting up environment variables,
 * determining database configurations, and managing the work directory.
 */

public class ExecutionEnv {
    private final Language lang = Language.getInstance();

    private final Map<String, String> envMap = new HashMap<>();

    private final String WORK_DIR;
    private final SelectDB selectDB;
    private static final String ORACLE_SID = "ORACLE_SID";
    private static final String ORACLE_HOME = "ORACLE_HOME";
    private static final String ORACLE_BASE = "ORACLE_BASE";
    private static final String TNS_ADMIN = "TNS_ADMIN";

    public enum SelectDB {
        SOURCE, TARGET, TARGET_CDB;

        public boolean isSource() {
            return this == SOURCE;
        }

        public boolean isTargetCDB() {
            return this == TARGET_CDB;
        }
    }

    /**
     * Constructor for preparing Execution Env for a source, target or targetCdb database
     * based on SelectDB parameter
     * @param upgcfg upgrade configuration POJO
     * @param selectDB SelectDB parameter
     */

    private ExecutionEnv(UpgradeConfig upgcfg, SelectDB selectDB) {
        this.selectDB = selectDB;
        File workDir = new File(upgcfg.getLogDir());
        // An existing directory is used as is. Otherwise it is created, and if creation fails the
        // environment cannot be built.
        if ( !(workDir.isDirectory() || workDir.mkdirs()) ) {
            throw new IllegalStateException(lang.txt("EE_MSG_1"));
        }
        WORK_DIR = workDir.getAbsolutePath();
        // Must run after WORK_DIR is assigned, because ORACLE_PATH and SQLPATH take its value.
        setDefaultEnv();
        // Only TARGET_CDB uses the target CDB name. SOURCE and TARGET both use the configured SID.
        // A null from the configuration throws NullPointerException here.
        String oracleSid = Objects.requireNonNull(
                !selectDB.isSource() && selectDB.isTargetCDB() ? upgcfg.getTargetCdb() : upgcfg.getSID());
        String oracleHome = Objects.requireNonNull(selectDB.isSource() ? upgcfg.getSourceHome() : upgcfg.getTargetHome());
        String oracleBase = Objects.requireNonNull(selectDB.isSource() ? upgcfg.getSourceBase() : upgcfg.getTargetBase());
        String oracleTNSAdmin = Objects.requireNonNull(selectDB.isSource() ? upgcfg.getSourceTnsAdminDir() : upgcfg.getTargetTnsAdminDir());
        envMap.put(ORACLE_SID, oracleSid);
        envMap.put(ORACLE_HOME, oracleHome);
        envMap.put(ORACLE_BASE, oracleBase);
        envMap.put(TNS_ADMIN, oracleTNSAdmin);
        // Custom entries are applied after the fixed values. They can override the defaults but
        // never ORACLE_SID, ORACLE_HOME or TNS_ADMIN, which getCustomEnv drops.
        envMap.putAll(getCustomEnv(upgcfg.getCustomEnv()));
        // A custom ORACLE_UNQNAME wins. The configured unique name is used only when none was
        // given.
        envMap.putIfAbsent("ORACLE_UNQNAME", upgcfg.getDbUniqueName());
    }

    /**
     *  Constructor for preparing Execution Env for source database with basic parameters
     * @param oracleHome source RDBMS home
     * @param oracleSid source ORACLE_SID
     * @param oracleBase source ORACLE_BASE
     * @param tnsAdmin source TNS Admin directory
     */

    private ExecutionEnv(String oracleHome, String oracleSid, String oracleBase, String tnsAdmin) {
        this.selectDB = SelectDB.SOURCE;
        // This form creates no directory. SQL and shell files go to the JVM temp directory.
        WORK_DIR = System.getProperty("java.io.tmpdir");
        setDefaultEnv();
        envMap.put(ORACLE_SID, Objects.requireNonNull(oracleSid));
        envMap.put(ORACLE_HOME, Objects.requireNonNull(oracleHome));
        envMap.put(ORACLE_BASE, Objects.requireNonNull(oracleBase));
        envMap.put(TNS_ADMIN, Objects.requireNonNull(tnsAdmin));
    }

    /**
     * Extract custom environment parameters from upgrade configuration
     * @param customEnv custom environment entry
     * @return map of encoded environment pairs
     */

    private Map<String, String> getCustomEnv(String customEnv) {
        Map<String, String> rMap = new HashMap<>();
        if ( customEnv.equals("N/A") ) {
            return rMap;
        }
        Matcher envMatcher = getVariablePattern().matcher(customEnv);
        while (envMatcher.find()) {
            String envName = envMatcher.group(1);
            // These variables always come from the configuration, so any custom value for them is
            // ignored.
            if (envName.equals(ORACLE_SID) || envName.equals(ORACLE_HOME) || envName.equals(TNS_ADMIN)) {
                continue;
            }
            String envValue;
            // ORACLE_BASE can only be unset through custom env. "ORACLE_BASE=" becomes "N/A", and
            // any non-empty value is skipped.
            if ( !envName.equals(ORACLE_BASE) ) {
                envValue = envMatcher.group(2);
            } else if ( envMatcher.group(2).equals("") ) {
                envValue = "N/A";
            } else {
                continue;
            }
            rMap.put(envName, envValue);
        }
        return rMap;
    }

    /**
     * Set default environment values
     */

    private void setDefaultEnv() {
        // "N/A" is the unset marker read by addEnvToProcess and the Optional getters. These
        // defaults go in first so that the configured values and custom entries put later can
        // overwrite them.
        envMap.put("TWO_TASK", "N/A");
        envMap.put("PERL5LIB", "N/A");
        envMap.put("ORACLE_PATH", WORK_DIR);
        envMap.put("SQLPATH", WORK_DIR);
        if ( Constants.IS_WINDOWS ) {
            envMap.put("LOCAL", "N/A");
        }
    }


    /**
     * Add current environment set to jdk runtime process environment
     * @param processEnv process environment
     */
    void addEnvToProcess(Map<String, String> processEnv, UpgLogger logger) {
        for (Map.Entry<String, String> e : envMap.entrySet()) {
            // A null or "N/A" value means the variable is unset in the child process, so inherited
            // settings such as TWO_TASK or PERL5LIB are cleared rather than passed on.
            if ( e.getValue() == null || e.getValue().equals("N/A") ) {
                processEnv.remove(e.getKey());
            } else{
                processEnv.put(e.getKey(), e.getValue());
            }
        }
        // toString lists every entry, including "N/A" ones that were removed from the process.
        logger.info("[" + this.toString() + "]");
    }

    /**
     * Get ORACLE_SID
     * @return oracle sid
     */

    public String getOracleSid() {
        return envMap.get(ORACLE_SID);
    }

    /**
     * Get Oracle Home
     * @return oracle home
     */

    public String getOracleHome() {
        return envMap.get(ORACLE_HOME);
    }

    /**
     * Get ORACLE_BASE if configured or empty Optional
     * @return oracle base
     */

    public Optional<String> getOracleBase() {
        String oracleBase = envMap.get(ORACLE_BASE);
        if ( oracleBase == null || oracleBase.equals("N/A") ) {
            return Optional.empty();
        }
        return Optional.of(oracleBase);
    }

    /**
     * Get TNS_ADMIN if configured or empty Optional
     * @return TNS_ADMIN
     */

    public Optional<String> getTNSAdmin() {
        String tnsAdmin = envMap.get(TNS_ADMIN);
        if ( tnsAdmin == null || tnsAdmin.equals("N/A") ) {
            return Optional.empty();
        }
        return Optional.of(tnsAdmin);
    }

    /**
     * Get selectDB parameter
     * @return selectDB
     */

    public SelectDB getSelectDB() {
        return selectDB;
    }

    /**
     * Replace environment variables in selected string
     * @param input string variable
     * @param schar begin character for variable, e.g. '$', '%'
     * @param echar optional end character for variable, e.g. '%'
     * @return modified string with replaced values
     */

    public String replaceWithEnv(String input, char schar, Character echar) {
        String finalString = input;
        for (Map.Entry<String, String> e : envMap.entrySet()) {
            // With a null end character, the bare prefix and name are replaced. For example, with
            // schar '%' and echar '%', "%ORACLE_HOME%\bin" becomes the home path followed by
            // "\bin". Map order is unspecified, so without an end character a name that is a
            // prefix of another may be replaced first. "N/A" values are substituted literally.
            finalString = finalString.replace(schar + e.getKey() + (echar != null ? echar : ""), e.getValue());
        }
        return finalString;
    }

    /**
     * Constructor for preparing Execution Env for source database
     * @param upgcfg upgrade configuration POJO
     * @return ExecutionEnv POJO with prepare source environment
     */

    public static ExecutionEnv getSourceEnv(UpgradeConfig upgcfg) {
        return new ExecutionEnv(upgcfg, SelectDB.SOURCE);
    }

    /**
     * Constructor for preparing Execution Env for target database, or for target CDB
     * unless the deploy option is normal or non-CDB to PDB
     * @param upgcfg upgrade configuration POJO
     * @return ExecutionEnv POJO with prepare target environment
     */

    public static ExecutionEnv getTargetEnv(UpgradeConfig upgcfg) {
        DeployOption deployOption = upgcfg.getDeployOption();
        // Only the normal and noncdb2pdb deploy options run against the target database itself.
        // Every other option uses the target CDB.
        return (deployOption == DeployOption.normal || deployOption == DeployOption.noncdb2pdb)
                ? new ExecutionEnv(upgcfg, SelectDB.TARGET)
                : getTargetCDBEnv(upgcfg);
    }

    /**
     * Constructor for preparing Execution Env for targetCDB database
     * @param upgcfg upgrade configuration POJO
     * @return ExecutionEnv POJO with prepare target CDB environment
     */

    public static ExecutionEnv getTargetCDBEnv(UpgradeConfig upgcfg) {
        return new ExecutionEnv(upgcfg, SelectDB.TARGET_CDB);
    }

    /**
     * Constructor for preparing Execution Env for source or target based on SelectDB parameter
     * @param upgcfg upgrade configuration POJO
     * @param selectDB SelectDB environment parameter
     * @return ExecutionEnv POJO
     */

    public static ExecutionEnv getEnv(UpgradeConfig upgcfg, SelectDB selectDB) {
        // Every non-SOURCE value, including TARGET_CDB, goes through getTargetEnv. The deploy
        // option then decides between TARGET and TARGET_CDB.
        if ( selectDB != SelectDB.SOURCE ) {
            return getTargetEnv(upgcfg);
        }
        return getSourceEnv(upgcfg);
    }

    /**
     * Constructor for preparing Execution Env from oracle home only
     * @param oracleHome RDBMS home
     * @return ExecutionEnv POJO
     */

    public static ExecutionEnv getOracleHomeOnlyEnv(String oracleHome) {
        // SID, base and TNS_ADMIN are "N/A", so they are unset in the process and the getters
        // return empty Optionals.
        return new ExecutionEnv(oracleHome, "N/A", "N/A", "N/A");
    }

    /**
     * Constructor for preparing Execution Env for source database with basic parameters
     * @param oracleHome source RDBMS home
     * @param oracleSid source ORACLE_SID
     * @param tnsAdmin source TNS_ADMIN
     * @return ExecutionEnv POJO
     */

    public static ExecutionEnv getBasicEnv(String oracleHome, String oracleSid, String tnsAdmin){
        return new ExecutionEnv(oracleHome, oracleSid, "N/A", tnsAdmin);
    }

    /**
     * Default execution environment
     * @return ExecutionEnv POJO
     */

    public static ExecutionEnv getEmptyEnv() {
        return getOracleHomeOnlyEnv("N/A");
    }

    /**
     * Get absolute work directory for temporary SQL and shell files
     * @return absolute path
     */
    String getWorkDir() {
        return WORK_DIR;
    }

    /**
     * Get pattern of single variable name=value; group 1 is the name, group 2 the value
     * @return variable pattern
     */

    private static Pattern getVariablePattern() {
        // Values may hold word characters and path separators only: backslash, ';' and ':' on
        // Windows, or '/' and ':' elsewhere. A value may be empty. On Unix,
        // "ORACLE_BASE=,FOO=/u01/x:y" gives ORACLE_BASE -> "N/A" and FOO -> "/u01/x:y".
        String extraChars = Constants.IS_WINDOWS ? "|\\\\|;|:" : "|/|:";
        return Pattern.compile("(\\w+)=([\\w" + extraChars + "]*)");
    }

    /**
     * Get pattern for multiple variables in format: name=value,name=value
     * @return a compiled representation of regular expression.
     */

    public static Pattern getParameterPattern() {
        String varPatternStr = getVariablePattern().toString();
        String variableDelimiter = ",?";
        // Anchored at both ends, so the whole string must be name=value pairs. The separating
        // comma is optional. Group numbers differ from getVariablePattern.
        return Pattern.compile("^" + varPatternStr + "(" + variableDelimiter + varPatternStr + ")*$");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : envMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append("(").append(e.getKey()).append("=").append(e.getValue()).append(")");
        }
        return sb.toString();
    }
}
