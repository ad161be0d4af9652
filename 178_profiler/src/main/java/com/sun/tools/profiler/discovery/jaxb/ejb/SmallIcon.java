package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface SmallIcon {


    /**
     * 
     * Optional small-icon element contains the name of a file
     *         containing a small (16 x 16) icon image. The file
     *         name is a relative path within the ejb-jar file.
     * 
     *         The image must be either in the JPEG or GIF format,
     *         and  must be used to represent the parent component in a 
     *         GUI tool.
     * 
     *       
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getContent();

    /**
     * 
     * Optional small-icon element contains the name of a file
     *         containing a small (16 x 16) icon image. The file
     *         name is a relative path within the ejb-jar file.
     * 
     *         The image must be either in the JPEG or GIF format,
     *         and  must be used to represent the parent component in a 
     *         GUI tool.
     * 
     *       
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     *     
     */
    void setContent(String value);

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    String getId();

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    void setId(String value);

}
