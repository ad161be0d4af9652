package com.dornerel.backbox.core.backup.commons;

import java.io.Serializable;
import java.util.HashMap;

/**
 * It defines a custom fields values coming from inventory files
 */
public class InventoryObject implements Serializable {

    /** 
     * It represents serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /** 
     * It defines customFields field
     */
    private HashMap<Integer, String> customFields;
    
    /**
     * It constructs an empty InventoryObject
     */
    public InventoryObject(){
        customFields = new HashMap<>();
    }

    /**
     * It constructs a new InventoryObject from the custom field variables
     * @param vars
     */
    public InventoryObject(final IVariables vars) {
        customFields = new HashMap<>();
        // A key that cannot be read is skipped; the other fields are still read and the object
        // is still built.
        try {
            for (final String key :vars.getKeys()) {
                if(key.contains("%%CUSTOM_FIELD")){
                  try {
                  // strip the prefix and the two trailing characters to get the field index
                  String format = key.substring("%%CUSTOM_FIELD".length()); 
                  // The prefix is assumed to start the key, and two trailing characters are
                  // dropped: "%%CUSTOM_FIELD12" plus two more characters gives index 12.
                  format = format.substring(0, format.length() - 2);
                  int index = Integer.parseInt(format);
                  // A repeated index overwrites the earlier value.
                  SetFieldValue(index, vars.getVariable(key));
                  } catch (final Exception e) {
                  }
                }
            }
        } catch (final Exception e) {
        }
    }
    
    /**
     * @param index
     * @param newValue
     */
    public void SetFieldValue(final int index,final String newValue) {
        customFields.put(index, newValue);
    }
    
    /**
     * @param index
     * @return String
     */
    public String GetFieldValue(final int index){
        // Returns null for an index that was never set.
        return customFields.get(index);
    }

    /**
     * @return HashMap<Integer, String> 
     */
    public HashMap<Integer, String> getCustomFields() {
        // Returns the live map, so changes made by callers show up in this object.
        return customFields;
    }

    /**
     * @param customFields
     */
    public void setCustomFields(final HashMap<Integer, String> customFields) {
        // The map is used directly by SetFieldValue and GetFieldValue, so it must not be null.
        this.customFields = customFields;
    }
}
