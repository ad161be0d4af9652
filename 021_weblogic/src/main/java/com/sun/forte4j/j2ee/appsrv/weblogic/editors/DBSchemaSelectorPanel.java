/*
 * Selects a database schema through the shared data-object chooser, limited to DBschemaDataObject,
 * and returns the SchemaElement held inside the chosen object. A class-wide default schema is
 * remembered from each non-null selection and dropped once SchemaElement.forName no longer
 * resolves its name. launchWindow builds a panel, seeds its initial state and shows the dialog.
 * findFileObject falls back to a repository lookup by schema name when the parent lookup finds no
 * file.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.util.HelpCtx;
import org.openide.util.UserCancelException;

public class DBSchemaSelectorPanel extends DataObjectSelectorPanel {

    private static String DBSCHEMA_EXTENSION = "dbschema";
    private static SchemaElement _defaultValue = null;
  
  /**
   * Static, and overwritten by every constructor call, so launchWindow builds its panel for
   * whichever variant was constructed most recently.
   */
  private static boolean isWl7 = false;
  
    /** 
    * Constructor.
    */
    public DBSchemaSelectorPanel (boolean isWl7) {
        super (com.sun.forte4j.modules.dbmodel.jdbcimpl.DBschemaDataObject.class);
	
        DBSchemaSelectorPanel.isWl7 = isWl7;
        
        if ( isWl7 == true )
        {
            HelpCtx.setHelpIDString (this, "weblogic7plgn_mapped_schema_prop_ed");
        }
        else
        {
            HelpCtx.setHelpIDString (this, "weblogicplgn_mapped_schema_prop_ed");
	}
    }

    public static SchemaElement getDefaultSchemaValue() {
	// A stale default whose name no longer resolves is cleared here, so this method never returns
	// a schema that forName cannot find.
	if((null != _defaultValue) && (null == SchemaElement.forName(_defaultValue.getName().getFullName()))) 
	    _defaultValue = null;
	return _defaultValue;
    }

    public Object getDefaultValue() {
	return getDefaultSchemaValue();
    }

    public static void setDefaultValue(SchemaElement value) {
	_defaultValue = value;
    }

    /*
     * Invoke the panel in a dialog.
     * @param initialState The initial schema shown up in the dialog. 
     * @param className fully qualified class name. 
     * @returns the selected Schema. 
     */
    public static SchemaElement launchWindow (String title, SchemaElement initialState, String className)
        throws UserCancelException
    {
        DBSchemaSelectorPanel lSelectorPanel = new DBSchemaSelectorPanel (isWl7);
        lSelectorPanel.setInitialState(initialState);

	// We'll use the className parameter only if we don't have this stuff 
	// stored in memory or in property.
	if(className != null && initialState == null && getDefaultSchemaValue() == null)
	    lSelectorPanel.setInitialContext(className);

	return (SchemaElement) DataObjectSelectorPanel.launchWindow(title, lSelectorPanel);
    }
    
    protected FileObject findFileObject(Object anObject) {
	FileObject fo = super.findFileObject(anObject);
	if(fo == null && anObject instanceof SchemaElement) {
	    SchemaElement lSchema = (SchemaElement) anObject;
	    DBIdentifier lIdentifier = lSchema.getName();
	    String lFullName = lIdentifier.getFullName();
	    // Example: a full name "db/sales" gives the package path "db", which is searched for the
	    // identifier's name with the dbschema extension; with no slash the root path "" is used.
	    int lindex = lFullName.lastIndexOf('/');
	    String lPackagePath = (lindex == -1) ? "" : lFullName.substring(0, lindex);
	    fo = Repository.getDefault().find(lPackagePath, lIdentifier.getName(), DBSCHEMA_EXTENSION);
	}
	return fo;
    }

    public Object getPropertyValue() throws IllegalStateException {
	DBschemaDataObject lDBschemaDataObject = 
	    (DBschemaDataObject) super.getPropertyValue();
	SchemaElement value = 
	    (lDBschemaDataObject != null) ? lDBschemaDataObject.getSchema():null;
	// Only a non-null selection updates the remembered default; a null result leaves the previous
	// default in place.
	if(null != value) 
	    setDefaultValue(value);
	return value;
    }

}
