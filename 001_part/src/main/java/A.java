/**
 * Marker annotation without elements, used on ArrayTest's varargs parameter.
 */
@interface A {

}
