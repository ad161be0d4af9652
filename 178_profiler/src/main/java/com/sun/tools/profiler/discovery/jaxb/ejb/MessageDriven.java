package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes a bean entry that, unlike Entity, has no home, remote, local, key or persistence
 * parts, and instead carries a message selector, a MessageDrivenDestination, an acknowledge mode
 * and a transaction type. Single-valued parts are nested objects with getters and setters; the
 * repeated ones, resource refs, env entries, EJB and local refs and resource-env refs, are raw
 * Lists with getters only. Its shared parts, such as EjbName, EjbClass and SecurityIdentity, use
 * the same types as the matching parts of Entity.
 */
public interface MessageDriven {
    java.util.List getResourceRef();
    
    DisplayName getDisplayName();
    
    void setDisplayName(DisplayName displayname);
    
    MessageSelector getMessageSelector();
    
    void setMessageSelector(MessageSelector messageselector);
    
    MessageDrivenDestination getMessageDrivenDestination();
    
    void setMessageDrivenDestination(MessageDrivenDestination messagedrivendestination);
    
    SecurityIdentity getSecurityIdentity();
    
    void setSecurityIdentity(SecurityIdentity securityidentity);
    
    java.util.List getEjbLocalRef();
    
    java.util.List getResourceEnvRef();
    
    EjbName getEjbName();
    
    void setEjbName(EjbName ejbname);
    
    SmallIcon getSmallIcon();
    
    void setSmallIcon(SmallIcon smallicon);
    
    java.util.List getEnvEntry();
    
    java.util.List getEjbRef();
    
    AcknowledgeMode getAcknowledgeMode();
    
    void setAcknowledgeMode(AcknowledgeMode acknowledgemode);
    
    TransactionType getTransactionType();
    
    void setTransactionType(TransactionType transactiontype);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbClass getEjbClass();
    
    void setEjbClass(EjbClass ejbclass);
    
    LargeIcon getLargeIcon();
    
    void setLargeIcon(LargeIcon largeicon);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
