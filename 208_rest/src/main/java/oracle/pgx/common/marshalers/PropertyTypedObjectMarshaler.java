package oracle.pgx.common.marshalers;

public class PropertyTypedObjectMarshaler {
}
