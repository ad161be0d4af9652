package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface RoleName {


    /**
     * 
     * 	
     *           The role-name element contains the name of a security
     *            role.
     * 
     *           The name must conform to the lexical rules for an
     *           NMTOKEN.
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
     *           The role-name element contains the name of a security
     *            role.
     * 
     *           The name must conform to the lexical rules for an
     *           NMTOKEN.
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
