/*
 * Declares an empty class with no fields or methods.
 */
package com.dornerel.backbox.commons;

public class Test {
	
}
