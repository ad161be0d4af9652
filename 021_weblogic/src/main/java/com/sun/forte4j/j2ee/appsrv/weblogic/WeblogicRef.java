package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70Server;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import org.netbeans.modules.j2ee.server.CustomData;
import org.netbeans.modules.j2ee.server.CustomDialogData;
import org.netbeans.modules.j2ee.server.CustomDialogPanel;
import org.netbeans.modules.j2ee.server.Server;
import org.netbeans.modules.j2ee.server.datamodel.StandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;
import org.openide.util.NbBundle;
import org.openide.util.WeakListener;

/**
 * Links one standard reference to its WebLogic descriptor bean. It renames the bean when the
 * standard name changes, and takes the bean out of the DD when the standard reference is deleted.
 */
public abstract class WeblogicRef implements CustomData, CustomDialogData {
    StandardData refDO;         // reference data object
    CustomData parent;
    BaseBean theRef;        // deployment descriptor bean for this reference
    private PropertyChangeListener refListener;   // listener registered on refDO
    
    private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicRef.class); 
    
    public WeblogicRef (CustomData par, StandardData genericRef, BaseBean ref) {
		// typeName() runs here, before subclass fields are assigned. Overrides must therefore not
		// depend on subclass state.
		if (Logger.debug)
			Logger.logger.println(7, Logger.id, 2, 
								  100, "creating RIRef for " + typeName());
        parent = par;
        refDO = genericRef;
        theRef = ref;
        // Every instance registers its own listener on the shared refDO. getCopy registers the
        // listener of each copy it builds weakly instead, so a copy follows renames and deletes
        // until its merge and a discarded copy is not kept reachable.
        refListener = new RefPropListener();
        refDO.addPropertyChangeListener(refListener);
    }
    
    /**
     * Return the deployment descriptor bean for this reference.
     */
    public BaseBean getDDRef() {
        return theRef;
    }
    
    /**
     * Implement CustomData interface.
     */
    public Node[] getChildren(StandardData dataobj) {return null;}
    
    public Sheet.Set [] createSheetSets(StandardData dataobj)  {return null;}
    
    public Component createCustomizer(StandardData dataobj)  {return null;}
    
    /**
     * Implement CustomData interface.
     */
    public boolean forServer(Server server) {
        return( parent.forServer(server) );
    }
    
    /**
     * Implement CustomData interface.
     */
    public Server getServer() { 
        return parent.getServer();
    }
    
    /**
     * Returns a String which describes this reference.
     */
    public abstract String typeName();
    
    public abstract WeblogicRef createCopy(CustomData parent, StandardData dataobj, BaseBean ref);

    /**
     * Adds reference to the DD.
     */
    public abstract int addRefToDD(BaseBean ref);
 
    /**
     * Removes the reference from the DD.
     */
    public abstract int removeRefFromDD(BaseBean ref);
 
    /**
     * Returns the property text for the Name property.
     */
    public abstract String getPropNameForName();

    /**
     * Returns the property text for deleting the entire reference..
     */
    public abstract String getPropNameForDelete();

    
    /**
     * Returns the panel to edit the reference
     */
    public abstract CustomDialogPanel getPanel(BaseBean ref);

    /**
     * Returns the reference name.
     */
    public abstract String getRefName(BaseBean ref);
    
    /**
     * Sets the reference name.
     */
    public abstract void setRefName(BaseBean ref, String name);
    
    /**
     * Implement CustomDialogData interface.
     */
    public CustomDialogData getCopy(StandardData data) {
        // A detached bean already counts as a copy, so asking it for a copy returns itself instead
        // of cloning again.
        if (isCopy())
            return this;
		// we have to make a copy of our data since we don't want to edit the final values yet
		BaseBean copy = (BaseBean) theRef.clone();
		
		// The dialog edits this clone, so the DD keeps its values until updateFromCopy. The copy
		// shares parent and refDO with this instance.
		WeblogicRef rval = createCopy(parent, refDO, copy);
		refDO.removePropertyChangeListener(rval.refListener);
		refDO.addPropertyChangeListener(WeakListener.propertyChange(rval.refListener, refDO));
		
		if (Logger.debug)
			Logger.logger.println(7, Logger.id, 7, 
								  100, "RIRef::getCopy called on " + getRefName(theRef) + "@" + this + " - returning " + rval);
        return rval;
    }
    
    /**
     * Implement CustomDialogData interface.
     */
    public boolean isCopy() {
        // A bean with no parent in the DD tree counts as a copy. This includes a freshly created
        // ref that has not yet been added.
        if (theRef.parent() == null) 
            return true;
        else
            return false;
    }
    
    /**
     * Implement CustomDialogData interface. theCopy is the instance that was edited.
     */
    public void updateFromCopy(StandardData data, CustomDialogData theCopy) {
        // A detached bean is the edited one itself, so it is added to the DD. Otherwise the edited
        // clone is merged into the attached bean. theCopy must be a WeblogicRef.
        if (isCopy()) {
            // this is saying we were forced to create a copy, so we had to 
			// edit a copy... the final one has to be added to the dd.
			addRefToDD(theRef);
        } else {
			WeblogicRef copy = (WeblogicRef) theCopy;
            theRef.merge(copy.theRef);
        }
		
		if (Logger.debug)
			Logger.logger.println(7, Logger.id, 7, 
								  100, "WeblogicRef::updateFromCopy called on " + getRefName(theRef) + "@" + this + " - with:" + theCopy);
    }

    /**
     * Implement CustomDialogData interface.
     */
    public CustomDialogPanel getPanel(StandardData data) {
		if (Logger.debug)
			Logger.logger.println(7, Logger.id, 7, 
								  100, "WeblogicRef::getPanel called on " + getRefName(theRef) + "@" + this);
        CustomDialogPanel panel = getPanel(theRef);
        Server server = parent.getServer();
        String tabName = null;
        // The tab title depends on the server type; only Wl70Server gets TTL_TabName70.
        if (server instanceof Wl70Server) {
            tabName = bundle.getString("TTL_TabName70"); 
        } else {
            tabName = bundle.getString("TTL_TabName");
        }
        panel.getPanel().setName(tabName);
        
        return panel;

    }
    
 
    class RefPropListener implements PropertyChangeListener {
       
        public void propertyChange(PropertyChangeEvent evt) {
            String propName = evt.getPropertyName();
            Object oldValue = evt.getOldValue();
            
            if (Logger.debug)
                Logger.logger.println(7, Logger.id, 6, 150, 
                    typeName() + " RefPropListener: propName = "+propName+", oldValue ="+
                    oldValue+", newValue= "+evt.getNewValue()
                    + "   on object-type: "+evt.getSource().getClass() + 
                    ". Received by: " + getRefName(theRef));
            // Events without a property name are ignored.
            if( propName == null)
                return;
            // determine the event type:
            if(propName.indexOf(getPropNameForName()) != -1
                && ( (refDO == evt.getSource()) ||
                     (( oldValue != null ) 
                        && ( oldValue.equals( getRefName(theRef) ) ))
                     || (( oldValue == null )
                        && ( getRefName(theRef) == null )) ) ) {
                // update name in wls-ref
                if (Logger.debug) {
                    Logger.println(6, 150, 
                        typeName() + " RefPropListener: updating name to "+ evt.getNewValue());
                    if (refDO == evt.getSource())
                            Logger.println(6, 150, "\trefDO == source");
                }
                setRefName(theRef, (String) evt.getNewValue());
            } else {
                int index;
                // The match must not be followed by "/". For example, ".../ResourceEnvRef" passes,
                // while "ResourceEnvRef/x" comes from a descendant and is skipped.
                if (    ((index = propName.indexOf( getPropNameForDelete() )) != -1 ) &&
                        (oldValue != null) &&
                        (evt.getNewValue() == null) &&
                        (propName.indexOf("/", index ) == -1 ) ){              // check if is from descendant object
                    if (parent != null) {
                        BaseBean oldWebRef = (BaseBean)oldValue;
                        String oldName =
                            (String)oldWebRef.getValue(getPropNameForName());
                        // Only the ref whose name equals the removed bean's name removes itself,
                        // so deleting another reference leaves this one in place.
                        if( ( oldName != null ) &&
                            ( oldName.equals( getRefName(theRef) ) ) )  {
                            // we've been deleted, remove ref from dd.
                            if (Logger.debug)
                                Logger.println(6, 150, 
                                typeName() + " RefPropListener: deleting ref");
                            removeRefFromDD(theRef); 
                        }
                    } else if (Logger.debug)
                        Logger.println(6, 150, 
                        typeName() + " RefPropListener: null parent on delete");
                }
            
            }
        
        }
    }
}
