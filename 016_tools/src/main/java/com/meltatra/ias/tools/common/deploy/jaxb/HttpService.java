/*
 * JAXB content interface for the HTTP service: QoS enablement and its metrics and recompute
 * intervals as Strings. Child elements are reached through the getContent list.
 */
package com.meltatra.ias.tools.common.deploy.jaxb;

import java.util.List;

/**
 * Content interface of the element that HttpServiceImpl binds.
 */
public interface HttpService extends javax.xml.bind.Element {

    String getQosMetricsIntervalInSeconds();

    void setQosMetricsIntervalInSeconds(String value);

    String getQosRecomputeTimeIntervalInMillis();

    void setQosRecomputeTimeIntervalInMillis(String value);

    String getQosEnabled();

    void setQosEnabled(String value);

    List getContent();
}
