/*
 * Opens browser terminal sessions (SSH, Telnet, RDP, VNC, web) to managed devices through a guacd
 * daemon, on the device's agent host or on localhost, and records each session as a device history
 * entry. doConnect either starts a new session (authorizes, resolves device and agent, inserts a
 * RUNNING history row, builds the Guacamole configuration) or reattaches to an existing tunnel by
 * uuid, and then registers the new tunnel's details in a static map keyed by tunnel UUID. doRead
 * and doWrite look up that map, reject idle tunnels and refresh the last-access time. A daemon
 * thread scans the same map every 30 seconds and closes idle tunnels, and closeTunnel removes the
 * entry and finishes the history row. The idle limit is static: it is loaded from a properties
 * file when the class loads and can be replaced by updateConfiguration.
 */
package com.dornerel.backbox.server;

import com.dornerel.backbox.agents.Agent;
import com.dornerel.backbox.agents.AgentPoolExecutor;
import com.dornerel.backbox.business.logic.controller.DeviceInfoManager;
import com.dornerel.backbox.business.logic.controller.DeviceManager;
import com.dornerel.backbox.business.logic.controller.UsersManager;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.TerminalConfiguration;
import com.dornerel.backbox.business.objects.User;
import com.dornerel.backbox.commons.FileUtils;
import com.dornerel.backbox.data.access.DBDeviceInfo;
import com.dornerel.backbox.data.access.IDBAgentsManager;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.security.server.realm.BackBoxPrincipal;
import com.dornerel.backbox.server.authorization.AuthorizationManager;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.guacamole.GuacamoleException;
import org.apache.guacamole.net.GuacamoleSocket;
import org.apache.guacamole.net.GuacamoleTunnel;
import org.apache.guacamole.net.InetGuacamoleSocket;
import org.apache.guacamole.net.SimpleGuacamoleTunnel;
import org.apache.guacamole.protocol.ConfiguredGuacamoleSocket;
import org.apache.guacamole.protocol.GuacamoleClientInformation;
import org.apache.guacamole.protocol.GuacamoleConfiguration;
import org.apache.guacamole.servlet.GuacamoleHTTPTunnelServlet;
import org.apache.log4j.Logger;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Controller;

@Controller
@Lazy(false)
public class GuacamoleTunnelServlet extends GuacamoleHTTPTunnelServlet {

	private static final Logger logger = Logger.getLogger(GuacamoleTunnelServlet.class);

	/**
	 * Keyed by the tunnel UUID string and shared by request threads and the monitor thread, hence
	 * the concurrent map; entries are added only at the end of doConnect and removed only by the
	 * private closeTunnel.
	 */
	private static final Map<String, GuacamoleTunnelInformation> tunnels = new ConcurrentHashMap<String, GuacamoleTunnelInformation>();
	/**
	 * Read once by the static initializer below; if absent it is created holding the default of 15
	 * minutes.
	 */
	private static final String propertiesFilePath = "/backbox/default/conf/terminal.properties";
	/**
	 * Idle limit in milliseconds, 15 minutes = 900000 by default; the lastAccess checks are
	 * skipped when it is zero or negative.
	 */
	private static long sessionTimeout = 1000 * 60 * 15;

	/**
	 * Set by every constructor call, so the most recently constructed servlet is the one
	 * getInstance returns.
	 */
	private static GuacamoleTunnelServlet instance = null;

	private Thread monitorThread = null;

	static {
		// The property holds minutes, e.g. "20" becomes 20 * 60 * 1000 = 1200000 ms; any failure
		// here (missing key, so parseInt(null) throws, or an unreadable file) falls back to 15
		// minutes.
		try {
			File propertiesFile = new File(propertiesFilePath);
			if (propertiesFile.exists()) {
				Properties terminalProperties = FileUtils.LoadPropertiesFile(propertiesFilePath);
				// The product is computed in int before widening to long, so values above 35791
				// minutes wrap around.
				sessionTimeout = Integer.parseInt(terminalProperties.getProperty("terminal.session.timeout")) * 60 * 1000;
			}
			else {
				// createNewFile returns false if the file appeared in the meantime, and the
				// default is written only when this call created it; an IOException for a missing
				// directory lands in the catch below.
				boolean created = propertiesFile.createNewFile();
				if (created) {
					Properties terminalProperties = new Properties();
					terminalProperties.setProperty("terminal.session.timeout", "15");
					FileUtils.SavePropertiesFile(terminalProperties, propertiesFilePath);
				}
				sessionTimeout = 1000 * 60 * 15;
			}
		}
		catch (Exception e) {
			sessionTimeout = 1000 * 60 * 15;
		}
	}

	/**
	 * Every instance starts its own monitor thread, which runs until destroy interrupts it.
	 */
	public GuacamoleTunnelServlet() {
		super();
		instance = this;

		// monitor sessions in order to close expired sessions
		monitorThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The outer loop restarts the scan after any non-interrupt exception, so one bad
				// entry cannot stop monitoring; only an InterruptedException ends the thread.
				while (true) {
					try {
						while (true) {
							// Iterating a ConcurrentHashMap view is weakly consistent, so
							// closeTunnel removing entries during the loop does not throw.
							for (GuacamoleTunnelInformation tunnelInformation : GuacamoleTunnelServlet.tunnels.values()) {
								if (tunnelInformation != null) {
									long currTime = new Date().getTime();
									// The lastAccess check runs first; the file checks run only
									// when it does not fire. Example: limit 15 minutes and last
									// access 20 minutes ago, so the tunnel is closed with FAILURE
									// and "Session timeout".
									if ((sessionTimeout > 0) && ((currTime - tunnelInformation.getLastAccess()) > sessionTimeout)) {
										// session expired
										GuacamoleTunnelServlet.this.closeTunnel(tunnelInformation.getGuacamoleTunnel().getUUID().toString(), "FAILURE", "Session timeout");
									}
									// check from terminal data in order to see is session active
									else if ("ssh".equalsIgnoreCase(tunnelInformation.getSessionType()) || "telnet".equalsIgnoreCase(tunnelInformation.getSessionType())) {
										// Same path that doConnect passes to guacd as
										// typescript-path and typescript-name; a trail log
										// untouched for longer than the limit closes the session
										// even while the client keeps polling. A missing file
										// closes nothing.
										File logFile = new File("/data/backups/" + tunnelInformation.getDeviceId() + "/terminal_" + tunnelInformation.getHistoryId() + "/logs/trail_" + tunnelInformation.getHistoryId() + ".log");
										try {
											if (logFile.exists() && ((currTime - logFile.lastModified()) > sessionTimeout)) {
												// session expired
												GuacamoleTunnelServlet.this.closeTunnel(tunnelInformation.getGuacamoleTunnel().getUUID().toString(), "FAILURE", "Session timeout");
											}
										}
										catch (Exception e) {}
									}
									// check from recording data in order to see is session active
									else if ("rdp".equalsIgnoreCase(tunnelInformation.getSessionType())) {
										// Same path as the recording-path and recording-name set
										// in doConnect; VNC and web sessions get only the
										// lastAccess check.
										File logFile = new File("/data/backups/" + tunnelInformation.getDeviceId() + "/terminal_" + tunnelInformation.getHistoryId() + "/record_" + tunnelInformation.getHistoryId());
										try {
											if (logFile.exists() && ((currTime - logFile.lastModified()) > sessionTimeout)) {
												// session expired
												GuacamoleTunnelServlet.this.closeTunnel(tunnelInformation.getGuacamoleTunnel().getUUID().toString(), "FAILURE", "Session timeout");
											}
										}
										catch (Exception e) {}
									}
								}
							}
							// check sessions every 30 seconds
							Thread.sleep(30 * 1000);
						}
					}
					catch (InterruptedException e) {
						// An interrupt, sent by destroy, is the only way out of both loops.
						return;
					}
					catch (Exception e) {}
				}
			}
		});
		// Daemon, so the monitor does not keep the JVM alive.
		monitorThread.setDaemon(true);
		monitorThread.start();
	}

	/**
	 * Returns the container-created servlet if one was constructed; otherwise constructs one,
	 * which also starts another monitor thread.
	 */
	public static GuacamoleTunnelServlet getInstance() {
		if (instance == null) {
			instance = new GuacamoleTunnelServlet();
		}
		return instance;
	}

	public static long getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * Stops this instance's monitor before the base servlet tears down its tunnels.
	 */
	@Override
	public void destroy() {
		if (monitorThread != null) {
			monitorThread.interrupt();
		}
		super.destroy();
	}

	/**
	 * Returns null on each failure path below and throws only when the role check fails or when
	 * parsing, connecting or the handshake throws. On success the new tunnel is stored in the map
	 * with its last access set to now.
	 */
	@Override
	protected GuacamoleTunnel doConnect(HttpServletRequest request) throws GuacamoleException {
		// permissions
		String[] roles = {"administrator", "custom"};
		// Any failure of the role check is wrapped in a GuacamoleException, so no socket is
		// opened.
		String section = "access";
		String action = "terminal";
		String category = "run";
		try {
			((AuthorizationManager)BackBoxSpringController.appContext.getBean("authorizationManager")).verifyUserInRole(request.getUserPrincipal(), roles, section, action, category);
		}
		catch (Exception e) {
			throw new GuacamoleException(e);
		}

		// One timestamp serves as history start, creation date and initial last access.
		Date currDate = Calendar.getInstance().getTime();
		GuacamoleSocket guacamoleSocket = null;
		GuacamoleTunnelInformation guacamoleTunnelInformation = null;

		GuacamoleConfiguration config = new GuacamoleConfiguration();

		// Common configuration
		config.setParameter("font-size", "14");
		config.setParameter("read-only", "false");
		config.setParameter("disable-audio", "true");
		config.setParameter("enable-audio-input", "false");

		// Configuring RDP
		config.setParameter("security", "tls");
		config.setParameter("disable-auth", "true");
		config.setParameter("ignore-cert", "true");
		config.setParameter("console", "false");

		config.setParameter("cursor", "remote");

		// Configuring screen size
		int requestedHeight = 655;
		int requestedWidth = 1285;
		try {
			requestedHeight = (request.getParameter("height") != null ? Integer.parseInt(request.getParameter("height")) : requestedHeight);
		}
		catch (Exception e) {}
		try {
			requestedWidth = (request.getParameter("width") != null ? Integer.parseInt(request.getParameter("width")) : requestedWidth);
		}
		catch (Exception e) {}
		GuacamoleClientInformation info = new GuacamoleClientInformation();
		info.setOptimalScreenHeight(requestedHeight);
		info.setOptimalScreenWidth(requestedWidth);

		// there are two use cases:
		// 1.) First time we start the session (device, history, etc. are null)
		// 2.) Opening session again (history and other values must not be null)

		// second use case first
		String uuid = request.getParameter("uuid");
		if ((uuid != null) && !"".equals(uuid)) {
			GuacamoleTunnelInformation tunnelInfo = GuacamoleTunnelServlet.tunnels.get(uuid);
			if (tunnelInfo == null) {
				return null;
			}

			// check is some one hacking session
			if (request.getUserPrincipal().getName().equals(tunnelInfo.getUsername()) == false) {
				return null;
			}

			// Connect to guacd
			try {
				// Connects to guacd on the host recorded for the original tunnel.
				guacamoleSocket = new InetGuacamoleSocket(tunnelInfo.getAgentHost(), 4822);
			}
			catch (GuacamoleException ge) {
				return null;
			}

			config.setConnectionID(uuid);
			// The directories already exist from the first connect, and the same trail and record
			// file names are reused.
			config.setParameter("create-typescript-path", "false");
			config.setParameter("create-recording-path", "false");
			config.setParameter("security", tunnelInfo.getSecurity());
			config.setProtocol(tunnelInfo.getSessionType());
			config.setParameter("hostname", tunnelInfo.getDeviceHost());
			config.setParameter("port", Integer.toString(tunnelInfo.getPort()));
			config.setParameter("console", String.valueOf(tunnelInfo.isLocalAdmin()));
			config.setParameter("typescript-name", "trail_" + tunnelInfo.getHistoryId() + ".log");
			config.setParameter("typescript-path", "/data/backups/" + tunnelInfo.getDeviceId() + "/terminal_" + tunnelInfo.getHistoryId() + "/logs");
			config.setParameter("recording-name", "record_" + tunnelInfo.getHistoryId());
			config.setParameter("recording-path", "/data/backups/" + tunnelInfo.getDeviceId() + "/terminal_" + tunnelInfo.getHistoryId());

			// Additional configuration
			guacamoleTunnelInformation = new GuacamoleTunnelInformation(null, tunnelInfo.getHistoryId(), tunnelInfo.getUserId(), tunnelInfo.getUsername(), tunnelInfo.getSiteId(), currDate.getTime(), currDate.getTime(), tunnelInfo.getSessionType(), tunnelInfo.getPort(), tunnelInfo.isLocalAdmin(), tunnelInfo.getSecurity(), tunnelInfo.getDeviceId(), tunnelInfo.getDeviceHost(), tunnelInfo.getAgentHost());

			// Stored credentials are copied forward so a later reattach to this tunnel can use
			// them too.
			if ("nla".equals(tunnelInfo.getSecurity())) {
				// RDP-specific
				config.setParameter("username", tunnelInfo.getRemoteUsername());
				config.setParameter("password", tunnelInfo.getRemotePassword());
				config.setParameter("disable-auth", "false");

				// Remember additional RDP configuration
				guacamoleTunnelInformation.setRemoteUsername(tunnelInfo.getRemoteUsername());
				guacamoleTunnelInformation.setRemotePassword(tunnelInfo.getRemotePassword());
			}
		}
		// first use case, so we must start a new session
		else {
			// The type is required and lowercased, so "RDP" and "rdp" match; any type outside the
			// five listed returns null at the final else.
			String sessionType = request.getParameter("type");
			if (sessionType == null) {
				return null;
			}

			sessionType = sessionType.toLowerCase();
			if (sessionType.equals("telnet") || sessionType.equals("ssh") || sessionType.equals("rdp") || sessionType.equals("vnc") || sessionType.equals("web")) {
				// port and device are parsed without a catch, so a missing or non-numeric value
				// throws NumberFormatException out of doConnect.
				int sessionPort = Integer.parseInt(request.getParameter("port"));
				boolean isLocalAdmin = false;
				if (sessionType.equals("rdp")) {
					try {
						// Boolean.valueOf yields true only for "true" in any case; a missing
						// parameter gives false, which becomes the console parameter.
						isLocalAdmin = Boolean.valueOf(request.getParameter("local"));
					}
					catch (Exception e) {}
				}
				// security falls back to "tls"; only "nla" triggers sending the remote
				// credentials.
				String security = request.getParameter("security");
				if (security == null) {
					security = "tls";
				}
				String remoteUsername = request.getParameter("ruser");
				String remotePassword = request.getParameter("rpass");
				int deviceId = Integer.parseInt(request.getParameter("device"));

				// try to find device details by provided information
				DeviceManager deviceManager = (DeviceManager)BackBoxSpringController.appContext.getBean("deviceManager");
				if (deviceManager == null) {
					return null;
				}
				Device device = null;
				try {
					// The lookup is limited to the caller's site; any lookup error is treated as
					// device not found.
					device = deviceManager.getDeviceById(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), deviceId);
				}
				catch (Exception e) {}
				if (device == null) {
					return null;
				}

				Agent agent = null;
				// A fixed agent id takes precedence over an agent group; with neither, agent stays
				// null and guacd is reached on localhost.
				if (device.getAGENT_ID() > 0) {
					// agent id directly set for device
					agent = AgentPoolExecutor.getInstance().getAgents().get(device.getAGENT_ID());
				}
				else if (device.getAgentGroupId() > 0) {
					// agent group set for device
					// select one agent from this group
					// best effort that is agent in connected state
					IDBAgentsManager dbAgentsManager = (IDBAgentsManager)BackBoxSpringController.appContext.getBean("dbAgentsManager");
					if (dbAgentsManager != null) {
						// Only agents both present in the running pool and reporting "Connected"
						// are candidates.
						List<Integer> agentIds = dbAgentsManager.getAgentIdsByGroup(device.getAgentGroupId());
						if (agentIds.size() > 0) {
							Map<Integer, Agent> allAgents = AgentPoolExecutor.getInstance().getAgents();
							List<Agent> connectedAgents = new ArrayList<Agent>();
							for (Integer id : agentIds) {
								if (id != null) {
									Agent currAgent = allAgents.get(id);
									if (currAgent != null) {
										if ("Connected".equals(currAgent.getSTATUS())) {
											connectedAgents.add(currAgent);
										}
									}
								}
							}
							if (connectedAgents.size() > 0) {
								Random random = new Random();
								int chooseCount = 0;
								// Random pick, retried while the picked agent's status is no
								// longer "Connected", capped at twice the list size; e.g. 3
								// candidates allow at most 6 picks. A non-connected result is
								// caught by the check before the terminal is configured.
								do {
									agent = connectedAgents.get(random.nextInt(connectedAgents.size()));
									chooseCount++;
								} while (!"Connected".equals(agent.getSTATUS()) && (chooseCount < 2 * connectedAgents.size()));
							}
						}
					}
				}

				// Connect to guacd
				try {
					// The socket is opened before the history row, so each later abort closes it
					// via closeSocket.
					guacamoleSocket = new InetGuacamoleSocket((agent != null ? agent.getIP() : "localhost"), 4822);
				}
				catch (GuacamoleException ge) {
					return null;
				}

				// look up the current user
				User user = null;
				UsersManager usersManager = (UsersManager)BackBoxSpringController.appContext.getBean("usersManager");
				if (usersManager != null) {
					try {
						// A failed lookup aborts; if the bean is missing, user stays null and user
						// id 0 is recorded.
						user = usersManager.getUserByName(((BackBoxPrincipal)request.getUserPrincipal()).getSiteId(), request.getUserPrincipal().getName());
					}
					catch (Exception e) {
						closeSocket(guacamoleSocket);
						return null;
					}
				}

				// create empty history entry
				DeviceInfoManager deviceInfoManager = (DeviceInfoManager)BackBoxSpringController.appContext.getBean("deviceInfoManager");
				if (deviceInfoManager == null) {
					closeSocket(guacamoleSocket);
					return null;
				}
				int historyId = 0;
				try {
					String displaySessionType;
					// Label for the history description, e.g. "rdp" becomes "Terminal (RDP)".
					switch (sessionType) {
						case "ssh": {
							displaySessionType = "SSH";
							break;
						}
						case "telnet": {
							displaySessionType = "Telnet";
							break;
						}
						case "rdp": {
							displaySessionType = "RDP";
							break;
						}
						case "vnc": {
							displaySessionType = "VNC";
							break;
						}
						case "web": {
							displaySessionType = "Web";
							break;
						}
						default: {
							displaySessionType = "Other";
							break;
						}
					}
					// The row starts as RUNNING and is marked not for statistics; closeTunnel
					// later sets its final status.
					DeviceHistory history = new DeviceHistory(0, deviceId, 0, 0, currDate, currDate, "Terminal (" + displaySessionType + ")", "RUNNING", "", device.getPRODUCT_OPTION_ID(), "", 0L, false, "", 1);
					history.setNotForStatistics(1);
					history.setUserId((user != null ? user.getID() : 0));
					// A device bound to an agent or group but with no agent found aborts before
					// any history row is inserted.
					if ((device.getAGENT_ID() > 0) || (device.getAgentGroupId() > 0)) {
						if (agent == null) {
							closeSocket(guacamoleSocket);
							return null;
						}
						history.setAgentID(agent.getID());
					}
					// Any exception leaves historyId at 0, which the check below turns into an
					// abort.
					DeviceHistory resultHistory = deviceInfoManager.insertToDeviceBackupHistory(history);
					historyId = resultHistory.getID();
				}
				catch (Exception e) {}
				if (historyId == 0) {
					closeSocket(guacamoleSocket);
					return null;
				}
				// The local log directory is made only when guacd runs locally; with an agent,
				// create-typescript-path asks guacd to make it.
				File logDirectory = new File("/data/backups/" + deviceId + "/terminal_" + historyId + "/logs");
				if (!logDirectory.exists() && (agent == null)) {
					logDirectory.mkdirs();
				}

				// If agent is not connected do not allow tunnel
				if (((device.getAGENT_ID() > 0) || (device.getAgentGroupId() > 0)) && ((agent == null) || !"Connected".equals(agent.getSTATUS()))) {
					closeSocket(guacamoleSocket);
					return null;
				}

				// Configured terminal
				config.setParameter("create-typescript-path", "true");
				config.setParameter("create-recording-path", "true");
				config.setParameter("security", security);
				config.setProtocol(sessionType);
				config.setParameter("hostname", device.getHOST());
				config.setParameter("port", Integer.toString(sessionPort));
				config.setParameter("console", String.valueOf(isLocalAdmin));
				config.setParameter("typescript-name", "trail_" + historyId + ".log");
				config.setParameter("typescript-path", "/data/backups/" + deviceId + "/terminal_" + historyId + "/logs");
				config.setParameter("recording-name", "record_" + historyId);
				config.setParameter("recording-path", "/data/backups/" + deviceId + "/terminal_" + historyId);

				// Additional configuration
				guacamoleTunnelInformation = new GuacamoleTunnelInformation(null, historyId, (user != null ? user.getID() : 0), request.getUserPrincipal().getName(), ((BackBoxPrincipal)request.getUserPrincipal()).getSiteId().intValue(), currDate.getTime(), currDate.getTime(), sessionType, sessionPort, isLocalAdmin, security, deviceId, device.getHOST(), (agent != null ? agent.getIP() : "localhost"));

				if ("nla".equals(security)) {
					// RDP-specific
					config.setParameter("username", remoteUsername);
					config.setParameter("password", remotePassword);
					config.setParameter("disable-auth", "false");

					// Remember additional RDP configuration
					guacamoleTunnelInformation.setRemoteUsername(remoteUsername);
					guacamoleTunnelInformation.setRemotePassword(remotePassword);
				}
			}
			else {
				return null;
			}
		}

		// ConfiguredGuacamoleSocket performs the Guacamole handshake while being constructed; only
		// after it succeeds is the record stored under the tunnel's random UUID.
		SimpleGuacamoleTunnel guacamoleTunnel = new SimpleGuacamoleTunnel(new ConfiguredGuacamoleSocket(guacamoleSocket, config, info));
		guacamoleTunnelInformation.setGuacamoleTunnel(guacamoleTunnel);
		GuacamoleTunnelServlet.tunnels.put(guacamoleTunnel.getUUID().toString(), guacamoleTunnelInformation);
		return guacamoleTunnel;
	}

	/**
	 * Any exception, including the two thrown here, closes the tunnel, marks its history FAILURE
	 * with the message, and is rethrown; a successful check refreshes lastAccess before
	 * delegating.
	 */
	@Override
	protected void doRead(HttpServletRequest request, HttpServletResponse response, String tunnelUUID) throws GuacamoleException {
		try {
			GuacamoleTunnelInformation tunnelInformation = GuacamoleTunnelServlet.tunnels.get(tunnelUUID);
			if (tunnelInformation == null) {
				throw new GuacamoleException("Tunnel is closed");
			}
			long currTime = new Date().getTime();
			if (((sessionTimeout > 0) && ((currTime - tunnelInformation.getLastAccess()) > sessionTimeout))) {
				throw new GuacamoleException("Session timeout");
			}
			tunnelInformation.setLastAccess(currTime);
			super.doRead(request, response, tunnelUUID);
		}
		catch (Exception e) {
			closeTunnel(tunnelUUID, "FAILURE", e.getMessage());
			throw e;
		}
	}

	/**
	 * Works like doRead and additionally stores the access time in the HTTP session; a failure
	 * there is only logged.
	 */
	@Override
	protected void doWrite(HttpServletRequest request, HttpServletResponse response, String tunnelUUID) throws GuacamoleException {
		try {
			GuacamoleTunnelInformation tunnelInformation = GuacamoleTunnelServlet.tunnels.get(tunnelUUID);
			if (tunnelInformation == null) {
				throw new GuacamoleException("Tunnel is closed");
			}
			long currTime = new Date().getTime();
			if (((sessionTimeout > 0) && ((currTime - tunnelInformation.getLastAccess()) > sessionTimeout))) {
				throw new GuacamoleException("Session timeout");
			}
			tunnelInformation.setLastAccess(currTime);
			try {
				// getSession() creates an HTTP session if the request has none.
				request.getSession().setAttribute("lastAccess", currTime);
			}
			catch (Exception e) {
				logger.warn("failed to update session access for tunnel: " + tunnelUUID, e);
			}
			super.doWrite(request, response, tunnelUUID);
		}
		catch (Exception e) {
			closeTunnel(tunnelUUID, "FAILURE", e.getMessage());
			throw e;
		}
	}

	/**
	 * This method is used in order to update local server cache, when terminal configuration is changed.
	 */
	public boolean updateConfiguration(TerminalConfiguration terminalConfiguration) {
		// null leaves the current limit in place; minutes convert to milliseconds, e.g. 30 gives
		// 1800000, and 0 disables the lastAccess checks. The change applies to all open tunnels at
		// their next read, write or monitor pass.
		if (terminalConfiguration == null) {
			return false;
		}

		// update configuration
		GuacamoleTunnelServlet.sessionTimeout = terminalConfiguration.getSessionTimeout() * 60 * 1000;

		return true;
	}

	/**
	 * Empty or unknown UUIDs are ignored, so when the monitor and doRead both close the same
	 * tunnel only the first call updates history; a null status counts as SUCCESS.
	 */
	public void closeTunnel(String tunnelUUID, String status, String statusReason) {
		if ((tunnelUUID == null) || "".equals(tunnelUUID)) {
			return;
		}
		if (status == null) {
			status = "SUCCESS";
		}
		if (statusReason == null) {
			statusReason = "";
		}

		GuacamoleTunnelInformation tunnelInformation = GuacamoleTunnelServlet.tunnels.get(tunnelUUID);

		if (tunnelInformation != null) {
			// The map entry is removed before the history update, so a second concurrent call
			// finds nothing.
			closeTunnel(tunnelInformation.getGuacamoleTunnel());

			// update history entry
			IDBDeviceInfo dbDeviceInfoManager = (DBDeviceInfo)BackBoxSpringController.appContext.getBean("dbDeviceInfoManager");
			if (dbDeviceInfoManager != null) {
				String comment = "";
				// Session types are stored lowercased, so equalsIgnoreCase is what makes these
				// labels match.
				if ("SSH".equalsIgnoreCase(tunnelInformation.getSessionType()) || "Telnet".equalsIgnoreCase(tunnelInformation.getSessionType())) {
					// extract user name from logged data
					File logFile = new File("/data/backups/" + tunnelInformation.getDeviceId() + "/terminal_" + tunnelInformation.getHistoryId() + "/logs/trail_" + tunnelInformation.getHistoryId() + ".log");
					// Only the first line containing the prompt is used; the name runs to
					// "Password: " or to line end, e.g. "Login as: rootPassword: " gives "root".
					// Read errors leave the comment empty.
					String startString = "Login as: ";
					String endString = "Password: ";
					try (BufferedReader br = new BufferedReader(new FileReader(logFile))) {
						for (String line; (line = br.readLine()) != null;) {
							if (line.contains(startString)) {
								int start = line.indexOf(startString) + startString.length();
								int end = line.indexOf(endString);
								String username = (end >= 0 ? line.substring(start, end) : line.substring(start));
								if (username.length() > 0) {
									comment = "Username: " + username;
								}
								break;
							}
						}
					}
					catch (Exception e) {}
				}
				try {
					// A failure here is only logged; the tunnel is already closed.
					dbDeviceInfoManager.updateAccessHistoryOnFinish(tunnelInformation.getHistoryId(), status, statusReason, comment);
				}
				catch (Exception e) {
					logger.error("failed to update access history " + tunnelInformation.getHistoryId() + " for tunnel: " + tunnelUUID, e);
				}
			}
		}
	}

	/**
	 * Deregisters from the base servlet so later HTTP requests for this UUID no longer reach it,
	 * then drops the map entry and closes the tunnel, ignoring errors from close.
	 */
	private void closeTunnel(SimpleGuacamoleTunnel tunnel) {
		if (tunnel == null) {
			return;
		}

		try {
			super.deregisterTunnel(tunnel);
			GuacamoleTunnelServlet.tunnels.remove(tunnel.getUUID().toString());
			tunnel.close();
		}
		catch (GuacamoleException e) {}
	}

	/**
	 * Used on abort paths before any tunnel wraps the socket; close errors are ignored.
	 */
	private void closeSocket(GuacamoleSocket socket) {
		if (socket == null) {
			return;
		}
		try {
			socket.close();
		}
		catch (GuacamoleException e) {}
	}

	/**
	 * Per-tunnel record in the static map; only the tunnel, last access time and remote
	 * credentials change after construction.
	 */
	private class GuacamoleTunnelInformation {
		private SimpleGuacamoleTunnel guacamoleTunnel;
		private final int historyId;
		private final int userId;
		private final String username;
		private final int siteId;
		private final long creationDate;
		/**
		 * Epoch milliseconds of the last read or write, compared against the idle limit.
		 */
		private long lastAccess;
		private final String sessionType;
		private final int port;
		private final boolean isLocalAdmin;
		private final String security;
		private String remoteUsername;
		private String remotePassword;
		private final int deviceId;
		private final String deviceHost;
		private final String agentHost;

		public GuacamoleTunnelInformation(SimpleGuacamoleTunnel guacamoleTunnel, int historyId, int userId, String username, int siteId, long creationDate, long lastAccess, String sessionType, int port, boolean isLocalAdmin, String security, int deviceId, String deviceHost, String agentHost) {
			super();
			this.guacamoleTunnel = guacamoleTunnel;
			this.historyId = historyId;
			this.userId = userId;
			this.username = username;
			this.siteId = siteId;
			this.creationDate = creationDate;
			this.lastAccess = lastAccess;
			this.sessionType = sessionType;
			this.port = port;
			this.isLocalAdmin = isLocalAdmin;
			this.security = security;
			this.deviceId = deviceId;
			this.deviceHost = deviceHost;
			this.agentHost = agentHost;
		}

		/**
		 * Same as the first constructor but also sets the remote credentials, which otherwise are
		 * set through their setters.
		 */
		public GuacamoleTunnelInformation(SimpleGuacamoleTunnel guacamoleTunnel, int historyId, int userId, String username, int siteId, long creationDate, long lastAccess, String sessionType, int port, boolean isLocalAdmin, String security, String remoteUsername, String remotePassword, int deviceId, String deviceHost, String agentHost) {
			this(guacamoleTunnel, historyId, userId, username, siteId, creationDate, lastAccess, sessionType, port, isLocalAdmin, security, deviceId, deviceHost, agentHost);
			this.remoteUsername = remoteUsername;
			this.remotePassword = remotePassword;
		}

		public SimpleGuacamoleTunnel getGuacamoleTunnel() {
			return guacamoleTunnel;
		}

		public void setGuacamoleTunnel(SimpleGuacamoleTunnel guacamoleTunnel) {
			this.guacamoleTunnel = guacamoleTunnel;
		}

		public int getHistoryId() {
			return historyId;
		}

		public int getUserId() {
			return userId;
		}

		public String getUsername() {
			return username;
		}

		public int getSiteId() {
			return siteId;
		}

		public long getCreationDate() {
			return creationDate;
		}

		public long getLastAccess() {
			return lastAccess;
		}

		public void setLastAccess(long lastAccess) {
			this.lastAccess = lastAccess;
		}

		public String getSessionType() {
			return sessionType;
		}

		public int getPort() {
			return port;
		}

		public boolean isLocalAdmin() {
			return isLocalAdmin;
		}

		public String getSecurity() {
			return security;
		}

		public String getRemoteUsername() {
			return remoteUsername;
		}

		public void setRemoteUsername(String remoteUsername) {
			this.remoteUsername = remoteUsername;
		}

		public String getRemotePassword() {
			return remotePassword;
		}

		public void setRemotePassword(String remotePassword) {
			this.remotePassword = remotePassword;
		}

		public int getDeviceId() {
			return deviceId;
		}

		public String getDeviceHost() {
			return deviceHost;
		}

		public String getAgentHost() {
			return agentHost;
		}

	}

}
