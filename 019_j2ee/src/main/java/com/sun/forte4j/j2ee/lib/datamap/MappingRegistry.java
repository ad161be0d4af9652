/*
 * Keeps in memory the named data mappings and named data-map arrays read from mapping XML, and
 * hands out resolvers that apply a named mapping against a DDRegistry or a cursor into one.
 * registerMapping parses a DataMappings graph, stores each DataMapRef's DataMap array under the
 * ref name, and stores each DataMapping under its own name. Lookups, listings and dumps then read
 * these two maps. getDefault lazily creates one shared instance, though callers may also construct
 * their own.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRef;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMappings;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.util.NbBundle;

public class MappingRegistry {
  /**
   * Created on the first getDefault call and returned on every later call.
   */
  static MappingRegistry factory = null;
  /**
   * Maps ref name to DataMap[]; getDataMap casts the stored value back on the way out.
   */
  private HashMap dataMaps = new HashMap();
  private HashMap mappings = new HashMap();


  public static MappingRegistry getDefault() {
    if (factory == null) {
      factory = new MappingRegistry();
    }

    return factory;
  }


  public void registerMapping(InputStream in) {
    DataMappings dm = DataMappings.createGraph(in);
    if (LogFlags.debug) {
      LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.MAPREGISTR, dm);
    }
  
    DataMapRegistry dmr = dm.getDataMapRegistry();
    // A mapping file may lack a data-map registry, in which case only its mappings are stored.
    if (dmr != null) {
      DataMapRef[] refs = dmr.getDataMapRef();
      for (int i=0; i<refs.length; i++) {
        DataMap[] dmaps = refs[i].getDataMap();
        // put overwrites, so when two registrations use the same ref name the later one wins;
        // mappings below behave the same way.
        dataMaps.put(refs[i].getName(), dmaps);
      }
    }

    DataMapping[] dmp = dm.getDataMapping();
    for (int i=0; i<dmp.length; i++) {
      String name = dmp[i].getName();
      mappings.put(name, dmp[i]);
    }
  }


  public void registerMapping(String xml) {
    ByteArrayInputStream in = null;

    // The string is encoded as UTF-8 bytes before parsing; on an encoding failure a
    // RuntimeException whose message includes the XML is thrown.
    try {
      in = new ByteArrayInputStream(xml.getBytes("UTF8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new RuntimeException(NbBundle.getMessage(MappingRegistry.class, "EncodingExceptionReading_msg", xml));
    }

    registerMapping(in);
  }


  public DataMapping getDataMapping(String name) {
    DataMapping dm = (DataMapping)mappings.get(name);
    // Unlike getDataMap, an unknown name throws, and the message carries the dump() listing of
    // known names.
    if (dm == null) {
      throw new IllegalArgumentException(NbBundle.getMessage(MappingRegistry.class, "UnknownMappingName_msg", name, dump()));
    }

    return dm;
  }
  
  
  public DataMap[] getDataMap(String name) {
    // Returns null for a name that was never registered.
    return (DataMap[])dataMaps.get(name);
  }
  
  
  private String[] listFromHash(HashMap map) {
    // Names follow HashMap key iteration order, so the listing order is unspecified.
    String[] ret = new String[map.size()];

    Iterator it = map.keySet().iterator();
    int i = 0;
    while (it.hasNext())
      ret[i++] = it.next().toString();

    return ret;
  }


  public String[] listDataMappings() {
    return listFromHash(mappings);
  }


  public String[] listDataMaps() {
    return listFromHash(dataMaps);
  }


  public String dump() {
    String[] names = listDataMappings();
    StringBuffer b = new StringBuffer("Maps:\n");
    for (int i=0; i<names.length; i++)
      b.append(names[i]+"\n");

    names = listDataMaps();
    b.append("\nMap refs:\n");
    for (int i=0; i<names.length; i++)
      b.append(names[i]+"\n");

    return b.toString();
  }
  

  public MappingResolver newResolver(String mappingName, DDRegistry reg) {
    return new MappingResolver(this, mappingName, reg);
  }
  
  
  public MappingResolver newResolver(String mappingName, DDRegistryParser.DDCursor cursor) {
    return new MappingResolver(this, mappingName, cursor);
  }
  
  
  public String dumpDataMappings(String name) {
    DataMapping dm = getDataMapping(name);
    // An unknown name makes getDataMapping throw IllegalArgumentException, which propagates out of
    // this method.
    if (dm != null)
      return dm.dumpBeanNode();
    else
      return "null";
  }
  
  
  public String dumpDataMaps(String name) {
    DataMap[] dmaps = getDataMap(name);
    // A null or empty array yields "null"; otherwise the parent node of the first map is dumped.
    if ((dmaps != null) && (dmaps.length > 0))
      return dmaps[0].parent().dumpBeanNode();
    else
      return "null";
  }
}
