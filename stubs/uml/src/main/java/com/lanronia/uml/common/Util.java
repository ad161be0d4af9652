/*
 * Stand-in of the UML engine core, which can't be had here: the engine's helper that 015 calls to
 * collect garbage.
 */
package com.lanronia.uml.common;

public class Util
{
	public static void forceGC()
	{
		System.gc();
	}
}
