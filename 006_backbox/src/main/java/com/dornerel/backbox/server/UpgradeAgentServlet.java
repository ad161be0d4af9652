/*
 * Receives an agent upgrade file in a multipart POST, checks the key header, saves the file and
 * passes its properties to the RMI server's update. Status events on BackupRMIServer.callbackQueue
 * report progress. Downloading is queued before the save. On failure an error message is queued,
 * then after a ten-second pause Connected is queued, and only then does the error reach the
 * container.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.BackupEventType;
import com.dornerel.backbox.server.core.rmi.AgentAuthenticator;
import com.dornerel.backbox.server.core.rmi.BackupRMIServer;
import com.dornerel.backbox.server.webservices.request.BackBoxHttpServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@MultipartConfig
public class UpgradeAgentServlet extends BackBoxHttpServlet
{
    protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException, SecurityException
    {
	final String SECRET_KEY = "SECRET_KEY";
	String key = request.getHeader(SECRET_KEY);
	// If authenticate throws, nothing below runs and no status event is queued.
	AgentAuthenticator.authenticate(key);
	Logger logger = Logger.getLogger(getClass());
	try
	{
	    UpgradeProperties upgradeProperties;
	    logger.debug("upgradeAgentServlet start downloading: ");
	    AgentInfoEvent uae = new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1L, "Downloading");
	    // Queued before saveFile so the status reads Downloading while the upload is being
	    // written.
	    BackupRMIServer.callbackQueue.add(uae);
	    
	    
            upgradeProperties = super.saveFile(request, "upgradeAgentServlet");
	    BackupRMIServer.getInstance().update(upgradeProperties);
	   
	}
	catch (Exception e)
	{
	    logger.error("upgrade failed: ", e);
	    // As BackupRMIServer.update does: the failure is shown for a while, then the status returns
	    // to Connected, which the agent's keep-alive otherwise never restores.
	    BackupRMIServer.callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1L, "Exception occurred during upgrade"));
	    try
	    {
		Thread.sleep(10000);
	    }
	    catch (InterruptedException e1)
	    {
		//can be safely ignored
	    }
	    BackupRMIServer.callbackQueue.add(new AgentInfoEvent(BackupEventType.UPDATE_AGENT, -1L, "Connected"));
	    // Thrown only after Connected has been queued, so the container sees the failure once the
	    // status is already reset.
	    throw new ServletException("upgrade failed", e);
	}
    }
}
