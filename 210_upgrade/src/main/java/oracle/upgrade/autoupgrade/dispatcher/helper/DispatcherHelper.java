/*
 * Immutable holder of the database handle, upgrade configuration, logger, Oracle home, stage name
 * and job id, which the drain helpers and RAC steps read through its getters. Instances come only
 * from DispatcherHelperBuilder, whose setters can be chained in any order before build copies
 * their values into the final fields.
 */
package oracle.upgrade.autoupgrade.dispatcher.helper;

import oracle.upgrade.autoupgrade.utils.schema.BackBone;
import oracle.upgrade.autoupgrade.utils.schema.Database;
import oracle.upgrade.commons.logger.UpgLogger;
import oracle.upgrade.commons.pojos.UpgradeConfig;

public final class DispatcherHelper extends BackBone {

    private final Database db;
    private final UpgradeConfig uc;
    private final UpgLogger logger;
    private final String home;
    private final String sqlStmt = "alter session set \"_oracle_script\" = true;" + System.lineSeparator() +
            "alter system set job_queue_processes=0 scope=memory;";
    private final String stage;
    private final int jobId;

    /**
     * Copies the builder values as they stand, so any setter left uncalled leaves its field null,
     * or 0 for the job id.
     */
    private DispatcherHelper(DispatcherHelperBuilder builder) {
        this.db = builder.db;
        this.uc = builder.uc;
        this.logger = builder.logger;
        this.home = builder.home;
        this.stage = builder.stage;
        this.jobId = builder.job;

    }

    /**
     * Each setter stores its argument and returns the same builder so calls can chain; calling a
     * setter twice keeps the last value.
     */
    public static class DispatcherHelperBuilder {
        private Database db;
        private UpgradeConfig uc;
        private UpgLogger logger;
        private String home;
        private String stage;
        private int job;

        public DispatcherHelperBuilder db(final Database db) {
            this.db = db;
            return this;
        }

        public DispatcherHelperBuilder logger(final UpgLogger logger) {
            this.logger = logger;
            return this;
        }

        public DispatcherHelperBuilder uc(final UpgradeConfig uc) {
            this.uc = uc;
            return this;
        }

        public DispatcherHelperBuilder home(final String home) {
            this.home = home;
            return this;
        }

        public DispatcherHelperBuilder stage(final String stage) {
            this.stage = stage;
            return this;
        }

        public DispatcherHelperBuilder job(final int job) {
            this.job = job;
            return this;
        }

        /**
         * Each call makes a new helper from the builder's current values, so one builder can
         * produce several helpers.
         */
        public DispatcherHelper build() {
            return new DispatcherHelper(this);
        }
    }

    public Database getDb() {
        return db;
    }

    public UpgradeConfig getUc() {
        return uc;
    }

    public UpgLogger getLogger() {
        return logger;
    }

    public String getStage() {
        return stage;
    }
    /**
     * Returns the value given to the builder's job setter, and StartupRACTarget passes it to
     * setJobId.
     */
    public int getJobId() {
        return jobId;
    }
}
