/*
 * Keeps one shared registry mapping names to DataValueDefinition objects, filled directly or from
 * an XML document read through the dvdefs bean graph. XML registration builds each definition's
 * elements, sets and lists with their property bits. It then validates the definition with
 * checkDefinition and registers it under the def's name. Lookups throw for an absent name, and
 * newInstance delegates to the definition found.
 */
package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataProperty;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDefs;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueProperty;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValues;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.Element;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.List;
import com.sun.forte4j.j2ee.lib.dd.dvdefs.Set;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.util.NbBundle;

/** 
 * Singleton holding the collection of all the DV definitions.
 * Definitions are registered directly or parsed from a XML document.
 * To get one user can do:
 *    DataValueDefinition dvDef = DataValueFactory.getFactory().getDataValueDefinition("foo");
 *    DataValue dv = dvDef.newInstance();
 */
public class DataValueFactory implements Constants {

    /**
     * The single instance returned by getFactory. definitions is a plain HashMap with no
     * synchronization.
     */
    static DataValueFactory factory = new DataValueFactory();

    private HashMap definitions = new HashMap(); 

    public static DataValueFactory getFactory() {
	return factory;
    }

    /**
     * The first registration of a name wins; later ones under the same name are ignored and only
     * logged when debug is on.
     */
    public void register(DataValueDefinition dvd, String name) {
	Object o = definitions.get(name);
	if ( o == null) {
	    if( LogFlags.debug)
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.REGISTER," factory entry: " + name + " - definition entry: " + dvd.getName());
	    definitions.put(name, dvd);
	}
	else
	    if( LogFlags.debug)
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.REGSKIP, name + "already registered");
    }

    /**
     * Each DataValueDef's data entry names its structure. The parent property name of the single
     * matching Name (Element, Set or List) picks the definition's type.
     */
    public void register(InputStream in) {
	if (in == null)
		throw new IllegalArgumentException(NbBundle.getMessage(DataValueFactory.class, "NullInputStreamForXMLDataValue_msg"));
	
	DataValueDefs dvDefs = DataValueDefs.createGraph(in);
	int size = dvDefs.sizeDataValueDef();
	if( LogFlags.debug)
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.XMLREGISTER," contains " + size + " DV definition(s)");
	for (int i = 0; i < size; i++)
	{
	    DataValueDef d = dvDefs.getDataValueDef(i);
	    String defName = d.getName();
	    String dvdName = d.getDataEntry();
	    if( LogFlags.debug)
		    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.XMLNEWDEF," factory entry: " + defName + " - definition entry: " + dvdName);
	    // Zero matches or more than one both throw, with the count in the message.
	    String[] res = d.getDataValues().findPropertyValue("Name",dvdName);
	    if ( res.length != 1)
		throw new IllegalStateException(NbBundle.getMessage(DataValueFactory.class, "TooManyMatchingDescNames_msg", defName,dvdName,new Integer(res.length)));
	    
	    String p = d.graphManager().getPropertyParentName(res[0]);
	    int type;
	    if ( p.equals("Element"))	type = DVTYPE_ELEMENT;
	    else if ( p.equals("Set"))  type = DVTYPE_SET;
	    else if ( p.equals("List")) type = DVTYPE_LIST;
	    else throw new RuntimeException(NbBundle.getMessage(DataValueFactory.class, "InvalidDataValueType_msg", p));

    	    DataValueDefinition dvd = DataValueDefinition.createDefinition(dvdName,type);
	    
    	    DataValues dvValues = d.getDataValues();
    
    	    Element[] ee = dvValues.getElement();
	    for (int j = 0; j < ee.length; j++)
	    {
	        String name = ee[j].getName();
		// Unrecognized data type text throws before the element is created.
		int t = Common.stringToDataType(ee[j].getDataType());
		if ( t == UNKNOWN)
		        throw new RuntimeException(MessageFormat.format(NbBundle.getMessage(DataValueFactory.class, "InvalidDataTypeParsingDataValue_msg"), ee[j].getDataType(),name,defName,dvdName));
	        dvd.createElement(name,t,ee[j].getDefaultValue());
		DataProperty dp = ee[j].getDataProperty();
		// The lazy-init bit comes from getDataValueProperties; unique adds 1 and case-sensitive
		// adds DVPROP_CASESENS. For example, lazy plus case-sensitive gives DVPROP_LAZYINIT +
		// DVPROP_CASESENS. setProperties is called only for a non-zero result.
		int prop = getDataValueProperties(ee[j]);
                if ( dp != null) {
                    if ( dp.isUnique())
                        prop ++;
                    if ( dp.isCaseSensitive())
                        prop += DVPROP_CASESENS;
                }
                if ( prop != 0)
                    dvd.setProperties(name, prop);
	    }
    
	    Set[] ss = dvValues.getSet();
	    for (int j = 0; j < ss.length; j++)
	    {
	        String name = ss[j].getName();
	        dvd.createSet(name);
                int prop = getDataValueProperties(ss[j]);
                if ( prop != 0)
                    dvd.setProperties(name, prop);
    	        // Set children are added one at a time, while list children are handed over as one
    	        // array below.
    	        String[] cc = ss[j].getChild();
	        for (int k = 0; k < cc.length; k++)
		    dvd.addToSet(name,cc[k]);
	    }
    
	    List[] ll = dvValues.getList();
	    for (int j = 0; j < ll.length; j++)
	    {
	        String name = ll[j].getName();
	        dvd.createList(name);
                int prop = getDataValueProperties(ll[j]);
                if ( prop != 0)
                    dvd.setProperties(name, prop);
		dvd.addToList(name, ll[j].getChild());
	    }

            StringBuffer str = new StringBuffer();
	    // checkDefinition writes its problems into str. On failure that text is thrown and this
	    // def is not registered, while defs registered earlier from the same stream stay
	    // registered.
	    boolean ok = dvd.checkDefinition(str);
	    if ( ! ok)
		throw new IllegalStateException(NbBundle.getMessage(DataValueFactory.class, "InvalidXMLDocumentDescribingStructure_msg", defName,str.toString()));
            register(dvd,defName);
	}
    }

    /**
     * Reads the optional DataValueProperty child of the bean and returns DVPROP_LAZYINIT when its
     * lazy flag is set, otherwise 0.
     */
    private int getDataValueProperties(BaseBean b) {
        int ret = 0;
        DataValueProperty dvp = (DataValueProperty) b.getValue("DataValueProperty");
        // property 4: lazy initialization
        if ( dvp != null && dvp.isLazyInitialize())
            ret += DVPROP_LAZYINIT;
        return ret;
    }

    /**
     * An unknown name throws NoSuchElementException whose message lists every registered name
     * through dump().
     */
    public DataValueDefinition getDataValueDefinition( String name) {
	Object o = definitions.get(name);
	if ( o == null)
	    throw new NoSuchElementException(NbBundle.getMessage(DataValueFactory.class, "InvalidDataValueName_msg", name,dump()));

	DataValueDefinition dvd = (DataValueDefinition) o;
	if ( LogFlags.debug)
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.GETDVDEF," found " + (dvd == null ? "<null>" : dvd.getName()) + " for factory entry " + name);
	return dvd;
    }

    /**
     * Throws like getDataValueDefinition for an unknown name.
     */
    public String dump( String name) {
	DataValueDefinition dvd = getDataValueDefinition(name);	
	return dvd.dumpElements() + "\n\n" + dvd.dumpStructure();
    }

    public String dump() {
	String[] str = listDataValueDefinitions();
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < str.length; i ++)
	    b.append(str[i] + "\n");
	return b.toString();
    }

    public DataValue newInstance(String name) {
	return getDataValueDefinition(name).newInstance();
    }

    public DataValue newInstance(String name,DataValueInitializer dvi) {
	return getDataValueDefinition(name).newInstance(dvi);
    }

    public DataValue newInstance(String name,DataValueInitializer dvi,DataValueLazyInitializer lazyDvi) {
	return getDataValueDefinition(name).newInstance(dvi,lazyDvi);
    }

    /**
     * Names come out in HashMap iteration order, not in registration order.
     */
    public String[] listDataValueDefinitions() {
	String[] ret = new String[definitions.size()];
	Iterator it = definitions.keySet().iterator();
	int i = 0;
	while ( it.hasNext())
	    ret[i++] = it.next().toString();
	return ret;
    }

}
