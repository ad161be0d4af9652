package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface ResourceEnvRefType {


    /**
     * 
     * 	
     *         The resource-env-ref-typeType contains the declaration
     *         of an enterprise bean's reference to an administered
     *         object associated with a resource in the bean's
     *         environment.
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
     *         The resource-env-ref-typeType contains the declaration
     *         of an enterprise bean's reference to an administered
     *         object associated with a resource in the bean's
     *         environment.
     * 
     *       
     * 
     * 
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
