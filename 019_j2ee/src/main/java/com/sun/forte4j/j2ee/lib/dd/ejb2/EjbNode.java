package com.sun.forte4j.j2ee.lib.dd.ejb2;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.Comment;

/**
 * Common view of the EJB deployment descriptor nodes
 */

public interface EjbNode
{

    /**
     * The comment nodes attached to this element, as DOM Comment objects.
     */
    Comment[] comments();
    /**
     * Takes the comment text and returns the created DOM Comment node.
     */
    Comment addComment(String data);
    
    /** Getter for property description.
     * @return Value of property description.
     *
     */
    java.lang.String getDescription();
    
    /** Setter for property description.
     * @param description New value of property description.
     *
     */
    void setDescription(java.lang.String description);
    
    /** Getter for property displayName.
     * @return Value of property displayName.
     *
     */
    java.lang.String getDisplayName();
    
    /** Setter for property displayName.
     * @param displayName New value of property displayName.
     *
     */
    void setDisplayName(java.lang.String displayName);
    
    /** Getter for property smallIcon.
     * @return Value of property smallIcon.
     *
     */
    java.lang.String getSmallIcon();
    
    /** Setter for property smallIcon.
     * @param smallIcon New value of property smallIcon.
     *
     */
    void setSmallIcon(java.lang.String smallIcon);
    
    /** Getter for property largeIcon.
     * @return Value of property largeIcon.
     *
     */
    java.lang.String getLargeIcon();
    
    /** Setter for property largeIcon.
     * @param largeIcon New value of property largeIcon.
     *
     */
    void setLargeIcon(java.lang.String largeIcon);
    
    /** Getter for property ejbName.
     * @return Value of property ejbName.
     *
     */
    java.lang.String getEjbName();
    
    /** Setter for property ejbName.
     * @param ejbName New value of property ejbName.
     *
     */
    void setEjbName(java.lang.String ejbName);
    
    /** Getter for property ejbClass.
     * @return Value of property ejbClass.
     *
     */
    java.lang.String getEjbClass();
    
    /** Setter for property ejbClass.
     * @param ejbClass New value of property ejbClass.
     *
     */
    void setEjbClass(java.lang.String ejbClass);
    
    /** Getter for property securityIdentity.
     * @return Value of property securityIdentity.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity getSecurityIdentity();
    
    /** Setter for property securityIdentity.
     * @param securityIdentity New value of property securityIdentity.
     *
     */
    void setSecurityIdentity(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity securityIdentity);
    
    /** Setter for indexed property envEntry.
     * @param index Index of the property.
     * @param envEntry New value of the property at index.
     *
     */
    void setEnvEntry(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry envEntry);
    
    /** Getter for indexed property envEntry.
     * @return    Value of the property at index.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry getEnvEntry(int index);
    
    /** Setter for indexed property envEntry.
     * @param envEntry New values of the property.
     *
     */
    void setEnvEntry(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry envEntry[]);
    
    /** Getter for indexed property envEntry.
     * @return    Values of the property.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry[] getEnvEntry();
    
    /** Getter for indexed property envEntry.
     * @return Size of the indexed property.
     *
     */
    int sizeEnvEntry();
    
    /** Adds a value to indexed property envEntry.
     * @param envEntry Value to add.
     *
     */
    int addEnvEntry(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry envEntry);
    
    /** Removes a value from indexed property envEntry.
     * @param envEntry Value to remove.
     *
     */
    int removeEnvEntry(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry envEntry);
    
    /** Setter for indexed property ejbRef.
     * @param index Index of the property.
     * @param ejbRef New value of the property at index.
     *
     */
    void setEjbRef(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef ejbRef);
    
    /** Getter for indexed property ejbRef.
     * @return    Value of the property at index.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef getEjbRef(int index);
    
    /** Setter for indexed property ejbRef.
     * @param ejbRef New values of the property.
     *
     */
    void setEjbRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef ejbRef[]);
    
    /** Getter for indexed property ejbRef.
     * @return    Values of the property.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef[] getEjbRef();
    
    /** Getter for indexed property ejbRef.
     * @return Size of the indexed property.
     *
     */
    int sizeEjbRef();
    
    /** Adds a value to indexed property ejbRef.
     * @param ejbRef Value to add.
     *
     */
    int addEjbRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef ejbRef);
    
    /** Removes a value from indexed property ejbRef.
     * @param ejbRef Value to remove.
     *
     */
    int removeEjbRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef ejbRef);
    
    /** Setter for indexed property ejbLocalRef.
     * @param index Index of the property.
     * @param ejbLocalRef New value of the property at index.
     *
     */
    void setEjbLocalRef(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef ejbLocalRef);
    
    /** Getter for indexed property ejbLocalRef.
     * @return    Value of the property at index.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef getEjbLocalRef(int index);
    
    /** Setter for indexed property ejbLocalRef.
     * @param ejbLocalRef New values of the property.
     *
     */
    void setEjbLocalRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef ejbLocalRef[]);
    
    /** Getter for indexed property ejbLocalRef.
     * @return    Values of the property.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef[] getEjbLocalRef();
    
    /** Getter for indexed property ejbLocalRef.
     * @return Size of the indexed property.
     *
     */
    int sizeEjbLocalRef();
    
    /** Adds a value to indexed property ejbLocalRef.
     * @param ejbLocalRef Value to add.
     *
     */
    int addEjbLocalRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef ejbLocalRef);
    
    /** Removes a value from indexed property ejbLocalRef.
     * @param ejbLocalRef Value to remove.
     *
     */
    int removeEjbLocalRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef ejbLocalRef);
    
    /** Setter for indexed property resourceRef.
     * @param index Index of the property.
     * @param resourceRef New value of the property at index.
     *
     */
    void setResourceRef(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef resourceRef);
    
    /** Getter for indexed property resourceRef.
     * @return    Value of the property at index.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef getResourceRef(int index);
    
    /** Setter for indexed property resourceRef.
     * @param resourceRef New values of the property.
     *
     */
    void setResourceRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef resourceRef[]);
    
    /** Getter for indexed property resourceRef.
     * @return    Values of the property.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef[] getResourceRef();
    
    /** Getter for indexed property resourceRef.
     * @return Size of the indexed property.
     *
     */
    int sizeResourceRef();
    
    /** Adds a value to indexed property resourceRef.
     * @param resourceRef Value to add.
     *
     */
    int addResourceRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef resourceRef);
    
    /** Removes a value from indexed property resourceRef.
     * @param resourceRef Value to remove.
     *
     */
    int removeResourceRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef resourceRef);
    
    /** Setter for indexed property resourceEnvRef.
     * @param index Index of the property.
     * @param resourceEnvRef New value of the property at index.
     *
     */
    void setResourceEnvRef(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef resourceEnvRef);
    
    /** Getter for indexed property resourceEnvRef.
     * @return    Value of the property at index.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef getResourceEnvRef(int index);
    
    /** Setter for indexed property resourceEnvRef.
     * @param resourceEnvRef New values of the property.
     *
     */
    void setResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef resourceEnvRef[]);
    
    /** Getter for indexed property resourceEnvRef.
     * @return    Values of the property.
     *
     */
    com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef[] getResourceEnvRef();
    
    /** Getter for indexed property resourceEnvRef.
     * @return Size of the indexed property.
     *
     */
    int sizeResourceEnvRef();
    
    /** Adds a value to indexed property resourceEnvRef.
     * @param resourceEnvRef Value to add.
     *
     */
    int addResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef resourceEnvRef);
    
    /** Removes a value from indexed property resourceEnvRef.
     * @param resourceEnvRef Value to remove.
     *
     */
    int removeResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef resourceEnvRef);
    
    /**
     * Declared here so that code holding only an EjbNode can copy a bean. The result is typed
     * Object and must be cast back to the concrete bean type.
     */
    Object clone();
    
    /**
     * Write to the given output stream
     * 
     * @param os OutputStream
     * @throws IOException
     */
    public void write(OutputStream os) throws IOException;
    
    /**
     * The EjbJarWrapper classes forward their listener registration to this method. A listener
     * added through a wrapper therefore sits on the node itself and must be removed the same way,
     * through a wrapper over the same node or the node directly.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl);
    
    /**
     * Removes a listener registered through addPropertyChangeListener, including one added through
     * a wrapper.
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl);
    
    
    /**
     * Session and Entity beans are accepted as this type by SessionOrEntityEjbWrapper.
     * Message-driven beans are wrapped through plain EjbNode, so they are not read through these
     * security role ref, home, remote, local and localHome accessors.
     */
    public interface SessionOrEntityEjb extends EjbNode
    {
        
        /** Setter for indexed property securityRoleRef.
         * @param index Index of the property.
         * @param securityRoleRef New value of the property at index.
         *
         */
        void setSecurityRoleRef(int index, com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef securityRoleRef);
        
        /** Getter for indexed property securityRoleRef.
         * @return    Value of the property at index.
         *
         */
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef getSecurityRoleRef(int index);
        
        /** Setter for indexed property securityRoleRef.
         * @param securityRoleRef New values of the property.
         *
         */
        void setSecurityRoleRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef securityRoleRef[]);
        
        /** Getter for indexed property securityRoleRef.
         * @return    Values of the property.
         *
         */
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef[] getSecurityRoleRef();
        
        /** Getter for indexed property securityRoleRef.
         * @return Size of the indexed property.
         *
         */
        int sizeSecurityRoleRef();
        
        /** Adds a value to indexed property securityRoleRef.
         * @param securityRoleRef Value to add.
         *
         */
        int addSecurityRoleRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef securityRoleRef);
        
        /** Removes a value from indexed property securityRoleRef.
         * @param securityRoleRef Value to remove.
         *
         */
        int removeSecurityRoleRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef securityRoleRef);
        
        /** Getter for property home.
         * @return Value of property home.
         *
         */
        java.lang.String getHome();
        
        /** Setter for property home.
         * @param home New value of property home.
         *
         */
        void setHome(java.lang.String home);
        
        /** Getter for property remote.
         * @return Value of property remote.
         *
         */
        java.lang.String getRemote();
        
        /** Setter for property remote.
         * @param remote New value of property remote.
         *
         */
        void setRemote(java.lang.String remote);
        
        /** Getter for property local.
         * @return Value of property local.
         *
         */
        java.lang.String getLocal();
        
        /** Setter for property local.
         * @param local New value of property local.
         *
         */
        void setLocal(java.lang.String local);
        
        /** Getter for property localHome.
         * @return Value of property localHome.
         *
         */
        java.lang.String getLocalHome();
        
        /** Setter for property localHome.
         * @param localHome New value of property localHome.
         *
         */
        void setLocalHome(java.lang.String localHome);
    }
    
}
