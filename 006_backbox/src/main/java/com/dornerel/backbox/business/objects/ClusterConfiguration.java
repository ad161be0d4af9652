/*
 * Carries the cluster settings exchanged as JSON, with each field bound to an upper-case key, and
 * merges an incoming request with the stored settings. validateAndEnsureDataCorrectness first
 * checks the text fields. It then loads the stored configuration through AdministrationManager
 * and, depending on CLUSTER_ENABLE and MACHINE_STATE, clears, keeps or replaces fields from it.
 * Failures do not throw; they are reported in the returned object itself through
 * SECONDARY_SERVER_SSH_USERNAME and MACHINE_STATE. toString writes a fixed marker in place of the
 * SSH password and shared secret.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.server.sanitization.HidePassword;

import org.apache.log4j.Logger;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ClusterConfiguration {

    private static final Logger logger = Logger.getLogger(ClusterConfiguration.class);
    @JsonProperty("CLUSTER_ENABLE")
    private boolean CLUSTER_ENABLE;
    /**
     * Compared with "active" when merging; after a rejected call to
     * validateAndEnsureDataCorrectness it holds the error message instead of a state.
     */
    @JsonProperty("MACHINE_STATE")
    private String MACHINE_STATE;
    @JsonProperty("SECONDARY_SERVER_IP")
    private String SECONDARY_SERVER_IP;
    @JsonProperty("SECONDARY_SERVER_SSH_USERNAME")
    private String SECONDARY_SERVER_SSH_USERNAME;
    /**
     * With the cluster enabled and the machine active, a value of "safeway_blank" here is replaced
     * by the stored password during the merge.
     */
    @HidePassword
    @JsonProperty("SECONDARY_SERVER_SSH_PASSWORD")
    private String SECONDARY_SERVER_SSH_PASSWORD;
    @JsonProperty("SYNC_SCHEDULE")
    private String SYNC_SCHEDULE;
    @JsonProperty("PRIMARY_SERVER_IP")
    private String PRIMARY_SERVER_IP;
    @HidePassword
    @JsonProperty("SHARED_SECRET")
    private String SHARED_SECRET;
    @JsonProperty("LAST_SYNC")
    private String LAST_SYNC;

    /**
     * Leaves CLUSTER_ENABLE false and every string field null.
     */
    public ClusterConfiguration() {
    }

    public ClusterConfiguration(boolean CLUSTER_ENABLE, String MACHINE_STATE, String SECONDARY_SERVER_IP, String SECONDARY_SERVER_SSH_USERNAME, String SECONDARY_SERVER_SSH_PASSWORD, String SYNC_SCHEDULE, String PRIMARY_SERVER_IP, String SHARED_SECRET, String LAST_SYNC) {
        this.CLUSTER_ENABLE = CLUSTER_ENABLE;
        this.MACHINE_STATE = MACHINE_STATE;
        this.SECONDARY_SERVER_IP = SECONDARY_SERVER_IP;
        this.SECONDARY_SERVER_SSH_USERNAME = SECONDARY_SERVER_SSH_USERNAME;
        this.SECONDARY_SERVER_SSH_PASSWORD = SECONDARY_SERVER_SSH_PASSWORD;
        this.SYNC_SCHEDULE = SYNC_SCHEDULE;
        this.PRIMARY_SERVER_IP = PRIMARY_SERVER_IP;
        this.SHARED_SECRET = SHARED_SECRET;
        this.LAST_SYNC = LAST_SYNC;
    }

    public boolean getCLUSTER_ENABLE() {
        return CLUSTER_ENABLE;
    }

    public void setCLUSTER_ENABLE(boolean CLUSTER_ENABLE) {
        this.CLUSTER_ENABLE = CLUSTER_ENABLE;
    }

    public String getMACHINE_STATE() {
        return MACHINE_STATE;
    }

    public void setMACHINE_STATE(String MACHINE_STATE) {
        this.MACHINE_STATE = MACHINE_STATE;
    }

    public String getSECONDARY_SERVER_IP() {
        return SECONDARY_SERVER_IP;
    }

    public void setSECONDARY_SERVER_IP(String SECONDARY_SERVER_IP) {
        this.SECONDARY_SERVER_IP = SECONDARY_SERVER_IP;
    }

    public String getSECONDARY_SERVER_SSH_USERNAME() {
        return SECONDARY_SERVER_SSH_USERNAME;
    }

    public void setSECONDARY_SERVER_SSH_USERNAME(String SECONDARY_SERVER_SSH_USERNAME) {
        this.SECONDARY_SERVER_SSH_USERNAME = SECONDARY_SERVER_SSH_USERNAME;
    }

    public String getSECONDARY_SERVER_SSH_PASSWORD() {
        return SECONDARY_SERVER_SSH_PASSWORD;
    }

    public void setSECONDARY_SERVER_SSH_PASSWORD(String SECONDARY_SERVER_SSH_PASSWORD) {
        this.SECONDARY_SERVER_SSH_PASSWORD = SECONDARY_SERVER_SSH_PASSWORD;
    }

    public String getSYNC_SCHEDULE() {
        return SYNC_SCHEDULE;
    }

    public void setSYNC_SCHEDULE(String SYNC_SCHEDULE) {
        this.SYNC_SCHEDULE = SYNC_SCHEDULE;
    }

    public String getPRIMARY_SERVER_IP() {
        return PRIMARY_SERVER_IP;
    }

    public void setPRIMARY_SERVER_IP(String PRIMARY_SERVER_IP) {
        this.PRIMARY_SERVER_IP = PRIMARY_SERVER_IP;
    }

    public String getSHARED_SECRET() {
        return SHARED_SECRET;
    }

    public void setSHARED_SECRET(String SHARED_SECRET) {
        this.SHARED_SECRET = SHARED_SECRET;
    }

    public String getLAST_SYNC() {
        return LAST_SYNC;
    }

    public void setLAST_SYNC(String LAST_SYNC) {
        this.LAST_SYNC = LAST_SYNC;
    }

    /**
     * Returns this same object on every path, so callers tell a rejected request from a merged one
     * by "Failed" in SECONDARY_SERVER_SSH_USERNAME. Checks run in field order and stop at the
     * first failure, leaving the remaining fields as sent.
     */
    public ClusterConfiguration validateAndEnsureDataCorrectness() throws Exception {
        //Validate given data
        if (!(Validation.TextWithAllSpatialCharactersValidator(SECONDARY_SERVER_IP))) {
            // Every rejection sets the same pair, "Failed" in the username and a message in
            // MACHINE_STATE, then returns before the stored configuration is read.
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Secondary server IP contains illegal characters";
            return this;
        }
        if (!(Validation.TextWithAllSpatialCharactersValidator(this.SECONDARY_SERVER_SSH_USERNAME))) {
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Secondary server userName contains illegal characters";
            return this;
        }
        if (!(Validation.TextWithAllSpatialCharactersValidator(this.SECONDARY_SERVER_SSH_PASSWORD))) {
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Secondary server password contains illegal characters";
            return this;
        }
        if (!(Validation.TextWithAllSpatialCharactersValidator(this.SYNC_SCHEDULE))) {
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Secondary server userName contains illegal characters";
            return this;
        }
        if (!(Validation.TextWithAllSpatialCharactersValidator(this.PRIMARY_SERVER_IP))) {
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Primary server IP contains illegal characters";
            return this;
        }
        if (!(Validation.TextWithAllSpatialCharactersValidator(this.SHARED_SECRET))) {
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Shared key contains illegal characters";
            return this;
        }

        //Get current administration file
        ClusterConfiguration cluster = null;
        new Encryptor();
        // The stored configuration is read only after validation passes; if reading fails, the
        // error is logged and the same failure pair is set.
        try {
            cluster = AdministrationManager.getAdministration().getCLUSTER();
        } catch (Exception e) {
            logger.error("Failed to get administration file", e);
            this.SECONDARY_SERVER_SSH_USERNAME = "Failed";
            this.MACHINE_STATE = "Could not retrieve administration File";
            return this;
        }

        //Values sent as "safeway_blank" are kept from the stored configuration
        if (this.CLUSTER_ENABLE) {                                 //Cluster is enabled
            // An active machine in an enabled cluster keeps its secondary IP, SSH username and
            // schedule from the request, and its primary IP is always emptied.
            if ("active".equals(this.MACHINE_STATE)) {
                this.PRIMARY_SERVER_IP = "";

                // The password is replaced by the stored one only when the marker was sent; any
                // other value, including "", becomes the new password.
                if ("safeway_blank".equals(this.SECONDARY_SERVER_SSH_PASSWORD)) {
                    this.SECONDARY_SERVER_SSH_PASSWORD = cluster.getSECONDARY_SERVER_SSH_PASSWORD();
                }

            } else {  //machine state is not active
                // A non-active machine ignores the sent secondary settings: the IP is cleared and
                // the SSH credentials and schedule come from storage, while PRIMARY_SERVER_IP
                // stays as sent.
                this.SECONDARY_SERVER_IP = "";
                this.SECONDARY_SERVER_SSH_USERNAME = cluster.getSECONDARY_SERVER_SSH_USERNAME();
                this.SECONDARY_SERVER_SSH_PASSWORD = cluster.getSECONDARY_SERVER_SSH_PASSWORD();
                this.SYNC_SCHEDULE = cluster.getSYNC_SCHEDULE();
            }
            // Applies in both enabled states, so a shared secret sent as the marker always
            // resolves to the stored one.
            if ("safeway_blank".equals(this.SHARED_SECRET)) {
                this.SHARED_SECRET = cluster.getSHARED_SECRET();
            }

        } else {  //Cluster is disabled
            // With the cluster disabled only the flag is taken from the request. The state becomes
            // "active", both IPs are emptied and the rest is restored from storage. For example, a
            // request of false and "passive" with any IPs ends as false, "active", "", stored
            // user, stored password, stored schedule, "" and stored secret.
            this.MACHINE_STATE = "active";
            this.SECONDARY_SERVER_IP = "";
            this.SECONDARY_SERVER_SSH_USERNAME = cluster.getSECONDARY_SERVER_SSH_USERNAME();
            this.SECONDARY_SERVER_SSH_PASSWORD = cluster.getSECONDARY_SERVER_SSH_PASSWORD();
            this.SYNC_SCHEDULE = cluster.getSYNC_SCHEDULE();
            this.PRIMARY_SERVER_IP = "";
            this.SHARED_SECRET = cluster.getSHARED_SECRET();
        }

        // The SSH username and SSH password keep the values chosen above, and LAST_SYNC always
        // ends as the stored value, with null turned into "".
        if (this.SECONDARY_SERVER_SSH_USERNAME == null) {
            this.SECONDARY_SERVER_SSH_USERNAME = "";
        }
        if (this.SECONDARY_SERVER_SSH_PASSWORD == null) {
            this.SECONDARY_SERVER_SSH_PASSWORD = "";
        }
        if (cluster.getLAST_SYNC() == null) {
            this.LAST_SYNC = "";
        } else {
            this.LAST_SYNC = cluster.getLAST_SYNC();
        }
        // These two checks read the stored schedule and secret, so a null in storage empties the
        // field here whatever value was chosen above.
        if (cluster.getSYNC_SCHEDULE() == null) {
            this.SYNC_SCHEDULE = "";
        }
        if (cluster.getSHARED_SECRET() == null) {
            this.SHARED_SECRET = "";
        }

        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ClusterConfiguration{");
        sb.append("CLUSTER_ENABLE=").append(CLUSTER_ENABLE);
        sb.append(", MACHINE_STATE='").append(MACHINE_STATE).append('\'');
        sb.append(", SECONDARY_SERVER_IP='").append(SECONDARY_SERVER_IP).append('\'');
        sb.append(", SECONDARY_SERVER_SSH_USERNAME='").append(SECONDARY_SERVER_SSH_USERNAME).append('\'');
        // The password and shared secret always print as the "safeway_blank" marker, the same
        // value the merge treats as keep-stored, so the real values never reach this string.
        sb.append(", SECONDARY_SERVER_SSH_PASSWORD='").append("safeway_blank").append('\'');
        sb.append(", SYNC_SCHEDULE='").append(SYNC_SCHEDULE).append('\'');
        sb.append(", PRIMARY_SERVER_IP='").append(PRIMARY_SERVER_IP).append('\'');
        sb.append(", SHARED_SECRET='").append("safeway_blank").append('\'');
        sb.append(", LAST_SYNC='").append(LAST_SYNC).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
