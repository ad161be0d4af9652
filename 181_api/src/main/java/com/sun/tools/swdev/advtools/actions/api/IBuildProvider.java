/*
 * Runs a build for the given target names and returns an int result.
 */
package com.sun.tools.swdev.advtools.actions.api;

public interface IBuildProvider {
	public int build( String[] buildTargets );
}
