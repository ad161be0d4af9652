package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface RoleLink {


    /**
     * 
     * 	
     *         The role-link element is a reference to a defined
     *         security role. The role-link element must contain the
     *         name of one of the security roles defined in the
     *         security-role elements.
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
     *         The role-link element is a reference to a defined
     *         security role. The role-link element must contain the
     *         name of one of the security roles defined in the
     *         security-role elements.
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
