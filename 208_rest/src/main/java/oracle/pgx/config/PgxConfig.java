package oracle.pgx.config;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import oracle.pgx.common.util.JsonUtil;

/**
 * The settings of the engine, read from a JSON object whose keys are the field names.
 */
public class PgxConfig {
  /**
   * The settings, written under the same keys as in the JSON config.
   */
  public enum Field {
    @JsonProperty("allowLocalFilesystem") ALLOW_LOCAL_FILESYSTEM,
    @JsonProperty("enableCsrfTokenChecks") ENABLE_CSRF_TOKEN_CHECKS,
    @JsonProperty("adminRequestCacheTimeout") ADMIN_REQUEST_CACHE_TIMEOUT,
    @JsonProperty("intervalToPollMax") INTERVAL_TO_POLL_MAX
  }

  private boolean allowLocalFilesystem = false;
  private boolean enableCsrfTokenChecks = true;
  /**
   * Seconds a finished control request is kept.
   */
  private int adminRequestCacheTimeout = 60;
  /**
   * Longest interval in seconds that a client is told to wait between status polls.
   */
  private int intervalToPollMax = 8;

  public static PgxConfig parse(InputStream json) throws IOException {
    return JsonUtil.fromJsonInputStream(json, PgxConfig.class);
  }

  public boolean isAllowLocalFilesystem() {
    return allowLocalFilesystem;
  }

  public boolean isEnableCsrfTokenChecks() {
    return enableCsrfTokenChecks;
  }

  public int getAdminRequestCacheTimeout() {
    return adminRequestCacheTimeout;
  }

  public int getIntervalToPollMax() {
    return intervalToPollMax;
  }

  public Map<Field, Object> getValues() {
    Map<Field, Object> values = new EnumMap<>(Field.class);
    values.put(Field.ALLOW_LOCAL_FILESYSTEM, allowLocalFilesystem);
    values.put(Field.ENABLE_CSRF_TOKEN_CHECKS, enableCsrfTokenChecks);
    values.put(Field.ADMIN_REQUEST_CACHE_TIMEOUT, adminRequestCacheTimeout);
    values.put(Field.INTERVAL_TO_POLL_MAX, intervalToPollMax);
    return values;
  }
}
