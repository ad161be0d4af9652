/*
 * Runs an interactive test tool for the data value package by adding its own commands to a
 * GenericTester command interpreter and carrying them out in execCmd. Structural commands build a
 * DataValueDefinition that is held as a tester context object, factory commands register and look
 * up definitions, and data commands create instances and read or write their values. Created
 * instances are kept in a name-keyed map, and curDV is the instance that value commands act on
 * while rootDV is where useRootDV returns. Instances can be filled at creation by a sequence of
 * strings built with initializerCreate and initializerAddSequence, which InitializerTester replays
 * as the factory walks the structure.
 */
package com.sun.forte4j.j2ee.lib.data;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Tester tool for the Data Value package
 */
public class DataValueTester extends GenericTester implements Constants {

    // Tool commands
    static final int CMD_BASE = 100;

    // Data structure tool commands
    static final int CMD_CREATEDEF = CMD_BASE + 1;
    /**
     * Each int id is paired with the command name it is registered under in the constructor, and
     * execCmd switches on the id, so a new command needs both a constant pair and a case.
     */
    static final String CMD_CREATEDEF_STR = "createDefinition" ;

    static final int CMD_CREATESET = CMD_BASE + 2;
    static final String CMD_CREATESET_STR = "createSet";

    static final int CMD_CREATELIST = CMD_BASE + 3;
    static final String CMD_CREATELIST_STR = "createList";

    static final int CMD_CREATEELT = CMD_BASE + 4;
    static final String CMD_CREATEELT_STR = "createElement";

    static final int CMD_ADDTOSET = CMD_BASE + 5;
    static final String CMD_ADDTOSET_STR = "addToSet";

    static final int CMD_ADDTOLIST = CMD_BASE + 6;
    static final String CMD_ADDTOLIST_STR = "addToList";

    static final int CMD_DUMPDVSTRUCT = CMD_BASE + 7;
    static final String CMD_DUMPDVSTRUCT_STR = "dumpStructure";

    static final int CMD_DUMPELEMENTS = CMD_BASE + 8;
    static final String CMD_DUMPELEMENTS_STR = "dumpElements";

    static final int CMD_CHECKDEFINITION = CMD_BASE + 9;
    static final String CMD_CHECKDEFINITION_STR = "checkDefinition";

    // Value instance tool commands
    static final int CMD_NEWINSTANCE = CMD_BASE + 10;
    static final String CMD_NEWINSTANCE_STR = "newInstance";

    static final int CMD_DUMPVALUE = CMD_BASE + 11;
    static final String CMD_DUMPVALUE_STR = "dumpValue";

    static final int CMD_GETDV = CMD_BASE + 12;
    static final String CMD_GETDV_STR = "getDV";

    static final int CMD_GETDVROOT = CMD_BASE + 13;
    static final String CMD_GETDVROOT_STR = "useRootDV";

    static final int CMD_SETSTRING = CMD_BASE + 14;
    static final String CMD_SETSTRING_STR = "setString";

    static final int CMD_GETSTRING = CMD_BASE + 15;
    static final String CMD_GETSTRING_STR = "getString";

    static final int CMD_SETUISTRING = CMD_BASE + 16;
    static final String CMD_SETUISTRING_STR = "setUIString";

    static final int CMD_GETUISTRING = CMD_BASE + 17;
    static final String CMD_GETUISTRING_STR = "getUIString";

    static final int CMD_SETINTEGER = CMD_BASE + 18;
    static final String CMD_SETINTEGER_STR = "setInteger";

    static final int CMD_GETINTEGER = CMD_BASE + 19;
    static final String CMD_GETINTEGER_STR = "getInteger";

    static final int CMD_SETBOOLEAN = CMD_BASE + 20;
    static final String CMD_SETBOOLEAN_STR = "setBoolean";

    static final int CMD_GETBOOLEAN = CMD_BASE + 21;
    static final String CMD_GETBOOLEAN_STR = "getBoolean";

    static final int CMD_USEDATAVALUE = CMD_BASE + 22;
    static final String CMD_USEDATAVALUE_STR = "useDV";

    static final int CMD_SHOWDATAVALUE = CMD_BASE + 23;
    static final String CMD_SHOWDATAVALUE_STR = "showDV";

    static final int CMD_LISTADDDV = CMD_BASE + 24;
    static final String CMD_LISTADDDV_STR = "listAddDV";

    static final int CMD_REMOVEDV = CMD_BASE + 25;
    static final String CMD_REMOVEDV_STR = "listRemoveDV";

    static final int CMD_LISTGETDV = CMD_BASE + 26;
    static final String CMD_LISTGETDV_STR = "listGetDV";

    static final int CMD_LISTSIZE = CMD_BASE + 27;
    static final String CMD_LISTSIZE_STR = "listSize";

    // Factory tool commands
    static final int CMD_REGISTER = CMD_BASE + 28;
    static final String CMD_REGISTER_STR = "registerDefinition";

    static final int CMD_REGISTERXML = CMD_BASE + 29;
    static final String CMD_REGISTERXML_STR = "registerXMLDefinition";

    static final int CMD_GETDEFINITION = CMD_BASE + 30;
    static final String CMD_GETDEFINITION_STR = "getDefinition";

    static final int CMD_DUMPDEFINITION = CMD_BASE + 31;
    static final String CMD_DUMPDEFINITION_STR = "dumpDefinition";

    static final int CMD_LISTDEFS = CMD_BASE + 32;
    static final String CMD_LISTDEFS_STR = "listDefinitions";

    static final int CMD_INITCREATE = CMD_BASE + 33;
    static final String CMD_INITCREATE_STR = "initializerCreate";

    static final int CMD_INITADDSEQ = CMD_BASE + 34;
    static final String CMD_INITADDSEQ_STR = "initializerAddSequence";

    static final int CMD_CLONE = CMD_BASE + 35;
    static final String CMD_CLONE_STR = "clone";

    static final int CMD_EQUALS = CMD_BASE + 36;
    static final String CMD_EQUALS_STR = "equals";

    static final int CMD_COMP = CMD_BASE + 37;
    static final String CMD_COMP_STR = "compare";

    static final int CMD_ITERATE = CMD_BASE + 38;
    static final String CMD_ITERATE_STR = "listIterate";

    /**
     * Prefix printed before every command result, so that results stand apart from status
     * messages.
     */
    final static String RESULT = "-> ";

    // DataValue current object and map
    private HashMap dvMap;
    /**
     * Target of every value get and set command; getDV and listGetDV move it into children while
     * rootDV stays put.
     */
    private DataValue curDV;
    /**
     * Only newInstance and useDV set this, and useRootDV copies it back into curDV; it is null
     * until one of them succeeds.
     */
    private DataValue rootDV;

    // Initializer map
    private HashMap initializers;

    /**
     * Passed to the factory only when newInstance gets a third argument; it fills nothing and just
     * prints the name it is called for.
     */
    static class LazyInitializerTester implements DataValueLazyInitializer {
        public void setDataValue(String name, DataValue dv) {
            System.out.println("Lazy Called for " + name);
        }
    }

    /**
     * Replays an ArrayList of strings as values while the factory walks a structure: each element
     * started takes the next entry, and entries of the form list.size=N are taken by
     * hasAnyDataValue to say how many items a list gets. One index is shared by both paths, so the
     * entries must be listed in the order the structure is visited.
     */
    static class InitializerTester implements DataValueInitializer {
        ArrayList arr;
        /**
         * Number of further list items still to report through hasMoreDataValue.
         */
        int size = 0;
        /**
         * Position of the next unread entry in arr; it only moves forward.
         */
        int index = 0;
        GenericTester tester;

        // Constructor

        public InitializerTester(ArrayList arr, GenericTester tester) {
            this.arr = arr;
            this.index = 0;
            this.tester = tester;
        }

        public void startDataValue(String name, DataValue dv) {
            // data value types: 0 = set, 1 = list, 2 = element
            switch (dv.getType()) {
                case DVTYPE_ELEMENT:
                    {
                        tester.println("newElement: " + name);
                        DataValueElement dve = (DataValueElement) dv;
                        String s = "-";
                        // Once the sequence is used up, s stays "-", so the remaining elements are
                        // left without a value instead of failing.
                        if (arr.size() > index)
                            s = (String) arr.get(index++);
                        // A literal "-" entry skips this element but still uses up its slot in the
                        // sequence.
                        if (!s.equals("-")) {
                            tester.println("set value: " + s);
                            // element data types: 0 = text, 1 = integer, 2 = boolean
                            switch (dve.getDataType()) {
                                case TYPE_STRING:
                                    dve.setString(s);
                                    break;
                                case TYPE_INT:
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric entry, and it leaves startDataValue unhandled.
                                    dve.setInt(Integer.parseInt(s));
                                    break;
                                case TYPE_BOOLEAN:
                                    // Boolean.valueOf(String) gives true only for "true" in any
                                    // case, so every other entry sets false; data types other than
                                    // these three get no value, although "set value" is already
                                    // printed.
                                    dve.setBoolean(Boolean.valueOf(s));
                            }
                        } else
                            tester.println("no value set");
                    }
                    break;
                case DVTYPE_SET:
                    tester.println("startSet: " + name);
                    break;
                case DVTYPE_LIST:
                    tester.println("startList: " + name);
                    break;
            }
        }

        public void endDataValue(String name) {
            tester.println("endDataValue: " + name);
        }

        public boolean hasAnyDataValue(String name) {
            // Precondition: the sequence must still hold an entry at index. Trimming and
            // lowercasing let " LIST.SIZE=2 " match as "list.size=2"; any other entry is left
            // unread for the next element.
            String s = ((String) arr.get(index)).trim().toLowerCase();
            if (s.startsWith("list.size=")) {
                index++;
                int pos = s.indexOf('=');
                // The count is the text after the first '=', so "list.size=3" gives 3.
                this.size = Integer.parseInt(s.substring(pos + 1));
                tester.println("list(" + name + ").size = " + this.size);
                // Returning true here accounts for the first item, so the count drops by one: with
                // size 3 this leaves 2, and hasMoreDataValue then answers true twice and false
                // once, giving three items in all.
                this.size--;
                return true;
            }
            return false;
        }

        public boolean hasMoreDataValue(String name) {
            // Counts down the items left from list.size; after the last one size stays 0, and
            // every later call returns false until another list.size entry is read.
            if (this.size > 0) {
                this.size--;
                return true;
            }
            return false;
        }
    }

    // Constructor, add the commands to the interpreter

    public DataValueTester() {
        // structure manipulation
        addCommand(CMD_CREATEDEF_STR, CMD_CREATEDEF,
                "s", "create a new DataValueDefinition [structural]");
        // Every command registered here carries a name, an id, a parameter pattern and a help
        // text; execCmd handles the ids, and the bracketed tag in the text groups the commands.
        addCommand(CMD_CREATESET_STR, CMD_CREATESET,
                "s", "create a new DataValueSet [structural]");
        addCommand(CMD_CREATELIST_STR, CMD_CREATELIST,
                "s", "create a new DataValueList [structural]");
        addCommand(CMD_CREATEELT_STR, CMD_CREATEELT,
                "ss", "create a new DataValueElement [structural]");
        addCommand(CMD_ADDTOSET_STR, CMD_ADDTOSET,
                "ss", "add an element to a DataValueSet [structural]");
        addCommand(CMD_ADDTOLIST_STR, CMD_ADDTOLIST,
                "ss", "add an element to a DataValueList [structural]");
        addCommand(CMD_DUMPDVSTRUCT_STR, CMD_DUMPDVSTRUCT,
                "", "dump the DataValue structure hierarchy [structural]");
        addCommand(CMD_DUMPELEMENTS_STR, CMD_DUMPELEMENTS,
                "", "dump the DataValue structure element list [structural]");
        addCommand(CMD_CHECKDEFINITION_STR, CMD_CHECKDEFINITION,
                "", "check the DataValue structure [structural]");

        // data manipulation
        addCommand(CMD_NEWINSTANCE_STR, CMD_NEWINSTANCE,
                "SSS", "create a new instance DataValue according to the defined structure using an optional initializer [data]");
        addCommand(CMD_DUMPVALUE_STR, CMD_DUMPVALUE,
                "", "dump the data value content [data]");
        addCommand(CMD_SETSTRING_STR, CMD_SETSTRING,
                "sSS", "set a string value on a DVSet(name s, value S), DVElt(value s) or DVList(index s, name S, value S) [data]");
        addCommand(CMD_GETSTRING_STR, CMD_GETSTRING,
                "SS", "get a string from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETUISTRING_STR, CMD_SETUISTRING,
                "sSS", "set a UI string value on a DVSet(name s, value S) DVElt(value s) or DVList(index s, name S, value S) [data]");
        addCommand(CMD_GETUISTRING_STR, CMD_GETUISTRING,
                "SS", "get a UI string from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETINTEGER_STR, CMD_SETINTEGER,
                "sSS", "set an int value on a DVSet(name s, int_value S) or DVElt(int_value s) or DVList(index s, name S, int_value S) [data]");
        addCommand(CMD_GETINTEGER_STR, CMD_GETINTEGER,
                "SS", "get an int value from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");
        addCommand(CMD_SETBOOLEAN_STR, CMD_SETBOOLEAN,
                "sSS", "set a boolean value on a DVSet(name s, boolean_value S) or DVElt(boolean_value s) or DVList(index s, name S, boolean_value S) [data]");
        addCommand(CMD_GETBOOLEAN_STR, CMD_GETBOOLEAN,
                "SS", "get a boolean value from a DVSet(name S), DVElt() or DVList(index S, name S) [data]");

        // data value manipulation
        addCommand(CMD_GETDV_STR, CMD_GETDV,
                "s", "get the data value named 's' and set it as default for the next DV operations [data]");
        addCommand(CMD_GETDVROOT_STR, CMD_GETDVROOT,
                "", "set the data value root as default for the next DV operations [data]");
        addCommand(CMD_USEDATAVALUE_STR, CMD_USEDATAVALUE,
                "S", "use the specified named data value as the default DV [data]");
        addCommand(CMD_SHOWDATAVALUE_STR, CMD_SHOWDATAVALUE,
                "", "show the list of Data Value instanciated [data]");
        addCommand(CMD_LISTADDDV_STR, CMD_LISTADDDV,
                "", "add a data value element to the array list [data]");
        addCommand(CMD_REMOVEDV_STR, CMD_REMOVEDV,
                "d", "remove a data value element from the array list [data]");
        addCommand(CMD_LISTGETDV_STR, CMD_LISTGETDV,
                "d", "get an element from the array list [data]");
        addCommand(CMD_LISTSIZE_STR, CMD_LISTSIZE,
                "", "print the size of the array list [data]");

        // registration of DV definition
        addCommand(CMD_REGISTER_STR, CMD_REGISTER,
                "s ", "register the current definition context into the factory as 's'[factory]");
        addCommand(CMD_REGISTERXML_STR, CMD_REGISTERXML,
                "s", "populate the factory using the XML definition file 's' [factory]");
        addCommand(CMD_GETDEFINITION_STR, CMD_GETDEFINITION,
                "s", "get the definition name 's' from the factory [factory]");
        addCommand(CMD_DUMPDEFINITION_STR, CMD_DUMPDEFINITION,
                "s", "dump the content of the definition named 's' [factory]");
        addCommand(CMD_LISTDEFS_STR, CMD_LISTDEFS,
                "", "list all the definitions of the factory [factory]");
        addCommand(CMD_INITCREATE_STR, CMD_INITCREATE,
                "s", "create a DataValue initializer. The name 's' is used to add sequences and create the instance [factory]");
        addCommand(CMD_INITADDSEQ_STR, CMD_INITADDSEQ,
                "ss", "add a sequence to the initializer [factory]");

        // other tools
        addCommand(CMD_CLONE_STR, CMD_CLONE,
                "", "clone the current DV object [data]");
        addCommand(CMD_EQUALS_STR, CMD_EQUALS,
                "s", "test for equality the current DV with the specified one [data]");
        addCommand(CMD_COMP_STR, CMD_COMP,
                "s", "compare the current DV with the specified one [data]");
        addCommand(CMD_ITERATE_STR, CMD_ITERATE,
                "", "iterate through the elements of the list [data]");

        // init
        dvMap = new HashMap();
        initializers = new HashMap();
    }

    // check the parameters for storage/retrieval of value

    private boolean checkParams(UserCommand cmd, String param1, String param2) {
        // Chooses the value form from how many optional arguments are present: two means a list
        // (index and name), one means a set (name), none means an element. When curDV is set but
        // the argument count does not fit its kind, it returns false without printing anything, so
        // the command does nothing.
        if (curDV != null) {
            if (param1 != null &&
                    param2 != null &&
                    curDV instanceof DataValueList)
                return true;
            else if (param1 != null && curDV instanceof DataValueSet)
                return true;
            else if (param1 == null && curDV instanceof DataValueElement)
                return true;
        } else
            println("select/create a DataValue object first");
        return false;
    }

    /**
     * Shows the name and type of the new current value, or null! when navigation produced nothing.
     */
    private void promptCurDV() {
        if (curDV != null)
            println(RESULT + curDV.getName() + " " + curDV.getStringType());
        else
            println(RESULT + "null!");
    }

    // Tester DataValue map utilities

    protected DataValue getDV(String name) {
        // Lowercases the name so lookups ignore case, in line with the lowercased keys that
        // addNewDV stores; it returns null for an unknown name.
        return (DataValue) dvMap.get(name.toLowerCase());
    }

    /**
     * Initializer names are case-sensitive, unlike data value names, because this map is never
     * lowercased.
     */
    protected DataValueInitializer getInitializer(String name) {
        return (DataValueInitializer) initializers.get(name);
    }

    /**
     * Accepts any Object because the map holds both DataValueInitializer objects and ArrayList
     * sequences, and newInstance tells them apart at use time; put replaces any entry already
     * under that name.
     */
    protected void addInitializer(String name, Object init) {
        initializers.put(name, init);
        println("created a new initializer entry for " + name);
    }

    /**
     * Stores dv under its lowercased name and adds a rising number until the key is free. For
     * example, with "order" and "order1" already present, a value named "Order" is stored as
     * "order2". When setCur is true the new value becomes both root and current.
     */
    private void addNewDV(DataValue dv, boolean setCur) {
        if (dv != null) {
            String name = dv.getName().toLowerCase();
            String k = name;
            int i = 0;
            while (dvMap.containsKey(k))
                k = name + (++i);
            dvMap.put(k, dv);
            if (setCur) {
                rootDV = dv;
                curDV = rootDV;
            }
            println("added " + k + " to the tester DataValue list");
        } else
            println("data value is null!");
    }

    /**
     * Dispatches on the command id. Structural and register commands read the definition from
     * cmd.contextObject, value commands act on curDV, and any id not matched here is passed on to
     * super.execCmd.
     */
    public void execCmd(UserCommand cmd)
            throws Exception {
        switch (cmd.cmdIndex) {

            // structural commands

            case CMD_CREATEDEF:
                // The new definition is added as a context object and made the last context; later
                // structural commands cast cmd.contextObject back to DataValueDefinition.
                DataValueDefinition dvd = DataValueDefinition.createDefinition(cmd.string1);
                // dvd and i are declared in this case and reused by later cases, because all cases
                // of a switch share one scope.
                int i = addContextObject(dvd);
                setLastContext(i);
                println("created " + dvd.getClass().getName() + " as context " + i);
                break;
            case CMD_CREATESET:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    dvd.createSet(cmd.string1);
                    println("created set " + cmd.string1);
                } else
                    missingContext(cmd);
                break;
            case CMD_CREATELIST:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    dvd.createList(cmd.string1);
                    println("created list " + cmd.string1);
                } else
                    missingContext(cmd);
                break;
            case CMD_CREATEELT:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    // Turns the type word into a data type code; UNKNOWN rejects the element
                    // without creating anything.
                    int t = Common.stringToDataType(cmd.string2);
                    if (t != UNKNOWN) {
                        dvd.createElement(cmd.string1, t);
                        println("created element " + cmd.string1 + " " + cmd.string2);
                    } else
                        println("Unknown type: " + cmd.string2);
                } else
                    missingContext(cmd);
                break;
            case CMD_ADDTOSET:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    dvd.addToSet(cmd.string1, cmd.string2);
                    println("added " + cmd.string2 + " to the set " + cmd.string1);
                } else
                    missingContext(cmd);
                break;
            case CMD_ADDTOLIST:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    dvd.addToList(cmd.string1, cmd.string2);
                    println("added " + cmd.string2 + " to the list " + cmd.string1);
                } else
                    missingContext(cmd);
                break;
            case CMD_DUMPDVSTRUCT:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    println(dvd.dumpStructure());
                } else
                    missingContext(cmd);
                break;
            case CMD_DUMPELEMENTS:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    println(dvd.dumpElements());
                } else
                    missingContext(cmd);
                break;
            case CMD_CHECKDEFINITION:
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    // Holds the text describing problems, which is printed only when
                    // checkDefinition returns false.
                    StringBuffer str = new StringBuffer();
                    if (dvd.checkDefinition(str))
                        println("valid definition");
                    else
                        println("Invalid definition:\n" + str.toString());
                } else
                    missingContext(cmd);
                break;

            // data manipulation

            case CMD_NEWINSTANCE:
                // An explicit definition name in string1 takes precedence; the context definition
                // is used only when no name is given.
                if (cmd.contextObject != null || cmd.string1 != null) {
                    DataValue dv;
                    if (cmd.string1 != null) {
                        if (cmd.string2 != null) {
                            // we use an initializer
                            Object obj = initializers.get(cmd.string2);
                            if (obj == null) {
                                println("no initializer named " + cmd.string2);
                                break;
                            }
                            // Verify if it is an initializer or an array list
                            DataValueInitializer init = null;
                            // An object given through addInitializer is used as it is, while a
                            // sequence from initializerCreate is wrapped in a fresh
                            // InitializerTester, so each instance replays the sequence from its
                            // first entry.
                            if (obj instanceof DataValueInitializer)
                                // Simple initializer
                                init = (DataValueInitializer) obj;
                            else {
                                // Array list initializer
                                ArrayList arr = (ArrayList) obj;
                                if (arr != null)
                                    init = new InitializerTester(arr, this);
                            }
                            // Only the presence of string3 matters; its value is never read, and
                            // any third word makes the instance lazy.
                            if (cmd.string3 == null)
                                // Create immediate instance
                                dv = DataValueFactory.getFactory().newInstance(cmd.string1, init);
                            else
                                // Create Lazy instance
                                dv = DataValueFactory.getFactory().newInstance(cmd.string1, init,
                                        new LazyInitializerTester());
                        } else
                            dv = DataValueFactory.getFactory().newInstance(cmd.string1);
                    } else {
                        // Without a name the instance comes straight from the context definition,
                        // with no factory lookup and no initializer.
                        dvd = (DataValueDefinition) cmd.contextObject;
                        dv = dvd.newInstance();
                    }
                    // A new instance always becomes both root and current, replacing whatever was
                    // selected before.
                    addNewDV(dv, true);
                } else
                    missingContext(cmd);
                break;
            case CMD_DUMPVALUE:
                // Does nothing when no data value is selected, not even printing a message.
                if (curDV != null)
                    println(curDV.dump());
                break;
            case CMD_SETSTRING:
                // Setters take the value last, so the optional second and third arguments decide
                // the form: "v" for an element, "name v" for a set, "index name v" for a list.
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        dve.setString(cmd.string1);
                    } else if (cmd.string3 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        dvs.setString(cmd.string1, cmd.string2);
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        // The first argument is the list index and goes through Integer.parseInt,
                        // so a non-numeric index throws NumberFormatException.
                        dvl.setString(Integer.parseInt(cmd.string1), cmd.string2, cmd.string3);
                    }
                }
                break;
            case CMD_GETSTRING:
                // Getters have no value argument, so the first two arguments decide the form: none
                // for an element, "name" for a set, "index name" for a list.
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        println(RESULT + dve.getString());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        println(RESULT + dvs.getString(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        println(RESULT + dvl.getString(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETUISTRING:
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        dve.setUIString(cmd.string1);
                    } else if (cmd.string3 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        dvs.setUIString(cmd.string1, cmd.string2);
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        dvl.setUIString(Integer.parseInt(cmd.string1), cmd.string2, cmd.string3);
                    }
                }
                break;
            case CMD_GETUISTRING:
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        println(RESULT + dve.getUIString());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        println(RESULT + dvs.getUIString(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        println(RESULT + dvl.getUIString(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETINTEGER:
                // parameters can be:  <index> <name> <value>, <name> <value> or <value>
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        dve.setInt(Integer.parseInt(cmd.string1));
                    } else if (cmd.string3 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        // The value in string2 is parsed as an int, so "count 7" on a set stores 7
                        // under count.
                        dvs.setInt(cmd.string1, Integer.parseInt(cmd.string2));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        dvl.setInt(Integer.parseInt(cmd.string1), cmd.string2, Integer.parseInt(cmd.string3));
                    }
                }
                break;
            case CMD_GETINTEGER:
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        println(RESULT + dve.getInt());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        println(RESULT + dvs.getInt(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        println(RESULT + dvl.getInt(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_SETBOOLEAN:
                if (checkParams(cmd, cmd.string2, cmd.string3)) {
                    if (cmd.string2 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        // Boolean.valueOf(String) treats anything other than "true" in any case as
                        // false, so a mistyped value quietly stores false.
                        dve.setBoolean(Boolean.valueOf(cmd.string1));
                    } else if (cmd.string3 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        dvs.setBoolean(cmd.string1, Boolean.valueOf(cmd.string2));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        // The list setter is given a primitive boolean, while the element and set
                        // setters receive a Boolean object.
                        dvl.setBoolean(Integer.parseInt(cmd.string1), cmd.string2, Boolean.valueOf(cmd.string3).booleanValue());
                    }
                }
                break;
            case CMD_GETBOOLEAN:
                if (checkParams(cmd, cmd.string1, cmd.string2)) {
                    if (cmd.string1 == null) {
                        DataValueElement dve = (DataValueElement) curDV;
                        println(RESULT + dve.getBoolean());
                    } else if (cmd.string2 == null) {
                        DataValueSet dvs = (DataValueSet) curDV;
                        println(RESULT + dvs.getBoolean(cmd.string1));
                    } else {
                        DataValueList dvl = (DataValueList) curDV;
                        println(RESULT + dvl.getBoolean(Integer.parseInt(cmd.string1), cmd.string2));
                    }
                }
                break;
            case CMD_GETDV:
                // get a data value in the current structure
                if (curDV != null && cmd.string1 != null) {
                    // Looks up a child of the current value by name and moves into it; rootDV is
                    // left alone so that useRootDV can come back.
                    DataValue dv = curDV.getDataValue(cmd.string1);
                    if (dv != null) {
                        curDV = dv;
                        promptCurDV();
                    } else
                        println(RESULT + " " + cmd.string1 + " not found!");
                }
                break;
            case CMD_GETDVROOT:
                // reset to root data value
                curDV = rootDV;
                break;
            case CMD_USEDATAVALUE:
                // get a value from the map
                if (cmd.string1 != null) {
                    // Uses the lowercased map key, so a name printed by showDV, such as "order1",
                    // selects that exact instance.
                    DataValue dv = getDV(cmd.string1);
                    if (dv != null) {
                        // Unlike getDV, this changes the root as well, so a later useRootDV
                        // returns to this instance.
                        curDV = rootDV = dv;
                        promptCurDV();
                    } else
                        println("DataValue object named " + cmd.string1 + " not found");
                }
                break;
            case CMD_SHOWDATAVALUE:
                // dump the list of dv
                Iterator it = dvMap.keySet().iterator();
                while (it.hasNext())
                    println(it.next().toString());
                break;
            case CMD_LISTADDDV:
                // list add dv
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        ((DataValueList) curDV).addDataValue();
                        println(RESULT + "added new data value, new size is " + ((DataValueList) curDV).size());
                    } else
                        println("current DV is not a list");
                }
                break;
            case CMD_REMOVEDV:
                // list remove dv
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        ((DataValueList) curDV).removeDataValue(cmd.integer1);
                        println(RESULT + "removed index " + cmd.integer1 + ", new size is " + ((DataValueList) curDV).size());
                    } else
                        println("current DV is not a list");
                }
                break;
            case CMD_LISTGETDV:
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        // curDV is replaced by whatever the list returns, with no null check, so a
                        // null result leaves nothing selected until useRootDV or useDV is run.
                        DataValue dv = ((DataValueList) curDV).getDataValue(cmd.integer1);
                        curDV = dv;
                        promptCurDV();
                    } else
                        println("current DV is not a list");
                }
                break;
            case CMD_LISTSIZE:
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        println(RESULT + ((DataValueList) curDV).size());
                    } else
                        println("current DV is not a list");
                }

                break;

            // factory manipulation

            case CMD_REGISTER:
                // register the current structure as a dv definition
                if (cmd.contextObject != null) {
                    dvd = (DataValueDefinition) cmd.contextObject;
                    // The context definition is stored in the factory under the name given, which
                    // newInstance can then use as its first argument.
                    DataValueFactory.getFactory().register(dvd, cmd.string1);
                    println("registered " + dvd.getName() + " in the factory under the name " + cmd.string1);
                } else
                    missingContext(cmd);
                break;
            case CMD_REGISTERXML:
                {
                    // The file is handed to the factory as an open stream and closed once register
                    // returns or throws.
                    FileInputStream in = new FileInputStream(cmd.string1);
                    try {
                        // The factory reads its definitions from the stream; register is called
                        // without a name, unlike the registerDefinition path.
                        DataValueFactory.getFactory().register(in);
                    } finally {
                        in.close();
                    }
                }
                break;
            case CMD_GETDEFINITION:
                {
                    // Brings a registered definition back as a tester context and makes it the
                    // last context, so the structural and dump commands can work on it again.
                    dvd = DataValueFactory.getFactory().getDataValueDefinition(cmd.string1);
                    i = addContextObject(dvd);
                    setLastContext(i);
                    println("added " + dvd.getName() + " as context " + i);
                }
                break;
            case CMD_DUMPDEFINITION:
                {
                    // The factory builds the dump text from the definition name; this case only
                    // prints it.
                    String d = DataValueFactory.getFactory().dump(cmd.string1);
                    println(d);
                }
                break;
            case CMD_LISTDEFS:
                {
                    // Prints the registered definition names with their positions, starting at 0.
                    String[] res = DataValueFactory.getFactory().listDataValueDefinitions();
                    for (i = 0; i < res.length; i++)
                        println(i + ". " + res[i]);
                }
                break;
            case CMD_INITCREATE:
                {
                    // Starts an empty sequence; creating one under a name already in use replaces
                    // the old entry and its sequences.
                    ArrayList arr = new ArrayList();
                    addInitializer(cmd.string1, arr);
                }
                break;
            case CMD_INITADDSEQ:
                {
                    // Sequence entries are appended in order, and InitializerTester replays them
                    // in that order, one per element and one per list.size entry.
                    ArrayList arr = (ArrayList) initializers.get(cmd.string1);
                    if (arr != null)
                        arr.add(cmd.string2);
                    else
                        println("no initializer named " + cmd.string1);
                }
                break;

            // other tools commands
            case CMD_CLONE:
                if (curDV != null) {
                    // The clone is stored under the current value's name, so when that name is
                    // already a key it gets a number, for example "order" becomes "order1";
                    // passing false leaves curDV and rootDV unchanged.
                    DataValue dv = (DataValue) curDV.clone();
                    addNewDV(dv, false);
                }
                break;
            case CMD_EQUALS:
                if (curDV != null) {
                    // The other value is looked up in the tester map by its lowercased name and
                    // compared with curDV using equals.
                    DataValue dv = getDV(cmd.string1);
                    if (dv != null)
                        println(RESULT + curDV.equals(dv));
                    else
                        println("data value is null!");
                }
                break;
            case CMD_COMP:
                if (curDV != null) {
                    DataValue dv = getDV(cmd.string1);
                    if (dv != null)
                        println(RESULT + curDV.compare(dv).dump());
                    else
                        println("data value is null!");
                }
                break;
            case CMD_ITERATE:
                if (curDV != null) {
                    if (curDV instanceof DataValueList) {
                        DataValueList dvl = (DataValueList) curDV;
                        // Reuses the Iterator variable declared in the showDV case, which is legal
                        // because the switch cases share one scope and it is assigned here before
                        // use.
                        it = dvl.iterator();
                        while (it.hasNext()) {
                            DataValue dv = (DataValue) it.next();
                            println(dv.dump());
                        }
                    } else
                        println("current DV is not a list");
                }
                break;
            default:
                // Ids not handled here, including the interpreter's own commands, are passed on to
                // the superclass.
                super.execCmd(cmd);
                break;
        }
    }
}
