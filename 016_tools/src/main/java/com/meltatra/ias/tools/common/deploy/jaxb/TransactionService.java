/*
 * Declares the content that TransactionServiceImpl binds: automatic recovery, heuristic decision,
 * timeout, transaction log directory, keypoint interval, monitoring and log level as Strings, plus
 * a property list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that TransactionServiceImpl binds.
 */
public interface TransactionService extends javax.xml.bind.Element {

    List getProperty();

    String getAutomaticRecovery();

    void setAutomaticRecovery(String value);

    String getMonitoringEnabled();

    void setMonitoringEnabled(String value);

    String getLogLevel();

    void setLogLevel(String value);

    String getHeuristicDecision();

    void setHeuristicDecision(String value);

    /**
     * Held as a String; this interface enforces no number or unit.
     */
    String getTimeoutInSeconds();

    void setTimeoutInSeconds(String value);

    String getTxLogDir();

    void setTxLogDir(String value);

    String getKeypointInterval();

    void setKeypointInterval(String value);
}
