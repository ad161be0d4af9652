package oracle.pgx.config;

public enum PatternMatchingSemantic {
}
