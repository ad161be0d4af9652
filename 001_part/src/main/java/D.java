/**
 * Element-free annotation type; applying it needs no parentheses or arguments.
 */
@interface D {

}
