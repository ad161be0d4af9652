package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface TransactionType {


    /**
     * 
     * 	
     *           The transaction-type element specifies an enterprise
     *           bean's transaction management type.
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
     *           The transaction-type element specifies an enterprise
     *           bean's transaction management type.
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
