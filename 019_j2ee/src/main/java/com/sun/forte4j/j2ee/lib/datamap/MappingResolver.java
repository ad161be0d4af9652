package com.sun.forte4j.j2ee.lib.datamap;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.ChangeMap;
import com.sun.forte4j.j2ee.lib.data.DataValue;
import com.sun.forte4j.j2ee.lib.data.DataValueElement;
import com.sun.forte4j.j2ee.lib.data.DataValueImpl;
import com.sun.forte4j.j2ee.lib.data.DataValueInitializer;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMap;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapDef;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping;
import com.sun.forte4j.j2ee.lib.dd.dvmap.DataValueMapping;

import java.util.ArrayList;
import java.util.Iterator;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BaseProperty;
import org.netbeans.modules.schema2beans.DDParser;
import org.netbeans.modules.schema2beans.DDRegistry;
import org.netbeans.modules.schema2beans.DDRegistryParser;
import org.openide.util.NbBundle;

/**
    Associate DataValueSet objects with the corresponding bean nodes and provide update capability
    on the values.
 */
public class MappingResolver implements DataValueInitializer{
    /** Constant for empty element names */
    static final String EMPTY_DIR = ".";

    /** Data mapping repository being used */
    private MappingRegistry mapRegistry=null;

    /** DD object registry to provide evolution graph indexing */
    private DDRegistry ddRegistry=null;

    /**
        Map that represent the initialized Data Mapping map. Each starting node of the map is
        bound to a DDRegistryParser that parses the indexed element.
    */
    private ArrayList curParsers;

    /** flag to indicate that no parser has been created for this mapping */
    private boolean noParser;

    /** flag to indicate that an element to skip is encuntered */
    private boolean skipMode;

    /** name of the element to skip */
    private String skipName;

    /** DataValue used to track the changes */
    private DataValue dvClone;

    /** DataValue top element name used to detect cloning opportunity */
    private String dvNameClone=null;

    /** Data evolution change marker */
    private DDRegistry.DDChangeMarker ddChangeMarker;


    /**
        Map build place holder
    */
    static class MapElement {
        /** DataValue name */
        String dvName;

        /** Bean name */
        String ddName;

        /** If setting a value this will set it */
        String value;

        /** Parser for nodes at this level */
        DDRegistryParser parser;

        /** Sibling element */
        MapElement sibling;

        /** Child element */
        MapElement child;

        /** Parent element */
        MapElement parent;

        MapElement() {
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWMAPELT, "-");
            parser=null;
            dvName=null;
            ddName=null;
            value=null;
        }

        /**
            Construct a parser node
             @param parser   the current parser
             @param dvBaseElt the current DataValue node
        */
        MapElement(DDRegistryParser parser, String dvBaseElt) {
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWMAPELT, "parser");
	    // Root elements built without a base DataValue name are named "-".
	    if (dvBaseElt==null) {
		dvName="-";
	    } else {
		dvName=dvBaseElt;
	    }
            this.parser=parser;
        }

        /**
            Construct an intermediate node. Intermediate nodes don't have a parser.
             @param dvName   the current DataValue node
             @param ddName   the name of the bean to affect this DataValue to. If it is a nested
                     bean, prefix it with "."
             @param value    the name of the sub bean to extract the value from.
        */
        MapElement(String dvName, String ddName, String value) {
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWMAPELT, dvName+" "+ddName);
            parser=null;
            this.dvName=dvName;
            this.ddName=ddName;
            this.value=value;
        }

        /**
            reset the current parser to the right location based on the parser's parent node.
        */
        void resetParser() {
            if (parent!=null) {
                MapElement me=this;
                while (me!=null) {
		    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RESETPRSER, me+" using parent "+parent+": "+parent.parser.getRegistry().getID(parent.parser.getCursor()));
		    if (me.isEmptyName()) {
			// A "." element reads the node the parent's cursor already points at, so it shares the
			// parent's parser instead of opening a new one.
			me.parser=parent.parser;
		    } else {
			me.parser=parent.parser.getRegistry().newParser(parent.parser, me.ddName);
		    }
		    // Walks on to later siblings with the same DataValue name, so every alternative
		    // mapping for that name is re-based on the parent's current position.
		    do {
			me=me.sibling;
		    } while (me!=null && !me.hasName(dvName));
		}
            }
        }

	/**
	 * Only valid once a parser is set, which for nested elements happens in resetParser.
	 */
	public DDParser.DDLocation getLocation() {
	    return parser.getLocation();
	}

	public DDRegistryParser.DDCursor getDDCursor() {
	    return parser.getCursor();
	}

        /**
            Return wether or not this node is using the current parser.
        */
        boolean isEmptyName() {
	    return ddName.equals(EMPTY_DIR);
	}

        /**
            Does this element match the DataValue name.
        */
        boolean hasName(String n) {
            return n.equals(dvName);
        }

        /**
            Return the value associated with this node if there is one. Null is returned
            if there is no value.

             @return the value associated with this node
        */
        String getValue() {
            try {
		Object obj;
		// For a "." element the shared parser is already on the node, so it only steps forward
		// when nothing is current yet; other elements consume the next match.
		if (isEmptyName()) {
		    obj=parser.current();
		    if (obj==null && parser.hasNext()) {
			obj=parser.next();
		    }
		} else {
		    obj=parser.next();
		}
                // Without a value path the node itself is converted to text; with one, the path is
                // resolved relative to the cursor and that result is returned.
                if (value==null && obj!=null) {
                    return obj.toString();
                }

		if (value==null)
		    return null;

		DDRegistryParser.PathResolver pr=new DDRegistryParser.PathResolver(parser.getCursor(), value);
		return pr.toString();
            } catch (Exception e) {
		// Any failure, including an exhausted parser, gives null, which the caller stores as the
		// element's text.
		if (LogFlags.debug) e.printStackTrace();
                return null;
            }
        }

        /**
            Return the next sibling element with the given name.

             @return sibling element or null
        */
        MapElement getSibling(String name) {
	    MapElement me=sibling;
	    while (me!=null) {
		if (me.hasName(name))
		    break;
		me=me.sibling;
	    }
            return me;
        }

        /**
            Does this element have any more lists elements to be found? If any return the MapElement to be used.

             @return MapElement of an element or null.
        */
        MapElement hasMore() {
            // A "." element shares its parent's parser, so advancing it for a list would move the
            // parent; lists must name their own bean.
            if (isEmptyName()) {
		throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "BadListElementMap_msg"));
	    }
            MapElement me=this;
            // When this bean name has no more items, the search moves on to the next sibling
            // mapped to the same DataValue name. This lets one DataValue list span several bean
            // names, and gives null once all are exhausted.
            if (!parser.hasNext()) {
                me=getSibling(dvName);
                if (me!=null)
                    me=me.hasMore();
            } else {
		// Advancing here means every successful call consumes one list item.
		parser.next();
	    }
            return me;
        }

        /**
            Does this element have any child
        */
        boolean hasChild() {
	    return child!=null;
	}

        /**
            Get to parent element or null if any
        */
        MapElement getParent() {
	    return parent;
	}

        /**
            Is this element the root element.
        */
        boolean isRoot() {
	    return parent==null;
	}


        /**
            find the subnode that match the name. It is assume that the cursor has already been setup
            at the level were the node was found in the DD.
        */
        MapElement findChild(String name) {
	    MapElement fnd=null;
	    MapElement e=child;
	    while (e!=null) {
		if (e.hasName(name)) {
		    fnd=e;
		    break;
		}
		e=e.sibling;
	    }
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.FNDCHILD, this+" -> "+fnd);
	    return fnd;
	}

        /**
            String representation used for debugging purpose.
        */
        public String toString() {
            if (ddName!=null) {
                return dvName+" "+ddName;
            } else {
                return dvName+" /";
            }
        }

        /**
            Create a new level from the current element

             @return MapElement object for the new element
        */
        MapElement addLevel() {
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWLEVEL, "");
            MapElement mp=new MapElement();
            // Replaces any existing child; the returned element is an empty placeholder that the
            // first addMapping call fills in.
            child=mp;
	    mp.parent=this;
            return mp;
	}

        /**
            Add a mapping. Used to build the MapElement structure.

             @return MapElement object for the new element
        */
        MapElement addMapping(String dvName, String ddName, String value) {
	    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWMAPPING, dvName+" "+ddName);
            // The first mapping fills the empty placeholder; later ones are appended to the end of
            // the parent's child list, keeping definition order.
            if (this.ddName==null && this.dvName==null) {
                this.ddName=ddName;
                this.dvName=dvName;
                this.value=value;
                return this;
            } else {
                MapElement mp=new MapElement(dvName, ddName, value);
		MapElement e=parent.child;
		while (e.sibling!=null) {
		    e=e.sibling;
		}
		e.sibling=mp;
		mp.parent=parent;
                return mp;
            }
        }
    }

    public MappingResolver(MappingRegistry mReg, String mappingName, DDRegistry ddReg) {
        initialize(mReg, mappingName, ddReg, null);
    }

    public MappingResolver(MappingRegistry mReg, String mappingName, DDRegistryParser.DDCursor cursor) {
        initialize(mReg, mappingName, cursor.getRegistry(), cursor);
    }

    /**
        Initializes the resolver. This class resolves DataValue names to java bean names.
         @param mReg the MappingRegistry to use to mapping this resolver needs to use.
         @param mappingName the name of the mapping this resolver needs to use.
         @param ddReg the DDRegistry the cursor is linked to.
         @param cursor the cursor used when iterating through a DD node.
    */
    private void initialize(MappingRegistry mReg, String mappingName, DDRegistry ddReg, DDRegistryParser.DDCursor cursor) {
        curParsers=new ArrayList();
        mapRegistry=mReg;
        DataMapping map=mapRegistry.getDataMapping(mappingName);
        buildResolverMap(map, ddReg, cursor);
        // Set when every scope was skipped as not applying; startDataValue and endDataValue then
        // do nothing.
        noParser=curParsers.size()==0;
        ddRegistry=ddReg;
	ddChangeMarker=ddReg.createChangeMarker();
    }

    /**
        Construct the DataValue to DD mapping resolution tree.

         @param mapping the DataMapping object to use
         @param reg the DDRegistry to use
         @param cursor DDRegistryParser representing the current bean
    */
    private void buildResolverMap(DataMapping mapping, DDRegistry reg, DDRegistryParser.DDCursor cursor) {
	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.BLDMAPPINGS, mapping.getName()+"\n"+mapping.dumpBeanNode());
        String dvBaseElt=mapping.getDataValueName();
        DataMapDef[] dmDefs=mapping.getDataMapDef();
        MapElement mp=null;
        for(int i=0; i<dmDefs.length; i++) {
	    String scope=dmDefs[i].getScope();
	    // in case a fully qualified scope name with an evolution node is sepcified, skip to
	    // next scope if definition does not apply to the version doing the interpretation
	    // which also checks that the fully qualified scope name is well formed.
	    if (scope.indexOf('[')!=-1 && !reg.hasGraph(scope, cursor)) {
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 5, LogFlags.SKIPSCOPE, scope);
		continue;
	    }
            mp=addNewParser(dmDefs[i].getScope(), reg, cursor, dvBaseElt);
            String[] dmapsName=dmDefs[i].getDataMapName();
            DataMap[] dmaps=dmDefs[i].getDataMap();
	    int k=0;
	    // Inline maps are applied first, then each named map in turn. For example, with two inline
	    // maps and names {"a","b"}, the order is the inline maps, then a's maps, then b's.
	    do {
		for (int j=0;j<dmaps.length;j++) {
		    populateMapElement(mp, dmaps[j]);
		}
		if (k<dmapsName.length) {
		    dmaps=mapRegistry.getDataMap(dmapsName[k++]);
		} else {
		    dmaps=null;
		}
	    } while(dmaps!=null);
        }
    }

    /**
        Add a new parser if necessary given the scope, the reg and cursor posible parameters.

         @param scope name of the bean to the top of this parser
         @param reg DDRegistry being used
         @param cursor DDRegistryParser.DDCursor that's the current version of the DD
    */
    MapElement addNewParser(String scope, DDRegistry reg, DDRegistryParser.DDCursor cursor, String dvBaseElt) {
        if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.NEWPARSER, scope);
        DDRegistryParser parser;
        if (cursor==null) {
            parser=reg.newParser(scope);
        } else {
            parser=reg.newParser(cursor, scope);
        }
        // The root holds the parser and is registered in curParsers; mappings are attached to the
        // placeholder level returned below it.
        MapElement mp=new MapElement(parser, dvBaseElt);
        curParsers.add(mp);
        mp=mp.addLevel();
        return mp;
    }

    /**
        Populate a mapping in the resolver map.

         @param mp model element to populate from.
         @param dmap DataMap that defines the relationship between a DataValue node and
                     a DD node.
    */
    private void populateMapElement(MapElement mp, DataMap dmap) {
	if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 5, LogFlags.POPMAPELT, mp.parent+"\n"+dmap.dumpBeanNode());
        try {
	    String ref=dmap.getDataMapName();
	    // A reference expands the named maps in place, at the same level as this entry.
	    if (ref!=null) {
		DataMap[] dmaps=mapRegistry.getDataMap(ref);
		if (dmaps==null || dmaps.length==0) {
		    throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "ReferencedMapNotInRegistry_msg", ref, mapRegistry.dump()));
		}
		for(int i=0; i<dmaps.length; i++) {
		    populateMapElement(mp, dmaps[i]);
		}
	    } else {
		DataValueMapping dvm=dmap.getDataValueMapping();
		// mp now points to the new element, so nested maps below attach under it.
		mp=mp.addMapping(dvm.getDataValueName(), dvm.getDdName(), dvm.getValue());
	    }
            DataMap dmaps[]=dmap.getDataMap();
            if (dmaps!=null && dmaps.length>0) {
                MapElement nestedMp=mp.addLevel();
                for(int i=0; i<dmaps.length; i++) {
                    populateMapElement(nestedMp, dmaps[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(NbBundle.getMessage(MappingResolver.class, "ExceptionWhileParsingMap_msg", dmap.dumpBeanNode()));
        }
    }

    /**
        Get the element with the same name. The name matching is done in the current parser.
        If there is no element with the required name, an IllegalStateException is raised.
    */
    MapElement getByName(String name) {
        for(int i=0; i<curParsers.size(); i++) {
            MapElement me=(MapElement)curParsers.get(i);
            if (me.hasName(name)) {
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVGETNAME, name+" "+me);
                return me;
            }
        }
        throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "NotCurrentElement_msg", name));
    }

    /**
        Return the DataValue interpretation Change marker that indicates which beans the interpretation
        of this DataValue affects.
    */
    public DDRegistry.DDChangeMarker getChangeMarker() {
	// Returns null instead of an empty marker when no bean was reached.
	if (ddChangeMarker.size()!=0)
	    return ddChangeMarker;
	return null;
    }
    
    /**
	push parsing/evolution model forward
    */
    public void startDataValue(String name, DataValue dv) {
	try {
	    // The first DataValue name seen becomes the clone trigger; endDataValue takes the baseline
	    // snapshot when that name ends.
	    if (dvNameClone==null) {
	        dvNameClone=name;
		dvClone=dv;
	    }
	    // Inside a skipped subtree, nested starts are ignored until the matching end.
	    if (skipMode || noParser) {
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVSKIP, name);
		return;
	    }
	    MapElement root=(MapElement)curParsers.get(0);
	    // fast path that way if only one element at this level and
	    // doing clone, don't do the map matching
	    if (root.isRoot() && root.hasName(name) && root.hasName(name)) {
		return;
	    }
	    boolean found=false;
	    MapElement newMapElt=null;
	    MapElement me;
	    // Each curParsers entry is the current position in one scope tree; a match replaces that
	    // entry with the child, descending one level.
	    for(int i=0; i<curParsers.size(); i++) {
		me=(MapElement)curParsers.get(i);
		newMapElt=me.findChild(name);
		if (newMapElt!=null) {
		    found=true;
		    try {
			// If the parser cannot be positioned, the element is treated as unmatched and its
			// subtree is skipped.
			newMapElt.resetParser();
		    } catch (Exception e) {
			if (LogFlags.debug) e.printStackTrace();
			found=false;
			break;
		    }
		    DDParser.DDLocation loc=newMapElt.getLocation();
		    // attempt to get a location if there's none
		    if (loc==null) {
			DDRegistryParser.DDCursor cur=newMapElt.getDDCursor();
			if (cur!=null)
			    loc=new DDParser.DDLocation(cur.getRoot());
		    }
		    if (loc!=null) {
			BaseBean b=loc.getRoot();
			// Records the bean graph root so getChangeMarker can report which graphs this
			// interpretation touched.
			ddChangeMarker.add(b.graphManager().getBeanRoot());
		    }
		    ((DataValueImpl)dv).setInfo("DDLocation", new LocMapRef(loc, newMapElt));
		    curParsers.set(i, newMapElt);
		    if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVSTART, me+" -> "+newMapElt);
		    // Type 2 is a leaf: its text is read from the bean and the search stops.
		    if (dv.getType()==DVTYPE_ELEMENT) {
			String value=newMapElt.getValue();
			if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVGETVAL, value);
			((DataValueElement)dv).setAsString(value);
			break;
		    }
		    if (!newMapElt.hasChild()) {
			throw new IllegalStateException(NbBundle.getMessage(MappingResolver.class, "ElementCantBeFinal_msg", name));
		    }
		}
	    }
	     // start skipping to next element if the DataValue doesn't
	     // match the name in the current tree
	    if (!found) {
		skipMode=true;
		skipName=name;
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVSKIP, name);
	    }
	} catch (Exception e) {
	    if (LogFlags.debug) {
		System.out.println("Got exception in StartDataValue "+name);
		e.printStackTrace();
	    }
	    if (e instanceof RuntimeException) throw (RuntimeException)e;
	    throw new RuntimeException(e);
	}
    }

    /**
        Move to sibling node so that it can be associate to the next next DataValue. This
        would be a sibling (if any) with null otherwise.
    */
    public void endDataValue(String name) {
	// This relies on startDataValue having run first; otherwise dvNameClone is still null.
	if (dvNameClone.equals(name)) {
	    // The clone is taken when the top DataValue closes, so dvClone keeps the values as first
	    // read and serves as the baseline for update.
	    dvClone=(DataValue)dvClone.clone();
	}
	if (skipMode || noParser) {
	    // Skip mode ends only at the end of the name that started it.
	    if (skipName!=null && skipName.equals(name))
		skipMode=false;
	    return;
	}
	int i=0;
	MapElement p;
	MapElement me;
	while (i<curParsers.size()) {
	    me=(MapElement)curParsers.get(i);
	    if (me.hasName(name)) {
		p=me.getParent();
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, LogFlags.RSLVEND, ((p!=null) ? p.toString():"null")+ " <- "+me);
		// Root entries have no parent and stay in place.
		if (p!=null) {
		    curParsers.set(i, p);
		}
	    }
	    i++;
	}
    }

    /**
        does model has one or more DataValue node?

        @param name the name of the MapElement
        @param more look for more element or any element at this level.
    */
    private boolean hasMore(String name, boolean more) {
	MapElement me2=null;
	int i=0;
	MapElement me;
	while (i<curParsers.size() && me2==null) {
	    me=(MapElement)curParsers.get(i);
	    if (me.hasName(name)) {
		// This advances the matching parser, so the test consumes an item.
		me2=me.hasMore();
		if (LogFlags.debug) LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVM, 1, (more) ? LogFlags.RSLVHASMORE:LogFlags.RSLVHASANY, name+" "+(me2!=null));
		if (me2!=null && (i!=0 || me!=me2)) {
		    // move parser with more at the front that way it can be found relativly
		    // fast in case the DataValue comes back before the end of the DataValues at
		    // this level.
		    curParsers.remove(i);
		    curParsers.add(0, me2);
		}
	    }
	    i++;
	}
	return (me2!=null);
    }

    /**
        does model has more than one DataValue node of the same name?

        @param name the name of the MapElement
    */
    public boolean hasMoreDataValue(String name) {
	// Behaves exactly like hasAnyDataValue; the flag only selects the log message.
	return hasMore(name, true);
    }

    /**
        does model has any DataValue node of the same name?

        @param name the name of the MapElement
    */
    public boolean hasAnyDataValue(String name) {
	return hasMore(name, false);
    }

    /**
	Returns the hold DataValue used to detect all changes. Editors should work with this object.
    */
    public DataValue getOriginalDataValue() {
	return dvClone;
    }

    /**
	compare cursor position with data value update and update bean accordingly
    */
    public boolean update(DataValue dv) {
	try {
	    // Differences are computed against the baseline taken in endDataValue. Once the changes
	    // are applied, dvClone is replaced by a copy of dv, so a later call compares against it.
	    ChangeMap cm=dvClone.compare(dv);
	    boolean change=cm.hasDifference();
	    if (change) {
		Iterator it=cm.iterator();
		while (it.hasNext()) {
		    ChangeMap.Diff diff=(ChangeMap.Diff)it.next();
		    DataValue current=diff.getCurrent();
		    DataValue changed=diff.getChanged();
		    DataValue parent=diff.getCurrentParent();
		    // A child removed from a type 1 parent has its bean value removed through the stored
		    // location.
		    if (current!=null && changed==null && parent!=null && parent.getType()==DVTYPE_LIST) {
			LocMapRef ref=(MappingResolver.LocMapRef)((DataValueImpl)current).getInfo("DDLocation");
			if (ref!=null && ref.loc!=null) {
			    ref.loc.removeValue();
			}
		    } else if (current!=null && current.getType()==DVTYPE_ELEMENT) {
			// For changed leaves the location is read from the changed DataValue.
			LocMapRef ref=(MappingResolver.LocMapRef)((DataValueImpl)changed).getInfo("DDLocation");
			if (ref!=null && ref.loc!=null) {
			    ref.loc.setValue(((DataValueElement)changed).getAsString());
			}
		    } else if (current==null && changed!=null) {
			updateAddElement(diff.getCurrentParent(), changed);
		    }
		}
		dvClone=(DataValue)dv.clone();
	    }
	    return change;
	} catch (Exception e) {
	    // Any exception is printed and reported as no change.
	    e.printStackTrace();
	}
	return false;
    }

    /**
        Make the bean modification to create the whole sub tree and return the top level bean

         @param parent the parent DataValue
         @param dv the DataValue to add
    */
    void updateAddElement(DataValue parent, DataValue dv) {
	LocMapRef ref=(LocMapRef)(((DataValueImpl)parent).getInfo("DDLocation"));
	// A parent with no recorded location was never mapped to a bean, so the addition is ignored.
	if (ref==null || ref.loc==null) {
	    return;
	}
	BaseBean b=ref.loc.getRoot();
	// check if root and sub branch expressed
	String ddName=ref.map.ddName;
	// A name such as "[a]b/c" selects the registry root "a" and leaves "b/c". This assumes '[' is
	// the first character.
	int i=ddName.indexOf(']');
	if (i!=-1) {
	    String root=ddName.substring(1, i);
	    ddName=ddName.substring(i+1);
	    b=ddRegistry.getRoot(root);
	}
	// find correct level if sub-branch is expressed
	i=ddName.lastIndexOf('/');
	DDParser p;
	if (i!=-1) {
	    String path=ddName.substring(0, i);
	    ddName=ddName.substring(i+1);
	    DDRegistryParser.PathResolver pr=new DDRegistryParser.PathResolver(ref.map.parent.parser.getCursor(), path);
	    path=pr.toString();
	    p=new DDParser(b, path);
	    if (p.hasNext()) {
		b=(BaseBean)p.next();
	    } else {
		// The "!" suffix makes the parser create the missing path, so next() then returns a bean.
		path=path+"!";
		p=new DDParser(b, path);
		b=(BaseBean)p.next();
	    }
	}
	BaseProperty bp=b.getProperty(ddName);
	BaseBean bb;
	// Indexed properties get a new instance appended; single properties are fetched, or created
	// through "!".
	if (bp.isIndexed()) {
	    bb=b.newInstance(ddName);
	    b.addValue(ddName, bb);
	} else {
	    p=new DDParser(b, ddName+"!");
	    bb=(BaseBean)p.next();
	}
	updateDD(bb, ref.map, dv);
    }

    /**
	update bean
    */
    void updateDD(BaseBean root, MapElement rootMap, DataValue dv) {
	if (rootMap==null) {
	    return;
	}
	MapElement child=rootMap.findChild(dv.getName());
	if (child!=null) {
	    BaseBean b;
	    DDParser p;
	    String v;
	    switch (dv.getType()) {
	    // A set descends into its child bean ("." keeps the same bean), then recurses for each
	    // named member that has a mapping; unmapped members are ignored.
	    case DVTYPE_SET:
		if (!child.isEmptyName()) {
		    p=new DDParser(root, child.ddName+"!");
		    b=(BaseBean)p.next();
		} else {
		    b=root;
		}
		DataValueSet dvs=(DataValueSet)dv;
		Iterator it=dvs.names();
		while (it.hasNext()) {
		    String name=(String)it.next();
		    MapElement me=child.findChild(name);
		    if (me!=null) {
			updateDD(b, child, dv.getDataValue(name));
		    }
		}
		break;
	    case DVTYPE_ELEMENT:
		v=((DataValueElement)dv).getAsString();
		// For example, ddName "x" with value "3" gives "x=3!".
		p=new DDParser(root, child.ddName+"="+v+"!");
		// the "!" suffix makes the parser create the value while iterating
		p.hasNext();
		break;
 	    }
	}
    }

    /**
        Give information on the current bean location.
    */
    public String dump() {
        StringBuffer sb=new StringBuffer();
        for(int i=0; i<curParsers.size(); i++) {
            MapElement me=(MapElement)curParsers.get(i);            
            // Climbs to the top so each tree is printed whole, wherever its parser currently is.
            while (me.parent!=null) {
                me=me.parent;
            }
            sb.append("Parser n."+(i+1)+" "+me+"\n");
            dumpChild(me.child, sb, "  ");
        }
        return sb.toString();
    }

    private void dumpChild(MapElement elt, StringBuffer sb, String indent) {
        if (elt!=null) {
            do {
                sb.append(indent);
                sb.append(elt.toString()+"\n");
                dumpChild(elt.child, sb, indent+"  ");
                elt=elt.sibling;
            } while(elt!=null);
        }
    }

    static class LocMapRef {
	DDParser.DDLocation loc;
	MapElement map;
	LocMapRef(DDParser.DDLocation loc, MapElement map) {
	    this.loc=loc;
	    this.map=map;
	}
    }

    static void trace(String s) {
    }
}
