/*
 * Exposes a schema2beans EJB 2.0 deployment descriptor (the generated EjbJar tree) through the
 * read-only EjbModuleStandardData and EjbStandardData interfaces by wrapping each generated bean
 * in an adapter. getEjbs walks the enterprise-beans section and wraps every session, entity and
 * message-driven bean in the matching wrapper. getAssemblyDescriptor and the nested wrappers
 * descend further, creating a new wrapper for each child bean on each call. Getters read straight
 * from the wrapped bean, and listener registration is passed through to it, so the wrappers keep
 * no state of their own beyond that reference. Where the interfaces ask for IDE source elements,
 * data objects, a module or relationships, the wrappers return null.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.AssemblyDescriptor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.CmpField;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ContainerTransaction;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ExcludeList;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Method;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MethodPermission;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.QueryMethod;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;

import java.beans.PropertyChangeListener;

import org.netbeans.modules.j2ee.server.datamodel.DeploymentStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.loaders.MultiDataObject;
import org.openide.src.ClassElement;
import org.openide.src.FieldElement;

/**
 * Module-level adapter whose methods read the wrapped EjbJar on each call, so edits made to the
 * descriptor tree show up through an existing wrapper without rebuilding it.
 */
public class EjbJarWrapper implements EjbModuleStandardData.ModuleDDData
{
    /**
     * The wrapped descriptor root; it is null when the no-argument constructor was used.
     */
    EjbJar sourceDD;
    
    /**
     * The cast throws ClassCastException unless the given bean is an EjbJar, so only the root of
     * an EJB 2.0 descriptor may be passed.
     */
    public EjbJarWrapper( BaseBean sourceDD )
    {
        this.sourceDD = (EjbJar)sourceDD;
    }
    
    /**
     * Leaves sourceDD null; AssemblyDescriptorWrapper reaches this constructor through its
     * implicit super() call, so removing it would stop that subclass from compiling.
     */
    public EjbJarWrapper()
    {
        
    }
    
    /**
     * Always returns null; the descriptor holds no module name to report.
     */
    public String getName()
    {
        return null;
    }
    
    
    public String getDescription()
    {
        return sourceDD.getDescription();
    }
    
    public String getSmallIcon()
    {
        return sourceDD.getSmallIcon();
    }
    
    public String getLargeIcon()
    {
        return sourceDD.getLargeIcon();
    }
    
    public String getDisplayName()
    {
        return sourceDD.getDisplayName();
    }
    
    /**
     * Builds a new array of new wrappers on each call, so two calls never return the same wrapper
     * objects and == comparisons between them fail.
     */
    public EjbModuleStandardData.Ejb[] getEjbs()
    {
        Session[] sessions = sourceDD.getEnterpriseBeans().getSession();
        Entity[] entitys = sourceDD.getEnterpriseBeans().getEntity();
        MessageDriven[] messages = sourceDD.getEnterpriseBeans().getMessageDriven();
        
        // First pass counts the beans so the result array can be sized exactly; a null kind
        // contributes zero, so a descriptor with no beans yields a zero-length array rather than
        // null.
        int count = 0;
        count += sessions == null ? 0 : sessions.length;
        count += entitys == null ? 0 : entitys.length;
        count += messages == null ? 0 : messages.length;
        
        EjbModuleStandardData.Ejb[] ejbs = new EjbModuleStandardData.Ejb[ count ];
        // count is reused as the write index; beans go in fixed order: sessions, then entities,
        // then message-driven. Example: 2 sessions, null entities and 1 message-driven bean give a
        // length of 3, sessions at 0 and 1, the message-driven bean at 2.
        count = 0;
        if( sessions != null )
        {
            for( int i=0; i<sessions.length; i++ )
            {
                ejbs[ count++ ] = new SessionWrapper( sessions[i] );
            }
        }
        
        if( entitys != null )
        {
            for( int i=0; i<entitys.length; i++ )
            {
                ejbs[ count++ ] = new EntityWrapper( entitys[i] );
            }
        }
        
        if( messages != null )
        {
            for( int i=0; i<messages.length; i++ )
            {
                ejbs[ count++ ] = new MessageDrivenWrapper( messages[i] );
            }
        }
        
        // Unlike the nested getters, which return null for an empty list, this one returns an
        // empty array when there are no beans.
        return ejbs;
    }
    
    public EjbModuleStandardData.AssemblyDescriptor getAssemblyDescriptor()
    {
        // A new wrapper is built on every call. If the descriptor has no assembly descriptor,
        // null is returned instead of a wrapper.
        if( sourceDD.getAssemblyDescriptor() == null )
        {
            return null;
        }
        
        // The wrapper is an inner class, so this instance becomes its enclosing instance; the
        // wrappers it creates in turn use it as theirs.
        return new AssemblyDescriptorWrapper( sourceDD.getAssemblyDescriptor() );
    }
    
    /**
     * Always returns null; relationships are not exposed through this wrapper.
     */
    public DeploymentStandardData getRelationships()
    {
        return null;
    }
    
    public String getEjbClientJar()
    {
        return sourceDD.getEjbClientJar();
    }
    
    /**
     * The listener is registered on the generated bean itself, so it must be removed through the
     * same bean via removePropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        sourceDD.addPropertyChangeListener( l );
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        sourceDD.removePropertyChangeListener( l );
    }
    
    /**
     * Inner (non-static) class, so it can only be created with an enclosing EjbJarWrapper; its
     * package-private constructor limits creation to this package, normally
     * AssemblyDescriptorWrapper.getContainerTransaction.
     */
    public class ContainerTransactionWrapper implements EjbModuleStandardData.ContainerTransaction
    {
        private ContainerTransaction sourceTrans;
        
        ContainerTransactionWrapper( ContainerTransaction sourceTrans )
        {
            this.sourceTrans = sourceTrans;
        }
        
        
        public java.lang.String getDescription()
        {
            return sourceTrans.getDescription();
        }
        
        public java.lang.String getTransAttribute()
        {
            return sourceTrans.getTransAttribute();
        }
        
        public EjbModuleStandardData.Method[] getMethod()
        {
            Method[] sourceMethod = sourceTrans.getMethod();
            // A missing or empty method list is reported as null, not as an empty array, so
            // callers must null-check before iterating.
            if( sourceMethod == null || sourceMethod.length == 0 )
            {
                return null;
            }
            
            // The array's runtime type is MethodWrapper[], so storing any other Method
            // implementation in it would throw ArrayStoreException.
            EjbModuleStandardData.Method[] methods = new MethodWrapper[ sourceMethod.length ];
            for( int i=0; i<sourceMethod.length; i++ )
            {
                methods[i] = new MethodWrapper( sourceMethod[i] );
            }
            return methods;
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceTrans.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceTrans.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Adapter for one method entry; every call is passed straight through to the generated Method
     * bean.
     */
    public class MethodWrapper implements EjbModuleStandardData.Method
    {
        private Method sourceMethod;
        
        MethodWrapper( Method sourceMethod )
        {
            this.sourceMethod = sourceMethod;
        }
        
        public java.lang.String getDescription()
        {
            return sourceMethod.getDescription();
        }
        
        public java.lang.String getEjbName()
        {
            return sourceMethod.getEjbName();
        }
        
        public java.lang.String getMethodIntf()
        {
            return sourceMethod.getMethodIntf();
        }
        
        public java.lang.String getMethodName()
        {
            return sourceMethod.getMethodName();
        }
        
        /**
         * Returns the generated bean's params object unwrapped, which compiles only because that
         * generated type already implements EjbStandardData.MethodParams.
         */
        public EjbStandardData.MethodParams getMethodParams()
        {
            return sourceMethod.getMethodParams();
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceMethod.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceMethod.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Adapter for one method-permission entry: its role names and the methods they may call.
     */
    public class MethodPermissionWrapper implements EjbModuleStandardData.MethodPermission
    {
        private MethodPermission sourceMP;
        
        MethodPermissionWrapper( MethodPermission sourceMP )
        {
            this.sourceMP = sourceMP;
        }
        
        public java.lang.String getDescription()
        {
            return sourceMP.getDescription();
        }
        
        /**
         * Returns whatever array the generated bean returns, without wrapping it.
         */
        public java.lang.String[] getRoleName()
        {
            return sourceMP.getRoleName();
        }
        
        /**
         * Same rule as the other method lists: null for none, otherwise one new MethodWrapper per
         * entry in source order, held in a MethodWrapper[] array.
         */
        public EjbModuleStandardData.Method[] getMethod()
        {
            Method[] sourceMethod = sourceMP.getMethod();
            if( sourceMethod == null || sourceMethod.length == 0 )
            {
                return null;
            }
            
            EjbModuleStandardData.Method[] methods = new MethodWrapper[ sourceMethod.length];
            
            for( int i=0; i<sourceMethod.length; i++ )
            {
                methods[i] = new MethodWrapper( sourceMethod[i] );
            }
            return methods;
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceMP.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceMP.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Adapter for the exclude list; only its description and method entries are exposed.
     */
    public class ExcludeListWrapper implements EjbModuleStandardData.ExcludeList
    {
        private ExcludeList sourceList;
        
        ExcludeListWrapper( ExcludeList sourceList )
        {
            this.sourceList = sourceList;
        }
        
        
        
        public java.lang.String getDescription()
        {
            return sourceList.getDescription();
        }
        
        /**
         * Returns null when the list has no methods, even though the exclude list itself exists.
         */
        public EjbModuleStandardData.Method[] getMethod()
        {
            Method[] sourceMethod = sourceList.getMethod();
            if( sourceMethod == null || sourceMethod.length == 0 )
            {
                return null;
            }
            
            
            EjbModuleStandardData.Method[] methods = new MethodWrapper[ sourceMethod.length ];
            
            for( int i=0; i<sourceMethod.length; i++ )
            {
                methods[i] = new MethodWrapper( sourceMethod[i] );
            }
            
            return methods;
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceList.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceList.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Extends EjbJarWrapper so that, as an inner class instance of that type, it can create the
     * other inner wrappers; its inherited sourceDD stays null because only the no-argument super
     * constructor runs.
     */
    public class AssemblyDescriptorWrapper extends EjbJarWrapper implements EjbModuleStandardData.AssemblyDescriptor
    {
        private AssemblyDescriptor sourceAssemblyDescriptor;
        
        /**
         * Public, but as an inner class it still needs an enclosing EjbJarWrapper;
         * getAssemblyDescriptor supplies one.
         */
        public AssemblyDescriptorWrapper( AssemblyDescriptor sourceAssemblyDescriptor )
        {
            this.sourceAssemblyDescriptor = sourceAssemblyDescriptor;
        }
        
        /**
         * Returns the generated array as-is, which relies on the generated security-role type
         * being assignable to EjbModuleStandardData.SecurityRole.
         */
        public EjbModuleStandardData.SecurityRole[] getSecurityRole()
        {
            return sourceAssemblyDescriptor.getSecurityRole();
        }
        
        /**
         * Wraps each container transaction in order; null or empty becomes null. Example: two
         * transactions give a two-element ContainerTransactionWrapper[] whose index 0 wraps the
         * first entry.
         */
        public EjbModuleStandardData.ContainerTransaction[] getContainerTransaction()
        {
            ContainerTransaction[] sourceTrans = sourceAssemblyDescriptor.getContainerTransaction();
            
            if( sourceTrans == null || sourceTrans.length == 0 )
            {
                return null;
            }
            
            EjbModuleStandardData.ContainerTransaction[] transactions = new ContainerTransactionWrapper[ sourceTrans.length ];
            for( int i=0; i<sourceTrans.length; i++ )
            {
                transactions[i] = new ContainerTransactionWrapper( sourceTrans[i] );
            }
            
            return transactions;
        }
        
        /**
         * An absent exclude list gives null, otherwise a new wrapper on each call.
         */
        public EjbModuleStandardData.ExcludeList getExcludeList()
        {
            ExcludeList sourceList = sourceAssemblyDescriptor.getExcludeList();
            if( sourceList == null )
            {
                return null;
            }
            
            return new ExcludeListWrapper( sourceList );
        }
        
        /**
         * Returns null for no permissions; otherwise the array has one new MethodPermissionWrapper
         * per entry, in the order the bean returns them.
         */
        public EjbModuleStandardData.MethodPermission[] getMethodPermission()
        {
            MethodPermission[] sourceMP = sourceAssemblyDescriptor.getMethodPermission();
            if( sourceMP == null || sourceMP.length == 0 )
            {
                return null;
            }
            
            EjbModuleStandardData.MethodPermission[] mps = new MethodPermissionWrapper[ sourceMP.length ];
            
            for( int i=0; i<sourceMP.length; i++ )
            {
                mps[i] = new MethodPermissionWrapper( sourceMP[i] );
            }
            
            return mps;
        }
        
        /**
         * Overrides the inherited version, so listeners attach to the assembly-descriptor bean and
         * not to the null sourceDD.
         */
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceAssemblyDescriptor.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceAssemblyDescriptor.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Static base for all bean wrappers; it declares no interface itself, and each subclass names
     * the EjbModuleStandardData bean interface it fulfils using the getters defined here.
     */
    public static class EjbWrapper
    {
        /**
         * Holds the bean through the shared EjbNode view, so one base class can serve session,
         * entity and message-driven beans alike.
         */
        private EjbNode sourceEjb;
        
        /**
         * The argument must implement EjbNode; the subclasses pass their generated Session, Entity
         * or MessageDriven bean here.
         */
        public EjbWrapper( EjbNode sourceEjb )
        {
            this.sourceEjb = sourceEjb;
        }
        
        /**
         * Leaves sourceEjb null, so the delegating getters cannot be used on an instance built
         * this way.
         */
        public EjbWrapper()
        {
            
        }
        
        public String getDescription()
        {
            return sourceEjb.getDescription();
        }
        
        public String getDisplayName()
        {
            return sourceEjb.getDisplayName();
        }
        
        
        public String getSmallIcon()
        {
            return sourceEjb.getSmallIcon();
        }
        
        public String getLargeIcon()
        {
            return sourceEjb.getLargeIcon();
        }
        
        
        public String getEjbName()
        {
            return sourceEjb.getEjbName();
        }
        
        public String getEjbClass()
        {
            return sourceEjb.getEjbClass();
        }
        
        /**
         * Returns the generated beans unwrapped, as do the other reference getters below; this
         * compiles only because the generated types implement the EjbStandardData types.
         */
        public EjbStandardData.EnvEntry[] getEnvEntry()
        {
            return sourceEjb.getEnvEntry();
        }
        
        public EjbStandardData.ResourceEnvRef[] getResourceEnvRef()
        {
            return sourceEjb.getResourceEnvRef();
        }
        
        public EjbStandardData.EjbRef[] getEjbRef()
        {
            return sourceEjb.getEjbRef();
        }
        
        public EjbStandardData.EjbLocalRef[] getEjbLocalRef()
        {
            return sourceEjb.getEjbLocalRef();
        }
        
        public EjbStandardData.ResourceRef[] getResourceRef()
        {
            return sourceEjb.getResourceRef();
        }
        
        /**
         * Unlike the reference getters, the security identity is wrapped; an absent identity gives
         * null rather than an empty wrapper.
         */
        public EjbStandardData.SecurityIdentity getSecurityIdentity()
        {
            SecurityIdentity sourceIdentity = sourceEjb.getSecurityIdentity();
            if( sourceIdentity == null )
            {
                return null;
            }
            
            return new SecurityIdentityWrapper( sourceIdentity );
        }
        
        public void addPropertyChangeListener(PropertyChangeListener l)
        {
            sourceEjb.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(PropertyChangeListener l)
        {
            sourceEjb.removePropertyChangeListener( l );
        }
        
        /**
         * Always returns null; no source class element is resolved.
         */
        public ClassElement getEjbClassElement()
        {
            return null;
        }
        
        /**
         * Deliberately empty: modification notices are ignored.
         */
        public void itemModified()
        {
            
        }
        
        
        /**
         * Always returns null, as does getModuleData below.
         */
        public MultiDataObject getMultiDataObject()
        {
            return null;
        }
        
        public EjbModuleStandardData.Module getModuleData()
        {
            return null;
        }
        
    }
    
    /**
     * Adapter for a bean's security identity; getRunAs returns the generated run-as object
     * directly.
     */
    public static class SecurityIdentityWrapper implements EjbStandardData.SecurityIdentity
    {
        SecurityIdentity sourceIdentity;
        
        SecurityIdentityWrapper( SecurityIdentity sourceIdentity )
        {
            this.sourceIdentity = sourceIdentity;
        }
        
        public java.lang.String getDescription()
        {
            return sourceIdentity.getDescription();
        }
        
        public EjbStandardData.RunAs getRunAs()
        {
            return sourceIdentity.getRunAs();
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceIdentity.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceIdentity.removePropertyChangeListener( l );
        }
        
    }
    
    
    /**
     * Adds the home, remote and local interface names shared by session and entity beans.
     */
    public static class SessionOrEntityEjbWrapper extends EjbWrapper
    {
        /**
         * A second reference to the same object held in sourceEjb, typed as SessionOrEntityEjb so
         * the extra getters need no cast.
         */
        private EjbNode.SessionOrEntityEjb sourceSessionOrEntity;
        
        public SessionOrEntityEjbWrapper( EjbNode.SessionOrEntityEjb sourceSessionOrEntity )
        {
            // Both fields are set from the one argument, so they always refer to the same bean.
            super( sourceSessionOrEntity );
            this.sourceSessionOrEntity = sourceSessionOrEntity;
        }
        
        public String getHome()
        {
            return sourceSessionOrEntity.getHome();
        }
        
        public String getLocalHome()
        {
            return sourceSessionOrEntity.getLocalHome();
        }
        
        public String getLocal()
        {
            return sourceSessionOrEntity.getLocal();
        }
        
        public String getRemote()
        {
            return sourceSessionOrEntity.getRemote();
        }
        
        /**
         * Returns the generated security-role-ref array unwrapped.
         */
        public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef()
        {
            return sourceSessionOrEntity.getSecurityRoleRef();
        }
        
        /**
         * This and the three other interface-element getters always return null; no class elements
         * are resolved.
         */
        public ClassElement getHomeInterfaceElement()
        {
            return null;
        }
        
        public ClassElement getLocalHomeInterfaceElement()
        {
            return null;
        }
        
        public ClassElement getLocalInterfaceElement()
        {
            return null;
        }
        
        public ClassElement getRemoteInterfaceElement()
        {
            return null;
        }
        
        
        
    }
    
    
    /**
     * Concrete wrapper used by getEjbs for session beans; sourceSession is the same object as the
     * base fields, kept under its Session type.
     */
    public static class SessionWrapper extends SessionOrEntityEjbWrapper implements EjbModuleStandardData.SessionEjb
    {
        Session sourceSession;
        
        public SessionWrapper( Session sourceSession )
        {
            super( sourceSession );
            this.sourceSession = sourceSession;
        }
        
        
        public String getSessionType()
        {
            return sourceSession.getSessionType();
        }
        
        public String getTransactionType()
        {
            return sourceSession.getTransactionType();
        }
        
        
        
    }
    
    /**
     * Concrete wrapper used by getEjbs for entity beans, adding persistence, primary-key, CMP
     * field and query data.
     */
    public static class EntityWrapper extends SessionOrEntityEjbWrapper implements EjbModuleStandardData.EntityEjb
    {
        Entity sourceEntity;
        
        public EntityWrapper( Entity sourceEntity )
        {
            super( sourceEntity );
            this.sourceEntity = sourceEntity;
        }
        
        
        public java.lang.String getPersistenceType()
        {
            return sourceEntity.getPersistenceType();
        }
        
        public java.lang.String getPrimKeyClass()
        {
            return sourceEntity.getPrimKeyClass();
        }
        
        public java.lang.String getReentrant()
        {
            return sourceEntity.getReentrant();
        }
        
        public java.lang.String getCmpVersion()
        {
            return sourceEntity.getCmpVersion();
        }
        
        public java.lang.String getAbstractSchemaName()
        {
            return sourceEntity.getAbstractSchemaName();
        }
        
        public java.lang.String getPrimkeyField()
        {
            return sourceEntity.getPrimkeyField();
        }
        
        /**
         * Builds one new CmpFieldWrapper per field in source order; returns null, not an empty
         * array, when there are none.
         */
        public EjbStandardData.CmpField[] getCmpField()
        {
            CmpField[] sourceCmpField = sourceEntity.getCmpField();
            
            if( sourceCmpField == null || sourceCmpField.length == 0 )
            {
                return null;
            }
            
            EjbStandardData.CmpField[] fields = new CmpFieldWrapper[ sourceCmpField.length ];
            
            for( int i=0; i<sourceCmpField.length; i++ )
            {
                fields[i] = new CmpFieldWrapper( sourceCmpField[i] );
            }
            
            return fields;
        }
        
        /**
         * Same null-for-empty rule as the CMP fields; the result's runtime type is QueryWrapper[].
         */
        public EjbStandardData.Query[] getQuery()
        {
            Query[] sourceQuery = sourceEntity.getQuery();
            if( sourceQuery == null || sourceQuery.length == 0 )
            {
                return null;
            }
            
            EjbStandardData.Query[] queries = new QueryWrapper[ sourceQuery.length ];
            for( int i=0; i<sourceQuery.length; i++ )
            {
                queries[i] = new QueryWrapper( sourceQuery[i] );
            }
            
            return queries;
        }
        
        /**
         * Always returns null; the primary key class is available only as a name through
         * getPrimKeyClass.
         */
        public ClassElement getPrimaryKeyClassElement()
        {
            return null;
        }
        
    }
    
    /**
     * Extends EjbWrapper directly rather than SessionOrEntityEjbWrapper, so it has no home or
     * remote interface getters.
     */
    public static class MessageDrivenWrapper extends EjbWrapper implements EjbModuleStandardData.MessageDrivenEjb
    {
        MessageDriven sourceMessageDriven;
        
        public MessageDrivenWrapper( MessageDriven sourceMessageDriven )
        {
            super( sourceMessageDriven );
            this.sourceMessageDriven = sourceMessageDriven;
        }
        
        
        public java.lang.String getTransactionType()
        {
            return sourceMessageDriven.getTransactionType();
        }
        
        public java.lang.String getMessageSelector()
        {
            return sourceMessageDriven.getMessageSelector();
        }
        
        public java.lang.String getAcknowledgeMode()
        {
            return sourceMessageDriven.getAcknowledgeMode();
        }
        
        public EjbStandardData.MessageDrivenDestination getMessageDrivenDestination()
        {
            return sourceMessageDriven.getMessageDrivenDestination();
        }
        
        /**
         * Always returns null; message-driven beans have no security role refs here.
         */
        public EjbStandardData.SecurityRoleRef[] getSecurityRoleRef()
        {
            return null;
        }
        
    }
    
    
    
    
    /**
     * Adapter for one CMP field; it exposes the field name and description.
     */
    public static class CmpFieldWrapper implements EjbStandardData.CmpField
    {
        CmpField sourceCmpField;
        
        public CmpFieldWrapper( CmpField sourceCmpField )
        {
            this.sourceCmpField = sourceCmpField;
        }
        
        public java.lang.String getDescription()
        {
            return sourceCmpField.getDescription();
        }
        
        public java.lang.String getFieldName()
        {
            return sourceCmpField.getFieldName();
        }
        
        /**
         * Always returns null; the field is not resolved to a source element.
         */
        public FieldElement getFieldElement()
        {
            return null;
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceCmpField.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceCmpField.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Adapter for one finder or select query: its EJB QL text, result mapping and query method.
     */
    public static class QueryWrapper implements EjbStandardData.Query
    {
        Query sourceQuery;
        
        public QueryWrapper( Query sourceQuery )
        {
            this.sourceQuery = sourceQuery;
        }
        
        
        public java.lang.String getDescription()
        {
            return sourceQuery.getDescription();
        }
        
        public java.lang.String getResultTypeMapping()
        {
            return sourceQuery.getResultTypeMapping();
        }
        
        public java.lang.String getEjbQl()
        {
            return sourceQuery.getEjbQl();
        }
        
        /**
         * Wraps the query method afresh on each call, or returns null when the query has none.
         */
        public EjbStandardData.QueryMethod getQueryMethod()
        {
            QueryMethod sourceQueryMethod = sourceQuery.getQueryMethod();
            if( sourceQueryMethod == null )
            {
                return null;
            }
            
            return new QueryMethodWrapper( sourceQueryMethod );
        }
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceQuery.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceQuery.removePropertyChangeListener( l );
        }
        
    }
    
    /**
     * Package-private constructor: instances come from QueryWrapper.getQueryMethod.
     */
    public static class QueryMethodWrapper implements EjbStandardData.QueryMethod
    {
        QueryMethod sourceQueryMethod;
        
        QueryMethodWrapper( QueryMethod sourceQueryMethod )
        {
            this.sourceQueryMethod = sourceQueryMethod;
        }
        
        public java.lang.String getMethodName()
        {
            return sourceQueryMethod.getMethodName();
        }
        
        /**
         * Returns the generated params object directly, like MethodWrapper.getMethodParams.
         */
        public EjbStandardData.MethodParams getMethodParams()
        {
            return sourceQueryMethod.getMethodParams();
        }
        
        
        public void addPropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceQueryMethod.addPropertyChangeListener( l );
        }
        
        public void removePropertyChangeListener(java.beans.PropertyChangeListener l)
        {
            sourceQueryMethod.removePropertyChangeListener( l );
        }
        
    }
    
    
    
    
}
