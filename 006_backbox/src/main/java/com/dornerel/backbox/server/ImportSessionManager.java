/*
 * Keeps, per HTTP session, a map from string ids to ImportManager objects, so a later request can
 * fetch the manager an earlier one stored. Spring creates one instance for each session behind a
 * class-based proxy. The map is synchronized, so concurrent requests in the same session can read
 * and write it.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.business.logic.controller.ImportManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.stereotype.Component;

@Component
@Scope(value = "session", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class ImportSessionManager
{
    private static final Logger logger = Logger.getLogger(ImportSessionManager.class);

    protected Map<String, ImportManager> importers = Collections.synchronizedMap(new HashMap<String, ImportManager>());

    public ImportSessionManager()
    {
    }

    public ImportManager getMMById(String id)
    {
	logger.debug("Start method getMMById, trying to get MM with id : " + id);
	try
	{
	    return this.importers.get(id);
	}
	catch (Exception e)
	{
	    logger.error("", e);
	}
	// Reached only when the lookup threw. A plain miss returns null from the get above without
	// this log line.
	logger.debug("End method getMMById, failed to get MM with id : " + id + " returning null");
	return null;
    }

    public void insertNewMM(String id, ImportManager mm)
    {
	try
	{
	    this.importers.put(id, mm);
	}
	catch (Exception e)
	{
	    logger.error("", e);
	}
    }
}
