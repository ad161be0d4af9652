/*
 * Gives the trail-logging package a subclass of the log4j Logger.
 */
package com.dornerel.backbox.core.logger;

import org.apache.log4j.Logger;

public class TrailLogger extends Logger {

	protected TrailLogger(String name) {
		super(name);
	}

}
