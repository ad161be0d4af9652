package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface ResultTypeMapping {


    /**
     * 
     * 	
     *                   The result-type-mapping-type element must be one of the two following:
     * 
     *                       Local
     *                       Remote
     *                 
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
     * 	
     *                   The result-type-mapping-type element must be one of the two following:
     * 
     *                       Local
     *                       Remote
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
