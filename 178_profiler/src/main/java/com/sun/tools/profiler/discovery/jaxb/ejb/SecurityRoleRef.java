package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface SecurityRoleRef {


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
     *         The role-link element is a reference to a defined
     *         security role. The role-link element must contain the
     *         name of one of the security roles defined in the
     *         security-role elements.
     * 
     *       
     * 
     * 
     * 
     */
    RoleLink getRoleLink();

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
     * 
     */
    void setRoleLink(RoleLink value);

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
