package com.sun.tools.profiler.discovery.jaxb.web;

/**
 * Java content class for welcome-fileType complex type.
 *  <p>The following schema fragment specifies the expected content contained within this java content object.
 *  <p/>
 *  * <pre>
 *  * &lt;complexType name="welcome-fileType">
 *  * &lt;simpleContent>
 *  * &lt;extension base="&lt;http://java.sun.com/dtd/web-app_2_3.dtd>string">
 *  * &lt;attribute name="id" type="{http://java.sun.com/dtd/web-app_2_3.dtd}ID" />
 *  * &lt;/extension>
 *  * &lt;/simpleContent>
 *  * &lt;/complexType>
 *  * </pre>
 */
public interface WelcomeFile {


    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     *         {@link String }
     */
    String getContent();

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    void setContent(String value);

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
