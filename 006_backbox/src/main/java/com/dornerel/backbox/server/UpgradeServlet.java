/*
 * Accepts an uploaded upgrade file from a user in the administrator or custom role and either
 * upgrades this server or pushes the file to chosen agents. The saved file's parameter, split on
 * commas, lists agent ids. With no ids, a file name containing .war selects Upgrade and any other
 * name selects HotFixUpgrade, and the boolean outcome goes back to the page through
 * window._Global.upgrade. With ids, each connected agent gets its own UpgradeAgent thread, and the
 * page is told to close its waiting div without waiting for the agents.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.commons.upgrade.HotFixUpgrade;
import com.dornerel.backbox.commons.upgrade.Upgrade;
import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.server.authorization.AuthorizationManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;
import com.dornerel.backbox.server.webservices.request.BackBoxHttpServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@MultipartConfig
public class UpgradeServlet extends BackBoxHttpServlet
{
    protected void doPost(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException
    {
	String[] roles = { "administrator", "custom"};
	
	String section = "settings";
	String action = "administration";
	String category = "restore";
    	
    	try
	{
			((AuthorizationManager)BackBoxSpringController.appContext.getBean("authorizationManager")).verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
	}
	catch (Exception e)
	{
			// Any authorization failure, including failing to obtain the bean, ends the request
			// before the upload is saved.
			throw new ServletException(e);
	}
    	
	Logger logger = Logger.getLogger(getClass());
	try
	{
		boolean result = false;
    	UpgradeProperties upgradeProperties = super.saveFile(request, "upgradeServlet");
        String[] agentIds = null;
    	if(upgradeProperties.getParameter() != null)
    	{
    	    agentIds = upgradeProperties.getParameter().split(",");
    	}
    	// The server path is taken when the parameter is null or holds only commas, since ",,"
    	// splits to an empty array. An empty string splits to one empty id and goes to the agent
    	// loop.
    	if(agentIds == null || agentIds.length == 0)
    	{
            Upgrade upg;
    	    if(upgradeProperties.getFileName().contains(".war"))
            {
                upg = new Upgrade();
            }
            else
            {
                upg = new HotFixUpgrade();
            }
            result = upg.upgrade(upgradeProperties);
            resp.getWriter().print("<html>\n"
                    + "<head>\n"
                    + "<script type=\"text/javascript\">\n"
                    + "\twindow._Global.upgrade("+result+");\n"
                    + "</script>\n"
                    + "</head>\n" + "</html>");
    	}
    	else
    	{
                for (String id : agentIds)
                {
                    Agent agent = AgentPoolExecutor.getInstance().getAgentById(id);
                    // Agents whose status is not Connected, compared ignoring case, are skipped,
                    // and the response does not say which agents were started.
                    if (agent.getSTATUS().equalsIgnoreCase("Connected"))
                    {
                        UpgradeAgent upgradeAgent = new UpgradeAgent(agent, upgradeProperties);
                        Thread agentUpgradeThread = new Thread(upgradeAgent);
                        agentUpgradeThread.start();
                    }
                }
                resp.setContentType("text/html");
                // result is never set on this path, so false is printed ahead of the html.
                resp.getWriter().print(result);
                resp.getWriter().print("<html>\n"
                        + "<head>\n"
                        + "<script type=\"text/javascript\">\n"
                        + "\t window._Global.close_waiting_div();"
                        + "</script>\n"
                        + "</head>\n" + "</html>");
	    }
	}
	catch (Exception e)
	{
	    logger.error("upgrade failed: ", e);
	    throw new ServletException(e);
	}
    }

   
	
}
