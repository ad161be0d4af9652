// Stand-in for the upgrade tool's base of job-bound steps: the job id picks the job whose context
// values (set by the tool's earlier checks) a step reads.
package oracle.upgrade.autoupgrade.utils.schema;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class BackBone {
    private static final Map<Integer, Job> JOBS = new ConcurrentHashMap<>();

    private int jobId;

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public Job getJob() {
        return JOBS.computeIfAbsent(jobId, id -> new Job());
    }

    /** The job's context value of key, or null. */
    public Object getJobContext(String key) {
        return getJob().getJobContext(key).orElse(null);
    }

    public static class Job {
        private final Map<String, Object> context = new ConcurrentHashMap<>();

        public Optional<Object> getJobContext(String key) {
            return Optional.ofNullable(context.get(key));
        }

        public void setJobContext(String key, Object value) {
            context.put(key, value);
        }
    }
}
