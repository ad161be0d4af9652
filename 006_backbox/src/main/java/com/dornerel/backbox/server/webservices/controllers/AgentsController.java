package com.dornerel.backbox.server.webservices.controllers;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentGroup;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.backup.retention.AgentDeletionManager;
import com.dornerel.backbox.business.backup.retention.RetentionManager;
import com.dornerel.backbox.business.logic.controller.AgentManager;
import com.dornerel.backbox.business.logic.controller.AuditManager;
import com.dornerel.backbox.business.logic.controller.FirstTimeWizardManager;
import com.dornerel.backbox.business.logic.controller.SyncManager;
import com.dornerel.backbox.business.objects.AgentsIdsWithGroup;
import com.dornerel.backbox.business.objects.SyncResult;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.Permissions;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * REST interface for the agents entity
 *
 */
@Controller
@RequestMapping(value = "/settings/agents")
public class AgentsController {
    private final MappingJackson2JsonView jsonView = new MappingJackson2JsonView();

    private final AgentManager agentManager;
    private final AuditManager auditManager;
    private final AgentDeletionManager agentDeletionManager;
    private final FirstTimeWizardManager firstTimeWizardManager;
    private final RetentionManager retentionManager;

    @Autowired
    public AgentsController(final AgentManager agentManager,
                            final AuditManager auditManager,
                            final AgentDeletionManager agentDeletionManager,
                            final FirstTimeWizardManager firstTimeWizardManager,
                            final RetentionManager retentionManager) {
        this.agentManager = agentManager;
        this.auditManager = auditManager;
        this.agentDeletionManager = agentDeletionManager;
        this.firstTimeWizardManager = firstTimeWizardManager;
        this.retentionManager = retentionManager;
    }

    /**
     * Spring Endpoint that triggers the agent cleaning process
     *
     * @param request HttpServlet request object
     * @param agentID ID of the agent to be cleaned
     */

    @RequestMapping(value = "/cleanAgent/{agentID}", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "delete")
    public
    @ResponseBody
    void cleanAgent(final HttpServletRequest request, @PathVariable final int agentID) throws Exception {
        Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentID);
        agentDeletionManager.deleteOldFolders(agent, request.getRequestedSessionId());
    }

    /**
     * Spring Endpoint that retrieves the status for the cleaning agent process
     *
     * @param request HttpServlet request object
     * @param agentId ID of the agent being cleaned
     * @return the status of the cleaning process
     */

    @RequestMapping(value = "/cleanAgentStatus/{agentId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "delete")
    public
    @ResponseBody
    ProgressStatus getCleaningStatus(final HttpServletRequest request, @PathVariable final int agentId) throws Exception {
        Agent agent = AgentPoolExecutor.getInstance().getAgents().get(agentId);
        ProgressStatus result = agentDeletionManager.getStatus(agent, request.getRequestedSessionId());
        if (result != null) {
            result.setErrorMessage(OutputSanitizationUtils.stripXSS(result.getErrorMessage()));
        }
        return result;
    }

    /**
     * Spring Endpoint that returns true/false if agents data is being synchronized
     *
     * @param request HttpServlet request object
     * @return String 'true' if agents status is pending in group, otherwise 'false'
     */

    @RequestMapping(value = "/isSyncStatusForAgentsInGroupPending", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    String isSyncStatusForAgentsInGroupPending(final HttpServletRequest request) throws Exception {
        return agentManager.getAgentsAreBeingSynchedCounter() == 0 ? "false" : "true";
    }

    /**
     * Spring Endpoint that returns the agent version
     *
     * @param request HttpServlet request object
     * @return the agent version
     */

    @RequestMapping(value = "/getAgentVersion", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    String getAgentVersion(final HttpServletRequest request) throws Exception {
        return OutputSanitizationUtils.stripXSS(agentManager.getAgentVersion());
    }


    /**
     * Spring Endpoint that returns a single agent by its identifier
     *
     * @param request HttpServlet request object
     * @param id      ID of agent to retrieve
     * @return the selected agent
     */

    @RequestMapping(value = "/{id}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    Agent getSingleAgentById(final HttpServletRequest request, @PathVariable final int id) throws Exception {
        return cleanAgentOut(agentManager.getAgentByIdFromDB(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id));
    }

    /**
     * Spring Endpoint that returns the list of all configured agents
     *
     * @param request HttpServlet request object
     * @return the list of all agents
     */

    @RequestMapping(value = "/getAllAgents", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    List<Agent> getAllAgents(final HttpServletRequest request) throws Exception {
        final int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        List<Agent> result = userSite > 0 ? agentManager.getAgentBySiteID(userSite) : agentManager.getAgentList();
        if (result != null) {
            for (Agent agent : result) {
                if (agent != null) {
                    agent.setIP(OutputSanitizationUtils.stripXSS(agent.getIP()));
                    agent.setNAME(OutputSanitizationUtils.stripXSS(agent.getNAME()));
                    agent.setSTATUS(OutputSanitizationUtils.stripXSS(agent.getSTATUS()));
                    agent.setVersion(OutputSanitizationUtils.stripXSS(agent.getVersion()));
                    agent.setDiskSpace(OutputSanitizationUtils.stripXSS(agent.getDiskSpace()));
                    agent.setSITE_NAME(OutputSanitizationUtils.stripXSS(agent.getSITE_NAME()));
                    agent.setSHARED_SECRET("safeway_blank");
                }
            }
        }
        return result;
    }

    /**
     * Spring Endpoint that returns the list of all configured agents at a certain site
     *
     * @param request HttpServlet request object
     * @param siteId  ID associated with the site whose agents whill be requested
     * @return the list of agents at the given site identifier
     */

    @RequestMapping(value = "/getAllAgentsBySiteId/{siteId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    List<Agent> getAllAgentsBySiteId(final HttpServletRequest request, @PathVariable int siteId) throws Exception {
        final int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
        siteId = userSite > 0 ? userSite : siteId;
        List<Agent> result = siteId > 0 ? agentManager.getAgentBySiteID(siteId) : agentManager.getAgentList();
        if (result != null) {
            for (Agent agent : result) {
                if (agent != null) {
                    agent.setIP(OutputSanitizationUtils.stripXSS(agent.getIP()));
                    agent.setNAME(OutputSanitizationUtils.stripXSS(agent.getNAME()));
                    agent.setSTATUS(OutputSanitizationUtils.stripXSS(agent.getSTATUS()));
                    agent.setVersion(OutputSanitizationUtils.stripXSS(agent.getVersion()));
                    agent.setDiskSpace(OutputSanitizationUtils.stripXSS(agent.getDiskSpace()));
                    agent.setSITE_NAME(OutputSanitizationUtils.stripXSS(agent.getSITE_NAME()));
                    agent.setSHARED_SECRET("safeway_blank");
                }
            }
        }
        return result;
    }

    /**
     * Spring Endpoint that returns the list of all agent groups
     *
     * @param request HttpServlet request object
     * @return the list agent groups
     */
    @RequestMapping(value = "/getAllAgentGroups", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public @ResponseBody
    AgentGroup[] getAllAgentGroups(final HttpServletRequest request) {
        AgentGroup[] agentGroups = new AgentGroup[3];
        for (int i = 0; i < agentGroups.length; i++) {
            agentGroups[i] = new AgentGroup(i + 1, "group" + (i + 1));
        }
        return agentGroups;
    }


    /**
     * Spring Endpoint that retrieves the agent group name associated with the given group identifier
     *
     * @param request HttpServlet request object
     * @param agentGroupId ID of the agent group
     * @return the selected agent group name, or null if no agent belongs to the group
     */
    @RequestMapping(value = "/getAgentGroupName/agentGroupId/{agentGroupId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public @ResponseBody String getAgentGroupName(final HttpServletRequest request, @PathVariable final int agentGroupId) {
        if (agentGroupId != 0) {
            for (Agent agent : AgentPoolExecutor.getInstance().getAgents().values()) {
                if (agent.getAgentGroupId() == agentGroupId) {
                    return agent.getAgentGroupName();
                }
            }
        }
        return null;
    }

    /**
     * Spring Endpoint that updates an existing agent
     *
     * @param request HttpServlet request object
     * @param agent   Agent object containing relevant agents information
     * @return updated agent information
     */

    @RequestMapping(value = "", method = RequestMethod.PUT, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "edit")
    public
    @ResponseBody
    Agent updateAgent(final HttpServletRequest request, @RequestBody Agent agent) throws Exception {
        if (agent != null && !"PENDING".equals(agent.getSyncedInGroupStatus())) {
            agent = cleanAgentIn(agent);
            final Agent oldAgent = agentManager.getAgentByIdFromDB(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), agent.getID());
            if (oldAgent != null) {
                int userSite = ((BackBoxPrincipal) request.getUserPrincipal()).getSiteId();
                if (userSite > 0 && userSite != agent.getSITE_ID())
                    return oldAgent;
                if ("safeway_blank".equals(agent.getSHARED_SECRET()))
                    agent.setSHARED_SECRET(oldAgent.getSHARED_SECRET());
                Agent result = agentManager.updateAgent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), agent.getNAME(), agent.getIP(), agent.getSHARED_SECRET(), agent.getID(), agent.getSITE_ID(), agent.getFILE_REPLICATION());
                if (result != null) {
                    if (result.getID() > 0) {
                        auditManager.updateAgent(request.getUserPrincipal().getName(), "UpdateAgent", oldAgent, result, "Success", "");
                    } else {
                        auditManager.updateAgent(request.getUserPrincipal().getName(), "UpdateAgent", oldAgent, result, "Failure", result.getNAME());
                    }
                }
                return cleanAgentOut(result);
            }
        }
        return null;
    }

    /**
     * Spring Endpoint that deletes a single agent
     *
     * @param request HttpServlet request object
     * @param id      ID of agent to delete
     */

    @RequestMapping(value = "/{id}", method = RequestMethod.DELETE, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "delete")
    public
    @ResponseBody
    void deleteAgent(final HttpServletRequest request, @PathVariable final int id) throws Exception {
        final Agent oldAgent = agentManager.getAgentByIdFromDB(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id);
        if (oldAgent != null && !"PENDING".equals(oldAgent.getSyncedInGroupStatus())) {
            agentManager.removeAgent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), id);
            auditManager.deleteAgent(request.getUserPrincipal().getName(), "RemoveAgent", oldAgent);
        }
    }

    /**
     * Spring Endpoint that deletes the given list of agents
     *
     * @param request HttpServlet request object
     * @param ids     An array of the IDs for the agents to be removed
     */

    @RequestMapping(value = "/deleteMultiple", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "delete")
    public
    @ResponseBody
    void deleteMultipleAgents(final HttpServletRequest request, @RequestBody final int[] ids) throws Exception {
        if (ids == null || ids.length == 0)
            return;
        // Nothing is deleted if any agent is missing or pending
        for (int agentID : ids) {
            Agent old_agent = agentManager.getAgentById(agentID);
            if (old_agent == null || "PENDING".equals(old_agent.getSyncedInGroupStatus())) {
                return;
            }
        }
        for (int agentID : ids) {
            Agent old_agent = agentManager.getAgentById(agentID);
            agentManager.removeAgent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), agentID);
            auditManager.deleteAgent(request.getUserPrincipal().getName(), "RemoveAgent", old_agent);
        }
    }


    /**
     * Spring Endpoint that removes the given list of agents from given group
     *
     * @param request HttpServlet request object
     * @param groupId     Group identifier to remove given list of agents from
     * @param agentsIds An array of the IDs for the agents to be removed from the given group
     * @param isCleanAgent A boolean flag telling whether the removed agents should be cleaned
     * @return agentManager.removeAgentsFromGroup() returned response
     */
    @RequestMapping(value = "/removeAgentsFromGroup/{groupId}/{isCleanAgent}", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "add")
    public @ResponseBody boolean removeAgentsFromGroup(final HttpServletRequest request, @PathVariable final int groupId, @PathVariable final boolean isCleanAgent, @RequestBody final int[] agentsIds) {
        if (groupId != 0 && agentsIds != null && agentsIds.length > 0) {
            return agentManager.removeAgentsFromGroup(groupId, agentsIds, isCleanAgent);
        }
        return false;
    }


    /**
     * Spring Endpoint that adds the given list of agents to the given group
     *
     * @param request HttpServlet request object
     * @param groupId     Group identifier whose agents whill be added
     * @param agentsIds An array of the IDs for the agents to be added to the given group
     * @return agentManager.addAgentsToGroup() returned response
     */
    @RequestMapping(value = "/addAgentsToGroup/{groupId}", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "add")
    public @ResponseBody boolean addAgentsToGroup(final HttpServletRequest request, @PathVariable final int groupId, @RequestBody final int[] agentsIds) {
        if (groupId != 0 && agentsIds != null && agentsIds.length > 0) {
            return agentManager.addAgentsToGroup(groupId, agentsIds);
        }
        return false;
    }

    /**
     * Spring Endpoint that creates an agents group from given agents
     *
     * @param request HttpServlet request object
     * @param agentsIdsAndGroupName object containing the information about the group name and list of agents identifiers
     * @return agentManager.createAgentsGroup() returned response
     */
    @RequestMapping(value = "/createAgentsGroup", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "add")
    public @ResponseBody boolean createAgentsGroup(final HttpServletRequest request, @RequestBody final AgentsIdsWithGroup agentsIdsAndGroupName) {
        return agentManager.createAgentsGroup(agentsIdsAndGroupName.getGroupName(), agentsIdsAndGroupName.getAgentsIds());

    }


    /**
     * Spring Endpoint that replicates an agents group
     *
     * @param request HttpServlet request object
     * @param groupId group identifier of the group being replicated
     * @return agentManager.replicate() returned response, or false while retention or a sync is running
     */
    @RequestMapping(value = "/replicateGroup/{groupId}", method = RequestMethod.POST, headers = "Accept=*/*")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "add")
    public @ResponseBody boolean replicateGroup(final HttpServletRequest request, @PathVariable final int groupId) {

        if (retentionManager.isRetentionBySchedHappensNow() || retentionManager.isRetentionByRunNowButtonHappensNow() ||
            agentManager.getAgentsAreBeingSynchedCounter() != 0) {
            return false;
        }

        List<Agent> allAgents = agentManager.getAgentsStatus(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        List<AgentSyncGroupInfo> agentSyncGroupInfos = agentManager.getAgentSyncInfos(groupId, allAgents);
        return agentManager.replicate(agentSyncGroupInfos);
    }

    /**
     * Spring Endpoint that adds a new agent
     *
     * @param request HttpServlet request object
     * @param agent   agent information to be used in creating new agent
     * @return newly added agent information
     */

    @RequestMapping(value = "", method = RequestMethod.POST, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "add")
    public
    @ResponseBody
    Agent addAgent(final HttpServletRequest request, @RequestBody Agent agent) throws Exception {
        if (agent != null) {
            agent = cleanAgentIn(agent);
            agent = agentManager.addAgent(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), agent.getNAME(), agent.getIP(), agent.getSHARED_SECRET(), agent.getSITE_ID(), agent.getFILE_REPLICATION());
            if (agent.getID() > 0) {
                auditManager.addAgent(request.getUserPrincipal().getName(), "AddAgent", agent, "Success", "");
            } else {
                auditManager.addAgent(request.getUserPrincipal().getName(), "AddAgent", agent, "Failure", agent.getNAME());
            }
            Agent result = new Agent();
            if (agent != null) {
                result.setIP(OutputSanitizationUtils.stripXSS(agent.getIP()));
                result.setNAME(OutputSanitizationUtils.stripXSS(agent.getNAME()));
                result.setSTATUS(OutputSanitizationUtils.stripXSS(agent.getSTATUS()));
                result.setVersion(OutputSanitizationUtils.stripXSS(agent.getVersion()));
                result.setDiskSpace(OutputSanitizationUtils.stripXSS(agent.getDiskSpace()));
                result.setSITE_NAME(OutputSanitizationUtils.stripXSS(agent.getSITE_NAME()));
                result.setSHARED_SECRET("safeway_blank");
            }
            return result;
        } else
            return null;
    }


    /**
     * Spring Endpoint that returns the list of all agents that match the filter criteria
     *
     * @param request HttpServlet request object
     * @param filterBy    Defines the field by which the agents list will be filtered
     * @param filterValue Defines the filter value to filter resulting list by
     * @param orderBy     Defines the field to sort the list by
     * @param reverse     Determines if the list will be sorted in reverse order
     * @param limit       Max number of items to return
     * @param offset      The index if the first result to return
     * @return list of sorted/filtered agents
     */

    @RequestMapping(value = "/{filterBy}/{filterValue}/{orderBy}/{reverse}/{limit}/{offset}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    List<Agent> getAllAgentsFilteredAndSorted(final HttpServletRequest request,
                                              @PathVariable String filterBy,
                                              @PathVariable String filterValue,
                                              @PathVariable String orderBy,
                                              @PathVariable final boolean reverse,
                                              @PathVariable final int limit,
                                              @PathVariable final int offset) throws Exception {
        filterBy = InputSanitizationUtils.stripSQLIAndSpaces(filterBy);
        filterValue = InputSanitizationUtils.stripSQLI(filterValue);
        orderBy = InputSanitizationUtils.stripSQLIAndSpaces(orderBy);
        if ("none".equalsIgnoreCase(orderBy))
            orderBy = "";
        if ("none".equalsIgnoreCase(filterValue))
            filterValue = "";
        final List<Agent> resultList = agentManager.getAgentList(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), offset, limit, filterBy, filterValue, orderBy);
        final List<Agent> returnList = new ArrayList<>();
        if (resultList != null) {
            for (Agent agent : resultList) {
                if (agent != null) {
                    returnList.add(cleanAgentOut(agent));
                }
            }
        }
        return returnList;
    }

    /**
     * Spring Endpoint that returns the status for all agents
     *
     * @param request HttpServlet request object
     * @return the list of agents with their status
     *
     */

    @RequestMapping(value = "/status", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    List<Agent> getAgentsStatus(final HttpServletRequest request) throws Exception {
        List<Agent> agents = agentManager.getAgentsStatus(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId());
        List<Agent> result = new ArrayList<>();
        if (agents != null) {
            for (Agent agent : agents) {
                if (agent != null) {
                    final Agent clientAgent = new Agent();
                    clientAgent.setID(agent.getID());
                    clientAgent.setIP(OutputSanitizationUtils.stripXSS(agent.getIP()));
                    clientAgent.setNAME(OutputSanitizationUtils.stripXSS(agent.getNAME()));
                    clientAgent.setSHARED_SECRET("safeway_blank");
                    clientAgent.setSTATUS(OutputSanitizationUtils.stripXSS(agent.getSTATUS()));
                    clientAgent.setVersion(OutputSanitizationUtils.stripXSS(agent.getVersion()));
                    clientAgent.setDiskSpace(OutputSanitizationUtils.stripXSS(agent.getDiskSpace()));
                    clientAgent.setSITE_ID(agent.getSITE_ID());
                    clientAgent.setSITE_NAME(OutputSanitizationUtils.stripXSS(agent.getSITE_NAME()));
                    clientAgent.setFILE_REPLICATION(agent.getFILE_REPLICATION());
                    clientAgent.setAgentGroupId(agent.getAgentGroupId());
                    clientAgent.setAgentGroupName(OutputSanitizationUtils.stripXSS(agent.getAgentGroupName()));
                    clientAgent.setSyncedInGroupStatus(OutputSanitizationUtils.stripXSS(agent.getSyncedInGroupStatus()));
                    clientAgent.setLastSyncedInGroup(agent.getLastSyncedInGroup());
                    result.add(clientAgent);
                }
            }
        }
        return result;
    }

    /**
     * Spring Endpoint that returns the total number of agents matching the given filter.
     *
     * @param request HttpServlet request object
     * @param filterBy    Defines the field by which the agent list will be filtered.
     * @param filterValue Defines the filter value to filter resulting list by.
     * @return the number of filtered agents in the list
     */

    @RequestMapping(value = "/size/{filterBy}/{filterValue}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    int numOfAgentsFiltered(final HttpServletRequest request,
                            @PathVariable final String filterBy,
                            @PathVariable final String filterValue) throws Exception {
        final String filterField = InputSanitizationUtils.stripSQLIAndSpaces(filterBy);
        final String filterText = InputSanitizationUtils.stripSQLI(filterValue);
        return agentManager.getTotalAgents(((BackBoxPrincipal) request.getUserPrincipal()).getSiteId(), filterField, filterText);
    }


    /**
     * Spring Endpoint that starts the agent backup sync process
     *
     * @param request HttpServlet request object
     * @param agentId Identifier of the agent to be synced
     */

    @RequestMapping(value = "/startSync/{agentId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "run")
    public
    @ResponseBody
    SyncResult  startSync(final HttpServletRequest request, @PathVariable final int agentId) throws Exception {
        SyncResult result = SyncManager.SyncAgent(agentId);
        if (result != null) {
            result.setErrorMassage(OutputSanitizationUtils.stripXSS(result.getErrorMassage()));
            result.setMassage(OutputSanitizationUtils.stripXSS(result.getMassage()));
        }
        return result;
    }

    /**
     * Spring Endpoint that returns the status of current running agent backup sync job
     *
     * @param request HttpServlet request object
     * @param agentId Identifier of the agent to be synced
     * @return sync status object
     */

    @RequestMapping(value = "/syncStatus/{agentId}", method = RequestMethod.GET, headers = "Accept=application/json")
    @Permissions(roles = { "administrator", "custom" }, section = "settings", action = "agents", category = "read")
    public
    @ResponseBody
    SyncResult getSyncStatus(final HttpServletRequest request, @PathVariable final int agentId) throws Exception {
        SyncResult result = SyncManager.getStatus(agentId);
        if (result != null) {
            result.setErrorMassage(OutputSanitizationUtils.stripXSS(result.getErrorMassage()));
            result.setMassage(OutputSanitizationUtils.stripXSS(result.getMassage()));
        }
        return result;
    }

    private Agent cleanAgentIn(final Agent agent) {
        if (agent == null)
            return null;
        agent.setIP(OutputSanitizationUtils.stripJS(agent.getIP()));
        agent.setNAME(OutputSanitizationUtils.stripJS(agent.getNAME()));
        agent.setSTATUS(OutputSanitizationUtils.stripJS(agent.getSTATUS()));
        agent.setVersion(OutputSanitizationUtils.stripJS(agent.getVersion()));
        agent.setDiskSpace(OutputSanitizationUtils.stripJS(agent.getDiskSpace()));
        agent.setSITE_NAME(OutputSanitizationUtils.stripJS(agent.getSITE_NAME()));
        return agent;
    }

    private Agent cleanAgentOut(final Agent agent) {
        if (agent == null)
            return null;
        agent.setIP(OutputSanitizationUtils.stripXSS(agent.getIP()));
        agent.setNAME(OutputSanitizationUtils.stripXSS(agent.getNAME()));
        agent.setSTATUS(OutputSanitizationUtils.stripXSS(agent.getSTATUS()));
        agent.setVersion(OutputSanitizationUtils.stripXSS(agent.getVersion()));
        agent.setDiskSpace(OutputSanitizationUtils.stripXSS(agent.getDiskSpace()));
        agent.setSITE_NAME(OutputSanitizationUtils.stripXSS(agent.getSITE_NAME()));
        agent.setSHARED_SECRET("safeway_blank");
        return agent;
    }

    /**
     * Spring Endpoint used to ping the server
     *
     * @param request HttpServlet request object
     * @return 'echo' status
     */

    @RequestMapping(value = "/echo", method = RequestMethod.GET, headers = "Accept=*/*")
    @Permissions(skip = true)
    public
    @ResponseBody
    String echoReply(final HttpServletRequest request) throws Exception {
        return "echo";
    }

    @SuppressWarnings("UnusedDeclaration")
    @ExceptionHandler(Exception.class)
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @Permissions(skip = true)
    public ModelAndView handleError(final HttpServletRequest req, final Exception exception) {
        return new ModelAndView(jsonView, "General Error", exception.getMessage());
    }
}
