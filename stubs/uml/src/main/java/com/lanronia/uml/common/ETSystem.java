/*
 * Stand-in of the UML engine core, which can't be had here: the engine's console, where 014 and 015
 * print.
 */
package com.lanronia.uml.common;

import java.io.PrintStream;

public class ETSystem
{
	public static final PrintStream out = System.out;
}
