package com.sun.tools.profiler.discovery.jaxb.ejb;

/**
 * Sits at the top of the tree these types form, since no other type here holds an EjbJar. Every
 * part is single-valued with a getter and a setter: display name, description, icons, client jar,
 * relationships, assembly descriptor and enterprise beans, plus a string id. Reading goes downward
 * from here, with EnterpriseBeans leading to the bean entries and Relationships and
 * AssemblyDescriptor leading to their own raw lists.
 */
public interface EjbJar {
    DisplayName getDisplayName();
    
    void setDisplayName(DisplayName displayname);
    
    Relationships getRelationships();
    
    void setRelationships(Relationships relationships);
    
    AssemblyDescriptor getAssemblyDescriptor();
    
    void setAssemblyDescriptor(AssemblyDescriptor assemblydescriptor);
    
    Description getDescription();
    
    void setDescription(Description description);
    
    EjbClientJar getEjbClientJar();
    
    void setEjbClientJar(EjbClientJar ejbclientjar);
    
    LargeIcon getLargeIcon();
    
    void setLargeIcon(LargeIcon largeicon);
    
    SmallIcon getSmallIcon();
    
    void setSmallIcon(SmallIcon smallicon);
    
    EnterpriseBeans getEnterpriseBeans();
    
    void setEnterpriseBeans(EnterpriseBeans enterprisebeans);
    
    java.lang.String getId();
    
    void setId(java.lang.String id);
}
