/*
 * Sets up a JAXB binding for ejb-jar descriptor elements and creates new content objects for it.
 * When the class is first initialized, the static block fills two shared maps.
 * defaultImplementations maps each content type to the name of its implementation class, and
 * rootTagMap maps an element tag to the type bound to it. Both maps and this class are wrapped in
 * one static grammarInfo, which every constructor passes to DefaultJAXBContextImpl. The create
 * methods skip both maps and build implementation objects directly, while newInstance and the
 * property methods pass straight through to the superclass.
 */
package com.sun.tools.profiler.discovery.jaxb.ejb;

import com.sun.tools.profiler.discovery.jaxb.ejb.impl.AbstractSchemaNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.AcknowledgeModeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.AssemblyDescriptorImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CascadeDeleteImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpFieldImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpVersionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.DestinationTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClassImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClientJarImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbJarImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLinkImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbQlImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnterpriseBeansImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EntityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryValueImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ExcludeListImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.FieldNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.HomeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalHomeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenDestinationImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageSelectorImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodIntfImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamsImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodPermissionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.MultiplicityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimKeyClassImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimkeyFieldImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryMethodImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ReentrantImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipsImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RemoteImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResAuthImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResRefNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResSharingScopeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResultTypeMappingImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityIdentityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.SubscriptionDurabilityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransAttributeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransactionTypeImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.UncheckedImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.UseCallerIdentityImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.DefaultJAXBContextImpl;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.GrammarInfo;
import com.sun.tools.profiler.discovery.jaxb.ejb.impl.runtime.GrammarInfoImpl;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

/**
 * Declares no instance fields, so all instances share the static maps and the single grammarInfo
 * built while the class initializes.
 */
public class ObjectFactory extends DefaultJAXBContextImpl {

    /**
     * Keys are Class objects for the 81 content types, and values are implementation class names
     * held as Strings rather than Class objects, so filling this map does not load any
     * implementation class. The map is a raw HashMap with no synchronization. It is written only
     * inside static initialization, which the JVM completes under the class initialization lock
     * before other threads can use ObjectFactory.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Maps a QName for each of 81 element tags to its content type. Each of those types also has
     * exactly one entry in defaultImplementations. The values are Class objects, so each type is
     * already loaded by the time it is stored here.
     */
    private static HashMap rootTagMap = new HashMap();

    /**
     * Each package-private static Class field caches one loaded type. The expression field == null
     * ? field = classForName(name) : field loads the type on first use and stores it, so a second
     * use of the same type skips the lookup. Static fields start as null, and within this class
     * only the initializers below assign them, so each first use always takes the loading branch.
     */
    static
            Class reentrantClass;
    static
            Class ejbRelationNameClass;
    static
            Class resRefNameClass;
    static
            Class methodPermissionClass;
    /**
     * Used twice: first when Session is put into defaultImplementations, where it is loaded, and
     * again for the session tag, where the cached value is reused.
     */
    static
            Class sessionClass;
    static
            Class methodParamClass;
    static
            Class cmrFieldClass;
    static
            Class methodClass;
    static
            Class cmpVersionClass;
    static
            Class ejbNameClass;
    static
            Class enterpriseBeansClass;
    static
            Class securityRoleClass;
    static
            Class resourceEnvRefNameClass;
    static
            Class persistenceTypeClass;
    static
            Class ejbLocalRefClass;
    static
            Class fieldNameClass;
    static
            Class localHomeClass;
    static
            Class resAuthClass;
    static
            Class subscriptionDurabilityClass;
    static
            Class entityClass;
    static
            Class relationshipsClass;
    static
            Class multiplicityClass;
    static
            Class methodIntfClass;
    static
            Class methodNameClass;
    static
            Class cascadeDeleteClass;
    static
            Class ejbRefClass;
    static
            Class primkeyFieldClass;
    static
            Class envEntryValueClass;
    static
            Class resSharingScopeClass;
    static
            Class localClass;
    static
            Class ejbRefNameClass;
    static
            Class relationshipRoleSourceClass;
    static
            Class messageSelectorClass;
    static
            Class transAttributeClass;
    static
            Class ejbClientJarClass;
    static
            Class envEntryNameClass;
    static
            Class resTypeClass;
    static
            Class ejbRelationshipRoleNameClass;
    static
            Class messageDrivenClass;
    static
            Class largeIconClass;
    static
            Class resourceEnvRefClass;
    static
            Class roleNameClass;
    static
            Class ejbRelationClass;
    static
            Class messageDrivenDestinationClass;
    static
            Class queryClass;
    static
            Class ejbRelationshipRoleClass;
    static
            Class acknowledgeModeClass;
    static
            Class transactionTypeClass;
    static
            Class displayNameClass;
    static
            Class ejbQlClass;
    static
            Class securityIdentityClass;
    static
            Class sessionTypeClass;
    static
            Class queryMethodClass;
    static
            Class homeClass;
    static
            Class containerTransactionClass;
    static
            Class cmpFieldClass;
    static
            Class remoteClass;
    static
            Class resultTypeMappingClass;
    static
            Class roleLinkClass;
    static
            Class ejbClassClass;
    static
            Class envEntryClass;
    /**
     * Caches the EjbJar type, which is loaded once for defaultImplementations and then reused for
     * the ejb-jar tag entry.
     */
    static
            Class ejbJarClass;
    static
            Class useCallerIdentityClass;
    static
            Class resourceEnvRefTypeClass;
    static
            Class runAsClass;
    static
            Class envEntryTypeClass;
    static
            Class excludeListClass;
    static
            Class assemblyDescriptorClass;
    static
            Class securityRoleRefClass;
    static
            Class ejbRefTypeClass;
    static
            Class methodParamsClass;
    static
            Class resourceRefClass;
    static
            Class cmrFieldTypeClass;
    static
            Class ejbLinkClass;
    static
            Class abstractSchemaNameClass;
    static
            Class primKeyClassClass;
    static
            Class uncheckedClass;
    static
            Class smallIconClass;
    static
            Class descriptionClass;
    static
            Class destinationTypeClass;
    static
            Class cmrFieldNameClass;
    /**
     * Used only once, by the grammarInfo initializer, to pass ObjectFactory's own Class into
     * GrammarInfoImpl.
     */
    static
            Class objectFactoryClass;
    /**
     * Used only once, by the version initializer. Unlike the content-type fields, it has no entry
     * in either map.
     */
    static
            Class jaxbVersionClass;

    /**
     * Runs before the static block below, because static initializers execute in textual order. At
     * this point both maps exist but are still empty, and the block that follows fills them. The
     * third argument loads ObjectFactory itself by name. Since this thread is already initializing
     * the class, Class.forName returns the Class without starting initialization again.
     */
    public final static GrammarInfo grammarInfo =
            new GrammarInfoImpl(rootTagMap,defaultImplementations, objectFactoryClass == null ? objectFactoryClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ObjectFactory") : objectFactoryClass);
    /**
     * Loads the JAXBVersion implementation class while ObjectFactory initializes. If that class
     * cannot be found, classForName throws NoClassDefFoundError and ObjectFactory fails to
     * initialize.
     */
    public final static Class version = (jaxbVersionClass == null ? jaxbVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.impl.JAXBVersion") : jaxbVersionClass);

    static {
        // Each put in this run loads its type through the cache field. These are first uses, so
        // every field is still null and Class.forName is called. The stored value is the
        // implementation name as a String. If a key were put twice, HashMap would keep only the
        // last name.
        defaultImplementations.put((reentrantClass == null ? reentrantClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Reentrant") : reentrantClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ReentrantImpl");
        defaultImplementations.put((ejbRelationNameClass == null ? ejbRelationNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationName") : ejbRelationNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationNameImpl");
        defaultImplementations.put((resRefNameClass == null ? resRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResRefName") : resRefNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResRefNameImpl");
        defaultImplementations.put((methodPermissionClass == null ? methodPermissionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodPermission") : methodPermissionClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodPermissionImpl");
        // For example, sessionClass is null here, so the Session type is loaded and stored. The
        // later put for the session tag finds the field set and reuses it without a second
        // Class.forName.
        defaultImplementations.put((sessionClass == null ? sessionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Session") : sessionClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionImpl");
        defaultImplementations.put((methodParamClass == null ? methodParamClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodParam") : methodParamClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamImpl");
        defaultImplementations.put((cmrFieldClass == null ? cmrFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrField") : cmrFieldClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldImpl");
        defaultImplementations.put((methodClass == null ? methodClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Method") : methodClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodImpl");
        defaultImplementations.put((cmpVersionClass == null ? cmpVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmpVersion") : cmpVersionClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpVersionImpl");
        defaultImplementations.put((ejbNameClass == null ? ejbNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbName") : ejbNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbNameImpl");
        defaultImplementations.put((enterpriseBeansClass == null ? enterpriseBeansClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans") : enterpriseBeansClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnterpriseBeansImpl");
        defaultImplementations.put((securityRoleClass == null ? securityRoleClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRole") : securityRoleClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleImpl");
        defaultImplementations.put((resourceEnvRefNameClass == null ? resourceEnvRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName") : resourceEnvRefNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefNameImpl");
        defaultImplementations.put((persistenceTypeClass == null ? persistenceTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PersistenceType") : persistenceTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.PersistenceTypeImpl");
        defaultImplementations.put((ejbLocalRefClass == null ? ejbLocalRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLocalRef") : ejbLocalRefClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLocalRefImpl");
        defaultImplementations.put((fieldNameClass == null ? fieldNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.FieldName") : fieldNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.FieldNameImpl");
        defaultImplementations.put((localHomeClass == null ? localHomeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome") : localHomeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalHomeImpl");
        defaultImplementations.put((resAuthClass == null ? resAuthClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResAuth") : resAuthClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResAuthImpl");
        defaultImplementations.put((subscriptionDurabilityClass == null ? subscriptionDurabilityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability") : subscriptionDurabilityClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SubscriptionDurabilityImpl");
        defaultImplementations.put((entityClass == null ? entityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Entity") : entityClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EntityImpl");
        defaultImplementations.put((relationshipsClass == null ? relationshipsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Relationships") : relationshipsClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipsImpl");
        defaultImplementations.put((multiplicityClass == null ? multiplicityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity") : multiplicityClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MultiplicityImpl");
        defaultImplementations.put((methodIntfClass == null ? methodIntfClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodIntf") : methodIntfClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodIntfImpl");
        defaultImplementations.put((methodNameClass == null ? methodNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodName") : methodNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodNameImpl");
        defaultImplementations.put((cascadeDeleteClass == null ? cascadeDeleteClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CascadeDelete") : cascadeDeleteClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CascadeDeleteImpl");
        defaultImplementations.put((ejbRefClass == null ? ejbRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRef") : ejbRefClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefImpl");
        defaultImplementations.put((primkeyFieldClass == null ? primkeyFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField") : primkeyFieldClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimkeyFieldImpl");
        defaultImplementations.put((envEntryValueClass == null ? envEntryValueClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryValue") : envEntryValueClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryValueImpl");
        defaultImplementations.put((resSharingScopeClass == null ? resSharingScopeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResSharingScope") : resSharingScopeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResSharingScopeImpl");
        defaultImplementations.put((localClass == null ? localClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Local") : localClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.LocalImpl");
        defaultImplementations.put((ejbRefNameClass == null ? ejbRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName") : ejbRefNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefNameImpl");
        defaultImplementations.put((relationshipRoleSourceClass == null ? relationshipRoleSourceClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RelationshipRoleSource") : relationshipRoleSourceClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RelationshipRoleSourceImpl");
        defaultImplementations.put((messageSelectorClass == null ? messageSelectorClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageSelector") : messageSelectorClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageSelectorImpl");
        defaultImplementations.put((transAttributeClass == null ? transAttributeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute") : transAttributeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransAttributeImpl");
        defaultImplementations.put((ejbClientJarClass == null ? ejbClientJarClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClientJar") : ejbClientJarClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClientJarImpl");
        defaultImplementations.put((envEntryNameClass == null ? envEntryNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryName") : envEntryNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryNameImpl");
        defaultImplementations.put((resTypeClass == null ? resTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResType") : resTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResTypeImpl");
        defaultImplementations.put((ejbRelationshipRoleNameClass == null ? ejbRelationshipRoleNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRoleName") : ejbRelationshipRoleNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleNameImpl");
        defaultImplementations.put((messageDrivenClass == null ? messageDrivenClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven") : messageDrivenClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenImpl");
        defaultImplementations.put((largeIconClass == null ? largeIconClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon") : largeIconClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.LargeIconImpl");
        defaultImplementations.put((resourceEnvRefClass == null ? resourceEnvRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRef") : resourceEnvRefClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefImpl");
        defaultImplementations.put((roleNameClass == null ? roleNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RoleName") : roleNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleNameImpl");
        defaultImplementations.put((ejbRelationClass == null ? ejbRelationClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelation") : ejbRelationClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationImpl");
        defaultImplementations.put((messageDrivenDestinationClass == null ? messageDrivenDestinationClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination") : messageDrivenDestinationClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MessageDrivenDestinationImpl");
        defaultImplementations.put((queryClass == null ? queryClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Query") : queryClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryImpl");
        defaultImplementations.put((ejbRelationshipRoleClass == null ? ejbRelationshipRoleClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRole") : ejbRelationshipRoleClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRelationshipRoleImpl");
        defaultImplementations.put((acknowledgeModeClass == null ? acknowledgeModeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AcknowledgeMode") : acknowledgeModeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.AcknowledgeModeImpl");
        defaultImplementations.put((transactionTypeClass == null ? transactionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.TransactionType") : transactionTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.TransactionTypeImpl");
        defaultImplementations.put((displayNameClass == null ? displayNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName") : displayNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.DisplayNameImpl");
        defaultImplementations.put((ejbQlClass == null ? ejbQlClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbQl") : ejbQlClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbQlImpl");
        defaultImplementations.put((securityIdentityClass == null ? securityIdentityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity") : securityIdentityClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityIdentityImpl");
        defaultImplementations.put((sessionTypeClass == null ? sessionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SessionType") : sessionTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SessionTypeImpl");
        defaultImplementations.put((queryMethodClass == null ? queryMethodClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod") : queryMethodClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.QueryMethodImpl");
        defaultImplementations.put((homeClass == null ? homeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Home") : homeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.HomeImpl");
        defaultImplementations.put((containerTransactionClass == null ? containerTransactionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ContainerTransaction") : containerTransactionClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ContainerTransactionImpl");
        defaultImplementations.put((cmpFieldClass == null ? cmpFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmpField") : cmpFieldClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmpFieldImpl");
        defaultImplementations.put((remoteClass == null ? remoteClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Remote") : remoteClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RemoteImpl");
        defaultImplementations.put((resultTypeMappingClass == null ? resultTypeMappingClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping") : resultTypeMappingClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResultTypeMappingImpl");
        defaultImplementations.put((roleLinkClass == null ? roleLinkClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink") : roleLinkClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RoleLinkImpl");
        defaultImplementations.put((ejbClassClass == null ? ejbClassClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass") : ejbClassClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbClassImpl");
        defaultImplementations.put((envEntryClass == null ? envEntryClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntry") : envEntryClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryImpl");
        // Registers EjbJarImpl as the implementation name for EjbJar. The ejb-jar tag entry
        // further down reuses the Class cached here.
        defaultImplementations.put((ejbJarClass == null ? ejbJarClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar") : ejbJarClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbJarImpl");
        defaultImplementations.put((useCallerIdentityClass == null ? useCallerIdentityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.UseCallerIdentity") : useCallerIdentityClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.UseCallerIdentityImpl");
        defaultImplementations.put((resourceEnvRefTypeClass == null ? resourceEnvRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefType") : resourceEnvRefTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceEnvRefTypeImpl");
        defaultImplementations.put((runAsClass == null ? runAsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RunAs") : runAsClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.RunAsImpl");
        defaultImplementations.put((envEntryTypeClass == null ? envEntryTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryType") : envEntryTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EnvEntryTypeImpl");
        defaultImplementations.put((excludeListClass == null ? excludeListClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList") : excludeListClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ExcludeListImpl");
        defaultImplementations.put((assemblyDescriptorClass == null ? assemblyDescriptorClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor") : assemblyDescriptorClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.AssemblyDescriptorImpl");
        defaultImplementations.put((securityRoleRefClass == null ? securityRoleRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRoleRef") : securityRoleRefClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SecurityRoleRefImpl");
        defaultImplementations.put((ejbRefTypeClass == null ? ejbRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType") : ejbRefTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbRefTypeImpl");
        defaultImplementations.put((methodParamsClass == null ? methodParamsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams") : methodParamsClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.MethodParamsImpl");
        defaultImplementations.put((resourceRefClass == null ? resourceRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceRef") : resourceRefClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.ResourceRefImpl");
        defaultImplementations.put((cmrFieldTypeClass == null ? cmrFieldTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldType") : cmrFieldTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldTypeImpl");
        defaultImplementations.put((ejbLinkClass == null ? ejbLinkClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink") : ejbLinkClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.EjbLinkImpl");
        defaultImplementations.put((abstractSchemaNameClass == null ? abstractSchemaNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AbstractSchemaName") : abstractSchemaNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.AbstractSchemaNameImpl");
        defaultImplementations.put((primKeyClassClass == null ? primKeyClassClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass") : primKeyClassClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.PrimKeyClassImpl");
        defaultImplementations.put((uncheckedClass == null ? uncheckedClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Unchecked") : uncheckedClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.UncheckedImpl");
        defaultImplementations.put((smallIconClass == null ? smallIconClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon") : smallIconClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.SmallIconImpl");
        defaultImplementations.put((descriptionClass == null ? descriptionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Description") : descriptionClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.DescriptionImpl");
        defaultImplementations.put((destinationTypeClass == null ? destinationTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.DestinationType") : destinationTypeClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.DestinationTypeImpl");
        defaultImplementations.put((cmrFieldNameClass == null ? cmrFieldNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldName") : cmrFieldNameClass), "com.sun.tools.profiler.discovery.jaxb.ejb.impl.CmrFieldNameImpl");
        // The tag entries below reuse the Class objects cached by the puts above, so each type
        // goes through Class.forName once even though it is named twice. Lookups must build an
        // equal QName, because QName.equals compares the namespace URI and the local part and
        // ignores the prefix. Here every key is built with the same namespace argument and differs
        // only in its local tag name.
        rootTagMap.put(new QName("", "container-transaction"), (containerTransactionClass == null ? containerTransactionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ContainerTransaction") : containerTransactionClass));
        rootTagMap.put(new QName("", "cmr-field-name"), (cmrFieldNameClass == null ? cmrFieldNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldName") : cmrFieldNameClass));
        rootTagMap.put(new QName("", "security-identity"), (securityIdentityClass == null ? securityIdentityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityIdentity") : securityIdentityClass));
        rootTagMap.put(new QName("", "display-name"), (displayNameClass == null ? displayNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.DisplayName") : displayNameClass));
        rootTagMap.put(new QName("", "method-intf"), (methodIntfClass == null ? methodIntfClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodIntf") : methodIntfClass));
        rootTagMap.put(new QName("", "ejb-class"), (ejbClassClass == null ? ejbClassClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClass") : ejbClassClass));
        rootTagMap.put(new QName("", "field-name"), (fieldNameClass == null ? fieldNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.FieldName") : fieldNameClass));
        rootTagMap.put(new QName("", "ejb-link"), (ejbLinkClass == null ? ejbLinkClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLink") : ejbLinkClass));
        rootTagMap.put(new QName("", "role-link"), (roleLinkClass == null ? roleLinkClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RoleLink") : roleLinkClass));
        rootTagMap.put(new QName("", "home"), (homeClass == null ? homeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Home") : homeClass));
        rootTagMap.put(new QName("", "session-type"), (sessionTypeClass == null ? sessionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SessionType") : sessionTypeClass));
        rootTagMap.put(new QName("", "enterprise-beans"), (enterpriseBeansClass == null ? enterpriseBeansClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnterpriseBeans") : enterpriseBeansClass));
        rootTagMap.put(new QName("", "env-entry"), (envEntryClass == null ? envEntryClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntry") : envEntryClass));
        rootTagMap.put(new QName("", "multiplicity"), (multiplicityClass == null ? multiplicityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Multiplicity") : multiplicityClass));
        rootTagMap.put(new QName("", "security-role"), (securityRoleClass == null ? securityRoleClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRole") : securityRoleClass));
        rootTagMap.put(new QName("", "ejb-relation"), (ejbRelationClass == null ? ejbRelationClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelation") : ejbRelationClass));
        rootTagMap.put(new QName("", "method-param"), (methodParamClass == null ? methodParamClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodParam") : methodParamClass));
        rootTagMap.put(new QName("", "method-params"), (methodParamsClass == null ? methodParamsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodParams") : methodParamsClass));
        rootTagMap.put(new QName("", "subscription-durability"), (subscriptionDurabilityClass == null ? subscriptionDurabilityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SubscriptionDurability") : subscriptionDurabilityClass));
        rootTagMap.put(new QName("", "destination-type"), (destinationTypeClass == null ? destinationTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.DestinationType") : destinationTypeClass));
        rootTagMap.put(new QName("", "method-permission"), (methodPermissionClass == null ? methodPermissionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodPermission") : methodPermissionClass));
        rootTagMap.put(new QName("", "transaction-type"), (transactionTypeClass == null ? transactionTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.TransactionType") : transactionTypeClass));
        rootTagMap.put(new QName("", "ejb-relationship-role"), (ejbRelationshipRoleClass == null ? ejbRelationshipRoleClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRole") : ejbRelationshipRoleClass));
        rootTagMap.put(new QName("", "large-icon"), (largeIconClass == null ? largeIconClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LargeIcon") : largeIconClass));
        rootTagMap.put(new QName("", "entity"), (entityClass == null ? entityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Entity") : entityClass));
        rootTagMap.put(new QName("", "remote"), (remoteClass == null ? remoteClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Remote") : remoteClass));
        rootTagMap.put(new QName("", "env-entry-value"), (envEntryValueClass == null ? envEntryValueClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryValue") : envEntryValueClass));
        rootTagMap.put(new QName("", "ejb-ref-type"), (ejbRefTypeClass == null ? ejbRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefType") : ejbRefTypeClass));
        rootTagMap.put(new QName("", "res-sharing-scope"), (resSharingScopeClass == null ? resSharingScopeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResSharingScope") : resSharingScopeClass));
        rootTagMap.put(new QName("", "method-name"), (methodNameClass == null ? methodNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MethodName") : methodNameClass));
        rootTagMap.put(new QName("", "acknowledge-mode"), (acknowledgeModeClass == null ? acknowledgeModeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AcknowledgeMode") : acknowledgeModeClass));
        rootTagMap.put(new QName("", "ejb-name"), (ejbNameClass == null ? ejbNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbName") : ejbNameClass));
        rootTagMap.put(new QName("", "resource-env-ref"), (resourceEnvRefClass == null ? resourceEnvRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRef") : resourceEnvRefClass));
        rootTagMap.put(new QName("", "abstract-schema-name"), (abstractSchemaNameClass == null ? abstractSchemaNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AbstractSchemaName") : abstractSchemaNameClass));
        rootTagMap.put(new QName("", "ejb-ref"), (ejbRefClass == null ? ejbRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRef") : ejbRefClass));
        rootTagMap.put(new QName("", "resource-env-ref-type"), (resourceEnvRefTypeClass == null ? resourceEnvRefTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefType") : resourceEnvRefTypeClass));
        rootTagMap.put(new QName("", "exclude-list"), (excludeListClass == null ? excludeListClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ExcludeList") : excludeListClass));
        rootTagMap.put(new QName("", "method"), (methodClass == null ? methodClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Method") : methodClass));
        rootTagMap.put(new QName("", "message-selector"), (messageSelectorClass == null ? messageSelectorClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageSelector") : messageSelectorClass));
        rootTagMap.put(new QName("", "ejb-local-ref"), (ejbLocalRefClass == null ? ejbLocalRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbLocalRef") : ejbLocalRefClass));
        rootTagMap.put(new QName("", "resource-ref"), (resourceRefClass == null ? resourceRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceRef") : resourceRefClass));
        rootTagMap.put(new QName("", "ejb-ref-name"), (ejbRefNameClass == null ? ejbRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRefName") : ejbRefNameClass));
        rootTagMap.put(new QName("", "security-role-ref"), (securityRoleRefClass == null ? securityRoleRefClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SecurityRoleRef") : securityRoleRefClass));
        // The session tag is bound to the Session type, the same Class whose implementation name
        // SessionImpl was registered above.
        rootTagMap.put(new QName("", "session"), (sessionClass == null ? sessionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Session") : sessionClass));
        rootTagMap.put(new QName("", "primkey-field"), (primkeyFieldClass == null ? primkeyFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PrimkeyField") : primkeyFieldClass));
        rootTagMap.put(new QName("", "res-auth"), (resAuthClass == null ? resAuthClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResAuth") : resAuthClass));
        rootTagMap.put(new QName("", "use-caller-identity"), (useCallerIdentityClass == null ? useCallerIdentityClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.UseCallerIdentity") : useCallerIdentityClass));
        rootTagMap.put(new QName("", "res-ref-name"), (resRefNameClass == null ? resRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResRefName") : resRefNameClass));
        rootTagMap.put(new QName("", "env-entry-name"), (envEntryNameClass == null ? envEntryNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryName") : envEntryNameClass));
        rootTagMap.put(new QName("", "cmr-field-type"), (cmrFieldTypeClass == null ? cmrFieldTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrFieldType") : cmrFieldTypeClass));
        rootTagMap.put(new QName("", "relationships"), (relationshipsClass == null ? relationshipsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Relationships") : relationshipsClass));
        rootTagMap.put(new QName("", "query"), (queryClass == null ? queryClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Query") : queryClass));
        rootTagMap.put(new QName("", "message-driven-destination"), (messageDrivenDestinationClass == null ? messageDrivenDestinationClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDrivenDestination") : messageDrivenDestinationClass));
        rootTagMap.put(new QName("", "local"), (localClass == null ? localClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Local") : localClass));
        rootTagMap.put(new QName("", "ejb-relationship-role-name"), (ejbRelationshipRoleNameClass == null ? ejbRelationshipRoleNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationshipRoleName") : ejbRelationshipRoleNameClass));
        rootTagMap.put(new QName("", "ejb-ql"), (ejbQlClass == null ? ejbQlClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbQl") : ejbQlClass));
        rootTagMap.put(new QName("", "persistence-type"), (persistenceTypeClass == null ? persistenceTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PersistenceType") : persistenceTypeClass));
        rootTagMap.put(new QName("", "cmr-field"), (cmrFieldClass == null ? cmrFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmrField") : cmrFieldClass));
        rootTagMap.put(new QName("", "resource-env-ref-name"), (resourceEnvRefNameClass == null ? resourceEnvRefNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResourceEnvRefName") : resourceEnvRefNameClass));
        rootTagMap.put(new QName("", "assembly-descriptor"), (assemblyDescriptorClass == null ? assemblyDescriptorClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.AssemblyDescriptor") : assemblyDescriptorClass));
        rootTagMap.put(new QName("", "relationship-role-source"), (relationshipRoleSourceClass == null ? relationshipRoleSourceClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RelationshipRoleSource") : relationshipRoleSourceClass));
        rootTagMap.put(new QName("", "cmp-field"), (cmpFieldClass == null ? cmpFieldClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmpField") : cmpFieldClass));
        rootTagMap.put(new QName("", "ejb-client-jar"), (ejbClientJarClass == null ? ejbClientJarClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbClientJar") : ejbClientJarClass));
        rootTagMap.put(new QName("", "message-driven"), (messageDrivenClass == null ? messageDrivenClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.MessageDriven") : messageDrivenClass));
        rootTagMap.put(new QName("", "ejb-relation-name"), (ejbRelationNameClass == null ? ejbRelationNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbRelationName") : ejbRelationNameClass));
        rootTagMap.put(new QName("", "result-type-mapping"), (resultTypeMappingClass == null ? resultTypeMappingClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResultTypeMapping") : resultTypeMappingClass));
        rootTagMap.put(new QName("", "cascade-delete"), (cascadeDeleteClass == null ? cascadeDeleteClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CascadeDelete") : cascadeDeleteClass));
        // Binds the ejb-jar tag to the EjbJar type, using the Class cached when EjbJar was put
        // into defaultImplementations.
        rootTagMap.put(new QName("", "ejb-jar"), (ejbJarClass == null ? ejbJarClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EjbJar") : ejbJarClass));
        rootTagMap.put(new QName("", "env-entry-type"), (envEntryTypeClass == null ? envEntryTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.EnvEntryType") : envEntryTypeClass));
        rootTagMap.put(new QName("", "reentrant"), (reentrantClass == null ? reentrantClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Reentrant") : reentrantClass));
        rootTagMap.put(new QName("", "role-name"), (roleNameClass == null ? roleNameClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RoleName") : roleNameClass));
        rootTagMap.put(new QName("", "run-as"), (runAsClass == null ? runAsClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.RunAs") : runAsClass));
        rootTagMap.put(new QName("", "description"), (descriptionClass == null ? descriptionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Description") : descriptionClass));
        rootTagMap.put(new QName("", "res-type"), (resTypeClass == null ? resTypeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.ResType") : resTypeClass));
        rootTagMap.put(new QName("", "prim-key-class"), (primKeyClassClass == null ? primKeyClassClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.PrimKeyClass") : primKeyClassClass));
        rootTagMap.put(new QName("", "unchecked"), (uncheckedClass == null ? uncheckedClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.Unchecked") : uncheckedClass));
        rootTagMap.put(new QName("", "small-icon"), (smallIconClass == null ? smallIconClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.SmallIcon") : smallIconClass));
        rootTagMap.put(new QName("", "query-method"), (queryMethodClass == null ? queryMethodClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.QueryMethod") : queryMethodClass));
        rootTagMap.put(new QName("", "local-home"), (localHomeClass == null ? localHomeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.LocalHome") : localHomeClass));
        rootTagMap.put(new QName("", "cmp-version"), (cmpVersionClass == null ? cmpVersionClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.CmpVersion") : cmpVersionClass));
        rootTagMap.put(new QName("", "trans-attribute"), (transAttributeClass == null ? transAttributeClass = classForName("com.sun.tools.profiler.discovery.jaxb.ejb.TransAttribute") : transAttributeClass));
    }

    /**
     * Every instance is built around the same static grammarInfo. Creating an instance first
     * forces class initialization, so a class that cannot be found surfaces here as
     * NoClassDefFoundError before any object exists.
     */
    public ObjectFactory() {
        super(grammarInfo);
    }

    /**
     * Passes the call unchanged to DefaultJAXBContextImpl, so the result and any JAXBException
     * come entirely from the superclass. Unlike the create methods, this path takes a Class
     * argument instead of naming the implementation in code.
     */
    public Object newInstance(Class javaContentInterface)
        throws JAXBException {
        return super.newInstance(javaContentInterface);
    }

    /**
     * Defers entirely to the superclass. This class keeps no properties of its own, so the value
     * returned and any PropertyException come from DefaultJAXBContextImpl.
     */
    public Object getProperty(String name)
        throws PropertyException {
        return super.getProperty(name);
    }

    /**
     * Forwards the name and value unchanged to the superclass. Any PropertyException for an
     * unsupported name or value comes from there.
     */
    public void setProperty(String name, Object value)
        throws PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Constructs ReentrantImpl directly with new, so neither defaultImplementations nor
     * newInstance is consulted. Each call returns a distinct object. The declared JAXBException is
     * checked, so callers must catch or declare it.
     */
    public Reentrant createReentrant()
        throws JAXBException {
        return new ReentrantImpl();
    }

    /**
     * Returns a fresh EjbRelationNameImpl on every call, with no caching. It is the same
     * implementation named in defaultImplementations for EjbRelationName, whose tag is
     * ejb-relation-name.
     */
    public EjbRelationName createEjbRelationName()
        throws JAXBException {
        return new EjbRelationNameImpl();
    }

    /**
     * Builds a new ResRefNameImpl directly. ResRefName is the type rootTagMap binds to
     * res-ref-name, and its registered implementation name is ResRefNameImpl.
     */
    public ResRefName createResRefName()
        throws JAXBException {
        return new ResRefNameImpl();
    }

    /**
     * Creates a MethodPermissionImpl with new, skipping any map lookup. MethodPermission is the
     * type bound to the method-permission tag.
     */
    public MethodPermission createMethodPermission()
        throws JAXBException {
        return new MethodPermissionImpl();
    }

    /**
     * Returns a new SessionImpl each time. The same pair, Session and SessionImpl, is registered
     * in defaultImplementations, and Session is rooted at the session tag.
     */
    public Session createSession()
        throws JAXBException {
        return new SessionImpl();
    }

    /**
     * Constructs MethodParamImpl directly. MethodParam is the type rootTagMap binds to
     * method-param.
     */
    public MethodParam createMethodParam()
        throws JAXBException {
        return new MethodParamImpl();
    }

    /**
     * Returns a new CmrFieldImpl per call. CmrField is bound to the cmr-field tag, and
     * CmrFieldImpl is its registered implementation name.
     */
    public CmrField createCmrField()
        throws JAXBException {
        return new CmrFieldImpl();
    }

    /**
     * Builds a MethodImpl with new. The Method type here is this package's content type for the
     * method tag, not java.lang.reflect.Method, because the package's own type is resolved first.
     */
    public Method createMethod()
        throws JAXBException {
        return new MethodImpl();
    }

    /**
     * Creates a fresh CmpVersionImpl. CmpVersion is the type bound to the cmp-version tag.
     */
    public CmpVersion createCmpVersion()
        throws JAXBException {
        return new CmpVersionImpl();
    }

    /**
     * Returns a new EjbNameImpl on every call. EjbName is rooted at the ejb-name tag.
     */
    public EjbName createEjbName()
        throws JAXBException {
        return new EjbNameImpl();
    }

    /**
     * Constructs EnterpriseBeansImpl directly, without consulting defaultImplementations.
     * EnterpriseBeans is bound to the enterprise-beans tag.
     */
    public EnterpriseBeans createEnterpriseBeans()
        throws JAXBException {
        return new EnterpriseBeansImpl();
    }

    /**
     * Builds a new SecurityRoleImpl. SecurityRole is the type mapped from the security-role tag.
     */
    public SecurityRole createSecurityRole()
        throws JAXBException {
        return new SecurityRoleImpl();
    }

    /**
     * Returns a fresh ResourceEnvRefNameImpl. ResourceEnvRefName is bound to
     * resource-env-ref-name, and its registered implementation name matches this class.
     */
    public ResourceEnvRefName createResourceEnvRefName()
        throws JAXBException {
        return new ResourceEnvRefNameImpl();
    }

    /**
     * Creates a PersistenceTypeImpl with new. PersistenceType is the type rootTagMap gives for
     * persistence-type.
     */
    public PersistenceType createPersistenceType()
        throws JAXBException {
        return new PersistenceTypeImpl();
    }

    /**
     * Constructs a new EjbLocalRefImpl. EjbLocalRef is bound to the ejb-local-ref tag.
     */
    public EjbLocalRef createEjbLocalRef()
        throws JAXBException {
        return new EjbLocalRefImpl();
    }

    /**
     * Returns a fresh FieldNameImpl each call. FieldName is the type bound to the field-name tag.
     */
    public FieldName createFieldName()
        throws JAXBException {
        return new FieldNameImpl();
    }

    /**
     * Builds a LocalHomeImpl directly. LocalHome is mapped from local-home, and LocalHomeImpl is
     * its registered implementation name.
     */
    public LocalHome createLocalHome()
        throws JAXBException {
        return new LocalHomeImpl();
    }

    /**
     * Creates a new ResAuthImpl. ResAuth is the type bound to res-auth.
     */
    public ResAuth createResAuth()
        throws JAXBException {
        return new ResAuthImpl();
    }

    /**
     * Returns a fresh SubscriptionDurabilityImpl, skipping the maps. SubscriptionDurability is
     * rooted at subscription-durability.
     */
    public SubscriptionDurability createSubscriptionDurability()
        throws JAXBException {
        return new SubscriptionDurabilityImpl();
    }

    /**
     * Constructs EntityImpl with new. Entity is the type rootTagMap binds to the entity tag.
     */
    public Entity createEntity()
        throws JAXBException {
        return new EntityImpl();
    }

    /**
     * Builds a new RelationshipsImpl per call. Relationships is bound to the relationships tag.
     */
    public Relationships createRelationships()
        throws JAXBException {
        return new RelationshipsImpl();
    }

    /**
     * Returns a fresh MultiplicityImpl. Multiplicity is the type mapped from the multiplicity tag.
     */
    public Multiplicity createMultiplicity()
        throws JAXBException {
        return new MultiplicityImpl();
    }

    /**
     * Creates a MethodIntfImpl directly. MethodIntf is bound to method-intf, and its registered
     * implementation name is MethodIntfImpl.
     */
    public MethodIntf createMethodIntf()
        throws JAXBException {
        return new MethodIntfImpl();
    }

    /**
     * Constructs a new MethodNameImpl. MethodName is the type for the method-name tag.
     */
    public MethodName createMethodName()
        throws JAXBException {
        return new MethodNameImpl();
    }

    /**
     * Returns a fresh CascadeDeleteImpl. CascadeDelete is rooted at cascade-delete.
     */
    public CascadeDelete createCascadeDelete()
        throws JAXBException {
        return new CascadeDeleteImpl();
    }

    /**
     * Builds an EjbRefImpl with new, without going through newInstance. EjbRef is bound to the
     * ejb-ref tag.
     */
    public EjbRef createEjbRef()
        throws JAXBException {
        return new EjbRefImpl();
    }

    /**
     * Creates a new PrimkeyFieldImpl. PrimkeyField is the type bound to primkey-field, which is
     * separate from PrimKeyClass and its prim-key-class tag.
     */
    public PrimkeyField createPrimkeyField()
        throws JAXBException {
        return new PrimkeyFieldImpl();
    }

    /**
     * Returns a fresh EnvEntryValueImpl per call. EnvEntryValue is mapped from env-entry-value.
     */
    public EnvEntryValue createEnvEntryValue()
        throws JAXBException {
        return new EnvEntryValueImpl();
    }

    /**
     * Constructs ResSharingScopeImpl directly. ResSharingScope is bound to res-sharing-scope.
     */
    public ResSharingScope createResSharingScope()
        throws JAXBException {
        return new ResSharingScopeImpl();
    }

    /**
     * Builds a new LocalImpl. Local is the type rootTagMap binds to the local tag.
     */
    public Local createLocal()
        throws JAXBException {
        return new LocalImpl();
    }

    /**
     * Returns a fresh EjbRefNameImpl. EjbRefName is bound to ejb-ref-name, and EjbRefNameImpl is
     * its registered implementation name.
     */
    public EjbRefName createEjbRefName()
        throws JAXBException {
        return new EjbRefNameImpl();
    }

    /**
     * Creates a RelationshipRoleSourceImpl with new. RelationshipRoleSource is the type for
     * relationship-role-source.
     */
    public RelationshipRoleSource createRelationshipRoleSource()
        throws JAXBException {
        return new RelationshipRoleSourceImpl();
    }

    /**
     * Constructs a new MessageSelectorImpl. MessageSelector is bound to message-selector.
     */
    public MessageSelector createMessageSelector()
        throws JAXBException {
        return new MessageSelectorImpl();
    }

    /**
     * Returns a fresh TransAttributeImpl each call. TransAttribute is mapped from trans-attribute,
     * the last tag added to rootTagMap.
     */
    public TransAttribute createTransAttribute()
        throws JAXBException {
        return new TransAttributeImpl();
    }

    /**
     * Builds an EjbClientJarImpl directly. EjbClientJar is the type bound to ejb-client-jar.
     */
    public EjbClientJar createEjbClientJar()
        throws JAXBException {
        return new EjbClientJarImpl();
    }

    /**
     * Creates a new EnvEntryNameImpl. EnvEntryName is rooted at env-entry-name.
     */
    public EnvEntryName createEnvEntryName()
        throws JAXBException {
        return new EnvEntryNameImpl();
    }

    /**
     * Returns a fresh ResTypeImpl. ResType is bound to the res-type tag.
     */
    public ResType createResType()
        throws JAXBException {
        return new ResTypeImpl();
    }

    /**
     * Constructs EjbRelationshipRoleNameImpl with new. EjbRelationshipRoleName is the type for
     * ejb-relationship-role-name.
     */
    public EjbRelationshipRoleName createEjbRelationshipRoleName()
        throws JAXBException {
        return new EjbRelationshipRoleNameImpl();
    }

    /**
     * Builds a new MessageDrivenImpl per call. MessageDriven is bound to message-driven.
     */
    public MessageDriven createMessageDriven()
        throws JAXBException {
        return new MessageDrivenImpl();
    }

    /**
     * Returns a fresh LargeIconImpl. LargeIcon is the type mapped from large-icon.
     */
    public LargeIcon createLargeIcon()
        throws JAXBException {
        return new LargeIconImpl();
    }

    /**
     * Creates a ResourceEnvRefImpl directly. ResourceEnvRef is bound to resource-env-ref, and
     * ResourceEnvRefImpl is its registered implementation name.
     */
    public ResourceEnvRef createResourceEnvRef()
        throws JAXBException {
        return new ResourceEnvRefImpl();
    }

    /**
     * Constructs a new RoleNameImpl. RoleName is the type for the role-name tag.
     */
    public RoleName createRoleName()
        throws JAXBException {
        return new RoleNameImpl();
    }

    /**
     * Returns a fresh EjbRelationImpl. EjbRelation is rooted at ejb-relation.
     */
    public EjbRelation createEjbRelation()
        throws JAXBException {
        return new EjbRelationImpl();
    }

    /**
     * Builds a MessageDrivenDestinationImpl with new. MessageDrivenDestination is bound to
     * message-driven-destination.
     */
    public MessageDrivenDestination createMessageDrivenDestination()
        throws JAXBException {
        return new MessageDrivenDestinationImpl();
    }

    /**
     * Creates a new QueryImpl each call. Query is the type rootTagMap binds to the query tag.
     */
    public Query createQuery()
        throws JAXBException {
        return new QueryImpl();
    }

    /**
     * Returns a fresh EjbRelationshipRoleImpl. EjbRelationshipRole is bound to
     * ejb-relationship-role.
     */
    public EjbRelationshipRole createEjbRelationshipRole()
        throws JAXBException {
        return new EjbRelationshipRoleImpl();
    }

    /**
     * Constructs AcknowledgeModeImpl directly. AcknowledgeMode is the type mapped from
     * acknowledge-mode.
     */
    public AcknowledgeMode createAcknowledgeMode()
        throws JAXBException {
        return new AcknowledgeModeImpl();
    }

    /**
     * Builds a new TransactionTypeImpl. TransactionType is bound to transaction-type.
     */
    public TransactionType createTransactionType()
        throws JAXBException {
        return new TransactionTypeImpl();
    }

    /**
     * Returns a fresh DisplayNameImpl. DisplayName is rooted at display-name.
     */
    public DisplayName createDisplayName()
        throws JAXBException {
        return new DisplayNameImpl();
    }

    /**
     * Creates an EjbQlImpl with new. EjbQl is the type bound to the ejb-ql tag.
     */
    public EjbQl createEjbQl()
        throws JAXBException {
        return new EjbQlImpl();
    }

    /**
     * Constructs a new SecurityIdentityImpl. SecurityIdentity is bound to security-identity.
     */
    public SecurityIdentity createSecurityIdentity()
        throws JAXBException {
        return new SecurityIdentityImpl();
    }

    /**
     * Returns a fresh SessionTypeImpl per call. SessionType is the type for session-type, distinct
     * from Session and its session tag.
     */
    public SessionType createSessionType()
        throws JAXBException {
        return new SessionTypeImpl();
    }

    /**
     * Builds a QueryMethodImpl directly. QueryMethod is mapped from query-method.
     */
    public QueryMethod createQueryMethod()
        throws JAXBException {
        return new QueryMethodImpl();
    }

    /**
     * Creates a new HomeImpl. Home is bound to the home tag, and HomeImpl is its registered
     * implementation name.
     */
    public Home createHome()
        throws JAXBException {
        return new HomeImpl();
    }

    /**
     * Returns a fresh ContainerTransactionImpl. ContainerTransaction is bound to
     * container-transaction, the first tag put into rootTagMap.
     */
    public ContainerTransaction createContainerTransaction()
        throws JAXBException {
        return new ContainerTransactionImpl();
    }

    /**
     * Constructs CmpFieldImpl with new. CmpField is the type for cmp-field.
     */
    public CmpField createCmpField()
        throws JAXBException {
        return new CmpFieldImpl();
    }

    /**
     * Builds a new RemoteImpl. Remote is this package's type for the remote tag, resolved ahead of
     * any same-named type elsewhere because it shares the package.
     */
    public Remote createRemote()
        throws JAXBException {
        return new RemoteImpl();
    }

    /**
     * Returns a fresh ResultTypeMappingImpl. ResultTypeMapping is bound to result-type-mapping.
     */
    public ResultTypeMapping createResultTypeMapping()
        throws JAXBException {
        return new ResultTypeMappingImpl();
    }

    /**
     * Creates a RoleLinkImpl directly. RoleLink is the type rootTagMap binds to role-link.
     */
    public RoleLink createRoleLink()
        throws JAXBException {
        return new RoleLinkImpl();
    }

    /**
     * Constructs a new EjbClassImpl. EjbClass is bound to ejb-class.
     */
    public EjbClass createEjbClass()
        throws JAXBException {
        return new EjbClassImpl();
    }

    /**
     * Returns a fresh EnvEntryImpl each call. EnvEntry is mapped from env-entry.
     */
    public EnvEntry createEnvEntry()
        throws JAXBException {
        return new EnvEntryImpl();
    }

    /**
     * Builds an EjbJarImpl with new, bypassing newInstance and the maps. EjbJar is the type
     * rootTagMap binds to the ejb-jar tag.
     */
    public EjbJar createEjbJar()
        throws JAXBException {
        return new EjbJarImpl();
    }

    /**
     * Creates a new UseCallerIdentityImpl. UseCallerIdentity is bound to use-caller-identity.
     */
    public UseCallerIdentity createUseCallerIdentity()
        throws JAXBException {
        return new UseCallerIdentityImpl();
    }

    /**
     * Returns a fresh ResourceEnvRefTypeImpl. ResourceEnvRefType is rooted at
     * resource-env-ref-type.
     */
    public ResourceEnvRefType createResourceEnvRefType()
        throws JAXBException {
        return new ResourceEnvRefTypeImpl();
    }

    /**
     * Constructs RunAsImpl directly. RunAs is the type for the run-as tag.
     */
    public RunAs createRunAs()
        throws JAXBException {
        return new RunAsImpl();
    }

    /**
     * Builds a new EnvEntryTypeImpl. EnvEntryType is bound to env-entry-type.
     */
    public EnvEntryType createEnvEntryType()
        throws JAXBException {
        return new EnvEntryTypeImpl();
    }

    /**
     * Returns a fresh ExcludeListImpl per call. ExcludeList is mapped from exclude-list.
     */
    public ExcludeList createExcludeList()
        throws JAXBException {
        return new ExcludeListImpl();
    }

    /**
     * Creates an AssemblyDescriptorImpl with new. AssemblyDescriptor is bound to
     * assembly-descriptor.
     */
    public AssemblyDescriptor createAssemblyDescriptor()
        throws JAXBException {
        return new AssemblyDescriptorImpl();
    }

    /**
     * Constructs a new SecurityRoleRefImpl. SecurityRoleRef is the type for security-role-ref,
     * separate from SecurityRole.
     */
    public SecurityRoleRef createSecurityRoleRef()
        throws JAXBException {
        return new SecurityRoleRefImpl();
    }

    /**
     * Returns a fresh EjbRefTypeImpl. EjbRefType is bound to ejb-ref-type.
     */
    public EjbRefType createEjbRefType()
        throws JAXBException {
        return new EjbRefTypeImpl();
    }

    /**
     * Builds a MethodParamsImpl directly. MethodParams is the type for method-params, while
     * MethodParam has its own method-param tag.
     */
    public MethodParams createMethodParams()
        throws JAXBException {
        return new MethodParamsImpl();
    }

    /**
     * Creates a new ResourceRefImpl. ResourceRef is bound to resource-ref.
     */
    public ResourceRef createResourceRef()
        throws JAXBException {
        return new ResourceRefImpl();
    }

    /**
     * Returns a fresh CmrFieldTypeImpl. CmrFieldType is rooted at cmr-field-type.
     */
    public CmrFieldType createCmrFieldType()
        throws JAXBException {
        return new CmrFieldTypeImpl();
    }

    /**
     * Constructs EjbLinkImpl with new. EjbLink is the type rootTagMap binds to ejb-link.
     */
    public EjbLink createEjbLink()
        throws JAXBException {
        return new EjbLinkImpl();
    }

    /**
     * Builds a new AbstractSchemaNameImpl. AbstractSchemaName is bound to abstract-schema-name.
     */
    public AbstractSchemaName createAbstractSchemaName()
        throws JAXBException {
        return new AbstractSchemaNameImpl();
    }

    /**
     * Returns a fresh PrimKeyClassImpl each call. PrimKeyClass is mapped from prim-key-class.
     */
    public PrimKeyClass createPrimKeyClass()
        throws JAXBException {
        return new PrimKeyClassImpl();
    }

    /**
     * Creates an UncheckedImpl directly. Unchecked is bound to the unchecked tag.
     */
    public Unchecked createUnchecked()
        throws JAXBException {
        return new UncheckedImpl();
    }

    /**
     * Constructs a new SmallIconImpl. SmallIcon is the type for small-icon.
     */
    public SmallIcon createSmallIcon()
        throws JAXBException {
        return new SmallIconImpl();
    }

    /**
     * Returns a fresh DescriptionImpl. Description is rooted at the description tag.
     */
    public Description createDescription()
        throws JAXBException {
        return new DescriptionImpl();
    }

    /**
     * Builds a DestinationTypeImpl with new. DestinationType is bound to destination-type.
     */
    public DestinationType createDestinationType()
        throws JAXBException {
        return new DestinationTypeImpl();
    }

    /**
     * Creates a new CmrFieldNameImpl. CmrFieldName is bound to cmr-field-name, and its
     * implementation name is the last one put into defaultImplementations.
     */
    public CmrFieldName createCmrFieldName()
        throws JAXBException {
        return new CmrFieldNameImpl();
    }

    /**
     * Loads a class by name, rethrowing a ClassNotFoundException as a NoClassDefFoundError.
     * Used by the static initialization of ObjectFactory.
     */
    static Class classForName(String className) {
        // Every Class field in this class, including the ones behind grammarInfo and version, is
        // filled through this method, so any lookup failure during static setup comes out of here.
        try {
            // The one-argument Class.forName uses ObjectFactory's defining class loader and
            // initializes the loaded class, so any static setup in the named type runs at this
            // point.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The new error carries only the message text of the ClassNotFoundException.
            // NoClassDefFoundError is an Error, so when thrown during static initialization it
            // propagates as is, without being wrapped in ExceptionInInitializerError.
            // ObjectFactory is then marked erroneous, and any later use of it also fails with
            // NoClassDefFoundError.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
