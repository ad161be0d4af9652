/*
 * Implements the backup server's remote interface as HTTPS REST calls to one agent or cluster
 * peer, whose address and shared password are set by init. Most operations follow the same path: a
 * URL is built with createAgentUrl or createClusterUrl, a request is built by one of the
 * create...Call helpers (which put the password in a SECRET_KEY header and, except for multipart
 * uploads, apply the 5-second requestConfig), a new client comes from the static getConnection(),
 * and the body is read into a ResultAndData by getRequestResult. The body is then decoded by a
 * Jackson ObjectMapper, or returned as text. Every request shares the instance's httpContext.
 * Failures end up in one of four forms, depending on the method: a RemoteException (often through
 * verifyResponse or handleBadResponse), a null, false or empty result, or an error string.
 */
package com.dornerel.backbox.server.core.rmi;

import com.dornerel.backbox.business.logic.controller.AdministrationManager;
import com.dornerel.backbox.business.objects.ClusterConfiguration;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.cloudVaults.VaultCredentials;
import com.dornerel.backbox.commons.AgentSyncGroupInfo;
import com.dornerel.backbox.commons.ProgressStatus;
import com.dornerel.backbox.commons.crypto.KeyStore;
import com.dornerel.backbox.core.backup.commons.AgentInfoEvent;
import com.dornerel.backbox.core.backup.commons.BackupEvent;
import com.dornerel.backbox.core.backup.commons.BackupResult;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariables;
import com.dornerel.backbox.core.backup.commons.EnvironmentVariablesJsonWrapper;
import com.dornerel.backbox.core.backup.logic.BackupRequest;
import com.dornerel.backbox.core.backup.logic.Device;
import com.dornerel.backbox.data.access.IDBDeviceInfo;
import com.dornerel.backbox.discovery.entity.SnmpDetails;
import com.dornerel.backbox.server.webservices.controllers.BackBoxSpringController;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLContextBuilder;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.conn.ssl.TrustStrategy;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Holds the state for one remote endpoint. host and password are read by every URL and request
 * builder, and backupKey is loaded once, in the constructor, and sent as the keepalive body.
 */
public class BackupRestClient implements BackupRMIServerInterface {

	/**
	 * Chunk size in bytes used when getFile copies a raw response body into memory. It sets how
	 * much is read per call, not a limit on file size.
	 */
	private static final int bufSize = 5000;
	/**
	 * Sent only by the form-login flow in getConnection(ip, user, password).
	 */
	private static final String USER_AGENT = "Mozilla/5.0";
	/**
	 * Properties keystore read by the constructor to obtain the file-system encryption key.
	 */
	private static final String KEYSTORE_FILENAME = "/backbox/default/conf/backbox.keystore.properties";

	protected String host;
	/**
	 * Stored by init. The login flow uses its own user parameter, which shadows this field.
	 */
	protected String user;
	/**
	 * Shared secret copied into the SECRET_KEY header of every request built by the create...Call
	 * helpers.
	 */
	protected String password;
	/**
	 * Stays null if the keystore could not be loaded, because the constructor only logs that
	 * failure.
	 */
	protected byte[] backupKey;

	/**
	 * Sets 5000 ms each for the socket read, the connect and leasing a pooled connection. Only
	 * requests built by createPostCall, createGetCall, createPutCall and createDeleteCall carry
	 * it, so multipart uploads and the bare HttpGet and HttpDelete calls run with the client's
	 * defaults.
	 */
	protected RequestConfig requestConfig = RequestConfig.copy(RequestConfig.DEFAULT).setSocketTimeout(5000).setConnectTimeout(5000).setConnectionRequestTimeout(5000).build();
	/**
	 * One context shared by every request of this instance. After the login flow it holds the
	 * cookie store, so session cookies set there are sent by later calls that pass this context.
	 */
	protected HttpContext httpContext = new BasicHttpContext();
    private final static Logger logger = Logger.getLogger(BackupRestClient.class);

	/**
	 * Runs init first, so host and password are set even when the key load fails. A keystore error
	 * is logged at debug and construction still succeeds, leaving backupKey null.
	 */
	public BackupRestClient(String host, String user, String password) throws IOException {
		init(host, user, password);
		try {
			backupKey = KeyStore.Load(KEYSTORE_FILENAME).getFileSystemEncryptionKey();
		} catch (Exception e) {
			logger.debug("", e);
		}
	}

	/**
	 * Only assigns the fields. A later call retargets every URL and SECRET_KEY header built from
	 * then on, because the builders read the fields on each call.
	 */
	@Override
	public void init(String host, String user, String password) {
		this.host = host;
		this.password = password;
		this.user = user;
	}

	/**
	 * Logs in to the web application at ip with form authentication and returns the client only if
	 * the session is accepted. The steps are: a GET of the keepalive page, then a POST of
	 * j_username and j_password to j_security_check, then a POST to keepalive. If that last page
	 * still shows the login page, the keepalive is retried once. A second login page or an empty
	 * result raises IOException, while an SSL setup failure returns null.
	 */
	protected HttpClient getConnection(String ip, String user, String password) throws IOException{
		HttpClient client = null;
		SSLContextBuilder builder = new SSLContextBuilder();
		CloseableHttpClient closeableClient;
		try {
			builder.loadTrustMaterial(null, new TrustSelfSignedStrategy());
			SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(builder.build(), SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			// Any exception while building the SSL factory ends here with a logged error and a
			// null return instead of an exception, so null is a possible result.
			closeableClient = HttpClients.custom().setSSLSocketFactory(sslsf).build();
		} catch (Exception e) {
			logger.error("Failed to create HTTPS connection", e);
			return null;
		}

		// Replaces the JVM-wide default cookie handler used by URLConnection-based code in the
		// whole process. The Apache client below keeps its cookies in the store placed in
		// httpContext instead.
		CookieHandler.setDefault( new CookieManager( ) );

		// The first GET goes to a protected page before the form post, so the servlet container
		// has a session to attach the form login to.
		HttpGet get = new HttpGet("https://" + ip + "/web-app/rest/data/agent/keepalive");
		HttpPost post = new HttpPost("https://" + ip + "/web-app/j_security_check");
		BasicCookieStore store = new BasicCookieStore();

		// The "http.cookie-store" attribute is the key HttpClient reads for its cookie store, so
		// cookies from these calls are kept in store and reused by later requests that pass
		// httpContext.
		httpContext.setAttribute("http.cookie-store", store);
		httpContext.setAttribute("http.socket.timeout", 2000);

		HttpResponse response = closeableClient.execute(get, httpContext);
		get.releaseConnection();

		List<NameValuePair> postParameters = new ArrayList<NameValuePair>();

		// Parameters
		postParameters.add(new BasicNameValuePair("j_username", user));
		postParameters.add(new BasicNameValuePair("j_password",	password));

		// Credentials go as a URL-encoded form body, matching the Content-Type header set below.
		post.setEntity(new UrlEncodedFormEntity(postParameters));
		post.setHeader("User-Agent", USER_AGENT);
		post.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		post.setHeader("Accept-Language", "en-US,en;q=0.5");
		post.setHeader("Connection", "keep-alive");
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");

		// The login response itself is not inspected. Success is judged only by what the next
		// keepalive request returns.
		response = closeableClient.execute(post, httpContext);

		post.releaseConnection();

		//Tested URL
		post = new HttpPost("https://" + ip + "/web-app/rest/data/agent/keepalive");

		post.setHeader("User-Agent", USER_AGENT);
		post.setHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
		post.setHeader("Accept-Language", "en-US,en;q=0.5");
		post.setHeader("Connection", "keep-alive");
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		// Only this final request carries requestConfig, so only it is bounded by the 5-second
		// timeouts.
		post.setConfig(requestConfig);

		response = closeableClient.execute(post, httpContext);

		ResultAndData res = getRequestResult(response);
		if (res != null && res.getStringResultForInvocation() != null) {
			// The login page is detected by a substring search of the joined body text. For
			// example, a reply whose title contains the login page marker counts as a failed
			// login, and the same post is sent once more on the same context before giving up.
			if (res
					.getStringResultForInvocation()
					.toString()
					.indexOf("BackBox Login Page") != -1){
				logger.warn("Failed to connect. Trying again...");
				post.releaseConnection();
				response = closeableClient.execute(post, httpContext);
				res = getRequestResult(response);
				post.releaseConnection();
				if(res != null && res.getStringResultForInvocation() != null){
					if (res
							.getStringResultForInvocation()
							.toString()
							.indexOf("BackBox Login Page") != -1){
						// The message uses the host field, not the ip argument, so it names the
						// instance's configured target even when a different ip was passed.
						throw new IOException("Failed to get connection to: " + host + " authentication failed with user " + user);
					}
				} else {
					throw new IOException("Failed to get connection to: " + host + " result returned null");
				}

			}
			post.releaseConnection();
			// The client is returned only on this path, after the keepalive reply did not contain
			// the login page marker.
			client = closeableClient;
		} else {
			post.releaseConnection();
			throw new IOException("Failed to get connection to: " + host + " result returned null");
		}

		return client;
	}

	/**
	 * Builds a new client with its own pooling connection manager on every call. Each REST method
	 * calls it once per operation, so connections are not pooled across operations. On any setup
	 * error it logs and returns null rather than throwing.
	 */
	public static HttpClient getConnection() throws RemoteException {
		HttpClient client = null;
		try{
			HttpClientBuilder clientBuilder = HttpClientBuilder.create();
			SSLContext sslContext = new SSLContextBuilder()
					.loadTrustMaterial(null, new TrustStrategy() {
						public boolean isTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
							return true;    // accepts every certificate
						}
					} ).build();

			clientBuilder.setSslcontext( sslContext);

			HostnameVerifier hostnameVerifier = SSLConnectionSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER;

			SSLConnectionSocketFactory sslSocketFactory = new SSLConnectionSocketFactory(sslContext, hostnameVerifier);

			// Maps plain http to ordinary sockets and https to the SSL factory built above, and
			// the pooling manager below is created from this registry.
			Registry<ConnectionSocketFactory> socketFactoryRegistry =
					RegistryBuilder.<ConnectionSocketFactory>create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory())
							.register("https", sslSocketFactory)
							.build();

			PoolingHttpClientConnectionManager connMgr = new PoolingHttpClientConnectionManager(socketFactoryRegistry);
			clientBuilder.setConnectionManager( connMgr );

			client = clientBuilder.build();
		} catch (Exception e){
			logger.error("Failed to create HTTPS connection",e);
			return null;
		}
		return client;
	}

	/**
	 * Reads the whole response body line by line and appends each line without its line separator.
	 * For example, a body of "[1,\n2]" becomes "[1,2]". The bytes are decoded with the platform
	 * default charset. If reading fails after the holder is created, the flag is set to false and
	 * the text read so far is kept.
	 */
	public ResultAndData getRequestResult(HttpResponse responseOfCall) {
		HttpEntity entityOfCall = responseOfCall.getEntity();
		ResultAndData result = null;

		try {
			InputStream is = entityOfCall.getContent();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader rd = new BufferedReader(isr);

			result = new ResultAndData();

			String line = "";
			while ((line = rd.readLine()) != null) {
				result.getStringResultForInvocation().append(line);
			}

		} catch (IOException e) {

			result.setResultForInvocation(false);
			return result;
		}

		return result;
	}

	/**
	 * Holds a success flag, true by default and set false only by a read failure in
	 * getRequestResult, and the body text read from one response. It is a non-static inner class,
	 * so each instance is tied to a client instance.
	 */
	protected class ResultAndData {
		private boolean resultForInvocation = true;
		private StringBuffer StringResultForInvocation = new StringBuffer();

		public boolean isResultForInvocation() {
			return resultForInvocation;
		}

		public void setResultForInvocation(boolean resultForInvocation) {
			this.resultForInvocation = resultForInvocation;
		}

		public StringBuffer getStringResultForInvocation() {
			return StringResultForInvocation;
		}

		public void setStringResultForInvocation(
				StringBuffer stringResultForInvocation) {
			StringResultForInvocation = stringResultForInvocation;
		}
	}

	/**
	 * A null entity yields a body-less POST, which deleteBackups and isFolderExist rely on. The
	 * JSON Content-Type set here is overridden after creation by callers that send other bodies,
	 * such as keepAliveSignal for raw bytes and updateRsaKeys for form data.
	 */
	private HttpPost createPostCall(String urlString, HttpEntity httpEntity) {
		HttpPost methodCall = new HttpPost(urlString);

		if (httpEntity != null) {
			methodCall.setEntity(httpEntity);
		}

		methodCall.setHeader("Accept", "application/json");
		methodCall.setHeader("SECRET_KEY", password);
		methodCall.setHeader("Content-Type", "application/json");
		methodCall.setConfig(requestConfig);

		return methodCall;
	}

	/**
	 * Sets no Content-Type header, so the multipart entity's own header, including its boundary,
	 * is used. It also applies no requestConfig, so uploads are not bound by the 5-second
	 * timeouts.
	 */
	private HttpPost createMultyPartPostCall(String urlString, HttpEntity httpEntity) {
		HttpPost methodCall = new HttpPost(urlString);
		methodCall.setEntity(httpEntity);
		methodCall.setHeader("SECRET_KEY", password);
		return methodCall;
	}

	/**
	 * Sends the same JSON headers and secret as POST, with the shared timeouts.
	 */
	private HttpGet createGetCall(String urlString) {

		HttpGet methodCall = new HttpGet(urlString);

		methodCall.setHeader("Accept", "application/json");
		methodCall.setHeader("SECRET_KEY", password);
		methodCall.setHeader("Content-Type", "application/json");
		methodCall.setConfig(requestConfig);

		return methodCall;
	}

	/**
	 * Always sets the entity, so a body must be supplied.
	 */
	private HttpPut createPutCall(String urlString, HttpEntity httpEntity) {
		HttpPut methodCall = new HttpPut(urlString);

		methodCall.setEntity(httpEntity);

		methodCall.setHeader("Accept", "application/json");
		methodCall.setHeader("SECRET_KEY", password);
		methodCall.setHeader("Content-Type", "application/json");
		methodCall.setConfig(requestConfig);

		return methodCall;
	}

	/**
	 * Carries the same JSON headers, secret and timeouts as the other builders, with no body.
	 */
	private HttpDelete createDeleteCall(String urlString) {
		HttpDelete methodCall = new HttpDelete(urlString);

		methodCall.setHeader("Accept", "application/json");
		methodCall.setHeader("SECRET_KEY", password);
		methodCall.setHeader("Content-Type", "application/json");
		methodCall.setConfig(requestConfig);

		return methodCall;
	}

	protected String createAgentUrl(String path){
		return "https://" + host + "/rest/data/agent" + path;
	}

	/**
	 * The host parameter shadows the field, so this overload targets a server other than the
	 * configured one.
	 */
	protected String createAgentUrl(String path, String host){
		return "https://" + host + "/rest/data/agent" + path;
	}

	/**
	 * Same scheme as createAgentUrl but under the cluster endpoint base "/rest/data/cluster".
	 */
	protected String createClusterUrl(String path){
		return "https://" + host + "/rest/data/cluster" + path;
	}

	/**
	 * Cluster variant with an explicit host, used when updateRsaKeys is given one.
	 */
	protected String createClusterUrl(String path, String host){
		return "https://" + host + "/rest/data/cluster" + path;
	}

	@Override
	public void RegisterRemoteClient(BackupRMIClientInterface client)
			throws RemoteException {
		//empty method

	}

	/**
	 * Polls the agent only when this server's cluster state is "active"; otherwise it returns null
	 * without a request. The backupKey bytes are posted and the reply is decoded as a JSON list of
	 * AgentInfoEvent. handleBadResponse throws a RemoteException, which is an IOException, but the
	 * outer catch of Exception logs it, so every failure also ends in a null return.
	 */
	@Override
	public List<? extends BackupEvent> keepAliveSignal() throws RemoteException {
		try {
			ClusterConfiguration cluster = AdministrationManager
					.getAdministration().getCLUSTER();
			// The constant comes first, so a null machine state is treated as inactive instead of
			// throwing.
			if (!"active".equals(cluster.getMACHINE_STATE())) {
				return null;
			}

			HttpClient client = getConnection();
			ResultAndData res = null;
			String url = createAgentUrl("/keepalive");
			HttpPost post = createPostCall(url, new ByteArrayEntity(backupKey));

			// Replaces the JSON Content-Type set by createPostCall, because the body is the raw
			// key bytes.
			post.setHeader("Content-Type", "application/octet-stream");

			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				// Default typing makes Jackson read and write class type ids for untyped and
				// abstract values, so the agent's serializer must use the same mode for payloads
				// to decode.
				mapper.enableDefaultTyping();
				TypeFactory typeFactory = mapper.getTypeFactory();
				HttpResponse response = client.execute(post, httpContext);
				res = getRequestResult(response);
				post.releaseConnection();
				// The collection type tells Jackson to build an ArrayList of AgentInfoEvent rather
				// than of plain maps. The cast only narrows the declared type.
				List<AgentInfoEvent> events = (List<AgentInfoEvent>) mapper
						.readValue(
								res.getStringResultForInvocation().toString(),
								typeFactory
										.constructCollectionType(
												ArrayList.class,
												com.dornerel.backbox.core.backup.commons.AgentInfoEvent.class));

				return events;

			} catch (IOException e) {
				handleBadResponse(e, res);
			}
		} catch (Exception e) {
			logger.error(e);
		}

		return null;
	}

	@Override
	public boolean updateIPtablesOnAgent(int deviceID, String host, String nat_host, String iptables_rule) throws RemoteException {

		HttpClient client = getConnection();
		String url = createAgentUrl(
				"/updateIpTablesOnAgent/" + deviceID + "/" + host + "/" + ((nat_host != null && !"".equals(nat_host)) ? nat_host : "none") + "/" + iptables_rule);
		try {
			StringEntity entity = new StringEntity(iptables_rule, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				mapper.enableDefaultTyping();
				ResultAndData res = getRequestResult(response);
				boolean ret = mapper
						.readValue(res.getStringResultForInvocation()
										.toString(), Boolean.class);

				return ret;
			} catch (IOException e) {
				post.releaseConnection();
				throw new RemoteException("Failed to update IP Table Rule", e);
			}

		} catch (Exception e) {
			throw new RemoteException("Failed to update IP Table Rule", e);
		}
	}

	/**
	 * Wraps the device and configuration XML in a BackupRequest sent as the JSON body, with the
	 * id, the encryption flag and the version as path segments. For example, id 42, true and "7"
	 * give "/runbackup/42/true/7". The reply is decoded as a BackupResult. handleBadResponse
	 * always throws, so failures surface as a RemoteException carrying any response text read, and
	 * the trailing null return is not reached.
	 */
	@Override
	public BackupResult RunBackupAsync(Device device, long backupID,
			boolean encryptBackup, String configurationXml, String version)
			throws RemoteException {

		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setDevice(device);
		ResultAndData res = null;

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runbackup/" + backupID + "/"
					+ encryptBackup + "/" + version);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			// Serializing before the request is sent means a mapping error fails the call before
			// any network traffic, with res still null.
			backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);

			return ret;
		} catch (Exception e) {
			handleBadResponse(e, res);
		}
		return null;
	}

	/**
	 * Same flow as RunBackupAsync against "/runtask", with the environment variables added to the
	 * request through the JSON wrapper type.
	 */
	@Override
	public BackupResult RunTaskAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String version, EnvironmentVariables environmentVariables)
			throws RemoteException {
		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setDevice(device);
		backup.setEnvironmentVariables(new EnvironmentVariablesJsonWrapper(environmentVariables));
		ResultAndData res = null;

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runtask/" + backupID + "/" + encryptBackup + "/" + version);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res.getStringResultForInvocation().toString(), BackupResult.class);

			return ret;
		} catch (Exception e) {
			handleBadResponse(e, res);
		}
		return null;
	}

	/**
	 * Same flow as RunTaskAsync against "/runNetworkInfo". The request carries the configuration,
	 * the device and the wrapped environment variables.
	 */
	@Override
	public BackupResult RunNetowrkInfoAsync(Device device, long backupID, boolean encryptBackup, String configurationXml, String version, EnvironmentVariables environmentVariables)
			throws RemoteException {
		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setDevice(device);
		backup.setEnvironmentVariables(new EnvironmentVariablesJsonWrapper(environmentVariables));
		ResultAndData res = null;

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runNetworkInfo/" + backupID + "/" + encryptBackup + "/" + version);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res.getStringResultForInvocation().toString(), BackupResult.class);

			return ret;
		} catch (Exception e) {
			handleBadResponse(e, res);
		}
		return null;
	}

	/**
	 * Same flow as RunTaskAsync against "/runCompliance", with the remediation configuration XML
	 * also set on the request.
	 */
	@Override
	public BackupResult RunComplianceAsync(Device device, long backupID,
			boolean encryptBackup, String configurationXml,
			String remediationConfigurationXml, String version, EnvironmentVariables environmentVariables) throws RemoteException {

		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setRemediationConfigurationXml(remediationConfigurationXml);
		backup.setDevice(device);
		backup.setEnvironmentVariables(new EnvironmentVariablesJsonWrapper(environmentVariables));
		ResultAndData res = null;

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runCompliance/" + backupID + "/"
					+ encryptBackup + "/" + version);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			res = getRequestResult(response);
			post.releaseConnection();
			return mapper.readValue(
					res.getStringResultForInvocation().toString(),
					BackupResult.class);
		} catch (Exception e) {
			handleBadResponse(e, res);
		}

		return null;
	}


	/**
	 * Looks up the history row through the Spring bean "dbDeviceInfoManager" to pick the agent
	 * folder type, then asks the agent for that folder's listing. The history id is cast to int,
	 * so values above Integer.MAX_VALUE wrap. A database failure keeps only the SQL message in the
	 * RemoteException.
	 */
	@Override
	public File[] getRemoteFolderContent(int deviceID, long backupHistoryID)
			throws RemoteException {
		DeviceHistory deviceHistory;
		try {
			deviceHistory = ((IDBDeviceInfo) BackBoxSpringController.appContext.getBean("dbDeviceInfoManager")).selectDeviceHistoryById(
					0, (int) backupHistoryID, false);
		} catch (SQLException e) {
			throw new RemoteException(e.getMessage());
		}

		String jobType = deviceHistory.getEXECUTIONTYPE();
		// The checks are ordered substring tests on the lower-cased type, and the first match
		// wins. For example, "Scheduled Task" maps to "task", "Restore" and any unmatched type map
		// to "backup", and a type containing both "terminal" and "task" maps to "terminal".
		if (jobType.toLowerCase().contains("terminal")) {
			jobType = "terminal";
		} else if (jobType.toLowerCase().contains("task")) {
			jobType = "task";
		}else if (jobType.toLowerCase().contains("monitor")) {
			jobType = "monitor";
		}else if (jobType.toLowerCase().contains("restore")) {
			jobType = "backup";
		}else if (jobType.toLowerCase().contains("compliance")) {
			jobType = "compliance";
		} else {
			jobType = "backup";
		}


		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/getfoldercontent/" + deviceID + "/"
				+ backupHistoryID + "/" + jobType);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);
			get.releaseConnection();
			File[] files = mapper.readValue(res
					.getStringResultForInvocation().toString(), File[].class);

			return files;
		} catch (IOException e) {
			handleBadResponse(e, res);
		}

		return null;
	}

	/**
	 * Same call as keepAliveSignal, so it returns null on an inactive node or on any failure.
	 */
	@Override
	public List<? extends BackupEvent> getNewBackups() throws RemoteException {
		return keepAliveSignal();
	}

	/**
	 * Always throws; file content is fetched through the overload that takes a start index.
	 */
	@Override
	public byte[] getFile(int deviceID, int backupHistoryID, String fileName) throws RemoteException {
		throw new RemoteException(
				"Method not implemented. Use: getFile(int deviceID, int backupHistoryID, String fileName) instead");
	}

	/**
	 * Always throws; no size request is made for folders.
	 */
	@Override
	public long getFolderSize(int deviceID, int backupHistoryID) throws RemoteException {
		throw new RemoteException("Method not implemented");
	}

	/**
	 * Returns null in two cases rather than throwing: a connect timeout, which keeps an
	 * unreachable agent from failing the caller, and a body that does not decode as a JSON string
	 * list. Other I/O errors become a RemoteException.
	 */
	@Override
	public List<String> getAgentsIPs() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/agentips");
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			HttpResponse response;
			try {
				response = client.execute(get, httpContext);
			} catch (ConnectTimeoutException cte) {
				return null;
			}

			res = getRequestResult(response);

			get.releaseConnection();
			TypeFactory typeFactory = mapper.getTypeFactory();
			List<String> ips = null;

			try {
				ips = mapper.readValue(res
						.getStringResultForInvocation().toString(),
						typeFactory.constructCollectionType(ArrayList.class, String.class));

				return ips;
			}catch (Exception e) {
				ips = null;
			}

			return ips;

		} catch (IOException e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * The file name goes in the UTF-8 body rather than the path, so names with "/" or spaces reach
	 * the agent intact. The reply is decoded as a JSON number into Long and unboxed.
	 */
	@Override
	public long getFileSize(int deviceID, int backupHistoryID, String fileName) throws RemoteException {
		HttpClient client = getConnection();
		String url = createAgentUrl("/filesize/" + deviceID + "/"
				+ backupHistoryID);
		try {
			StringEntity entity = new StringEntity(fileName, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);

			ResultAndData res = getRequestResult(response);
			post.releaseConnection();

			ObjectMapper mapper = new ObjectMapper();

			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			long size = mapper.readValue(res.getStringResultForInvocation().toString(), Long.class);
			return size;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Uses the same execution-type mapping as getRemoteFolderContent, then posts the file name and
	 * reads the reply as raw bytes rather than JSON. startIndex is sent as the last path segment,
	 * so the agent decides where the returned data starts. The whole body is buffered in memory
	 * before it is returned.
	 */
	@Override
	public byte[] getFile(int deviceID, int backupHistoryID, String fileName, long startIndex) throws RemoteException {
		DeviceHistory deviceHistory;
		try {
			deviceHistory = ((IDBDeviceInfo) BackBoxSpringController.appContext.getBean("dbDeviceInfoManager")).selectDeviceHistoryById(
					0, backupHistoryID, false);
		} catch (SQLException e) {
			throw new RemoteException(e.getMessage());
		}

		String jobType = deviceHistory.getEXECUTIONTYPE();
		if (jobType.toLowerCase().contains("terminal")) {
			jobType = "terminal";
		} else if (jobType.toLowerCase().contains("task")) {
			jobType = "task";
		}else if (jobType.toLowerCase().contains("monitor")) {
			jobType = "monitor";
		}else if (jobType.toLowerCase().contains("restore")) {
			jobType = "backup";
		}else if (jobType.toLowerCase().contains("compliance")) {
			jobType = "compliance";
		} else {
			jobType = "backup";
		}

		HttpClient client = getConnection();
		String url = createAgentUrl("/getfile/" + deviceID + "/"
				+ backupHistoryID+ "/" + jobType + "/" + startIndex);

		try {
			StringEntity entity = new StringEntity(fileName, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);

			try {
				HttpEntity entityOfCall = response.getEntity();
				InputStream is = entityOfCall.getContent();
				byte[] data = new byte[bufSize];
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				int read = -1;
				// Each read returns up to bufSize bytes, so a 12,000-byte body might arrive as
				// 5000, 5000 and 2000, then -1 ends the loop. Only the count actually read is
				// copied each time.
				while ((read = is.read(data)) > 0) {
					outputStream.write(data, 0, read);
				}

				post.releaseConnection();

				return outputStream.toByteArray();
			} catch (IOException e) {
				post.releaseConnection();
				throw new RemoteException("Failed to get file: " + fileName, e);
			}
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Asks for log lines starting at fromLine from the folder of the given type and decodes a JSON
	 * string list. Only I/O and JSON errors are turned into a RemoteException.
	 */
	@Override
	public List<String> getTrailLog(int device_id, int deviceBackupHistory_id,
			int fromLine, String folderType) throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/traillog/" + device_id + "/"
				+ deviceBackupHistory_id + "/" + fromLine + "/" + folderType);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();

			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			TypeFactory typeFactory = mapper.getTypeFactory();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();
			List<String> lines = mapper.readValue(res
					.getStringResultForInvocation().toString(), typeFactory
					.constructCollectionType(ArrayList.class, String.class));

			return lines;

		} catch (IOException e) {
			throw new RemoteException("", e);
		}
	}

	@Override
	public String getRemoteSharedSecret() throws RemoteException {
		//empty method
		return null;
	}

	/**
	 * Parses the body as plain text with Integer.valueOf, not as JSON. A non-numeric body raises
	 * NumberFormatException, which is not caught here and reaches the caller unchecked.
	 */
	@Override
	public int getRemoteDiskSpace() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/diskspace");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return Integer
					.valueOf(res.getStringResultForInvocation().toString());
		} catch (IOException e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Sends an HTTP DELETE whose path ends with the unencoded file name, and decodes a JSON
	 * boolean reply. A non-200 status or any other failure becomes a RemoteException with an empty
	 * message.
	 */
	@Override
	public boolean deleteFile(int deviceID, int backupHistoryID, String type,
			String fileName) throws RemoteException {
		HttpClient client = getConnection();

		String url = createAgentUrl("/deletefile/" + deviceID + "/"
				+ backupHistoryID + "/" + type + "/" + fileName);
		try {
			HttpDelete delete = createDeleteCall(url);

			HttpResponse response = client.execute(delete, httpContext);
			verifyResponse(response);

			ResultAndData res = getRequestResult(response);
			delete.releaseConnection();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			return mapper.readValue(res.getStringResultForInvocation()
					.toString(), Boolean.class);
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Uses GET on "/deletefolder/{device}/{history}/{type}" and expects a JSON boolean. A non-200
	 * status fails through verifyResponse.
	 */
	@Override
	public boolean deleteFolder(int deviceID, int backupHistoryID, String type)
			throws RemoteException {
		HttpClient client = getConnection();
		String url = createAgentUrl("/deletefolder/" + deviceID + "/"
				+ backupHistoryID + "/" + type);
		try {
			HttpGet get = createGetCall(url);
			HttpResponse response = client.execute(get, httpContext);
			verifyResponse(response);

			ResultAndData res = getRequestResult(response);
			get.releaseConnection();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			boolean ret = mapper.readValue(res.getStringResultForInvocation()
					.toString(), Boolean.class);

			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Device-wide variant that posts no history id or type, only "/deletefolder/{deviceID}".
	 */
	@Override
	public boolean deleteFolder(int deviceID) throws RemoteException {
		HttpClient client = getConnection();

		String url = createAgentUrl("/deletefolder/" + deviceID);
		try {
			HttpGet get = createGetCall(url);
			HttpResponse response = client.execute(get, httpContext);
			verifyResponse(response);
			ResultAndData res = getRequestResult(response);

			get.releaseConnection();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			boolean ret = mapper.readValue(res.getStringResultForInvocation()
					.toString(), Boolean.class);

			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Unlike updateIPtablesOnAgent, the rule travels only in the body. The NAT host gets the same
	 * "none" substitution when null or empty.
	 */
	@Override
	public boolean addIPTablesRule(int deviceID, String deviceHost,
			String deviceNatHost, String rule) throws RemoteException {
		HttpClient client = getConnection();

		String url = createAgentUrl("/addiptablesrule/" + deviceID
				+ "/" + deviceHost + "/"
				+ ((deviceNatHost != null && !""
						.equals(deviceNatHost)) ? deviceNatHost : "none"));
		try {
			StringEntity entity = new StringEntity(rule, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);
			try {

				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				mapper.enableDefaultTyping();
				ResultAndData res = getRequestResult(response);

				boolean ret = mapper
						.readValue(res.getStringResultForInvocation()
										.toString(), Boolean.class);

				return ret;
			} catch (IOException e) {
				post.releaseConnection();
				throw new RemoteException(
						"Failed to get add IP Table Rule", e);
			}

		} catch (Exception e) {
			throw new RemoteException("Failed to get add IP Table Rule", e);
		}

	}

	/**
	 * Posts to "/deleteiptablesrule/{deviceID}" and decodes a JSON boolean. A non-200 status ends
	 * in RemoteException.
	 */
	@Override
	public boolean removeIPTablesRule(int deviceID) throws RemoteException {

		HttpClient client = getConnection();

		String url = createAgentUrl("/deleteiptablesrule/" + deviceID);

		try {
			StringEntity entity = new StringEntity("UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);

			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(
						DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
						false);
				mapper.enableDefaultTyping();
				ResultAndData res = getRequestResult(response);

				boolean ret = mapper
						.readValue(res.getStringResultForInvocation()
										.toString(), Boolean.class);

				return ret;
			} catch (IOException e) {
				post.releaseConnection();
				throw new RemoteException(
						"Failed to get add IP Table Rule", e);
			}
		} catch (Exception e) {
			throw new RemoteException("Failed to get add IP Table Rule", e);
		}
	}

	/**
	 * Answers false without contacting the agent.
	 */
	@Override
	public boolean restartIPTablesService() throws RemoteException {
		return false;
	}

	@Override
	public void clearFolders(int[] deviceIDs, String sessionId) throws RemoteException {
		//empty method
	}

	/**
	 * Fetches the progress of a session by id and decodes a ProgressStatus. A non-200 status or
	 * bad JSON becomes a RemoteException.
	 */
	@Override
	public ProgressStatus getStatus(String sessionId) throws RemoteException {
		HttpClient client = getConnection();

		String url = createAgentUrl("/status/" + sessionId);

		try {
			HttpGet get = createGetCall(url);
			HttpResponse response = client.execute(get, httpContext);
			verifyResponse(response);

			ResultAndData res = getRequestResult(response);
			get.releaseConnection();

			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			ProgressStatus ret = mapper.readValue(res.getStringResultForInvocation().toString(), ProgressStatus.class);

			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	@Override
	public BackupResult RunTestAsync(Device device, long testID,
			String configurationXml) throws RemoteException {
		throw new RemoteException("Not implemented");
	}

	/**
	 * Same request shape as RunBackupAsync against
	 * "/restore/{restoreId}/{backupId}/{decrypt}/{version}". Errors are wrapped directly in a
	 * RemoteException with an empty message, so no response text is included.
	 */
	@Override
	public BackupResult RunRestoreAsync(Device device, long restoreBackupID,
			long backupID, boolean decryptBackup, String configurationXml,
			String version) throws RemoteException {
		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setDevice(device);
		try {

			HttpClient client = getConnection();
			String url = createAgentUrl("/restore/" + restoreBackupID + "/"
					+ backupID + "/" + decryptBackup + "/" + version);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();

			String backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			ResultAndData res = getRequestResult(response);

			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	@Override
	public BackupResult RunUploadAsync(Device device, long uploadBackupID,
			String uploadFile, long backupID, boolean decryptBackup,
			String configurationXml) throws RemoteException {
		throw new RemoteException("Not Implemented");
	}

	/**
	 * Posts the device and configuration to "/runmonitor/{historyId}/{decrypt}/{sessionId}" and
	 * decodes a BackupResult. Any failure becomes a RemoteException.
	 */
	@Override
	public BackupResult RunMonitorAsync(Device device, long monitorHistoryID,
			boolean decryptBackup, String configurationXml, int sessionIdToRun)
			throws RemoteException {
		BackupRequest backup = new BackupRequest();
		backup.setBackupContextConfig(configurationXml);
		backup.setDevice(device);

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runmonitor/" + monitorHistoryID + "/"
					+ decryptBackup + "/" + sessionIdToRun);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();

			String backupJson = mapper.writeValueAsString(backup);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			ResultAndData res = getRequestResult(response);

			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Serializes the whole monitor array as the JSON body of a single "/runmonitors" request.
	 */
	@Override
	public BackupResult RunMonitorsAsync(AggregatedMonitor[] monitors) throws RemoteException {

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/runmonitors");
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();

			String backupJson = mapper.writeValueAsString(monitors);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			ResultAndData res = getRequestResult(response);

			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * The interactive terminal calls are refused with a RemoteException and no request.
	 */
	@Override
	public BackupResult OpenTerminal(Device device, long terminalID,
			String configurationXml) throws RemoteException {

		throw new RemoteException("Not implemented");
	}

	@Override
	public BackupResult RunTerminalCommand(String Command, long terminalID)
			throws RemoteException {
		throw new RemoteException("Not implemented");
	}

	@Override
	public BackupResult CloseTerminal(long terminalID) throws RemoteException {
		throw new RemoteException("Not implemented");
	}

	/**
	 * Single-backup termination is refused; TerminateAll accepts an array of ids.
	 */
	@Override
	public BackupResult TerminateBackup(long backupID) throws RemoteException {
		throw new RemoteException(
				"Not implemented. Call TerminateAll instead and pass it an array with 1 backup ID");
	}

	/**
	 * Returns null without contacting the agent.
	 */
	@Override
	public BackupResult TerminateDevice(int backupID) {
		//empty method
		return null;
	}

	/**
	 * Requests "/terminatetask/{id}" with GET. I/O and JSON errors go through handleBadResponse,
	 * so the exception message carries any body text read.
	 */
	@Override
	public BackupResult TerminateTask(long backupID) throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/terminatetask/" + backupID);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();
			return mapper.readValue(res.getStringResultForInvocation().toString(), BackupResult.class);
		} catch (IOException e) {
			handleBadResponse(e, res);
		}

		return null;
	}

	/**
	 * Same pattern as TerminateTask against "/terminateMonitor/{id}".
	 */
	@Override
	public BackupResult TerminateMonitor(long backupId) throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/terminateMonitor/" + backupId);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();
			return mapper.readValue(res.getStringResultForInvocation().toString(), BackupResult.class);
		} catch (IOException e) {
			handleBadResponse(e, res);
		}

		return null;
	}

	/**
	 * Same pattern as TerminateTask against "/terminateCompliance/{id}".
	 */
	@Override
	public BackupResult TerminateCompliance(long backupID)
			throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/terminateCompliance/" + backupID);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();
			return mapper.readValue(res.getStringResultForInvocation()
					.toString(), BackupResult.class);
		} catch (IOException e) {
			handleBadResponse(e, res);
		}

		return null;
	}

	/**
	 * Always true; no connectivity check is made.
	 */
	@Override
	public boolean isBound() throws RemoteException {
		return true;
	}

	/**
	 * Sends the ids as a JSON array body, for example [3,7], and decodes the agent's reply as a
	 * long array.
	 */
	@Override
	public long[] TerminateAll(int[] ids) throws RemoteException {

		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/terminateall");
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(ids);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			ResultAndData res = getRequestResult(response);

			post.releaseConnection();
			return mapper.readValue(res.getStringResultForInvocation().toString(), long[].class);
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * The exceptions text is serialized with writeValueAsString, so the body is a JSON string
	 * literal. For example, abc is sent as "abc" with quotes, and a null value is sent as null.
	 * The ids and the encryption flag go in the path.
	 */
	@Override
	public BackupResult CompareOnAgentAfterBackup(String deviceID,
			long currentBackupID, int previousBackupID, int defaultBackupID,
			boolean isEncrypted, String exceptions) throws RemoteException {
		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/compare/" + deviceID + "/"
					+ currentBackupID + "/" + previousBackupID + "/"
					+ defaultBackupID + "/" + isEncrypted);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(exceptions);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Same body encoding as CompareOnAgentAfterBackup, posted to
	 * "/calculateSHA256/{device}/{backup}/{encrypted}".
	 */
	@Override
	public BackupResult CalculateSHA256OnAgentAfterBackup(String deviceID,
			long currentBackupID, boolean isEncrypted, String exceptions)
			throws RemoteException {
		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/calculateSHA256/" + deviceID + "/"
					+ currentBackupID + "/" + isEncrypted);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(exceptions);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Same body encoding again, posted to
	 * "/calculateSHA256beforeRestore/{device}/{backup}/{encrypted}".
	 */
	@Override
	public BackupResult CalculateSHA256OnAgentBeforeRestore(String deviceID,
			long currentBackupID, boolean isEncrypted, String exceptions)
			throws RemoteException {
		try {
			HttpClient client = getConnection();
			String url = createAgentUrl("/calculateSHA256beforeRestore/"
					+ deviceID + "/" + currentBackupID + "/" + isEncrypted);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);
			mapper.enableDefaultTyping();
			String backupJson = null;
			backupJson = mapper.writeValueAsString(exceptions);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			post.releaseConnection();
			BackupResult ret = mapper.readValue(res
					.getStringResultForInvocation().toString(),
					BackupResult.class);
			return ret;
		} catch (Exception e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Returns the raw body text without JSON decoding. The device IP is placed unencoded in the
	 * path.
	 */
	@Override
	public String clearSSHKeyForDevice(String deviceIP)
			throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/clearssh/" + deviceIP);
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			HttpResponse response = client.execute(get, httpContext);
			verifyResponse(response);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (IOException e) {
			throw new RemoteException("", e);
		}
	}

	/**
	 * Posts the local file as the multipart part "file" to "/upgradeAgent" at the host root,
	 * outside the "/rest/data/agent" base. The response is not read, and no request timeouts are
	 * applied.
	 */
	@Override
	public void update(String fileName) throws RemoteException{
		try {

			String url = "https://" + host + "/upgradeAgent";
			HttpClient httpclient = getConnection();
			java.io.File file = new java.io.File(fileName);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(file);
			builder.addPart("file", fileBody);
			HttpEntity entity = builder.build();
			HttpPost httpPost = createMultyPartPostCall(url, entity);
			httpclient.execute(httpPost);
		} catch (Exception e) {
			throw new RemoteException(
					"exception occurred during update agent", e);
		}
	}

    /**
     * Converts the SNMP detail list to an array before serializing it as the body. The start IP,
     * end IP and user name go in the path. The reply is read and discarded, and any failure,
     * including a null list, becomes a RemoteException.
     */
    @Override
    public void startDiscoveryScan(String startIP, String endIP, List<SnmpDetails> tmpSnmpDetailsList, String loggedUserName) throws RemoteException {
        HttpClient client = getConnection();

        try {
            String url = createAgentUrl("/startscan/" + startIP + "/" + endIP + "/" + loggedUserName);
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.enableDefaultTyping();
            String backupJson = mapper.writeValueAsString(tmpSnmpDetailsList.toArray(new SnmpDetails[0]));
            StringEntity entity = new StringEntity(backupJson, "UTF-8");
            HttpPost post = createPostCall(url, entity);
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.enableDefaultTyping();
            HttpResponse response = client.execute(post, httpContext);
            getRequestResult(response);
            post.releaseConnection();
        } catch (Exception e) {
            throw new RemoteException("", e);
        }

    }

    /**
     * Sends the stop request for the given user and discards the reply. Only I/O errors are
     * wrapped.
     */
    @Override
    public void stopScan(String loggedUserName) throws RemoteException {
        HttpClient client = getConnection();

        String url = createAgentUrl("/stopscan/" + loggedUserName);
        HttpGet get = createGetCall(url);
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.enableDefaultTyping();
            HttpResponse response = client.execute(get, httpContext);
            getRequestResult(response);
            get.releaseConnection();
        } catch (IOException e) {
            throw new RemoteException("", e);
        }
    }

	/**
	 * Accepts only status 200, so 201 or 204 also throw. The message always begins "Failed to get
	 * file." whatever the caller; a 404 gives "Failed to get file. 404 Not Found".
	 */
	protected void verifyResponse(HttpResponse response) throws RemoteException {
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new RemoteException("Failed to get file. "
					+ response.getStatusLine().getStatusCode() + " "
					+ response.getStatusLine().getReasonPhrase());
		}
	}

	/**
	 * Always throws. When no result was read, the message says the response was empty; otherwise
	 * it includes the body text. The exception is logged at debug before it is thrown, and the
	 * original exception is kept as the cause.
	 */
	protected void handleBadResponse(Exception e, ResultAndData res)
			throws RemoteException {
		RemoteException re;
		if (res == null || res.equals("")) {
			re = new RemoteException("method returned an empty response", e);
		} else {
			re = new RemoteException("Response: "
					+ res.getStringResultForInvocation(), e);
		}

		logger.debug("Failed to process REST call", re);
		throw re;
	}

	/**
	 * Returns errors as text starting "Agent sync error: " instead of throwing, so callers must
	 * tell success from failure by the content.
	 */
	@Override
	public String getDiskSpaceTotalBytes() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/diskSpaceInActualSize");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			return "Agent sync error: " + e.getMessage();
		}
	}

	/**
	 * Returns null on any failure, including a body that is not a JSON string list.
	 */
	@Override
	public List<String> getDevicesIdsWithDiskSpaceInBytes()
			throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/devicesIdsWithDiskSpaceInBytes");
		HttpGet get = createGetCall(url);
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			TypeFactory typeFactory = mapper.getTypeFactory();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return mapper.readValue(res.getStringResultForInvocation().toString(),
					typeFactory.constructCollectionType(ArrayList.class, String.class));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike getDevicesIdsWithDiskSpaceInBytes, a failure returns the empty list created up front,
	 * not null.
	 */
	@Override
	public List<String> getDeviceDiskSpaceInBytes() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createAgentUrl("/deviceActualSize");
		HttpGet get = createGetCall(url);
		List<String> resultList = new ArrayList<>();
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			TypeFactory typeFactory = mapper.getTypeFactory();
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();
			List<String> resultList1 = mapper.readValue(res.getStringResultForInvocation().toString(),
					typeFactory.constructCollectionType(ArrayList.class, String.class));

			return resultList1;
		} catch (Exception e) {
			return resultList;
		}
	}

	/**
	 * Uploads a file already on local disk at repoPath plus the upload's original name, so
	 * repoPath must end with a separator. For example, "/repo/" and "a.bin" give "/repo/a.bin",
	 * while "/repo" gives "/repoa.bin". urlMethod is appended to the agent base. Only the
	 * exception message is kept in the RemoteException.
	 */
	@Override
	public void uploadFileToAgent(MultipartFile file, String repoPath, String urlMethod)
			throws RemoteException {
		try {
			String url = createAgentUrl(urlMethod);
			HttpClient httpclient = getConnection();
			java.io.File transferredFile = new java.io.File(repoPath + file.getOriginalFilename());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(transferredFile);
			builder.addPart("file", fileBody);
			HttpEntity entity = builder.build();
			HttpPost httpPost = createMultyPartPostCall(url, entity);
			httpclient.execute(httpPost);
		} catch (Exception e) {
			logger.error("uploadFileToAgent failed, ", e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Saves the upload under "/data/tmp/" with its original name, creating the directory if
	 * needed. A file of the same name is overwritten. The saved copy is then sent as the multipart
	 * part "file" to "/restoreFile/{historyId}". The repoPath argument is not read, and the local
	 * copy stays on disk after the upload.
	 */
	@Override
	public void uploadRestoreFileToAgent(MultipartFile file, String repoPath, int historyId) throws RemoteException {
		try {
			//create repo path
			// if directory doesn't exist, create it
			Path path = Paths.get("/data/tmp/");
			if (Files.notExists(path)) {
				Files.createDirectories(path);
			}
			//upload file locally
			InputStream fileContentStream = file.getInputStream();
			// Reads the whole upload and closes the stream.
			byte[] buffer = FileCopyUtils.copyToByteArray(fileContentStream);

			OutputStream outputStream = new FileOutputStream(new java.io.File("/data/tmp/" + file.getOriginalFilename()));
			outputStream.write(buffer);
			outputStream.close();

			//upload file to agent
			String url = createAgentUrl("/restoreFile/" + historyId);
			HttpClient httpclient = getConnection();
			java.io.File transferredFile = new java.io.File("/data/tmp/" + file.getOriginalFilename());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(transferredFile);
			builder.addPart("file", fileBody);
			HttpEntity entity = builder.build();
			HttpPost httpPost = createMultyPartPostCall(url, entity);
			httpclient.execute(httpPost);
		} catch (Exception e) {
			logger.error("uploadFileToAgent failed, ", e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Posts the file name as a UTF-8 body, with the JSON headers, to "/deleteFile/{historyId}".
	 * The response is not read, and any failure is logged and rethrown as a RemoteException with
	 * only the message.
	 */
	@Override
	public void deleteRestoreFileFromAgent(String fileName, int historyId) throws RemoteException {
		try {
			String url = createAgentUrl("/deleteFile/"+historyId);
			HttpClient httpclient = getConnection();
			java.io.File transferredFile = new java.io.File("/data/tmp/" + fileName);
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(transferredFile);
			builder.addPart("file", fileBody);

			StringEntity entity = new StringEntity(fileName, "UTF-8");
			HttpPost httpPost = createPostCall(url,entity);
			httpclient.execute(httpPost);
		} catch (Exception e) {
			logger.error("delete restore files from agent failed, ", e);
			throw new RemoteException(e.getMessage());
		}
	}

	/**
	 * Sends a plain HttpDelete with the default context and no request config. The response is
	 * ignored, and exceptions reach the caller unwrapped.
	 */
	@Override
	public void deleteTaskFileFromAgent(String fileName) throws Exception {
		String url = createAgentUrl("/taskfile/"+fileName);
		HttpClient httpclient = getConnection();
		HttpDelete httpDelete = new HttpDelete(url);
		httpclient.execute(httpDelete);
	}

	/**
	 * BasicResponseHandler returns the body as a string for statuses below 300 and throws
	 * HttpResponseException for 300 and above, which propagates to the caller.
	 */
	@Override
	public String getMonitorResultFileContents(int deviceId, int historyId) throws Exception {
		String url = createAgentUrl("/monitorResultFile/" + deviceId + "/" + historyId);
		HttpClient httpClient = getConnection();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = httpClient.execute(httpGet);
		return new BasicResponseHandler().handleResponse(response);
	}

	/**
	 * Posts the given text to the cluster peer. A socket timeout, bounded by the 5-second
	 * requestConfig, yields an empty string instead of an exception, while other errors propagate.
	 * The finally block releases the connection on every path.
	 */
	public String updateDatabase(String file) throws Exception {
		HttpClient client = getConnection();
		String url = createClusterUrl("/updateDatabase");
		StringEntity entity = new StringEntity(file, "UTF-8");
		HttpPost post = createPostCall(url, entity);
		try {
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			return res.getStringResultForInvocation().toString();
		} catch (SocketTimeoutException e) {
			logger.info("Request timed out: socket closed");
			return "";
		} finally {
			post.releaseConnection();
		}
	}

	/**
	 * Returns the body text, or "Cluster sync error: " plus the message on I/O failure.
	 */
	public String checkUpdateDatabaseStatus() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createClusterUrl("/checkDatabaseStatus");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (IOException e) {
			return "Cluster sync error: " + e.getMessage();
		}
	}

	/**
	 * Same text-or-error-string pattern against the cluster endpoint "/diskSpaceInActualSize".
	 */
	@Override
	public String getActualDiskSpace() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createClusterUrl("/diskSpaceInActualSize");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			return "Cluster sync error: "+e.getMessage();
		}
	}

	/**
	 * Same pattern against "/spaceForDatabaseFile".
	 */
	@Override
	public String getFreeSpaceForDatabase() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createClusterUrl("/spaceForDatabaseFile");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			return "Cluster sync error: "+e.getMessage();
		}
	}

	/**
	 * Same pattern against "/PartitionData".
	 */
	@Override
	public String getPartitionData() throws RemoteException {
		HttpClient client = getConnection();
		ResultAndData res = null;

		String url = createClusterUrl("/PartitionData");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);

			res = getRequestResult(response);

			get.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			return "Cluster sync error: "+e.getMessage();
		}
	}

	/**
	 * Posts the administration text and returns the reply. Any failure is logged and replaced by a
	 * fixed failure message.
	 */
	@Override
	public String syncAdministrationFile(String administration) throws RemoteException {
		HttpClient client = getConnection();
		String url = createClusterUrl("/syncAdministrationFile");
		try {
			StringEntity entity = new StringEntity(administration, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			post.releaseConnection();

			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			logger.error("Failed to send and sync administration file", e);
			return "Failed to send administration file to secondary server";
		}
	}

	@Override
	public void syncAgents(List<AgentSyncGroupInfo> agentSyncGroupInfos) {
	}

	/**
	 * Does nothing unless the list is non-empty and the execution type is non-empty. Otherwise the
	 * whole list is posted as a JSON array, with the device id, backup id and type in the path.
	 * Errors are logged, not thrown, and the reply is discarded.
	 */
	@Override
	public void syncAgentsWithSingleBackup(List<AgentSyncGroupInfo> agentSyncGroupInfos, int deviceId, int backupId, String executionType) throws RemoteException {
		if(agentSyncGroupInfos != null && agentSyncGroupInfos.size() > 0 && executionType != null && !executionType.isEmpty()) {
			String url = createAgentUrl("/syncAgentsWithSingleBackup/deviceId/" + deviceId + "/backupId/" + backupId + "/executionType/" + executionType);
			if (url != null) {
				HttpClient client = getConnection();
				HttpPost post = null;
				try {
					ObjectMapper mapper = new ObjectMapper();
					mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
					mapper.enableDefaultTyping();
					String backupJson = mapper.writeValueAsString(agentSyncGroupInfos.toArray(new AgentSyncGroupInfo[agentSyncGroupInfos.size()]));
					StringEntity entity = new StringEntity(backupJson, "UTF-8");
					post = createPostCall(url, entity);
					HttpResponse response = client.execute(post, httpContext);
					getRequestResult(response);
				} catch (Exception e) {
					logger.error(e.getMessage());
				} finally {
					post.releaseConnection();
				}
			}
		}
	}

	/**
	 * Returns a three-way answer: true or false only when the body is exactly "true" or "false",
	 * and null otherwise. For example, "TRUE" gives null because the comparison is case-sensitive.
	 * A non-200 status throws inside the try, so it is logged and also gives null.
	 */
	@Override
	public Boolean nullableIsBinaryFile(String path) throws RemoteException {
		HttpClient client = getConnection();
		HttpPost post = null;
		String url = createAgentUrl("/isBinaryFile");
		try {
			StringEntity entity = new StringEntity(path, "UTF-8");
			post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			verifyResponse(response);
			if(response == null) {
				return null;
			}

			ResultAndData resAndData = getRequestResult(response);
			String resToString = resAndData.getStringResultForInvocation().toString();

			if("true".equals(resToString)){
				return true;
			}else if("false".equals(resToString)){
				return false;
			}else{
				return null;
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		} finally {
			if (post != null) {
				post.releaseConnection();
			}
		}
	}

	/**
	 * Sends a body-less POST and reports true only when the reply is exactly "true". Any error is
	 * logged and leaves the result false.
	 */
	@Override
	public boolean deleteBackups() throws RemoteException {
		boolean res = false;
		HttpClient client = getConnection();
		String url = createAgentUrl("/delete/backups");
		HttpPost post = null;
		try {
			post = createPostCall(url, null);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData resAndData = getRequestResult(response);

			if(resAndData != null) {
				res = resAndData.getStringResultForInvocation().toString().equals("true");
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			post.releaseConnection();
		}
		return res;
	}

	/**
	 * Returns null without a request when either id is 0. Otherwise the body is returned only if
	 * it is "true" or begins with "Backup". For example, "Backup exists" is returned, while
	 * "false" and "Back" give null. The length check guarantees at least six characters before
	 * substring(0, 6).
	 */
	@Override
	public String isFolderExist(int deviceId, int restoreBackupId) throws RemoteException {
		String res = null;

		if(deviceId == 0 || restoreBackupId == 0) {
			return res;
		}

		HttpClient client = getConnection();
		String url = createAgentUrl("/isFolderExist/" + deviceId + "/" + restoreBackupId);
		HttpPost post = null;
		try {
			post = createPostCall(url, null);
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData resAndData = getRequestResult(response);

			if(resAndData != null) {
				StringBuffer tmp = resAndData.getStringResultForInvocation();
				if (tmp != null) {
					String tmpString = tmp.toString();
					if(tmpString != null && (tmpString.equals("true") || (tmpString.length() > 5 && tmpString.substring(0, 6).equals("Backup")))) {
						res = tmpString;
					}
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		} finally {
			post.releaseConnection();
		}
		return res;
	}

	/**
	 * Clears the schedule and notification on the caller's credentials object before the id check,
	 * so the caller's object is changed even when the method returns early. Zero ids and I/O
	 * failures both return an empty string.
	 */
	@Override
	public String awsUpload(int deviceId, int historyId, VaultCredentials credentials) throws RemoteException {
		credentials.setSchedule(null);
		credentials.setNotification(null);
		ResultAndData res = null;

		if(deviceId == 0 || historyId == 0) {
			return "";
		}

		HttpClient client = getConnection();
		String url = createAgentUrl("/awsUpload/" + deviceId + "/" + historyId);
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.enableDefaultTyping();

		try {
			String backupJson = mapper.writeValueAsString(credentials);
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);
			res = getRequestResult(response);
			return res.getStringResultForInvocation().toString();
		} catch (IOException e) {
			logger.error(e);
			return "";
		}
	}

	/**
	 * Uses the group id of the first element in the URL and posts every element as a JSON array.
	 * The reply is decoded as a JSON boolean. An empty list, a null first element or any error
	 * returns false.
	 */
	public boolean replicateAgents(List<AgentSyncGroupInfo> agentSyncGroupInfos) throws RemoteException {
		boolean res = false;

		if (agentSyncGroupInfos == null || agentSyncGroupInfos.size() <= 0 || agentSyncGroupInfos.get(0) == null) {
			return res;
		}

		HttpClient client = getConnection();
		String url = createAgentUrl("/replicateAgents/" + agentSyncGroupInfos.get(0).getGroupId());
		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			mapper.enableDefaultTyping();
			TypeFactory typeFactory = mapper.getTypeFactory();
			String backupJson = mapper.writeValueAsString(agentSyncGroupInfos.toArray(new AgentSyncGroupInfo[agentSyncGroupInfos.size()]));
			StringEntity entity = new StringEntity(backupJson, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			HttpResponse response = client.execute(post, httpContext);

			if(response != null){
				ResultAndData tmpRes = getRequestResult(response);
				res = (Boolean) mapper.readValue(
								tmpRes.getStringResultForInvocation().toString(),
								typeFactory.constructType(boolean.class));
			}
			post.releaseConnection();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		return res;
	}

	public String updateRsaKeys(String key, String secondaryServerUsername, String path, String host, boolean isCluster) throws RemoteException {
		HttpClient client = getConnection();
		String url;
		if(isCluster) {
			url = host == null ? createClusterUrl(path) : createClusterUrl(path, host);
		} else {
			url = host == null ? createAgentUrl(path) : createAgentUrl(path, host);
		}

		try {
			List<NameValuePair> urlParameters = new ArrayList<>();
			urlParameters.add(new BasicNameValuePair("key", key));
			urlParameters.add(new BasicNameValuePair("secondaryServerUsername", secondaryServerUsername));
			HttpPost post = createPostCall(url, new UrlEncodedFormEntity(urlParameters));
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			HttpResponse response = client.execute(post, httpContext);
			ResultAndData res = getRequestResult(response);
			post.releaseConnection();
			return res.getStringResultForInvocation().toString();
		} catch (Exception e) {
			logger.error("Failed to send and sync RSA Keys", e);
			return "Failed to send and sync RSA Keys to secondary server";
		}
	}

	/**
	 * Has two failure messages: the inner catch covers the request and reading the reply, and the
	 * outer catch covers building the entity.
	 */
	public String updateLastSuccessfulSync(String successfulSync) throws RemoteException {
		HttpClient client = getConnection();
		String url = createClusterUrl("/updateSuccessfulSyncDate");
		try {
			StringEntity entity = new StringEntity(successfulSync, "UTF-8");
			HttpPost post = createPostCall(url, entity);
			try {
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				mapper.enableDefaultTyping();
				HttpResponse response = client.execute(post, httpContext);
				ResultAndData res = getRequestResult(response);
				post.releaseConnection();
				return res.getStringResultForInvocation().toString();
			} catch (IOException e) {
				logger.error("Failed to send last successful sync date to secondary server", e);
				return "Failed to send last successful sync date to secondary server";
			}
		} catch (Exception e) {
			logger.error("Update successful sync: failed to create a call to secondary server", e);
			return "Failed to create a call to secondary server";
		}
	}

	/**
	 * A read timeout yields an empty string. Any other failure is logged and rethrown as a
	 * RemoteException without the cause. The connection is released in every case.
	 */
	public String restartSecondaryServer() throws RemoteException {
		HttpClient client = getConnection();
		String url = createClusterUrl("/restartSecondaryServer");
		HttpGet get = createGetCall(url);
		try {
			HttpResponse response = client.execute(get, httpContext);
			ResultAndData res = getRequestResult(response);
			return res.getStringResultForInvocation().toString();
		} catch (SocketTimeoutException e){
			logger.info("Request timed out: socket closed");
			return "";
		}catch (Exception e){
			logger.error("failed to send restart command to secondary server");
			throw new RemoteException("failed to send restart command to secondary server");
		} finally {
			get.releaseConnection();
		}
	}

	/**
	 * Reports "done" as soon as any HTTP response arrives from the given address, whatever its
	 * status, and an empty string if the request fails.
	 */
	public String checkIfRestartIsOver(String secondaryServerIp){
		try {
			HttpClient client = getConnection();
			String url = "https://" + secondaryServerIp;
			HttpGet get = createGetCall(url);
			client.execute(get, httpContext);
			return "done";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Sends a GET to the cluster peer and returns the reply text. Any failure is logged and
	 * replaced by a fixed message.
	 */
	public String updateSharedKeyAndCommunicationPassword() throws RemoteException {
		HttpClient client = getConnection();
		String url = createClusterUrl("/updateSharedKeyAndCommunicationPassword");
		try {
			HttpGet get = createGetCall(url);
			HttpResponse response = client.execute(get, httpContext);
			ResultAndData res = getRequestResult(response);
			get.releaseConnection();
			return res.getStringResultForInvocation().toString();
		} catch (Exception e){
			logger.error("Failed to send updateSharedKeyAndCommunicationPassword request to secondary server", e);
			return "Failed to send updateSharedKeyAndCommunicationPassword request to secondary server";
		}
	}
}
