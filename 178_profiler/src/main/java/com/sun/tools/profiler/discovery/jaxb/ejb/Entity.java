package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Describes one bean entry with the widest set of parts in this package. Single-valued parts,
 * names, interfaces, classes, key details, persistence type, reentrancy, security identity, CMP
 * version and icons, each come with a getter and setter and are nested objects, not strings. The
 * repeated parts, security role refs, CMP fields, EJB and local refs, resource and resource-env
 * refs, env entries and queries, are raw Lists with getters only. Compared with MessageDriven it
 * adds the home, remote, local, key and persistence parts and lacks the message parts.
 */
public interface Entity {
    DisplayName getDisplayName();
    
    void setDisplayName(DisplayName displayname);
    
    Remote getRemote();
    
    void setRemote(Remote remote);
    
    Local getLocal();
    
    void setLocal(Local local);
    
    java.util.List getSecurityRoleRef();
    
    PrimkeyField getPrimkeyField();
    
    void setPrimkeyField(PrimkeyField primkeyfield);
    
    /**
     * Raw list: nothing in the type says its elements are CmpField objects, so readers must cast
     * each one.
     */
    java.util.List getCmpField();
    
    java.util.List getEjbLocalRef();
    
    EjbName getEjbName();
    
    void setEjbName(EjbName ejbname);
    
    java.util.List getResourceEnvRef();
    
    SmallIcon getSmallIcon();
    
    void setSmallIcon(SmallIcon smallicon);
    
    java.util.List getEjbRef();
    
    Home getHome();
    
    void setHome(Home home);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    java.util.List getResourceRef();
    
    PersistenceType getPersistenceType();
    
    void setPersistenceType(PersistenceType persistencetype);
    
    AbstractSchemaName getAbstractSchemaName();
    
    void setAbstractSchemaName(AbstractSchemaName abstractschemaname);
    
    LocalHome getLocalHome();
    
    void setLocalHome(LocalHome localhome);
    
    SecurityIdentity getSecurityIdentity();
    
    void setSecurityIdentity(SecurityIdentity securityidentity);
    
    /**
     * Not the same type as PrimkeyField; the two names differ only in the case of one letter.
     */
    PrimKeyClass getPrimKeyClass();
    
    void setPrimKeyClass(PrimKeyClass primkeyclass);
    
    Reentrant getReentrant();
    
    void setReentrant(Reentrant reentrant);
    
    java.util.List getEnvEntry();
    
    java.util.List getQuery();
    
    EjbClass getEjbClass();
    
    void setEjbClass(EjbClass ejbclass);
    
    LargeIcon getLargeIcon();
    
    void setLargeIcon(LargeIcon largeicon);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
    
    CmpVersion getCmpVersion();
    
    void setCmpVersion(CmpVersion cmpversion);
}
