/*
 * Declares an empty package-private class with no members of its own.
 */
package com.garravel.switchboard.jaxb;

class ObjectFactory$1
{
}
