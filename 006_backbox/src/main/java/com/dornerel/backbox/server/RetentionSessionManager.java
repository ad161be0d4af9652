/*
 * Holds one RetentionStatus per string id in a synchronized map that is shared across the
 * application, since the service has Spring's default singleton scope. getRetById creates an empty
 * status on the first lookup of an id, so it returns null only after an exception. insertNewRet
 * replaces an entry and removeRet drops it.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.business.backup.retention.RetentionStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service("retentionSessionManager")
public class RetentionSessionManager
{
	private static final Logger logger = Logger.getLogger(RetentionSessionManager.class);

	protected Map<String, RetentionStatus> retentioners = Collections.synchronizedMap(new HashMap<String, RetentionStatus>());

	public RetentionSessionManager()
	{
	}

	public RetentionStatus getRetById(String id)
	{
		logger.debug("Start method getRetById, trying to get Ret with id : " + id);
		try
		{
			// Locking on the map makes the check-then-put one atomic step. The synchronized
			// wrapper locks each single call only, so without this two threads could both insert
			// and receive different statuses.
			synchronized (this.retentioners)
			{
				if (this.retentioners.get(id) == null)
				{
					this.retentioners.put(id, new RetentionStatus());
				}
				return this.retentioners.get(id);
			}
		}
		catch (Exception e)
		{
			logger.error("", e);
		}
		logger.debug("End method getRetById, failed to get Ret with id : " + id + " returning null");
		return null;
	}

	public void insertNewRet(String id, RetentionStatus ret)
	{
		try
		{
			this.retentioners.put(id, ret);
		}
		catch (Exception e)
		{
			logger.error("", e);
		}
	}

	public void removeRet(String id)
	{
		try
		{
			this.retentioners.remove(id);
		}
		catch (Exception e)
		{
			logger.error("", e);
		}
	}

}
