package com.sun.tools.profiler.discovery.jaxb.ejb;

public interface SubscriptionDurability {


    /**
     * 
     * 	
     *                   The subscription-durability element specifies whether
     *                   the JMS message-driven bean subscription is durable.
     *                   The value of this element must be one of the two
     *                   the following:
     *  
     *                       Durable
     *                       NonDurable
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
     *                   The subscription-durability element specifies whether
     *                   the JMS message-driven bean subscription is durable.
     *                   The value of this element must be one of the two
     *                   the following:
     *  
     *                       Durable
     *                       NonDurable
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
