/*
 * Declares the content that SslImpl binds: a certificate nickname, switches for SSL2, SSL3 and
 * TLS, client authentication and TLS rollback flags, and cipher lists, all as Strings.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

/**
 * Content interface of the element that SslImpl binds.
 */
public interface Ssl extends javax.xml.bind.Element {

    String getCertNickname();

    void setCertNickname(String value);

    String getClientAuthEnabled();

    void setClientAuthEnabled(String value);

    String getTlsRollbackEnabled();

    void setTlsRollbackEnabled(String value);

    /**
     * Cipher lists are single Strings, not Lists, so this interface does not split them.
     */
    String getSsl3TlsCiphers();

    void setSsl3TlsCiphers(String value);

    String getSsl2Ciphers();

    void setSsl2Ciphers(String value);

    String getSsl3Enabled();

    void setSsl3Enabled(String value);

    String getSsl2Enabled();

    void setSsl2Enabled(String value);

    String getTlsEnabled();

    void setTlsEnabled(String value);
}
