package oracle.pgx.api.executionenvironment;

public enum ExecutionEnvironmentField {
}
