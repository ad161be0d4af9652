package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface RunAs {


    /**
     * 
     * 	
     *           The description element is used by the ejb-jar file
     *            producer to provide text describing the parent
     *            element.
     *         
     * 
     * 
     * 
     */
    Description getDescription();

    /**
     * 
     * 	
     *           The description element is used by the ejb-jar file
     *            producer to provide text describing the parent
     *            element.
     *         
     * 
     * 
     * 
     */
    void setDescription(Description value);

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
     * 
     */
    RoleName getRoleName();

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
     * 
     */
    void setRoleName(RoleName value);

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
