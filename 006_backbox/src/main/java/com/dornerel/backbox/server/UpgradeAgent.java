/*
 * Runnable that asks one agent, through its backup RMI client, to update itself from the file
 * named in the upgrade properties.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.commons.upgrade.UpgradeProperties;

import org.apache.log4j.Logger;

public class UpgradeAgent implements Runnable
{
    private static final Logger logger = Logger.getLogger(UpgradeAgent.class);

    private Agent agent;
    private UpgradeProperties upgradeProperties;
    private byte[] data;

    public UpgradeAgent(Agent agent, UpgradeProperties upgradeProperties)
    {
	this.agent = agent;
	this.upgradeProperties = upgradeProperties;
    }

    @Override
    public void run()
    {
	try
	{
	    // ask the agent to update itself from the uploaded file
	    agent.getBackupRMIclient().update(upgradeProperties.getFileName());
	}
	catch (Exception e)
	{
	    // Failures are only logged, so the thread that started this task never learns of them.
	    logger.error("", e);
	}

    }
}
