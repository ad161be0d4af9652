/*
 * Carries the alert delivery settings for e-mail over SMTP, SNMP monitoring, SNMP traps and syslog
 * as plain fields with getters and setters. Every String field starts non-null, either empty or
 * with a fixed default, so a fresh object can be read without null checks. Validate checks six
 * fields in order and reports failure by overwriting smtpPort with -100 on this same instance,
 * which it also returns. toString lists every field but prints a fixed placeholder for the seven
 * fields marked HidePassword.
 */
package com.dornerel.backbox.business.system.alerts;

import com.dornerel.backbox.business.security.Validation;
import com.dornerel.backbox.server.sanitization.HidePassword;

public class AlertEntry {

  /**
   * SMTP fields; smtpPort has no initializer and so reads 0 until setSmtpPort runs.
   */
  private String smtpHost = "";
  private int smtpPort;
  private String smtpSenderAddress = "";
  private boolean useSmtpAuthentication;
  /**
   * Defaults to ssl; nothing here limits which text the setter may store.
   */
  private String smtpAuthenticationType = "ssl";
  private String smtpUsername = "";

  /**
   * Marked with HidePassword, like the six SNMP secrets below, and toString never prints its
   * value.
   */
  @HidePassword
  private String smtpPassword = "";

  // SNMP monitoring settings
  private String snmpMonitoringHost = "";
  /**
   * Starts empty and is checked neither by Validate nor against the protocol fields below.
   */
  private String snmpMonitoringVersion = "";
  @HidePassword
  private String snmpMonitoringRoCommunity = "";
  private String snmpMonitoringUsername = "";
  @HidePassword
  private String snmpMonitoringPassword = "";
  @HidePassword
  private String snmpMonitoringPrivacyPassword = "";
  /**
   * Both security levels start at NoAuthNoPriv and both protocol fields at none, so a new entry
   * carries the no-authentication values until set.
   */
  private String snmpMonitoringAuthAndPriv = "NoAuthNoPriv";
  /**
   * The traps level is declared here among the monitoring fields; it is read and written through
   * getSnmpTrapsAuthPriv and setSnmpTrapsAuthPriv.
   */
  private String snmpTrapsAuthPriv = "NoAuthNoPriv";
  private String snmpMonitoringAuthProtocol = "none";
  private String snmpMonitoringPrivacyProtocol = "none";

  // SNMP traps settings
  private String snmpTrapsHost = "";
  /**
   * Like the monitoring version, starts empty and is not checked by Validate.
   */
  private String snmpTrapsVersion = "";
  @HidePassword
  private String snmpTrapsROcommunity = "";
  private String snmpTrapsUsername = "";
  @HidePassword
  private String snmpTrapsPassword = "";
  @HidePassword
  private String snmpTrapsPrivacyPassword = "";
  /**
   * Field and getter say Trap while the setter is named setSnmpTrapsAuthProtocol, so anything
   * pairing accessors by name sees two different names.
   */
  private String snmpTrapAuthProtocol = "none";
  private String snmpTrapsPrivacyProtocol = "none";
  /**
   * Both traps switches start false, as do the two syslog switches below.
   */
  private boolean snmpTrapsEnableSystemNotifications;
  private boolean snmpTrapsEnableAuditing;

  /**
   * The only host with a non-empty default, and the last field Validate checks.
   */
  private String syslogServerHost = "0.0.0.0";
  private boolean syslogEnableSystemNotifications;
  private boolean syslogEnableAuditing;


  /**
   * Accessors follow in no fixed order; each returns or stores the field as is, with no checks, so
   * passing null to a setter replaces the non-null default.
   */
  public String getSnmpMonitoringHost() {
    return snmpMonitoringHost;
  }

  public void setSnmpMonitoringHost(String snmpMonitoringHost) {
    this.snmpMonitoringHost = snmpMonitoringHost;
  }

  public String getSnmpMonitoringVersion() {
    return snmpMonitoringVersion;
  }

  public void setSnmpMonitoringVersion(String snmpMonitoringVersion) {
    this.snmpMonitoringVersion = snmpMonitoringVersion;
  }

  public String getSnmpMonitoringRoCommunity() {
    return snmpMonitoringRoCommunity;
  }

  public void setSnmpMonitoringRoCommunity(String snmpMonitoringRoCommunity) {
    this.snmpMonitoringRoCommunity = snmpMonitoringRoCommunity;
  }

  public String getSnmpMonitoringUsername() {
    return snmpMonitoringUsername;
  }

  public void setSnmpMonitoringUsername(String snmpMonitoringUsername) {
    this.snmpMonitoringUsername = snmpMonitoringUsername;
  }

  public String getSnmpMonitoringPrivacyPassword() {
    return snmpMonitoringPrivacyPassword;
  }

  public String getSnmpMonitoringPassword() {
    return snmpMonitoringPassword;
  }

  public void setSnmpMonitoringPassword(String snmpMonitoringPassword) {
    this.snmpMonitoringPassword = snmpMonitoringPassword;
  }

  public void setSnmpMonitoringPrivacyPassword(String snmpMonitoringPrivacyPassword) {
    this.snmpMonitoringPrivacyPassword = snmpMonitoringPrivacyPassword;
  }

  public String getSnmpTrapsHost() {
    return snmpTrapsHost;
  }

  public void setSnmpTrapsHost(String snmpTrapsHost) {
    this.snmpTrapsHost = snmpTrapsHost;
  }

  public String getSnmpTrapsROcommunity() {
    return snmpTrapsROcommunity;
  }

  public String getSnmpTrapsUsername() {
    return snmpTrapsUsername;
  }

  public void setSnmpTrapsROcommunity(String snmpTrapsROcommunity) {
    this.snmpTrapsROcommunity = snmpTrapsROcommunity;
  }

  public String getSnmpTrapsVersion() {
    return snmpTrapsVersion;
  }

  public void setSnmpTrapsVersion(String snmpTrapsVersion) {
    this.snmpTrapsVersion = snmpTrapsVersion;
  }

  public void setSnmpTrapsUsername(String snmpTrapsUsername) {
    this.snmpTrapsUsername = snmpTrapsUsername;
  }

  public String getSmtpHost() {
    return smtpHost;
  }

  public void setSmtpHost(String smtpHost) {
    this.smtpHost = smtpHost;
  }

  public int getSmtpPort() {
    return smtpPort;
  }

  public void setSmtpPort(int smtpPort) {
    this.smtpPort = smtpPort;
  }

  public String getSmtpSenderAddress() {
    return smtpSenderAddress;
  }

  public void setSmtpSenderAddress(String smtpSenderAddress) {
    this.smtpSenderAddress = smtpSenderAddress;
  }

  public String getSmtpUsername() {
    return smtpUsername;
  }

  public void setSmtpUsername(String smtpUsername) {
    this.smtpUsername = smtpUsername;
  }

  /**
   * Returns the real password; only toString masks it.
   */
  public String getSmtpPassword() {
    return smtpPassword;
  }

  public void setSmtpPassword(String smtpPassword) {
    this.smtpPassword = smtpPassword;
  }

  public String getSyslogServerHost() {
    return syslogServerHost;
  }

  public void setSyslogServerHost(String syslogServerHost) {
    this.syslogServerHost = syslogServerHost;
  }

  /**
   * Boolean getters in this class use the get prefix rather than is.
   */
  public boolean getUseSmtpAuthentication() {
    return useSmtpAuthentication;
  }

  /**
   * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
   * NullPointerException.
   */
  public void setUseSmtpAuthentication(Boolean useSmtpAuthentication) {
    this.useSmtpAuthentication = useSmtpAuthentication;
  }

  public String getSnmpTrapAuthProtocol() {
    return snmpTrapAuthProtocol;
  }

  /**
   * Stores into snmpTrapAuthProtocol, which getSnmpTrapAuthProtocol reads back.
   */
  public void setSnmpTrapsAuthProtocol(String snmpTrapAuthProtocol) {
    this.snmpTrapAuthProtocol = snmpTrapAuthProtocol;
  }

  public String getSnmpTrapsPrivacyProtocol() {
    return snmpTrapsPrivacyProtocol;
  }

  public void setSnmpTrapsPrivacyProtocol(String snmpTrapsPrivacyProtocol) {
    this.snmpTrapsPrivacyProtocol = snmpTrapsPrivacyProtocol;
  }

  public String getSnmpMonitoringAuthProtocol() {
    return snmpMonitoringAuthProtocol;
  }

  public void setSnmpMonitoringAuthProtocol(String snmpMonitoringAuthProtocol) {
    this.snmpMonitoringAuthProtocol = snmpMonitoringAuthProtocol;
  }

  public String getSnmpMonitoringPrivacyProtocol() {
    return snmpMonitoringPrivacyProtocol;
  }

  public void setSnmpMonitoringPrivacyProtocol(String snmpMonitoringPrivacyProtocol) {
    this.snmpMonitoringPrivacyProtocol = snmpMonitoringPrivacyProtocol;
  }

  public String getSmtpAuthenticationType() {
    return smtpAuthenticationType;
  }

  public void setSmtpAuthenticationType(String smtpAuthenticationType) {
    this.smtpAuthenticationType = smtpAuthenticationType;
  }

  /**
   * Runs its checks in a fixed order and stops at the first failure, setting smtpPort to -100 and
   * returning this. A passing run also returns this, unchanged, so callers tell the two apart only
   * through getSmtpPort. The call edits the object itself, so a failure loses the stored port. For
   * example, if smtpHost fails, smtpPort becomes -100, and smtpPort, smtpSenderAddress and
   * syslogServerHost are never checked.
   */
  public AlertEntry Validate() {
    // Only six fields are checked: snmpMonitoringHost, snmpMonitoringRoCommunity, smtpHost,
    // smtpPort, smtpSenderAddress and syslogServerHost; every traps field, username, password,
    // version and protocol passes through untouched.
    if (!Validation.TextWithAllSpatialCharactersValidator(this.snmpMonitoringHost)) {
      this.smtpPort = -100;
      return this;
    }
    if (!Validation.TextWithAllSpatialCharactersValidator(this.snmpMonitoringRoCommunity)) {
      this.smtpPort = -100;
      return this;
    }
    if (!Validation.TextWithAllSpatialCharactersValidator(this.smtpHost)) {
      this.smtpPort = -100;
      return this;
    }
    // The one int check; a failure here replaces the very port just checked with -100.
    if (!Validation.NumbersOnlyValidator(this.smtpPort)) {
      this.smtpPort = -100;
      return this;
    }
    if (!Validation.TextWithAllSpatialCharactersValidator(this.smtpSenderAddress)) {
      this.smtpPort = -100;
      return this;
    }
    if (!Validation.TextWithAllSpatialCharactersValidator(this.syslogServerHost)) {
      this.smtpPort = -100;
      return this;
    }
    // All six checks passed, so the fields come back as they were.
    return this;
  }

  public String getSnmpTrapsPassword() {
    return snmpTrapsPassword;
  }

  public void setSnmpTrapsPassword(String snmpTrapsPassword) {
    this.snmpTrapsPassword = snmpTrapsPassword;
  }

  public String getSnmpTrapsPrivacyPassword() {
    return snmpTrapsPrivacyPassword;
  }

  public void setSnmpTrapsPrivacyPassword(String snmpTrapsPrivacyPassword) {
    this.snmpTrapsPrivacyPassword = snmpTrapsPrivacyPassword;
  }

  public boolean getSyslogEnableSystemNotifications() {
    return syslogEnableSystemNotifications;
  }

  public void setSyslogEnableSystemNotifications(boolean syslogEnableSystemNotifications) {
    this.syslogEnableSystemNotifications = syslogEnableSystemNotifications;
  }

  /**
   * Traps and syslog each have their own switches for system notifications and auditing, read and
   * set separately.
   */
  public boolean getSnmpTrapsEnableSystemNotifications() {
    return snmpTrapsEnableSystemNotifications;
  }

  public boolean getSyslogEnableAuditing() {
    return syslogEnableAuditing;
  }

  public void setSyslogEnableAuditing(boolean syslogEnableAuditing) {
    this.syslogEnableAuditing = syslogEnableAuditing;
  }

  public boolean getSnmpTrapsEnableAuditing() {
    return snmpTrapsEnableAuditing;
  }

  public void setSnmpTrapsEnableAuditing(boolean snmpTrapsEnableAuditing) {
    this.snmpTrapsEnableAuditing = snmpTrapsEnableAuditing;
  }

  public void setSnmpTrapsEnableSystemNotifications(boolean snmpTrapsEnableSystemNotifications) {
    this.snmpTrapsEnableSystemNotifications = snmpTrapsEnableSystemNotifications;
  }

  public String getSnmpMonitoringAuthAndPriv() {
    return snmpMonitoringAuthAndPriv;
  }

  public void setSnmpMonitoringAuthAndPriv(String snmpMonitoringAuthAndPriv) {
    this.snmpMonitoringAuthAndPriv = snmpMonitoringAuthAndPriv;
  }

  public String getSnmpTrapsAuthPriv() {
    return snmpTrapsAuthPriv;
  }

  public void setSnmpTrapsAuthPriv(String snmpTrapsAuthPriv) {
    this.snmpTrapsAuthPriv = snmpTrapsAuthPriv;
  }

  /**
   * Lists all 30 fields in declaration order as one line.
   */
  @Override
  public String toString() {
    // The seven HidePassword fields print a fixed placeholder, so their secrets never appear in
    // the output; a new secret field needs its own placeholder entry here to stay hidden.
    return "AlertEntry{" +
            "smtpHost='" + smtpHost + '\'' +
            ", smtpPort=" + smtpPort +
            ", smtpSenderAddress='" + smtpSenderAddress + '\'' +
            ", useSmtpAuthentication=" + useSmtpAuthentication +
            ", smtpAuthenticationType='" + smtpAuthenticationType + '\'' +
            ", smtpUsername='" + smtpUsername + '\'' +
            ", smtpPassword='" + "safeway_blank" + '\'' +
            ", snmpMonitoringHost='" + snmpMonitoringHost + '\'' +
            ", snmpMonitoringVersion='" + snmpMonitoringVersion + '\'' +
            ", snmpMonitoringRoCommunity='" + "safeway_blank" + '\'' +
            ", snmpMonitoringUsername='" + snmpMonitoringUsername + '\'' +
            ", snmpMonitoringPassword='" + "safeway_blank" + '\'' +
            ", snmpMonitoringPrivacyPassword='" + "safeway_blank" + '\'' +
            ", snmpMonitoringAuthAndPriv='" + snmpMonitoringAuthAndPriv + '\'' +
            ", snmpTrapsAuthPriv='" + snmpTrapsAuthPriv + '\'' +
            ", snmpMonitoringAuthProtocol='" + snmpMonitoringAuthProtocol + '\'' +
            ", snmpMonitoringPrivacyProtocol='" + snmpMonitoringPrivacyProtocol + '\'' +
            ", snmpTrapsHost='" + snmpTrapsHost + '\'' +
            ", snmpTrapsVersion='" + snmpTrapsVersion + '\'' +
            ", snmpTrapsROcommunity='" + "safeway_blank" + '\'' +
            ", snmpTrapsUsername='" + snmpTrapsUsername + '\'' +
            ", snmpTrapsPassword='" + "safeway_blank" + '\'' +
            ", snmpTrapsPrivacyPassword='" + "safeway_blank" + '\'' +
            ", snmpTrapAuthProtocol='" + snmpTrapAuthProtocol + '\'' +
            ", snmpTrapsPrivacyProtocol='" + snmpTrapsPrivacyProtocol + '\'' +
            ", snmpTrapsEnableSystemNotifications=" + snmpTrapsEnableSystemNotifications +
            ", snmpTrapsEnableAuditing=" + snmpTrapsEnableAuditing +
            ", syslogServerHost='" + syslogServerHost + '\'' +
            ", syslogEnableSystemNotifications=" + syslogEnableSystemNotifications +
            ", syslogEnableAuditing=" + syslogEnableAuditing +
            '}';
  }
}
