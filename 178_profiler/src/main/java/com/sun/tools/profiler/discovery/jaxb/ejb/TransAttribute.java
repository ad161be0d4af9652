package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface TransAttribute {


    /**
     * 
     * 	
     *         The trans-attributeType specifies how the container must
     *         manage the transaction boundaries when delegating a method
     *         invocation to an enterprise bean's business method.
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
     *         The trans-attributeType specifies how the container must
     *         manage the transaction boundaries when delegating a method
     *         invocation to an enterprise bean's business method.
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
