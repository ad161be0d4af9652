package com.sun.forte4j.j2ee.lib.data;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.HashMap;
import java.util.Iterator;

import org.openide.util.NbBundle;

/**
 * This class defines a dataValue (structured Values <--> attribute System).
 * A definition is built from sets, lists and elements, and is used to
 * create new DataValue instances.
 */

public class DataValueDefinition implements Constants {

    private HashMap elements;
    private DVStruct structure;
    static Class dataValueDefinitionClass;

    /**
     * Returns the name of the DataValueType (top object).<br>
     *
     * @return String name of type.
     */

    public String getName() {
	// structure is set by createDefinition, so a definition built there always has a name.
	return structure.getName();
    }

    /**
     * Create a definition for a DataValue element.
     *
     * @param   name    string identifying the DataValue class.
     *
     * @see             Constants#SET
     * @see             Constants#LIST
     * @see             Constants#ELT
     */

    public static DataValueDefinition createDefinition(String name) {
	// Type 0, so the root is a set.
	return createDefinition(name, DVTYPE_SET);
    }

    /**
     * Create a definition for a DataValue element.
     * The type argument specifies the type of the definition
     * inside: a DV is a set of dv
     * a list or array of dv
     * a dataValue element.<br>
     * The type of a DataValue can be retrieved readed with:
     * DataValue.getType()<br>
     * <br>
     *
     * @param   name    string identifying the DataValue class.
     * @param   type    type of data value (SET | LIST | ELT).
     *
     * @see             Constants#SET
     * @see             Constants#LIST
     * @see             Constants#ELT
     */

    public static DataValueDefinition createDefinition(String name, int type) {
	// 0 builds a set, 1 a list and 2 an element with data type 0. The root is created implicitly,
	// so a later explicit create of the same name does not throw.
	DataValueDefinition dvd = new DataValueDefinition();

	dvd.elements = new HashMap();
	switch (type) {
	    case DVTYPE_SET:
		dvd.createSet(name, false);
		break;
	    case DVTYPE_LIST:
		dvd.createList(name, false);
		break;
	    case DVTYPE_ELEMENT:
		dvd.createElement(name, TYPE_STRING, false);
		break;
	    default:
		// dataValueDefinitionClass is loaded on first use and anchors the bundle for every message
		// of this class.
		throw new IllegalArgumentException(
		    NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "UnknownStructuralType_msg", Common.structTypeToString(type)));
	}
	// Looked up after the switch, so the root is the entry stored under the trimmed name.
	dvd.structure = dvd.getDVStruct(name, false, false);

	return dvd;
    }

    /**
     * Create a new DataValue initialized with his definition.<br>
     *
     * @return  DataValue instance.
     */

    public DataValue newInstance() {
	return structure.newInstance();
    }

    /**
     * Create a new DataValue initialized with his definition.<br>
     * The <code>DataValueInitializer</code> will parse the DataValue structure
     * and set each dataValueElement with a start and end call,
     * and manage array by specifying that there is more element to be read.
     *
     * @param   dvi     DVInitializer that will be called for initializing the DataValue.
     *
     * @return  DataValue instance.
     */

    public DataValue newInstance(DataValueInitializer dvi) {
	// No lazy initializer is attached, so values flagged lazyInit have none.
	return structure.newInstance(dvi, null);
    }

    /**
     * Create a new DataValue initialized with his definition.<br>
     * The <code>DataValueInitializer</code> will parse the DataValue structure
     * and set each dataValueElement with a start and end call,
     * and manage array by specifying that there is more element to be read.
     * <br><br>
     * The <code>DataValueLazyInitializer</code> is attached to the created
     * DataValue for the lazyInit dataValues.
     *
     * @param   dvi     DVInitializer that will be called for initializing the DataValue.
     * @param   dvli    DVInitializer that will be called for initializing the lazy init DataValue.
     *
     * @return  DataValue instance.
     */

    public DataValue newInstance(DataValueInitializer dvi,
		DataValueLazyInitializer dvli) {
	return structure.newInstance(dvi, dvli);
    }

    /**
     * Names are trimmed, so "a" and " a " share one entry. Returns null when the name is unknown
     * and create is false. An explicit create throws only when the stored entry was itself created
     * explicitly. Names first met implicitly (the root, addToSet, addToList, setProperties) can
     * still be created explicitly.
     */
    DVStruct getDVStruct(String name, boolean create, boolean explicitCreate) {
	name = name.trim();
	DVStruct ds = (DVStruct)elements.get(name);

	if (ds == null && create) {
	    ds = new DVStruct(name);
	    ds.setCreateFlag(explicitCreate);
	    if (LogFlags.debug) {
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.NEWDVSTRUCT,
			name);
	    }
	    updateElements(ds);
	}
	else if (create && explicitCreate && ds.getCreateFlag()) {
	    throw new IllegalStateException(
		NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "CantCreateDataValueAlreadyExists_msg", name));
	}

	return ds;
    }

    /**
     * -1 means the structural type is not set yet. Any type may be set then; after that only the
     * same one.
     */
    private void checkType(DVStruct ds, int type) {
	int t = ds.getType();

	if (t != UNKNOWN && t != type) {
	    throw new IllegalArgumentException(
			NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "CantResetType_msg", Common.structTypeToString(type), ds.getName(), Common.structTypeToString(t)));
	}
    }

    /**
     * -1 means the data type is not set yet. After it is set, only the same data type is accepted.
     */
    private void checkDataType(DVStruct ds, int type) {
	int t = ds.getDataType();

	if (t != UNKNOWN && t != type) {
	    throw new IllegalArgumentException(
			NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "CantResetDataType_msg", Common.dataTypeToString(type), ds.getName(), Common.dataTypeToString(t)));
	}
    }

    /*
     * Update the elements hashtable.
     * Taking care of particular case of redundancy
     * or unknown orders (silbings opened before parents)...
     */

    private void updateElements(DVStruct ds) {
	// For a name already mapped, the stored entry keeps its links, default value and properties.
	// In the create paths ds is that stored entry, so the copy changes nothing.
	String name = ds.getName();
	DVStruct dvs = (DVStruct)elements.get(name);

	if (dvs == null) {
	    elements.put(name, ds);
	    if (LogFlags.debug) {
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.ADDED,
			name);
	    }
	}
	else {
	    dvs.copyFrom(ds);
	    if (LogFlags.debug) {
		LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.UPDATED,
			name);
	    }
	}
    }

    /**
     * Create the definition for a set of DataValue.<br>
     * This definition is implicit with the addToSet(...)
     * the subelement can be sets, list, elements, ...
     *
     * @param name  string identifing the DataValue set.
     */

    public void createSet(String name) {
	createSet(name, true);
    }

    private void createSet(String name, boolean explicitCreate) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.CREATESET, name + " " + explicitCreate);
	}
	DVStruct ds = getDVStruct(name, true, explicitCreate);
	checkType(ds, DVTYPE_SET);
	ds.setType(DVTYPE_SET);
	updateElements(ds);
    }

    /**
     * Create the definition for a list of DataValue.<br>
     * These elements are stored in a list and retrieved trough an iterator.
     *
     * <br><br>
     * This definition is implicit with the addToList(...)
     * to create an array or list of elements, it is necessary to call
     * createList(name) and addToList(name, element to be an array of).
     * <br><br>
     * The only type that can be added in a list is an element or a set
     * of other elements.
     *
     * @param   name    string identifying DataValue list.
     */

    public void createList(String name) {
	createList(name, true);
    }

    private void createList(String name, boolean explicitCreate) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.CREATELIST, name + " " + explicitCreate);
	}
	DVStruct ds = getDVStruct(name, true, explicitCreate);
	checkType(ds, DVTYPE_LIST);
	ds.setType(DVTYPE_LIST);
	updateElements(ds);
    }

    /**
     * Create the definition for a DataValue element.<br>
     * All DataValue referenced at the bottom of a DataValue structuration
     * are element of a certain type (reffered as dataValueElement in this doc).
     */

    public void createElement(String name, int type) {
	createElement(name, type, null, true);
    }

    public void createElement(String name, int type, String defValue) {
	createElement(name, type, defValue, true);
    }

    private void createElement(String name, int type, boolean explicitCreate) {
	createElement(name, type, null, explicitCreate);
    }

    private void createElement(String name, int type, String defValue, boolean explicitCreate) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.CREATEELT, name + " - " + Common.dataTypeToString(type) + (defValue == null ? " no default" : " defValue=" + defValue) + " " + explicitCreate);
	}
	DVStruct ds = getDVStruct(name, true, explicitCreate);
	checkType(ds, DVTYPE_ELEMENT);
	checkDataType(ds, type);
	ds.setType(DVTYPE_ELEMENT);
	ds.setDataType(type);
	ds.setDefaultValue(defValue);
	updateElements(ds);
    }

    /**
     * Add an element to a set of DataValue.<br>
     * The set is created if it is not yet defined.
     * <br>
     * Adding an element to a definition does not
     * imply that the DataValues previously instancied
     * will be updated.
     *
     * @param setName   a string identifing the ensemble the elements aer added to.
     * @param dvName    a string identifing the element or the ensemble element added.
     */

    public void addToSet(String setName, String dvName) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.ADDTOSET, setName + " <- " + dvName);
	}
	/* Create the set if necessary */
	createSet(setName, false);
	// An unknown dvName gets an untyped entry (-1). It stays so until a create call types it, and
	// checkDefinition reports it otherwise.
	DVStruct ds = getDVStruct(dvName, true, false);
	// Fetched after createSet, so it is never null here.
	DVStruct dsSet = getDVStruct(setName, false, false);
	dsSet.add(ds);
    }

    /**
     * Set the kind of entries of a list of DataValue.<br>
     * The list is created if it is not yet defined.
     * <br><br>
     * Adding an element to a definition does not
     * imply that the DataValues previously instancied
     * will be updated.
     *
     * @param listName  a string identifing the array the elements are added to.
     * @param dvName    a string identifing the kind of entries in the array.
     */

    public void addToList(String listName, String dvName) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.ADDTOLIST, listName + " <- " + dvName);
	}
	createList(listName, false);
	DVStruct ds = getDVStruct(dvName, true, false);
	DVStruct dsList = getDVStruct(listName, false, false);
	// Fixes the entry type once; a second addToList on the same list throws.
	dsList.setArray(ds);
    }

    /**
     * Set the properties of any DataValue.<br>
     * The given properties replace the previous ones.
     *
     * @param   name    name of the DataValue/the set
     * @param   p       property to set on DataValue.
     */

    public void setProperties(String name, int p) {
	if (LogFlags.debug) {
	    LogFlags.lgr.put(7, LogFlags.module, LogFlags.DBG_DVS, 1, LogFlags.SETPROP, name + ": " + p);
	}
	DVStruct ds = getDVStruct(name, true, false);
	// Replaces the whole bit mask rather than adding bits.
	ds.setProperty(p);
    }

    /**
     * Check if the definition is complete, have a type for each dataValueElement and nothing redundant without errors.
     * <br><br>
     * The error messages, followed by a dump of the elements and of the
     * structure, are appended to the StringBuffer if not null.
     *
     * @param   str     text buffer to hold error messages
     *
     * @return  true if no errors, else false.
     */

    public boolean checkDefinition(StringBuffer str) {
	// Every check also requires str to be non-null, so with a null buffer the result is always
	// true. It reports elements with an invalid data type, entries without a parent, sets without
	// children and entries never typed.
	boolean valid = true;
	Iterator it = elements.values().iterator();
	DVStruct dvs;

	while (it.hasNext()) {
	    dvs = (DVStruct)it.next();
	    if (dvs.getType() == DVTYPE_ELEMENT
		&& !Common.isValidDataType(dvs.getDataType())
		&& str != null) {
		valid = false;
		str.append(NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadStructuralDataValueElementType_msg", dvs.getName(), new Integer(dvs.getDataType())));
	    }
	    // Only the root may lack a parent; any other entry was never added to a set or list.
	    if (dvs.parent == null && dvs != structure && str != null) {
		valid = false;
		str.append(NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadStructureDataValueNotInOverall_msg", dvs.getName()));
	    }
	    if (dvs.getType() == DVTYPE_SET
		&& dvs.children == null
		&& str != null) {
		valid = false;
		str.append(NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadStructureDataValueNoElement_msg", dvs.getName()));
	    }
	    if (dvs.getType() == UNKNOWN && str != null) {
		valid = false;
		str.append(NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadStructureDataValueWrongStructureType_msg", dvs.getName()));
	    }
	}

	if (!valid && str != null) {
	    str.append("\n--- DataValue elements: \n");
	    str.append(dumpElements());
	    str.append("\n--- DataValue structure: \n");
	    str.append(dumpStructure());
	    str.append("\n----------------------------");
	}
	return valid;
    }

    public String dumpElements() {
	StringBuffer str = new StringBuffer();
	DVStruct dvs;

	Iterator it = elements.values().iterator();

	while (it.hasNext()) {
	    dvs = (DVStruct)it.next();
	    str.append(dvs.dump());
	}

	return str.toString();
    }

    /*
     * return the structure in a String.
     */

    public String dumpStructure() {
	StructDump p = new StructDump(structure);
	p.parse();
	return p.toString();
    }

    /**
     * Dump the given structure into a String.
     * For checking the structure correctness.
     */

    public static String dumpStructure(DataValueStructure dvs) {
	StructDump p = new StructDump(dvs);
	p.parse();
	return p.toString();
    }

    static class StructDump extends DataValueDefinition.Parser {
	private StringBuffer str = new StringBuffer();

	public StructDump(DataValueStructure dvs) {
	    super(dvs);
	}

	/**
	 * Elements keep the indent; sets and lists pass two more spaces to their entries. The root
	 * context is null and gets "  ", so its children start at four spaces.
	 */
	public Object startDataValue(DataValueStructure dvs, Object context) {
	    String indent = (String)context;

	    if (indent == null)
		indent = "  ";
	    String name = dvs.getName();
	    int type = dvs.getType();
	    str.append(indent);
	    str.append(name + " " + Common.structTypeToString(type));
	    if (type == DVTYPE_ELEMENT) {
		str.append(" - "
		    + Common.dataTypeToString(dvs.getDataType()));
	    }
	    else {
		indent = indent + "  ";
	    }
	    if (dvs.hasProperty(DVPROP_LAZYINIT))
		str.append(" lazyinit");
	    str.append("\n");
	    return indent;
	}

	/**
	 * Returning true shows a list's entry type once; hasListMoreElements keeps the default false.
	 */
	public boolean hasListAnyElement(DataValueStructure list,
	    DataValueStructure content) {
	    return true;
	}

	public String toString() {
	    return str.toString();
	}
    }

    static class DVInstanciator extends DataValueDefinition.Parser {
	private DataValue rootDV = null;
	private DataValueInitializer dvi;
	private Object lazyCtx = null;

	public DVInstanciator(DataValueStructure dvs, DataValueInitializer dvi) {
	    super(dvs);
	    this.dvi = dvi;
	}

	/**
	 * An untyped entry (-1) or any other value throws here.
	 */
	private DataValueImpl newDataValue(DataValueStructure dvs) {
	    switch(dvs.getType()) {
		case DVTYPE_SET:
		    return new DataValueSetImpl(dvs.getName());
		case DVTYPE_LIST:
		    return new DataValueListImpl(dvs.getName());
		case DVTYPE_ELEMENT:
		    return new DataValueElementImpl(dvs.getName(),
			dvs.getDataType(), dvs.getDefaultValue());
		default :
		    throw new IllegalStateException(
			NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "UnknownType_msg", new Integer(dvs.getType())));
	    }
	}

	/**
	 * The DataValue returned here becomes the context of its children. lazyCtx holds the parent
	 * context of the first node with property 4. While it is set, the initializer is not called,
	 * and new DataValues get property 4 instead; they are flagged only when dvi is non-null. A
	 * root with property 4 leaves lazyCtx null, because its context is null.
	 */
	public Object startDataValue(DataValueStructure dvs, Object context) {
	    DataValue parent = (DataValue)context;
	    DataValueImpl dv = newDataValue(dvs);

	    dv.setDataValueStructure(dvs);
	    /*
	     * inside a lazyInit tree the initializer is not called,
	     * the dataValues are flagged as lazyInit instead.
	     */
	    if (lazyCtx == null && dvs.hasProperty(DVPROP_LAZYINIT))
		lazyCtx = context;
	    if (dvi != null) {
		if (lazyCtx == null)
		    dvi.startDataValue(dvs.getName(), dv);
		else
		    dv.setProperty(DVPROP_LAZYINIT, true);
	    }
	    // The first DataValue created is the root, and every later one is linked to it and to its
	    // parent.
	    if (rootDV == null) {
		rootDV = dv;
	    }
	    dv.setHierarchy(rootDV, parent);
	    // Only sets and lists can hold children; an element or other parent type throws.
	    if (parent != null) {
		switch (parent.getType()) {
		    case DVTYPE_SET: {
			DataValueSetImpl dvSet = (DataValueSetImpl) parent;
			dvSet.insertDataValue(dv);
			break;
		    }
		    case DVTYPE_LIST: {
			DataValueListImpl dvList = (DataValueListImpl) parent;
			dvList.addDataValue(dv);
			break;
		    }
		    default:
			throw new IllegalStateException(
			    NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadContainerTypeWhileParsing_msg", parent.getClass().getName()));
		}
	    }
	    return dv;
	}

	public void endDataValue(DataValueStructure dvs, Object context) {
	    if (dvi != null && lazyCtx == null)
		dvi.endDataValue(dvs.getName());
	    // endDataValue gets the parent context. Nodes inside the lazy subtree have their own
	    // parent DataValue as context, so the first match is the lazy node's own end, which closes
	    // the subtree.
	    if (lazyCtx == context)
		lazyCtx = null;
	}

	/*
	 * if there is not dvInitializer
	 * it means that the DataValue IS the current structure so
	 * don't create any children.
	 */

	public boolean hasListAnyElement(DataValueStructure list,
	    DataValueStructure content) {
	    if (dvi == null)
		return false;
	    return dvi.hasAnyDataValue(list.getName());
	}

	public boolean hasListMoreElements(DataValueStructure list,
	    DataValueStructure content) {
	    if (dvi == null)
		return false;
	    return dvi.hasMoreDataValue(list.getName());
	}

	public DataValue getDataValue() {
	    return rootDV;
	}
    }

    static class DVStruct implements DataValueStructure {
	String name;
	int dataType;
	int dataValueType;
	String defaultValue;
	int prop;
	DVStruct sibling;
	DVStruct children;
	DVStruct parent;
	boolean created;


	/**
	 * -1 in both types means unset. created starts false, so implicitly created entries never
	 * block an explicit create.
	 */
	public DVStruct(String name) {
	    this.name = name;
	    dataValueType = UNKNOWN;
	    dataType = UNKNOWN;
	    sibling = null;
	    children = null;
	    prop = 0;
	}

	void setCreateFlag(boolean c) {
	    created = c;
	}

	boolean getCreateFlag() {
	    return created;
	}

	/*
	 * accessor and mutator, subreference.
	 */

	public String getName() {
	    return name;
	}

	void setType(int type) {
	    dataValueType = type;
	}

	void setDataType(int type) {
	    dataType = type;
	}

	void setProperty(int p) {
	    prop = p;
	}

	/**
	 * All bits of the argument must be set. With prop 6, hasProperty(4) is true and hasProperty(5)
	 * is false, since 6 & 5 is 4.
	 */
	public boolean hasProperty(int property) {
	    return (prop & property) == property;
	}

	public int getType() {
	    return dataValueType;
	}

	public int getDataType() {
	    return dataType;
	}

	public String getDefaultValue() {
	    return defaultValue;
	}

	public void setDefaultValue(String defValue) {
	    defaultValue = defValue;
	}

	public DataValueStructure getChildren() {
	    return children;
	}

	public DataValueStructure getSibling() {
	    return sibling;
	}

	/*
	 * real interface between DV and DVStruct.
	 */

	public DataValue newInstance() {
	    return newInstance(null);
	}

	public DataValue newInstance(DataValueInitializer dvi) {
	    return newInstance(dvi, null);
	}

	public DataValue newInstance(DataValueInitializer dvi,
				     DataValueLazyInitializer lazyDvi) {
	    // The initializers are attached to the root only, after the whole tree has been built.
	    DVInstanciator p = new DVInstanciator(this, dvi);
	    p.parse();
	    DataValue dv = p.getDataValue();
	    ((DataValueImpl)dv).setInitializer(dvi);
	    ((DataValueImpl)dv).setLazyInitializer(lazyDvi);
	    return dv;
	}

	/*
	 * parent attribute is just put as a sanity check.
	 */

	void add(DVStruct ds) {
	    // Children keep insertion order, which is the order they are instantiated and dumped. A
	    // struct already in the chain, compared by identity, is not added twice. parent is
	    // overwritten on every add.
	    DVStruct cur = children;
	    if (cur == null)
		children = ds;
	    else if (cur == ds) // do nothing! : already there.
		return;
	    else {
		while (cur.sibling != null) {
		    if (cur.sibling == ds) // do nothing! : already there.
			return;
		    cur = cur.sibling;
		}
		while (cur.sibling != null) {
		    cur = cur.sibling;
		}
		cur.sibling = ds;
	    }
	    ds.parent = this;
	}

	/**
	 * A list has exactly one entry type; a second call throws, even with the same struct.
	 */
	void setArray(DVStruct ds) {
	    if (children == null) {
		children = ds;
		ds.parent = this;
	    }
	    else
		throw new IllegalStateException(
			NbBundle.getMessage(dataValueDefinitionClass == null ? (dataValueDefinitionClass = loadClass ("com.sun.forte4j.j2ee.lib.data.DataValueDefinition")) : dataValueDefinitionClass, "BadArrayElement_msg", name, children.getName(), ds.getName()));

	}

	/*
	 * Only the name and the types are copied; the connections between
	 * siblings, parents and children are left untouched.
	 */
	void copyFrom(DVStruct ds) {
	    name = ds.name;
	    dataType = ds.dataType;
	    dataValueType = ds.dataValueType;
	}

	String dump() {

	    String str = name + " " + Common.structTypeToString(dataValueType);
	    if (dataValueType == DVTYPE_ELEMENT) {
		str += " " + Common.dataTypeToString(dataType);
	    }
	    if (sibling != null) {
		str += "\n\tsibling = " + sibling.getName();
	    }
	    if (children != null) {
		str += "\n\tchildren = " + children.getName();
	    }
	    if (parent != null) {
		str += "\n\tparent = " + parent.getName();
	    }
	    str += "\n";
	    return str;
	}

    }

    public interface DataValueStructure {
	public String getName();
	public int getType();
	public int getDataType();
	public String getDefaultValue();
	public DataValueStructure getChildren();
	public DataValueStructure getSibling();
	public DataValue newInstance(DataValueInitializer dvi,
				     DataValueLazyInitializer dvli);
	public DataValue newInstance(DataValueInitializer dvi);
	public DataValue newInstance();
	public boolean hasProperty(int property);
    }

    public static abstract class Parser {

	private DataValueStructure dvs;

	public Parser(DataValueStructure d) {
	    dvs = d;
	}

	public abstract Object startDataValue(DataValueStructure dvs, Object context);

	public void endDataValue(DataValueStructure dvs, Object context) {
	}

	public boolean hasListAnyElement(DataValueStructure list,
	    DataValueStructure content) {
	    return false;
	}

	public boolean hasListMoreElements(DataValueStructure list,
	    DataValueStructure content) {
	    return false;
	}

	public void parse() {
	    parseStructure(dvs, null);
	}

	/**
	 * Walks the tree depth first. An element gets its end call right after its start, a set after
	 * all its children, and a list after its entries. The entry type of a list is walked once if
	 * hasListAnyElement is true, and again for each true hasListMoreElements. Siblings are walked
	 * last with the parent's context, so each level recurses once per sibling.
	 */
	private void parseStructure(DataValueStructure dvs, Object parentCtx) {
	    if (dvs != null) {
		boolean hasElt = false;
		int t = dvs.getType();

		Object ctx = startDataValue(dvs, parentCtx);
		if (t == DVTYPE_ELEMENT) {
		    endDataValue(dvs, parentCtx);
		}
		if (t == DVTYPE_LIST) {
		    hasElt = hasListAnyElement(dvs, dvs.getChildren());
		    if (hasElt) {
			parseStructure(dvs.getChildren(), ctx);
		    }
		}
		else {
		    parseStructure(dvs.getChildren(), ctx);
		}
		if (t == DVTYPE_SET) {
		    endDataValue(dvs, parentCtx);
		}
		if (t == DVTYPE_LIST) {
		    if (hasElt) {
			while (hasListMoreElements(dvs, dvs.getChildren())) {
			    parseStructure(dvs.getChildren(), ctx);
			}
		    }
		    endDataValue(dvs, parentCtx);
		}
		parseStructure(dvs.getSibling(), parentCtx);
	    }

	}
    }

    /**
     * A missing class becomes NoClassDefFoundError. rethrow then throws any Throwable unchanged
     * without declaring it. The return type only lets callers write throw, and it never returns.
     */
    static Class loadClass (String className) {
        try {
            try {
                return Class.forName (className);
            } catch (ClassNotFoundException notFound) {
                throw new NoClassDefFoundError ().initCause (notFound);
            }
        } catch (final Throwable t) {
	    throw DataValueDefinition.<RuntimeException>rethrow (t);
        }
    }
    /**
     * The cast to T is unchecked and erased, so nothing is checked at run time and checked
     * exceptions pass through.
     */
    private static <T extends Throwable> RuntimeException rethrow (Throwable x) throws T {
        throw (T) x;
    }

}
