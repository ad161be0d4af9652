/**
 * Marker annotation declaring no elements, so it takes no arguments.
 */
@interface B {

}
