/**
 * Annotation type with an empty body, so it carries no values.
 */
@interface C {

}
