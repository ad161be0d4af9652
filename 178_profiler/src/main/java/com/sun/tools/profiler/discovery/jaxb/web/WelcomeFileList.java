package com.sun.tools.profiler.discovery.jaxb.web;

import java.util.List;

/**
 * Java content class for welcome-file-listType complex type.
 *  <p>The following schema fragment specifies the expected content contained within this java content object.
 *  <p/>
 *  * <pre>
 *  * &lt;complexType name="welcome-file-listType">
 *  * &lt;sequence>
 *  * &lt;element ref="{http://java.sun.com/dtd/web-app_2_3.dtd}welcome-file" maxOccurs="unbounded"/>
 *  * &lt;/sequence>
 *  * &lt;attribute name="id" type="{http://java.sun.com/dtd/web-app_2_3.dtd}ID" />
 *  * &lt;/complexType>
 *  * </pre>
 */
public interface WelcomeFileList {


    /**
     * Gets the value of the welcomeFile property.
     *
     * @return list of {@link WelcomeFile}
     */
    List getWelcomeFile();

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     *         {@link String }
     */
    String getId();

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    void setId(String value);

}
