/*
 * Keeps a process-wide registry that maps schema2beans bean graphs to the scope types they were
 * registered under, and turns a scope string into parsers over the matching graphs. Callers first
 * register graphs with add, then call getParsers with a string such as "[type:path]". ScopeScan
 * splits that string into a type and a parsing path. Each ScopeEntry whose type list holds that
 * type gives one DDParser, and IterateParser hands those parsers out in the order the beans were
 * first added.
 */
package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.ArrayList;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.DDParser;

public class ScopeRegistry {

    private ArrayList scopes;
    static ScopeRegistry registry;

    public static ScopeRegistry getDefault() {
	if (registry == null)
	    registry = new ScopeRegistry();
	return registry;
    }


    /** Creates new ScopeRegistry */
    public ScopeRegistry() {
	scopes = new ArrayList();
    }

    /**
     * Builds the whole parser list before returning it, so the iterator is empty when no entry
     * lists the type.
     */
    public Iterator getParsers(String scope) {
	if (LogFlags.debug)
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.SCPGETPRSER, scope);

	ScopeScan ss = new ScopeScan(scope);
	IterateParser it = new IterateParser();
	for (int i=0;i<scopes.size();i++) {
	    ScopeEntry se = (ScopeEntry)scopes.get(i);
	    if (se.hasType(ss.getScopeType())) {
		if (LogFlags.debug) 
		    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.SCPFNDPRSER, scope+" - "+se);
                    it.addParser(se.getBean(), ss.getParsingPath());
	    }
	}
	
	return it;
    }


    /**
     * Entries are matched by reference identity in getEntry, so two distinct but equal beans get
     * separate entries; re-adding a type just appends a duplicate, which hasType tolerates.
     */
    public void add(BaseBean bean, String scopeType){
	if (LogFlags.debug)
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.SCPADD, bean+" - "+scopeType);
	ScopeEntry se = getEntry(bean);
	if (se == null) {
	    se = new ScopeEntry(bean, scopeType);
	    scopes.add(se);
	} else {
	    se.add(scopeType);
	}
    }

    private ScopeEntry getEntry(BaseBean bean) {
	for (int i=0;i<scopes.size();i++) {
	    ScopeEntry se = (ScopeEntry)scopes.get(i);
	    if (se.getBean() == bean)
		return (se);
	}
	return null;
    }

    class IterateParser implements Iterator {

	  private ArrayList list = new ArrayList ();
          private int pos;
          public IterateParser () {}

	  void addParser(BaseBean b, String parsingPath) {
	  list.add (new DDParser (b, parsingPath));
	  }

	  public boolean hasNext () {
	    if (pos < list.size ())
	      return true;
		return false;
      }

	  public Object next () {
	    return list.get (pos++);
      }

 	  public void remove () {
	    throw new UnsupportedOperationException ();
	  }
    }
	


    class ScopeScan {

	   String type, parsingPath;

	   /**
	    * Example: "[ejb:/a/b]" gives type "ejb" and path "/a/b"; "[ejb]" gives type "ejb" and an
	    * empty path.
	    */
	   ScopeScan(String scope) {
	 	scope = scope.trim();
	    // A scope without a leading "[" leaves both type and parsingPath null.
	    if (scope.startsWith("[")) {
                   int i = scope.indexOf(':');
		    if (i != -1) {
		        type = scope.substring(1, i);
		        // The last character is dropped on the assumption that it is the closing "]".
		        parsingPath = scope.substring((i+1), scope.length()-1);
		    } else {
			type = scope.substring(1, scope.length()-1);
			parsingPath = "";
	         }
            }
	       if (LogFlags.debug)
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.SCPSCAN, scope+" - "+type+":"+parsingPath);	  
         }
	   
	   String getScopeType(){ return type; }

	   String getParsingPath(){ return parsingPath; }

    }

    class ScopeEntry {

	   private BaseBean bean;
	   private ArrayList types;
	
	   ScopeEntry(BaseBean b, String type) {
	 	this.bean = b;
	        this.types = new ArrayList();
	        add(type);
	    }

	   BaseBean getBean() { return bean; }

	   void add(String type) {
		types.add(type);
	   }
	
	   /**
	    * Uses exact, case-sensitive String.equals on each stored type.
	    */
	   boolean hasType(String type) {
		for (int i=0;i< types.size(); i++) {
		   String t = (String)types.get(i);
		   if (t.equals(type))
			return true;
                }
	       return false;
	   }

	   /**
	    * Used in debug logging, giving text such as "name [ ejb web]".
	    */
	   public String toString() {
		String s = bean.name()+" [";
		for (int i=0;i<types.size();i++) {
		    String t = (String)types.get(i);
		    s = s+" "+ t;
                 }
		 s = s+"]";
		return (s);
	   }

    }
}
