package oracle.pgx.api.internal;

public class CompiledProgramMetaData {
}
