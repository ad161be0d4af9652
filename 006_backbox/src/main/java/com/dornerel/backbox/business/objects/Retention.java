/*
 * Represents a retention setting in one of two shapes. It is either a single count with a
 * capitalised unit type, or a "Policy" holding nine per-category counts in the inner
 * RetentionPolicy. The string constructor parses a compact encoded form into one shape or the
 * other. The other constructors and the setters assign fields directly.
 */
package com.dornerel.backbox.business.objects;

public class Retention {
    private String type;
    private int value;
    private int policyId;
    /**
     * Null for the single-count shape. It is set only by the parsing constructor's policy branch,
     * the four-argument constructor or the setter.
     */
    private RetentionPolicy retentionPolicy;

    /**
     * Non-static inner class, so each instance is bound to an enclosing Retention. Code outside
     * Retention must create one through an existing Retention instance.
     */
    public class RetentionPolicy {
        private int dailyBackups;
        private int weeklyBackups;
        private int monthlyBackups;
        private int otherBackups;
        private int failedBackups;
        private int restore;
        private int compliance;
        private int terminal;
        private int tasks;

        public RetentionPolicy() {
        }

        public RetentionPolicy(int dailyBackups, int weeklyBackups, int monthlyBackups, int otherBackups, int failedBackups, int restore, int compliance, int terminal, int tasks) {
            this.dailyBackups = dailyBackups;
            this.weeklyBackups = weeklyBackups;
            this.monthlyBackups = monthlyBackups;
            this.otherBackups = otherBackups;
            this.failedBackups = failedBackups;
            this.restore = restore;
            this.compliance = compliance;
            this.terminal = terminal;
            this.tasks = tasks;
        }

        public int getFailedBackups() {
            return failedBackups;
        }

        public void setFailedBackups(int failedBackups) {
            this.failedBackups = failedBackups;
        }

        public int getCompliance() {
            return compliance;
        }

        public void setCompliance(int compliance) {
            this.compliance = compliance;
        }

        public int getDailyBackups() {
            return dailyBackups;
        }

        public void setDailyBackups(int dailyBackups) {
            this.dailyBackups = dailyBackups;
        }

        public int getWeeklyBackups() {
            return weeklyBackups;
        }

        public void setWeeklyBackups(int weeklyBackups) {
            this.weeklyBackups = weeklyBackups;
        }

        public int getMonthlyBackups() {
            return monthlyBackups;
        }

        public void setMonthlyBackups(int monthlyBackups) {
            this.monthlyBackups = monthlyBackups;
        }

        public int getOtherBackups() {
            return otherBackups;
        }

        public void setOtherBackups(int otherBackups) {
            this.otherBackups = otherBackups;
        }

        public int getRestore() {
            return restore;
        }

        public void setRestore(int restore) {
            this.restore = restore;
        }

        public int getTasks() {
            return tasks;
        }

        public void setTasks(int tasks) {
            this.tasks = tasks;
        }

        public int getTerminal() {
            return terminal;
        }

        public void setTerminal(int terminal) {
            this.terminal = terminal;
        }

        @Override
        public String toString() {
            return "RetentionPolicy{" +
                    "dailyBackups=" + dailyBackups +
                    ", weeklyBackups=" + weeklyBackups +
                    ", monthlyBackups=" + monthlyBackups +
                    ", otherBackups=" + otherBackups +
                    ", failedBackups=" + failedBackups +
                    ", restore=" + restore +
                    ", compliance=" + compliance +
                    ", terminal=" + terminal +
                    ", tasks=" + tasks +
                    '}';
        }
    }

    public Retention() {
    }

    /**
     * Parses an encoded retention string. A null argument throws NullPointerException. Missing
     * separators throw ArrayIndexOutOfBoundsException, and non-numeric counts throw
     * NumberFormatException, so malformed input never yields a partially built object to the
     * caller.
     */
    public Retention(String adminRetentionStr) {
        // Compares the text before the first underscore, ignoring case, against the two
        // single-count prefixes. Anything else is parsed as a policy.
        if (!"SIMPLE".equalsIgnoreCase(adminRetentionStr.split ( "_" )[ 0 ] ) && !"BACKUPS".equalsIgnoreCase(adminRetentionStr.split("_")[0])) {
            this.type = "Policy";
            this.value = 0;
            this.policyId = 0;
            this.retentionPolicy = new RetentionPolicy();
            // Each count is the text between two marker letters. If the prefix holds one O and one
            // C and none of D, W, M, F or R, the body 7D4W12M3O5F10R2C1TE1TA gives 7, 4, 12, 3, 5,
            // 10, 2, 1 and 1 for daily, weekly, monthly, other, failed, restore, compliance,
            // terminal and tasks.
            this.retentionPolicy.dailyBackups = Integer.parseInt( adminRetentionStr.split ( "_" )[ 1 ].split ( "D" )[ 0 ] );
            this.retentionPolicy.weeklyBackups = Integer.parseInt( adminRetentionStr.split ( "D" )[ 1 ].split ( "W" )[ 0 ] );
            this.retentionPolicy.monthlyBackups = Integer.parseInt( adminRetentionStr.split ( "W" )[ 1 ].split ( "M" )[ 0 ] );
            this.retentionPolicy.otherBackups = Integer.parseInt( adminRetentionStr.split ( "M" )[ 1 ].split ( "O" )[ 0 ] );
            this.retentionPolicy.failedBackups = Integer.parseInt( adminRetentionStr.split ( "O" )[ 2 ].split ( "F" )[ 0 ] );
            this.retentionPolicy.restore = Integer.parseInt( adminRetentionStr.split ( "F" )[ 1 ].split ( "R" )[ 0 ] );
            this.retentionPolicy.compliance = Integer.parseInt( adminRetentionStr.split ( "R" )[ 1 ].split ( "C" )[ 0 ] );
            this.retentionPolicy.terminal =  Integer.parseInt( adminRetentionStr.split ( "C" )[ 2 ].split ( "TE" )[ 0 ] );
            this.retentionPolicy.tasks = Integer.parseInt( adminRetentionStr.split ( "TE" )[ 1 ].split ( "TA" )[0] );
        } else {
            // The count sits between the first underscore and the first hyphen. For example,
            // simple_30-count gives value 30.
            this.value = Integer.parseInt ( adminRetentionStr.split ( "_" )[ 1 ].split ( "-" )[ 0 ] );
            // Takes the text after the first hyphen only. A second hyphen would cut the type
            // short, and nothing after the hyphen throws.
            this.type = adminRetentionStr.split( "-" )[1];
            // Upper-cases only the first letter, so count becomes Count and the rest of the text
            // keeps its case.
            this.type = Character.toUpperCase ( this.type.charAt ( 0 ) ) + this.type.substring ( 1 );
            this.policyId = 0;
            this.retentionPolicy = null;
        }
    }

    public Retention(String type, int value, int policyId, RetentionPolicy retentionPolicy) {
        this.type = type;
        this.value = value;
        this.policyId = policyId;
        this.retentionPolicy = retentionPolicy;
    }

    /**
     * Leaves retentionPolicy null, which matches the single-count shape.
     */
    public Retention(String type, int value, int policyId) {
        this.type = type;
        this.value = value;
        this.policyId = policyId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPolicyId() {
        return policyId;
    }

    public void setPolicyId(int policyId) {
        this.policyId = policyId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public RetentionPolicy getRetentionPolicy() {
        return retentionPolicy;
    }

    public void setRetentionPolicy(RetentionPolicy retentionPolicy) {
        this.retentionPolicy = retentionPolicy;
    }

    @Override
    public String toString() {
        return "Retention{" +
                "type='" + type + '\'' +
                ", value=" + value +
                ", policyId=" + policyId +
                ", retentionPolicy=" + retentionPolicy +
                '}';
    }
}
