/*
 * Keeps a process-wide registry of agents keyed by ID and runs each agent as a task on a thread
 * pool. Other managers call getInstance(), then getAgentsRMIClient or getAgents, to reach agents.
 * Agents added through addToAgentQueue get this object as their SecretKeyEventListener, and a
 * mismatched or undecryptable reported key marks the agent "Not Authorized". The map is a
 * Collections.synchronizedMap, so iterating it needs a lock on the map, as getAgentByIp does.
 */
package com.dornerel.backbox.agents;

import com.dornerel.backbox.commons.crypto.Encryptor;
import com.dornerel.backbox.commons.crypto.KeyStoreManager;
import com.dornerel.backbox.server.core.rmi.BackupRMIServerInterface;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class AgentPoolExecutor implements SecretKeyEventListener {

    private static final Logger logger = Logger.getLogger(Agent.class);
    private ExecutorService execService = null;
    private static AgentPoolExecutor AgentPoolExecutor = null;
    private Map<Integer, Agent> agentsMap = null;
    /**
     * Set at the end of initialize, so later calls on the same instance do nothing.
     */
    private boolean isInitialize = false;
    private Encryptor ec = null;

    private AgentPoolExecutor() {

        // The pool keeps 20 core threads and queues up to 100 tasks. It adds threads up to 100
        // only when the queue is full, and idle extra threads end after 10 seconds. Beyond that,
        // execute throws RejectedExecutionException.
        this.execService = new ThreadPoolExecutor(20, 100, 10L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100));
        agentsMap = Collections.synchronizedMap(new HashMap<Integer, Agent>());
        ec = new Encryptor();
        logger.debug("AgentPoolExecutor Created");
    }

    /**
     * Loads agents from the given list into the map and starts each one. Unlike addToAgentQueue,
     * it does not register this object as their event listener.
     */
    public void initialize(List<Agent> agentsList) {

        logger.debug("AgentPoolExecutor  Initializing  ");
        if (isInitialize == true) {
            return;
        }
        if (AgentPoolExecutor == null) {
            AgentPoolExecutor = new AgentPoolExecutor();
        }
        logger.debug("AgentPoolExecutor  adding agents from DB to pool");
        for (Agent agent : agentsList) {
            logger.debug("AgentPoolExecutor  agent " + agent.getID() + " host " + agent.getIP());
            agentsMap.put(agent.getID(), agent);
            execService.execute(agent);
        }
        isInitialize = true;

    }

    public static synchronized AgentPoolExecutor getInstance() {

        if (AgentPoolExecutor == null) {
            AgentPoolExecutor = new AgentPoolExecutor();
        }
        return AgentPoolExecutor;
    }

    /**
     * Returns null for an unknown ID, and callers then fail on the null client.
     */
    public synchronized BackupRMIServerInterface getAgentsRMIClient(int agentID) {
        logger.debug("AgentPoolExecutor  getAgentRMIClient  for agent " + agentID);
        Agent agent = agentsMap.get(agentID);
        if (agent != null) return agent.getBackupRMIclient();
        return null;
    }

    public void removeAgentfromQueue(int agentID) {
        logger.debug("AgentPoolExecutor  removing  agent to agents MAP " + agentID);
        Agent agent = agentsMap.remove(agentID);
        if (agent != null)
            agent.clearListeners();

    }

    /**
     * Registers the listener only for a new ID but always submits the given agent. If ID 5 already
     * maps to agent A and agent B is passed, A stays in the map while B runs without a listener.
     */
    public void addToAgentQueue(Agent agent) {

        if (agentsMap.get(agent.getID()) == null) {
            agentsMap.put(agent.getID(), agent);
            agent.addEventListener(this);
        }
        execService.execute(agent);
    }

    /**
     * Returns the live map, not a copy, so iteration must hold its lock.
     */
    public Map<Integer, Agent> getAgents() {
        logger.debug("AgentPoolExecutor  getAgents method called");
        return agentsMap;
    }

    /**
     * Returns the first agent whose IP matches ignoring case, or null.
     */
    public Agent getAgentByIp(String ip) {

        synchronized (agentsMap) {
        Iterator it = agentsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            Agent agent = (Agent) pairs.getValue();
            if (agent.getIP().equalsIgnoreCase(ip))
                return agent;

        }
        }
        return null;
    }

    /**
     * An ID that does not parse, such as "abc", gives null.
     */
    public Agent getAgentById(String id) {
        Agent agent = null;
        try {
            agent = agentsMap.get(Integer.parseInt(id));
        } catch (Exception e) {
        }
        return agent;
    }

    public Agent getAgentById(int id) {
        Agent agent = null;
        try {
            agent = agentsMap.get(id);
        } catch (Exception e) {
        }
        return agent;
    }

    public String getAgentStatus(int agentID) {

        Agent agent = agentsMap.get(agentID);

        if (agent == null) return "Agent is unavailable";

        return agent.getSTATUS();
    }

    public static void main(String args[]) {

    }

    //on SharedKey secret event
    @Override
    public void handleSecretKeyEvent(SecretKeyEvent e) {
        // A null key leaves the status unchanged. A decryption error leaves isIdentical false, so
        // the agent is marked "Not Authorized" just as on a mismatch. A match changes nothing.
        logger.debug("AgentPoolExecutor handleSecretKeyEvent for agent  " + e.getAgent().getID());
        if (e.getKey() == null) return;
        boolean isIdentical = false;
        try {
            isIdentical = sharedKeyValidation(e.getAgent().getSHARED_SECRET(), e.getKey());
        } catch (Exception ex) {
            logger.error("AgentPoolExecutor Failed to decrypt agent shared key agent ID - " + e.getAgent().getID() + ", agent host - " + e.getAgent().getIP(), ex);
        }
        if (!isIdentical) {
            logger.debug("AgentPoolExecutor handleSecretKeyEvent for agent  " + e.getAgent().getID() + " host " + e.getAgent().getIP() + "Secret key is not match");
            e.getAgent().setSTATUS("Not Authorized");
        }
    }

    /**
     * Base64-decodes the remote key and decrypts it with the keystore's database encryption key.
     * It then compares the resulting text, built with the platform charset, to the local secret.
     */
    private boolean sharedKeyValidation(String notEncryptedLocalSharedKey, String encryptedRemoteAgentSharedKey) throws Exception {
        String sharedSecret = null;
        sharedSecret = new String(ec.decryptAES256(Base64.decodeBase64(encryptedRemoteAgentSharedKey), KeyStoreManager.getKeyStore().getDatabaseEncryptionKey()));
        return sharedSecret.equals(notEncryptedLocalSharedKey);
    }
}
