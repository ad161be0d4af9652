/*
 * Reads a properties resource in which each key is a parameter name and each value is a
 * colon-separated spec, and turns every entry into a ParamValueDescriptor in a HashMap keyed by
 * that name. Load and parse errors are reported through ErrorManager at informational level
 * instead of being thrown.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.CharsetParamPanel.ParamValueDescriptor;
import java.io.BufferedInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import org.openide.ErrorManager;

/**
 *
 * Parse out some of the configuration stuff here
 */

public class ParamValueHelper implements WeblogicConstants {
    
    // Load the properties file
    private static Properties loadProperties(String resourceName) {
        // On any failure, whatever was loaded before it, possibly nothing, is still returned.
        Properties properties = new Properties();		

        try {
            ClassLoader loader = ParamValueHelper.class.getClassLoader();
            BufferedInputStream in = new BufferedInputStream(
                    loader.getResourceAsStream(resourceName));
            try {
                properties.load(in);
            } finally {
                in.close();
            }
         } catch (Exception e) { 
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	 } 
	    
	 return properties;
    }
    
    /**
     * An entry whose spec fails to parse is stored with a null value, which the panel treats the
     * same as an unknown name.
     */
    public static HashMap getParamValueMap(String resourceName) {
	HashMap paramValueMap = new HashMap();

	Properties properties = loadProperties(resourceName);
	
	Enumeration keys = properties.propertyNames(); 

	while(keys.hasMoreElements()) { 
	    String key = (String)keys.nextElement();
	    String value = properties.getProperty(key); 

	    paramValueMap.put(key, parseProperty(key, value));
	}
	
	return paramValueMap;
	
    }

    /**
     * Expects six fields: type:editable:default:min:max:list, for example
     * "int:True:10:1:max_int:1|10|100", which gives TYPE_INT, editable, default "10", min 1, max
     * Integer.MAX_VALUE and values {"1","10","100"}.
     */
    private static ParamValueDescriptor parseProperty(String name,
						      String value) { 
	try {
	    ParamValueDescriptor desc = new ParamValueDescriptor(name);

	    // Parse out the values and set them accordingly
	    
	    // Type
	    String token;
	    // StringTokenizer skips empty tokens, so an empty field must hold at least a space (": :")
	    // to keep later fields in place; it trims to "".
	    StringTokenizer tokenizer = new StringTokenizer(value,":");
	    
	    token = tokenizer.nextToken().trim();

	    // Any type other than exactly "text" becomes TYPE_INT.
	    if( token.equals("text") ) {
		desc.setType(ParamValueDescriptor.TYPE_TEXT);
	    }
	    else {
		desc.setType(ParamValueDescriptor.TYPE_INT);
	    }

	    // Editable
	    token = tokenizer.nextToken().trim();

	    // Only the exact, case-sensitive "True" makes the value editable.
	    if( token.equals("True") ) {
		desc.setEditable(true);
	    }
	    else {
		desc.setEditable(false);
	    }

	    // Default Value
	    desc.setDefaultValue(tokenizer.nextToken().trim()); 
	    
	    // Min Value
	    token = tokenizer.nextToken().trim();
	    
	    if( desc.getType() == ParamValueDescriptor.TYPE_INT
		&& !token.equals("") ) {
		desc.setMinValue(Integer.parseInt(token)); 
	    }

	    // Max Value
	    token = tokenizer.nextToken().trim();
	    
	    // Unlike min, max is applied for text types too, and "max_int" maps to Integer.MAX_VALUE.
	    if( !token.equals("") ) {
		if( token.equals("max_int") ) {
		    desc.setMaxValue(Integer.MAX_VALUE); 
		}
		else {
		    desc.setMaxValue(Integer.parseInt(token)); 
		}
	    }
	    
	    // Value List
	    token = tokenizer.nextToken().trim();
	    
	    // List items are split on "|" and are not trimmed.
	    tokenizer = new StringTokenizer(token,"|");  
	    String[] values = new String[tokenizer.countTokens()];

	    int i=0;
	    while(tokenizer.hasMoreTokens()) {
		token = tokenizer.nextToken();

		if( token.equals("max_int") ) {
		    token = Integer.toString(Integer.MAX_VALUE);
		}
		
		values[i++] = token; 
	    }

	    desc.setParamValues(values);

	    return desc;

	}
	catch(Exception e) {
	    // Fewer than six fields raises NoSuchElementException, and a bad number raises
	    // NumberFormatException; both end here and the method returns null.
	    ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
	}

	return null;
    }
    

}
