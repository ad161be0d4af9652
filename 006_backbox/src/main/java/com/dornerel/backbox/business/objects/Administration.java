/*
 * Holds the server's administration settings as one mutable bean whose private fields Jackson maps
 * to upper-case JSON keys through their JsonProperty annotations. The settings cover backup
 * retention, concurrency, two RADIUS servers, LDAP, agent networking, receivers, cluster and
 * proxy. Both constructors leave CLUSTER non-null by way of init, and all other fields are plain
 * getter and setter pairs. Validate checks selected fields in a fixed order and reports the first
 * failure by rewriting fields in place rather than by throwing. toString prints every setting
 * except the proxy group, with the five secret fields replaced by a fixed literal.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

import org.apache.log4j.Logger;
import com.fasterxml.jackson.annotation.JsonProperty;

public class Administration {

	private final static Logger logger = Logger.getLogger(Administration.class);

    /**
     * Besides the retention setting, this field doubles as the error text slot: Validate
     * overwrites it with a message when most of its checks fail.
     */
    @JsonProperty("BACKUP_RETENTION")
    private String BACKUP_RETENTION;

    /**
     * Validate sets this to -100 on any failed check, so callers can tell a rejected object by
     * this value.
     */
    @JsonProperty("CONCURRENCY")
    private int CONCURRENCY;

    @JsonProperty("SERVER_IP")
    private String SERVER_IP;

    @JsonProperty("USE_RADIUS1")
    private String USE_RADIUS1;

    @JsonProperty("RADIUS_SERVER1")
    private String RADIUS_SERVER1;

    /**
     * The 1812 default only survives no-arg construction (the Jackson path) when the JSON omits
     * the key; the long constructor always overwrites it with its argument, even 0.
     */
    @JsonProperty("RADIUS_PORT1")
    private int RADIUS_PORT1 = 1812;

    /**
     * HidePassword tags the fields holding secrets, as on the RADIUS, LDAP, agent and proxy
     * secrets below.
     */
    @HidePassword
    @JsonProperty("RADIUS_SECRET1")
    private String RADIUS_SECRET1;

    @JsonProperty("USE_RADIUS2")
    private String USE_RADIUS2;

    @JsonProperty("RADIUS_SERVER2")
    private String RADIUS_SERVER2;

    @JsonProperty("RADIUS_PORT2")
    private int RADIUS_PORT2 = 1812;

    @HidePassword
    @JsonProperty("RADIUS_SECRET2")
    private String RADIUS_SECRET2;

    /**
     * The flag is kept as a String, not a boolean, and defaults to "true". Validate checks it with
     * the same text validator as the host names.
     */
    @JsonProperty("USE_LDAP")
    private String USE_LDAP = "true";

    @JsonProperty("LDAP_HOSTNAME")
    private String LDAP_HOSTNAME;

    @JsonProperty("LDAP_PORT")
    private int LDAP_PORT;

    @JsonProperty("LDAP_USERNAME")
    private String LDAP_USERNAME;

    @HidePassword
    @JsonProperty("LDAP_PASSWORD")
    private String LDAP_PASSWORD;

    @JsonProperty("LDAP_BASE_DN")
    private String LDAP_BASE_DN;

    @JsonProperty("LDAP_SCHEDULE_ID")
    private int LDAP_SCHEDULE_ID;

    @JsonProperty("ISENCRYPTED")
    private boolean ISENCRYPTED;

    @JsonProperty("MONITOR_ENABLE")
    private boolean MONITOR_ENABLE;
    
    @JsonProperty("AGENT_SITE_LOCK")
    private boolean AGENT_SITE_LOCK;
    
    @JsonProperty("AGENT_NAT_IP_ENABLE")
    private boolean AGENT_NAT_IP_ENABLE;
    
    @JsonProperty("AGENT_NAT_IP")
    private String AGENT_NAT_IP;
    
   @HidePassword
    @JsonProperty("AGENT_SHARED_KEY")
    private String AGENT_SHARED_KEY;
    
    @HidePassword
   @JsonProperty("AGENT_PASSWORD")
   private String AGENT_PASSWORD;
    
    @JsonProperty("SNMP_RECEIVER_ENABLED")
    private boolean SNMP_RECEIVER_ENABLED;
    
    @JsonProperty("SYSLOG_RECEIVER_ENABLED")
    private boolean SYSLOG_RECEIVER_ENABLED;

    /**
     * Never null right after either constructor, because both fall back to init; setCLUSTER can
     * still store null afterwards.
     */
    @JsonProperty("CLUSTER")
    private ClusterConfiguration CLUSTER;
    
    /**
     * The proxy settings are carried through JSON and the constructor, but Validate checks none of
     * them and toString leaves them out.
     */
    @JsonProperty("PROXY_HOST")
    private String PROXY_HOST;
    @JsonProperty("PROXY_PORT")
    private int PROXY_PORT;
    @JsonProperty("PROXY_USER")
    private String PROXY_USER;
    
    @HidePassword
    @JsonProperty("PROXY_PASSWORD")
    private String PROXY_PASSWORD;


    /**
     * These two fields have no JsonProperty annotation and no constructor argument, so they change
     * only through their setters; Jackson would use the getter-derived names for them.
     */
    private String authenticationProtocol1;
    private String authenticationProtocol2;

    /**
     * The no-arg form is what Jackson needs to build the object before filling fields; init gives
     * CLUSTER an empty ClusterConfiguration so a JSON body without CLUSTER still yields a non-null
     * value.
     */
    public Administration() {
    	init() ;
    }

    /**
     * Argument order differs from field order: the SNMP and syslog flags come before
     * AGENT_SITE_LOCK, and the agent and cluster values come before the proxy group. Positional
     * callers must follow this list, not the field list.
     */
    public Administration(String BACKUP_RETENTION, int CONCURRENCY, String SERVER_IP, String USE_RADIUS1, String RADIUS_SERVER1,
                          int RADIUS_PORT1, String RADIUS_SECRET1, String USE_RADIUS2, String RADIUS_SERVER2, int RADIUS_PORT2,
                          String RADIUS_SECRET2, String USE_LDAP, String LDAP_HOSTNAME, int LDAP_PORT, String LDAP_USERNAME,
                          String LDAP_PASSWORD, String LDAP_BASE_DN, int LDAP_SCHEDULE_ID, boolean ISENCRYPTED, boolean MONITOR_ENABLE,
                          boolean SNMP_RECEIVER_ENABLED, boolean SYSLOG_RECEIVER_ENABLED,
                          boolean AGENT_SITE_LOCK,boolean AGENT_NAT_IP_ENABLE,
                          String AGENT_NAT_IP, String AGENT_SHARED_KEY,
                          String AGENT_PASSWORD, ClusterConfiguration CLUSTER,
                          String PROXY_HOST,int PROXY_PORT,String PROXY_USER,String PROXY_PASSWORD) {
        this.BACKUP_RETENTION = BACKUP_RETENTION;
        this.CONCURRENCY = CONCURRENCY;
        this.SERVER_IP = SERVER_IP;
        this.USE_RADIUS1 = USE_RADIUS1;
        this.RADIUS_SERVER1 = RADIUS_SERVER1;
        this.RADIUS_PORT1 = RADIUS_PORT1;
        this.RADIUS_SECRET1 = RADIUS_SECRET1;
        this.USE_RADIUS2 = USE_RADIUS2;
        this.RADIUS_SERVER2 = RADIUS_SERVER2;
        this.RADIUS_PORT2 = RADIUS_PORT2;
        this.RADIUS_SECRET2 = RADIUS_SECRET2;
        this.USE_LDAP = USE_LDAP;
        this.LDAP_HOSTNAME = LDAP_HOSTNAME;
        this.LDAP_PORT = LDAP_PORT;
        this.LDAP_USERNAME = LDAP_USERNAME;
        this.LDAP_PASSWORD = LDAP_PASSWORD;
        this.LDAP_BASE_DN = LDAP_BASE_DN;
        this.LDAP_SCHEDULE_ID = LDAP_SCHEDULE_ID;
        this.ISENCRYPTED = ISENCRYPTED;
        this.MONITOR_ENABLE = MONITOR_ENABLE;
        this.SNMP_RECEIVER_ENABLED = SNMP_RECEIVER_ENABLED;
        this.SYSLOG_RECEIVER_ENABLED = SYSLOG_RECEIVER_ENABLED;
        this.AGENT_SITE_LOCK = AGENT_SITE_LOCK;
        this.AGENT_NAT_IP_ENABLE=AGENT_NAT_IP_ENABLE;
        this.AGENT_NAT_IP = AGENT_NAT_IP;
        this.AGENT_SHARED_KEY = AGENT_SHARED_KEY;
        this.AGENT_PASSWORD = AGENT_PASSWORD;
        this.CLUSTER = CLUSTER;
        this.PROXY_HOST = PROXY_HOST;    
        this.PROXY_PORT = PROXY_PORT;
        this.PROXY_USER = PROXY_USER;
        this.PROXY_PASSWORD = PROXY_PASSWORD;

        // Checked after every field is assigned, so a supplied cluster is kept and only a null one
        // is replaced by a fresh default.
        if (CLUSTER == null) init() ; 
    }


    /**
     * Replaces CLUSTER unconditionally, so calling it on a populated object would discard the
     * existing cluster settings.
     */
    private void init() {
    	this.CLUSTER = new ClusterConfiguration() ; 
	}

	public String getBACKUP_RETENTION() {
        return BACKUP_RETENTION;
    }

    public void setBACKUP_RETENTION(String BACKUP_RETENTION) {
        this.BACKUP_RETENTION = BACKUP_RETENTION;
    }

    public int getCONCURRENCY() {
        return CONCURRENCY;
    }

    public void setCONCURRENCY(int CONCURRENCY) {
        this.CONCURRENCY = CONCURRENCY;
    }

    public String getSERVER_IP() {
        return SERVER_IP;
    }

    public void setSERVER_IP(String SERVER_IP) {
        this.SERVER_IP = SERVER_IP;
    }

    public String getUSE_RADIUS1() {
        return USE_RADIUS1;
    }

    public void setUSE_RADIUS1(String USE_RADIUS1) {
        this.USE_RADIUS1 = USE_RADIUS1;
    }

    public String getRADIUS_SERVER1() {
        return RADIUS_SERVER1;
    }

    public void setRADIUS_SERVER1(String RADIUS_SERVER1) {
        this.RADIUS_SERVER1 = RADIUS_SERVER1;
    }

    public int getRADIUS_PORT1() {
        return RADIUS_PORT1;
    }

    public void setRADIUS_PORT1(int RADIUS_PORT1) {
        this.RADIUS_PORT1 = RADIUS_PORT1;
    }

    public String getRADIUS_SECRET1() {
        return RADIUS_SECRET1;
    }

    public void setRADIUS_SECRET1(String RADIUS_SECRET1) {
        this.RADIUS_SECRET1 = RADIUS_SECRET1;
    }

    public String getUSE_RADIUS2() {
        return USE_RADIUS2;
    }

    public void setUSE_RADIUS2(String USE_RADIUS2) {
        this.USE_RADIUS2 = USE_RADIUS2;
    }

    public String getRADIUS_SERVER2() {
        return RADIUS_SERVER2;
    }

    public void setRADIUS_SERVER2(String RADIUS_SERVER2) {
        this.RADIUS_SERVER2 = RADIUS_SERVER2;
    }

    public int getRADIUS_PORT2() {
        return RADIUS_PORT2;
    }

    public void setRADIUS_PORT2(int RADIUS_PORT2) {
        this.RADIUS_PORT2 = RADIUS_PORT2;
    }

    public String getRADIUS_SECRET2() {
        return RADIUS_SECRET2;
    }

    public void setRADIUS_SECRET2(String RADIUS_SECRET2) {
        this.RADIUS_SECRET2 = RADIUS_SECRET2;
    }

    public String getUSE_LDAP() {
        return USE_LDAP;
    }

    public void setUSE_LDAP(String USE_LDAP) {
        this.USE_LDAP = USE_LDAP;
    }

    public String getLDAP_HOSTNAME() {
        return LDAP_HOSTNAME;
    }

    public void setLDAP_HOSTNAME(String LDAP_HOSTNAME) {
        this.LDAP_HOSTNAME = LDAP_HOSTNAME;
    }

    public int getLDAP_PORT() {
        return LDAP_PORT;
    }

    public void setLDAP_PORT(int LDAP_PORT) {
        this.LDAP_PORT = LDAP_PORT;
    }

    public String getLDAP_USERNAME() {
        return LDAP_USERNAME;
    }

    public void setLDAP_USERNAME(String LDAP_USERNAME) {
        this.LDAP_USERNAME = LDAP_USERNAME;
    }

    public String getLDAP_PASSWORD() {
        return LDAP_PASSWORD;
    }

    public void setLDAP_PASSWORD(String LDAP_PASSWORD) {
        this.LDAP_PASSWORD = LDAP_PASSWORD;
    }

    public String getLDAP_BASE_DN() {
        return LDAP_BASE_DN;
    }

    public void setLDAP_BASE_DN(String LDAP_BASE_DN) {
        this.LDAP_BASE_DN = LDAP_BASE_DN;
    }

    public int getLDAP_SCHEDULE_ID() {
        return LDAP_SCHEDULE_ID;
    }

    public void setLDAP_SCHEDULE_ID(int LDAP_SCHEDULE_ID) {
        this.LDAP_SCHEDULE_ID = LDAP_SCHEDULE_ID;
    }

    public ClusterConfiguration getCLUSTER() {
		return CLUSTER;
	}

    public void setCLUSTER(ClusterConfiguration cLUSTER) {
		CLUSTER = cLUSTER;
	}

	public boolean getISENCRYPTED() {
        return ISENCRYPTED;
    }

    public void setISENCRYPTED(boolean ISENCRYPTED) {
        this.ISENCRYPTED = ISENCRYPTED;
    }

    public boolean getMONITOR_ENABLE() {
        return MONITOR_ENABLE;
    }

    public void setMONITOR_ENABLE(boolean MONITOR_ENABLE) {
        this.MONITOR_ENABLE = MONITOR_ENABLE;
    }

    /**
     * The boolean getters mix is and get prefixes; the JSON keys still come from the field
     * annotations, not from these method names.
     */
    public boolean isSNMP_RECEIVER_ENABLED() {
        return SNMP_RECEIVER_ENABLED;
    }

    public void setSNMP_RECEIVER_ENABLED(boolean SNMP_RECEIVER_ENABLED) {
        this.SNMP_RECEIVER_ENABLED = SNMP_RECEIVER_ENABLED;
    }

    public boolean isSYSLOG_RECEIVER_ENABLED() {
        return SYSLOG_RECEIVER_ENABLED;
    }

    public void setSYSLOG_RECEIVER_ENABLED(boolean SYSLOG_RECEIVER_ENABLED) {
        this.SYSLOG_RECEIVER_ENABLED = SYSLOG_RECEIVER_ENABLED;
    }

  

    public boolean getAGENT_SITE_LOCK() {
        return AGENT_SITE_LOCK;
    }

    public void setAGENT_SITE_LOCK(boolean AGENT_SITE_LOCK) {
        this.AGENT_SITE_LOCK = AGENT_SITE_LOCK;
    }
    
    public String getAGENT_NAT_IP() {
		return AGENT_NAT_IP;
	}

	public void setAGENT_NAT_IP(String AGENT_NAT_IP) {
		this.AGENT_NAT_IP = AGENT_NAT_IP;
	}

	/**
	 * Its matching setter is setAGENT_NAT_IP_ENABLE, placed further down after the authentication
	 * protocol accessors.
	 */
	public boolean getAGENT_NAT_IP_ENABLE() {
        return AGENT_NAT_IP_ENABLE;
    }

	public String getAGENT_SHARED_KEY() {
		return AGENT_SHARED_KEY;
	}

	public void setAGENT_SHARED_KEY(String AGENT_SHARED_KEY) {
		this.AGENT_SHARED_KEY = AGENT_SHARED_KEY;
	}

	public String getAGENT_PASSWORD() {
		return AGENT_PASSWORD;
	}

	public void setAGENT_PASSWORD(String AGENT_PASSWORD) {
		this.AGENT_PASSWORD = AGENT_PASSWORD;
	}

   public String getPROXY_HOST() {
        return PROXY_HOST;
    }

    public void setPROXY_HOST(String PROXY_HOST) {
        this.PROXY_HOST = PROXY_HOST;
    }

    public int getPROXY_PORT() {
        return PROXY_PORT;
    }

    public void setPROXY_PORT(int PROXY_PORT) {
        this.PROXY_PORT = PROXY_PORT;
    }

    public String getPROXY_USER() {
        return PROXY_USER;
    }

    public void setPROXY_USER(String PROXY_USER) {
        this.PROXY_USER = PROXY_USER;
    }

    public String getPROXY_PASSWORD() {
        return PROXY_PASSWORD;

    }

    public void setPROXY_PASSWORD(String PROXY_PASSWORD) {
        this.PROXY_PASSWORD = PROXY_PASSWORD;
    }

    public String getAuthenticationProtocol1() {
        return authenticationProtocol1;
    }

    public void setAuthenticationProtocol1(String authenticationProtocol1) {
        this.authenticationProtocol1 = authenticationProtocol1;
    }

    public String getAuthenticationProtocol2() {
        return authenticationProtocol2;
    }

    public void setAuthenticationProtocol2(String authenticationProtocol2) {
        this.authenticationProtocol2 = authenticationProtocol2;
    }

	public void setAGENT_NAT_IP_ENABLE(boolean aGENT_NAT_IP_ENABLE) {
		AGENT_NAT_IP_ENABLE = aGENT_NAT_IP_ENABLE;
	}
	
	/**
	 * Validate runs the checks one after another and stops at the first failure, so at most one
	 * message is recorded per call. It returns this in every case, so the caller must look at
	 * CONCURRENCY rather than the return value to see whether a check failed. The object is
	 * changed in place, so the failing field's original value, or BACKUP_RETENTION's, is lost.
	 * Booleans, CLUSTER, the proxy fields and the authentication protocol fields are not checked.
	 */
	public Administration Validate()
	{
		// Example: if BACKUP_RETENTION passes but CONCURRENCY fails, the next branch leaves
		// CONCURRENCY at -100 and BACKUP_RETENTION at "Concurrency contains illegal characters",
		// and the later checks do not run.
		if(!Validation.TextWithAllSpatialCharactersValidator(this.BACKUP_RETENTION))
		{
			// The -100 marker is written in every failing branch, including the one for
			// CONCURRENCY itself.
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Backup Retention contains illegal characters";
			return this;
		}
		else if(!Validation.NumbersOnlyValidator(this.CONCURRENCY))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Concurrency contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.SERVER_IP))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Server ip contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.USE_RADIUS1))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Use radaius 1 contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.RADIUS_SERVER1))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius server 1 contains illegal characters";
			return this;
		}
		else if(!Validation.NumbersOnlyValidator(this.RADIUS_PORT1))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius port contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.RADIUS_SECRET1))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius secret 1 contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.USE_RADIUS2))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Use radius 1 contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.RADIUS_SERVER2))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius server 2 contains illegal characters";
			return this;
		}
		else if(!Validation.NumbersOnlyValidator(this.RADIUS_PORT2))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius 2 port contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.RADIUS_SECRET2))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "Radius secret 2 contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.USE_LDAP))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "use LDAP contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.LDAP_HOSTNAME))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP hostname contains illegal characters";
			return this;
		}
		else if(!Validation.NumbersOnlyValidator(this.LDAP_PORT))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP port contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.LDAP_USERNAME))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP username contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.LDAP_PASSWORD))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP password contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.LDAP_BASE_DN))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP base on contains illegal characters";
			return this;
		}
		else if(!Validation.NumbersOnlyValidator(this.LDAP_SCHEDULE_ID))
		{
			this.CONCURRENCY = -100;
			this.BACKUP_RETENTION = "LDAP schedule id contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.AGENT_NAT_IP))
		{
			this.CONCURRENCY = -100;
			this.AGENT_NAT_IP = "AGENT_NAT_IP contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.AGENT_SHARED_KEY))
		{
			this.CONCURRENCY = -100;
			this.AGENT_SHARED_KEY = "AGENT_SHARED_KEY contains illegal characters";
			return this;
		}
		else if(!Validation.TextWithAllSpatialCharactersValidator(this.AGENT_PASSWORD))
		{
			this.CONCURRENCY = -100;
			this.AGENT_PASSWORD = "AGENT_PASSWORD contains illegal characters";
			return this;
		}
		
		// Reached only when every check passes; no field is modified on this path.
		return this;
	}

	/**
	 * Writes a fixed literal instead of the real value for the RADIUS secrets, the LDAP password,
	 * the agent shared key and the agent password, so the output can be logged without them. The
	 * proxy fields, including PROXY_PASSWORD, do not appear at all. CLUSTER is printed through its
	 * own toString.
	 */
	@Override
    public String toString() {
        return "Administration{" +
                "BACKUP_RETENTION='" + BACKUP_RETENTION + '\'' +
                ", CONCURRENCY=" + CONCURRENCY +
                ", SERVER_IP='" + SERVER_IP + '\'' +
                ", USE_RADIUS1='" + USE_RADIUS1 + '\'' +
                ", RADIUS_SERVER1='" + RADIUS_SERVER1 + '\'' +
                ", RADIUS_PORT1=" + RADIUS_PORT1 +
                ", RADIUS_SECRET1='" + "safeway_blank" + '\'' +
                ", USE_RADIUS2='" + USE_RADIUS2 + '\'' +
                ", RADIUS_SERVER2='" + RADIUS_SERVER2 + '\'' +
                ", RADIUS_PORT2=" + RADIUS_PORT2 +
                ", RADIUS_SECRET2='" + "safeway_blank" + '\'' +
                ", USE_LDAP='" + USE_LDAP + '\'' +
                ", LDAP_HOSTNAME='" + LDAP_HOSTNAME + '\'' +
                ", LDAP_PORT=" + LDAP_PORT +
                ", LDAP_USERNAME='" + LDAP_USERNAME + '\'' +
                ", LDAP_PASSWORD='" + "safeway_blank" + '\'' +
                ", LDAP_BASE_DN='" + LDAP_BASE_DN + '\'' +
                ", LDAP_SCHEDULE_ID=" + LDAP_SCHEDULE_ID +
                ", ISENCRYPTED=" + ISENCRYPTED +
                ", MONITOR_ENABLE=" + MONITOR_ENABLE +
                ", AGENT_SITE_LOCK=" + AGENT_SITE_LOCK +
                ", AGENT_NAT_IP_ENABLE=" + AGENT_NAT_IP_ENABLE +
                ", AGENT_NAT_IP='" + AGENT_NAT_IP + '\'' +
                ", AGENT_SHARED_KEY='" + "safeway_blank" + '\'' +
                ", AGENT_PASSWORD='" + "safeway_blank" + '\'' +
                ", SNMP_RECEIVER_ENABLED=" + SNMP_RECEIVER_ENABLED +
                ", SYSLOG_RECEIVER_ENABLED=" + SYSLOG_RECEIVER_ENABLED +
                ", CLUSTER=" + CLUSTER +
                ", authenticationProtocol1='" + authenticationProtocol1 + '\'' +
                ", authenticationProtocol2='" + authenticationProtocol2 + '\'' +
                '}';
    }

	
}
