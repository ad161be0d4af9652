package com.dornerel.backbox;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.lang.StringEscapeUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The Class HttpsServerStarter.
 * 
 * This program uses Sun proprietary implementation of Java's embedded HTTPS
 * Server This is not recommended in a production environment, or if you plan to
 * run your program on a JVM from another vendor
 * The program only implements the auto upgrade log feature and dummy alert and index pages.
 * Served paths on port 443:
 * /index.jsp - ensuring that running OK
 * /index.html - ensuring that running OK
 * /web-app/index.jsp - ensuring that running OK
 * /rest/data/notifications/alerts - ensuring that running OK
 * /rest/version/getUpgradeLog?fromLine=0 - which read /var/log/upgrade.log
 */
public class HttpsServerStarter {

    /**
 * Gets the lines from log file.
 * 
 * @param fromLine the from line
 * @return the lines from log file
 * @throws IOException Signals that an I/O exception has occurred.
 * @throws JSONException the JSON exception
 */
public static String getLinesFromLogFile(int fromLine) throws IOException, JSONException{
    	final String UPGRADE_LOG_PATH = "/var/log/upgrade.log";
        ArrayList<String> lines = new ArrayList<String>();
    	int rowCounter = 0;
    	File file = new File(UPGRADE_LOG_PATH);
    	if (file.exists()) {
    		 try (BufferedReader reader = new BufferedReader(new FileReader(UPGRADE_LOG_PATH))) {
    				String line = "";
    				int countLinesPerRequest = 0;
    				while ((line = reader.readLine()) != null) {
    					if (rowCounter >= fromLine) {
    						// collect lines ending with "...", stopping once more than 1000 were added
    						if (line.endsWith("...")) {
    							// Escaping also turns non-ASCII characters into numeric entities,
    							// so the JSON stays ASCII and its character length equals the byte
    							// count sent by the handler. The "..." test runs on the untrimmed
    							// line, so trailing spaces after "..." drop the line.
    							lines.add(StringEscapeUtils.escapeHtml(line.trim()));
    							// The pre-increment means at most 1001 lines are returned per
    							// call.
    							if (++countLinesPerRequest > 1000) {
    								rowCounter++;
    								break;
    							}
    						}
    					}
    					// Counts every line read, kept or not, before fromLine or after, so
    					// lastLine is a line index in the file.
    					rowCounter++;

    				}
    			} 
			}
    		
    	JSONObject jsonObject = new JSONObject();		
    	jsonObject.put("lines", lines);
    	// Example: fromLine 0 over a 5-line file with no early break gives lastLine 5. A missing
    	// file gives an empty list and lastLine 0.
    	jsonObject.put("lastLine", rowCounter);
		
        return jsonObject.toString();
    }
    
	/**
	 * The main method.
	 *
	 * @param args the arguments
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws KeyStoreException the key store exception
	 * @throws CertificateException the certificate exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws UnrecoverableKeyException the unrecoverable key exception
	 * @throws KeyManagementException the key management exception
	 */
	public static void main(String[] args) throws IOException,
			KeyStoreException, CertificateException, NoSuchAlgorithmException,
			UnrecoverableKeyException, KeyManagementException  {
		
		// define typical entry point that equal to a function name
		String chosenRequestMapping = null;
		// define a class to handle the requestMapping that correspondents to entry point
		HttpHandler chosenHttpHandler = null;
		if( args.length > 0 && args[0].length() > 2 ){
			// Stripping the leading "--" turns "--getUpgradeLog" into the context path
			// "/rest/version/getUpgradeLog". The length check keeps that path non-empty.
			chosenRequestMapping = args[0].substring(2);			
        	// Only the exact string "--getUpgradeLog" selects a handler. Anything else leaves it
        	// null.
        	switch(args[0]){
            case "--getUpgradeLog":
            	chosenHttpHandler = new getUpgradeLogHandler();
            	break;      
        	}	
    	}
		
		// if wrong function name 
		if( chosenHttpHandler == null ){			
			// A missing or unknown argument exits here, before the keystore is read or a port is
			// bound.
			System.out.println("unexpected param " + (args.length > 0 ? args[0] : ""));
			return;
		}

		final String KEY_STORE_FILE_NAME = "/backbox/backbox-3.0/app-server/apache-tomcat-7.0.37/bin/keystore.jks";
		final String KEY_STORE_PASSWORD = "changeit";
		
		char[] passphrase = KEY_STORE_PASSWORD.toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		// The same keystore supplies both the server key and the trusted certificates.
		try (FileInputStream ksStream = new FileInputStream(KEY_STORE_FILE_NAME)) {
			ks.load(ksStream, passphrase);
		}

		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(ks, passphrase);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
		tmf.init(ks);

		SSLContext ssl = SSLContext.getInstance("TLS");
		// A null random source lets the provider pick its default.
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		 // setup the socket address
		HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
		
		// setup the handler for the chosen entry point
		server.createContext("/rest/version/" + chosenRequestMapping, chosenHttpHandler);

		// setup dummy alerts handler
		server.createContext("/rest/data/notifications/alerts", new alertsHandler());
		
		// dummy index pages answered by a single handler
		indexJspHandler indexHandler = new indexJspHandler();
		{
			// One shared instance serves all four paths. The handler keeps no state between calls.
			server.createContext("/index.html", indexHandler);		
			server.createContext("/web-app/index.jsp", indexHandler);
			server.createContext("/index.jsp", indexHandler);
			server.createContext("/login.jsp", indexHandler);
		}

        // This is set before start so every accepted connection uses this SSL context.
        server.setHttpsConfigurator (new HttpsConfigurator(ssl));

		// Handlers run on pooled threads, so the 300000 ms sleep in indexJspHandler
		// does not hold up requests to other paths.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}
	
	
	/**
	 * The Class getUpgradeLogHandler read upgrade logs with pagination support.
	 */
	static class getUpgradeLogHandler implements HttpHandler {
		
		/* (non-Javadoc)
		 * @see com.sun.net.httpserver.HttpHandler#handle(com.sun.net.httpserver.HttpExchange)
		 */
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			int fromLine;			
			String response = null;
			String query = exchange.getRequestURI().getQuery();
			Map<String, String> paramsMap = queryToMap(query);
			String paramVal = paramsMap.get("fromLine");
			if (paramVal != null) {
				try {
					fromLine = Integer.parseInt(paramVal);
				} catch (Exception  e) {
					exchange.sendResponseHeaders(400, -1);
					exchange.close();
					return;
				}
				try {
					response = getLinesFromLogFile(fromLine);
				} catch (JSONException ex) {
					return;
				}
				exchange.sendResponseHeaders(200, response.length());  
				OutputStream os = exchange.getResponseBody();  
				os.write(response.getBytes());  
				os.close();  
			} else {
				exchange.sendResponseHeaders(400, -1);
				exchange.close();
			}
		}
		/**
		 * Query to map. function helps to get params from url
		 *
		 * @param query the query
		 * @return the map
		 */
		private Map<String, String> queryToMap(String query) {
			Map<String, String> result = new HashMap<String, String>();
			if (query == null) {
				return result;
			}
			for (String param : query.split("&")) {
				// "a=b=c" keeps only "b". A parameter without "=" maps to an empty string.
				// "fromLine=" therefore yields "", which parseInt rejects.
				String[] pair = param.split("=");
				if (pair.length > 1) {
					result.put(pair[0], pair[1]);
				} else {
					result.put(pair[0], "");
				}
			}
			return result;
		}
	}
	
	/**
	 * The Class indexJspHandler needed for dummy index.jsp
	 */
    static class indexJspHandler implements HttpHandler {
		
		/* (non-Javadoc)
		 * @see com.sun.net.httpserver.HttpHandler#handle(com.sun.net.httpserver.HttpExchange)
		 */
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String response = "backbox service is offline";					
			try {
				// 300000 ms is five minutes before the reply is written.
				Thread.sleep(300000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			exchange.sendResponseHeaders(200, response.length());  
			OutputStream os = exchange.getResponseBody();  
			os.write(response.getBytes());  
			os.close();  			
		}
    }

    /**
     * The Class alertsHandler needed for dummpy alert manager
     */
    static class alertsHandler implements HttpHandler {
		
		/* (non-Javadoc)
		 * @see com.sun.net.httpserver.HttpHandler#handle(com.sun.net.httpserver.HttpExchange)
		 */
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String response = "alerts service is offline";						
			exchange.sendResponseHeaders(200, response.length());  
			OutputStream os = exchange.getResponseBody();  
			os.write(response.getBytes());  
			os.close();  			
		}
    }
}
