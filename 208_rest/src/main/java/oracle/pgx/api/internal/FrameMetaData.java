package oracle.pgx.api.internal;

public class FrameMetaData {
}
