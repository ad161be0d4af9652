package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface ResourceRef {


    /**
     * 
     * 	
     *           The res-type element specifies the type of the data
     *           source. The type is specified by the Java interface
     *            or class expected to be implemented by the data
     *           source.
     *         
     * 
     * 
     * 
     */
    ResType getResType();

    /**
     * 
     * 	
     *           The res-type element specifies the type of the data
     *           source. The type is specified by the Java interface
     *            or class expected to be implemented by the data
     *           source.
     *         
     * 
     * 
     * 
     */
    void setResType(ResType value);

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
     *           The res-auth element indicates whether the enterprise
     *           bean code signs onto the resource manager or the
     *           container signs onto the resource manager on behalf of
     *           the enterprise bean (by using a resource principal
     *           established by the Deployer).
     *         
     * 
     * 
     * 
     */
    ResAuth getResAuth();

    /**
     * 
     * 	
     *           The res-auth element indicates whether the enterprise
     *           bean code signs onto the resource manager or the
     *           container signs onto the resource manager on behalf of
     *           the enterprise bean (by using a resource principal
     *           established by the Deployer).
     *         
     * 
     * 
     * 
     */
    void setResAuth(ResAuth value);

    /**
     * 
     * 	
     *           The res-sharing-scope element specifies whether
     *           connections obtained through the given resource manager
     *           connection factory reference can be shared. The value
     *           of this element, if specified, must be one of the two
     *           following: 
     *             	Shareable 
     *             	Unshareable 
     *           The default value is Shareable.
     *         
     * 
     * 
     * 
     */
    ResSharingScope getResSharingScope();

    /**
     * 
     * 	
     *           The res-sharing-scope element specifies whether
     *           connections obtained through the given resource manager
     *           connection factory reference can be shared. The value
     *           of this element, if specified, must be one of the two
     *           following: 
     *             	Shareable 
     *             	Unshareable 
     *           The default value is Shareable.
     *         
     * 
     * 
     * 
     */
    void setResSharingScope(ResSharingScope value);

    /**
     * 
     * 	
     *           The res-ref-name element specifies the name of a
     *           resource manager connection factory reference.  The
     *           name is a JNDI name relative to the java:comp/env
     *           context and must be unique within an ejb-jar file.
     *         
     * 
     * 
     * 
     */
    ResRefName getResRefName();

    /**
     * 
     * 	
     *           The res-ref-name element specifies the name of a
     *           resource manager connection factory reference.  The
     *           name is a JNDI name relative to the java:comp/env
     *           context and must be unique within an ejb-jar file.
     *         
     * 
     * 
     * 
     */
    void setResRefName(ResRefName value);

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
