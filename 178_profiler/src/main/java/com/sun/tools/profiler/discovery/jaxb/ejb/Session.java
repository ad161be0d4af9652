package com.sun.tools.profiler.discovery.jaxb.ejb;

import java.util.List;

public interface Session {


    /**
     * Gets the value of the resourceRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResourceRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResourceRef }
     * 
     * 
     */
    List getResourceRef();

    /**
     * 
     * Each EJB deployment descriptor must
     *         have a display-name.
     *       
     * 
     * 
     */
    DisplayName getDisplayName();

    /**
     * 
     * Each EJB deployment descriptor must
     *         have a display-name.
     *       
     * 
     * 
     */
    void setDisplayName(DisplayName value);

    /**
     * 
     * 	
     *         The remote element contains the fully-qualified name of
     *         the enterprise bean's remote interface.
     * 
     *       
     * 
     * 
     * 
     */
    Remote getRemote();

    /**
     * 
     * 	
     *         The remote element contains the fully-qualified name of
     *         the enterprise bean's remote interface.
     * 
     *       
     * 
     * 
     * 
     */
    void setRemote(Remote value);

    /**
     * 
     * 	
     *         The local element contains the fully-qualified name of
     *         the enterprise bean's local interface.
     * 
     *       
     * 
     * 
     * 
     */
    Local getLocal();

    /**
     * 
     * 	
     *         The local element contains the fully-qualified name of
     *         the enterprise bean's local interface.
     * 
     *       
     * 
     * 
     * 
     */
    void setLocal(Local value);

    /**
     * Gets the value of the securityRoleRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the securityRoleRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSecurityRoleRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SecurityRoleRef }
     * 
     * 
     */
    List getSecurityRoleRef();

    /**
     * 
     * 	
     *           The security-identity element specifies whether the
     *            caller's security identity is to be used for the
     *            execution of the methods of the enterprise bean or
     *            whether a specific run-as identity is to be used.
     *         
     * 
     * 
     * 
     */
    SecurityIdentity getSecurityIdentity();

    /**
     * 
     * 	
     *           The security-identity element specifies whether the
     *            caller's security identity is to be used for the
     *            execution of the methods of the enterprise bean or
     *            whether a specific run-as identity is to be used.
     *         
     * 
     * 
     * 
     */
    void setSecurityIdentity(SecurityIdentity value);

    /**
     * 
     * 	
     *         The local-home element contains the fully-qualified name
     *         of the enterprise bean's local home interface.
     * 
     *       
     * 
     * 
     * 
     */
    LocalHome getLocalHome();

    /**
     * 
     * 	
     *         The local-home element contains the fully-qualified name
     *         of the enterprise bean's local home interface.
     * 
     *       
     * 
     * 
     * 
     */
    void setLocalHome(LocalHome value);

    /**
     * Gets the value of the ejbLocalRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ejbLocalRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEjbLocalRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EjbLocalRef }
     * 
     * 
     */
    List getEjbLocalRef();

    /**
     * Gets the value of the resourceEnvRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceEnvRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResourceEnvRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResourceEnvRef }
     * 
     * 
     */
    List getResourceEnvRef();

    /**
     * 
     * 	
     *                   The ejb-name element specifies an enterprise bean's
     *                   name. This name is assigned by the ejb-jar file
     *                   producer to name the enterprise bean in the
     *                   deployment descriptor. The name must be unique
     *                   among the names of the enterprise beans in the
     *                   same ejb-jar file.
     *  
     *                   There is no architected relationship between the
     *                   ejb-name in the deployment descriptor and the
     *                   JNDI name that the Deployer will assign to the
     *                   enterprise bean's home.
     * 
     *                   The name for an entity bean must conform to the
     *                   lexical rules for an NMTOKEN.
     * 
     *                 
     * 
     * 
     * 
     */
    EjbName getEjbName();

    /**
     * 
     * 	
     *                   The ejb-name element specifies an enterprise bean's
     *                   name. This name is assigned by the ejb-jar file
     *                   producer to name the enterprise bean in the
     *                   deployment descriptor. The name must be unique
     *                   among the names of the enterprise beans in the
     *                   same ejb-jar file.
     *  
     *                   There is no architected relationship between the
     *                   ejb-name in the deployment descriptor and the
     *                   JNDI name that the Deployer will assign to the
     *                   enterprise bean's home.
     * 
     *                   The name for an entity bean must conform to the
     *                   lexical rules for an NMTOKEN.
     * 
     *                 
     * 
     * 
     * 
     */
    void setEjbName(EjbName value);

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
     * 
     */
    SmallIcon getSmallIcon();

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
     * 
     */
    void setSmallIcon(SmallIcon value);

    /**
     * Gets the value of the ejbRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ejbRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEjbRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EjbRef }
     * 
     * 
     */
    List getEjbRef();

    /**
     * Gets the value of the envEntry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the envEntry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnvEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnvEntry }
     * 
     * 
     */
    List getEnvEntry();

    /**
     * 
     * 	
     *         The home element contains the fully-qualified name of the
     *         enterprise bean's home interface.
     * 
     *       
     * 
     * 
     * 
     */
    Home getHome();

    /**
     * 
     * 	
     *         The home element contains the fully-qualified name of the
     *         enterprise bean's home interface.
     * 
     *       
     * 
     * 
     * 
     */
    void setHome(Home value);

    /**
     * 
     * 	
     *           The transaction-type element specifies an enterprise
     *           bean's transaction management type.
     *         
     * 
     * 
     * 
     */
    TransactionType getTransactionType();

    /**
     * 
     * 	
     *           The transaction-type element specifies an enterprise
     *           bean's transaction management type.
     *         
     * 
     * 
     * 
     */
    void setTransactionType(TransactionType value);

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
     *         The session-type element declares a session bean's type.
     *       
     * 
     * 
     * 
     */
    SessionType getSessionType();

    /**
     * 
     * 	
     *         The session-type element declares a session bean's type.
     *       
     * 
     * 
     * 
     */
    void setSessionType(SessionType value);

    /**
     * 
     * 	
     *                   The ejb-class element contains the fully-qualified
     *                   name of the enterprise bean's class.
     *                 
     * 
     * 
     * 
     */
    EjbClass getEjbClass();

    /**
     * 
     * 	
     *                   The ejb-class element contains the fully-qualified
     *                   name of the enterprise bean's class.
     *                 
     * 
     * 
     * 
     */
    void setEjbClass(EjbClass value);

    /**
     * 
     * 	
     *         Optional large-icon element contains the name of a file
     *         containing a large (32 x 32) icon image. The file
     *         name is a relative path within the ejb-jar file.
     * 
     *         The image must be either in the JPEG or GIF format,
     *         and  must be used to represent the parent component in a 
     *         GUI tool.
     *       
     * 
     * 
     * 
     */
    LargeIcon getLargeIcon();

    /**
     * 
     * 	
     *         Optional large-icon element contains the name of a file
     *         containing a large (32 x 32) icon image. The file
     *         name is a relative path within the ejb-jar file.
     * 
     *         The image must be either in the JPEG or GIF format,
     *         and  must be used to represent the parent component in a 
     *         GUI tool.
     *       
     * 
     * 
     * 
     */
    void setLargeIcon(LargeIcon value);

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
