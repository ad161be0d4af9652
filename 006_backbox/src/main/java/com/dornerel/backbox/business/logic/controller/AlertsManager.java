package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.HttpAlert;
import com.dornerel.backbox.business.objects.HttpAlertHeader;
import com.dornerel.backbox.business.system.alerts.AlertEntry;
import com.dornerel.backbox.business.system.alerts.LoadAlerts;
import com.dornerel.backbox.business.system.alerts.SaveAlerts;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.data.access.IDBHttpAlertsManager;
import com.dornerel.backbox.server.core.rmi.BackupRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring component that implements ApplicationContextAware so the container hands over the
 * context; getAlerts uses it to fetch the "loadAlerts" bean on every call.
 */
@Component
public class AlertsManager implements ApplicationContextAware
{
    private Logger LOGGER = Logger.getLogger(AlertsManager.class);
    /**
     * The instance of the {@link ApplicationContext} interface.
     */
    private ApplicationContext appContext;

    /**
     * The instance of the {@link OperatingSystem}.
     */
    private OperatingSystem os;

    /**
     * The instance of the {@link LoadAlerts}.
     */
    private LoadAlerts alerts;

    @Autowired
    private SaveAlerts saveAlerts;

    @Autowired
    private IDBHttpAlertsManager dbHttpAlertsManager;

    @Autowired
    private MonitorAggregationManager monitorAggregationManager;


    /**
     * This method invokes the method implemented in loadAlert.java to fetch the SMTP, SNMP and SysLog
     * settings
     * @return AlertEntry
     */
    public AlertEntry getAlerts() {
        LOGGER.debug("Starting getAlerts() Method");
        os = new OperatingSystem();
        LOGGER.debug("OS Object - " + os);
        // The bean is looked up on each call and given a new OperatingSystem before alertsParser
        // runs, so setOs has to stay ahead of the parse.
        alerts = (LoadAlerts) appContext.getBean("loadAlerts");
        LOGGER.debug("alerts Object - alerts");
        alerts.setOs(os);
        LOGGER.debug("Ending getAlerts() Method");
        return alerts.alertsParser();
    }

    /**
     * This method saves the SMTP, SNMP and SysLog settings
     *
     * @param   entry the instance of the {@link AlertEntry} holding the settings.
     */
    public void saveAlerts(AlertEntry entry) {
        LOGGER.debug("Starting saveAlerts() Method");
        os = new OperatingSystem();
        LOGGER.debug("OS object - " + os);
        // Only the first two saves are inside the try: a failure there is logged and the two later
        // steps still run. Those later steps are outside it, so their exceptions reach the caller.
        try
        {
            LOGGER.debug("Starting saving SNMP settings");
            saveAlerts.saveSMTP_And_SNMPSettings(entry);
            LOGGER.debug("Ending saving SNMP settings");
            LOGGER.debug("Starting saving Syslog settings");

            saveAlerts.saveSysLogServerIP(entry);
            LOGGER.debug("Ending saving Syslog settings");
        }
        catch (Exception e)
        {
            LOGGER.error("Failed to save alerts", e);
        }
        LOGGER.debug("Starting saving SNMP settings 2");
        saveAlerts.update_SNMP_Settings(entry, os);
        LOGGER.debug("Ending saving SNMP settings 2");
        LOGGER.debug("Starting saving Syslog settings 2");
        saveAlerts.setSysLog_Address(entry, os);
        LOGGER.debug("Ending saving Syslog settings 2");
        LOGGER.debug("Ending saveAlerts() Method");
    }


    public List<HttpAlert> getHttpAlerts(int siteId) throws Exception
    {
        return dbHttpAlertsManager.getHttpAlerts(siteId);
    }

    /**
     * The database rows go first, then the cached entries in MonitorAggregationManager. If the
     * database call throws, the cache is left as it was. The cache is changed while holding the
     * map's own lock. IDs not in the cache are skipped, and an empty array changes nothing.
     */
    public void deleteHttpAlerts(int userSite, int[] httpAlertIds) throws Exception
    {
        // A user bound to one site deletes only the alerts of that site, the ones its list shows.
        if (userSite > 0)
        {
            List<HttpAlert> siteAlerts = getHttpAlerts(userSite);
            httpAlertIds = Arrays.stream(httpAlertIds)
                    .filter(id -> siteAlerts.stream().anyMatch(alert -> alert.getHttpAlertId() == id)).toArray();
        }
        dbHttpAlertsManager.deleteHttpAlerts(httpAlertIds);
        synchronized (monitorAggregationManager.getHttpNotifications())
        {
            Map<Integer, HttpAlert> httpAlertMap = monitorAggregationManager.getHttpNotifications();
            for (int alertId : httpAlertIds)
            {
                if (httpAlertMap.get(alertId) != null)
                {
                    httpAlertMap.remove(alertId);
                }
            }
        }
    }
    
    /**
     * A null alert or one with no site gives null and touches nothing. An ID of 0 means a new
     * alert, which is inserted; any other ID is updated, unless a user bound to one site
     * (userSite above 0) names an alert of another site, which gives null. In both cases the
     * cache entry is keyed by the ID of the returned object, so a new alert is cached under the
     * ID the database assigned.
     */
    public HttpAlert saveHttpAlert(int userSite, HttpAlert alert) throws Exception
    {
        if (alert != null && alert.getSite() != null)
        {
            HttpAlert result;
            if(alert.getHttpAlertId() == 0)
            {
                result = dbHttpAlertsManager.addHttpAlert(alert);
                monitorAggregationManager.getHttpNotifications().put(result.getHttpAlertId(), result);
            }
            else
            {
                if (userSite > 0 && getHttpAlerts(userSite).stream().noneMatch(stored -> stored.getHttpAlertId() == alert.getHttpAlertId()))
                {
                    return null;
                }
                result = dbHttpAlertsManager.updateHttpAlert(alert);
                monitorAggregationManager.getHttpNotifications().put(result.getHttpAlertId(), result);
            }
            return result;
        }
        return null;
    }
    
    public void sendHttp(String message, int siteId) throws Exception
    {
        List<HttpAlert> alerts = getHttpAlerts(siteId);
        // With siteId 0 only alerts whose own site id is 0 are kept. Iterating over a copy lets
        // entries be removed from the original list without a ConcurrentModificationException.
        if(siteId == 0) 
        {
            for (HttpAlert alert : new ArrayList<>(alerts))
            {
                if (alert != null && alert.getSite().getId() != 0)
                {
                    alerts.remove(alert);
                }
            }
        }
        for (HttpAlert alert : alerts)
        {
            // Disabled alerts are skipped, and the type match is case-sensitive: only "Get" and
            // "Post" send anything. An exception from one request ends the loop, so later alerts
            // are not sent.
            if (alert.isEnableNotifications())
            {
                switch (alert.getType())
                {
                    case "Get":
                        sendHttpGet(alert);
                        break;
                    case "Post":
                        sendHttpPost(alert,message);
                        break;
                }
            }
        }
    }

    public void sendHttpGet(HttpAlert alert) throws Exception
    {
        String username = "";
        String password = "";
        // Without authentication, empty strings are passed as the credentials.
        if (alert.isAuthentication())
        {
            username = alert.getUserName();
            password = alert.getPassword();
        }
        // sets up the connection handed out by getConnection()
        new BackupRestClient(alert.getUrl(), username, password);
        HttpClient httpClient = BackupRestClient.getConnection();
        HttpGet httpGet = new HttpGet(alert.getUrl());
        List<HttpAlertHeader> headers = alert.getHeaders();
        for (HttpAlertHeader header : headers)
        {
            httpGet.setHeader(header.getName(), header.getValue());
        }
        // The defaults are copied so only the connect, socket and pool-lease timeouts change, each
        // to 5000 ms (5 s).
        httpGet.setConfig(RequestConfig.copy(RequestConfig.DEFAULT).setSocketTimeout(5000).setConnectTimeout(5000)
                .setConnectionRequestTimeout(5000).build());
        HttpResponse response = httpClient.execute(httpGet, new BasicHttpContext());
        EntityUtils.consume(response.getEntity());
    }

    public void sendHttpPost(HttpAlert alert, String message) throws Exception
    {
        // A null alert or message sends no request.
        if (alert != null && message != null) //if alert or message null nothing to do
        {
            String username = "";
            String password = "";
            if (alert.isAuthentication())
            {
                username = alert.getUserName();
                password = alert.getPassword();
            }
            // sets up the connection handed out by getConnection()
            new BackupRestClient(alert.getUrl(), username, password);
            HttpClient httpClient = BackupRestClient.getConnection();
            HttpPost httpPost = new HttpPost(alert.getUrl());
            List<HttpAlertHeader> headers = alert.getHeaders();
            for (HttpAlertHeader header : headers)
            {
                httpPost.setHeader(header.getName(), header.getValue());
            }
            // String.replace swaps every occurrence of the marker text in the body for the
            // message, not just the first.
            String tempAlert = alert.getBody().replace("<<BackBox Text", message);
            httpPost.setEntity(new StringEntity(tempAlert));
            httpPost.setConfig(RequestConfig.copy(RequestConfig.DEFAULT).setSocketTimeout(5000).setConnectTimeout(5000)
                    .setConnectionRequestTimeout(5000).build());
            HttpResponse response = httpClient.execute(httpPost, new BasicHttpContext());
            EntityUtils.consume(response.getEntity());
        }
    }

    public String getSnmpVersion() {
        return "";
    }

    /**
     * This method allows to set application context.
     *
     * @param   applicationContext the instance of the {@link ApplicationContext}.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.appContext = applicationContext;
    }
}
