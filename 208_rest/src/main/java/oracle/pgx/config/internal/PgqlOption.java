/*
 * Two option kinds extend the abstract PgqlOption: one carries a pattern-matching semantic, the
 * other a schema strictness flag. Both keep their value in a final field set only by their
 * constructor, so neither changes after it is built.
 */
package oracle.pgx.config.internal;

import oracle.pgx.config.PatternMatchingSemantic;

/**
 * An option of a PGQL query.
 */
public abstract class PgqlOption {

  public static class PgqlPatternMatchingSemanticOption extends PgqlOption {
    private final PatternMatchingSemantic semantic;

    public PgqlPatternMatchingSemanticOption(PatternMatchingSemantic semantic) {
      this.semantic = semantic;
    }

    public PatternMatchingSemantic getSemantic() {
      return semantic;
    }
  }

  public static class PgqlSchemaStrictnessOption extends PgqlOption {
    private final boolean schemaStrict;

    public PgqlSchemaStrictnessOption(boolean schemaStrict) {
      this.schemaStrict = schemaStrict;
    }

    public boolean isSchemaStrict() {
      return schemaStrict;
    }
  }
}
