/*
 * Fills a RunConfig from a saved configuration document as a SAX 1 parser reports its elements.
 * Container elements (arguments, environment, pathmap, exceptions) open a fresh list in
 * startElement, their child elements append to it, and endElement turns the list into an array,
 * hands it to the owner's setter and clears the list. Run arguments arrive as element text
 * instead: startElement sets runargs to an empty string, characters() appends to it while it is
 * non-null, and endElement passes it on. Signal overrides and breakpoints skip this step and go
 * straight into the owner's package-private lists.
 */
package com.sun.tools.debugger.dbxgui.debugger;

import static com.sun.tools.debugger.dbxgui.debugger.RunConfig.*;

import com.sun.tools.debugger.dbxgui.utils.IpeUtils;
import com.sun.tools.swdev.glue.dbx.GPDbxPathMap;
import com.sun.tools.swdev.glue.dbx.GPDbxSignalInfo;

import java.util.ArrayList;

import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.SAXException;

/**
 * SAX handler that reads a saved debug configuration into a RunConfig.
 */
class ConfigReader extends HandlerBase {
    // need to keep track of the argument list, if parsing the document
    private ArrayList args;
    /**
     * Non-null only between the start and end of a runargs element, which is how characters()
     * tells whether text belongs to it.
     */
    private String runargs;
    private ArrayList vars; 
    private ArrayList intercepts;
    private ArrayList dontIntercepts;
    private ArrayList pathmapList;
    /**
     * Both flags start true and only the presence of the matching attribute on the exceptions
     * element turns them false.
     */
    private boolean unhandled;
    private boolean unexpected;
    private final RunConfig owner;

    public ConfigReader(RunConfig owner) {
        this.owner = owner;
        args = null;
        runargs = null;
        vars = null;
        intercepts = null;
        dontIntercepts = null;
        pathmapList = null;
        // Lists start null and are created only when their container element opens.
        unhandled = true;
        unexpected = true;
    }

    public void startElement(String name, AttributeList amap) throws SAXException {
	// Tags are matched by exact string equality against the RunConfig constants imported
	// statically above, so the reader and toXMLString must use the same names.
	if(TAG_CONFIGURATION.equals(name)) {
	    // DebugConfiguration tag contains the name of the program,
	    // the executable and the run dir.

	    // this element corresponds to the RunConfig class itself
	    String nm = amap.getValue(ATTR_CONFIGURATION_NAME);
	    // Both readConfig callers clear program first (the constructor passes null, propertyChange
	    // calls init), so setName's branch that deletes a file saved under the old name does not
	    // run here.
	    owner.setName(nm);
	    owner.rundir = amap.getValue(ATTR_CONFIGURATION_RUNDIR);
	    String exename = amap.getValue(ATTR_CONFIGURATION_EXECUTABLE);
	    // The program is rebuilt from the executable path alone, with null as the second argument.
	    owner.program = new DbxDebugProgram(exename, null);
	    if (exename != null) {
		try {
		    // Any failure to resolve the executable to a FileObject or DataObject is swallowed and
		    // leaves dao as it was.
		    FileObject fo = IpeUtils.findFileObject(exename, false);
		    if (fo != null) {
			owner.dao = DataObject.find(fo);
		    }
		} catch (Exception e) { }
	    }
	}
	else if(TAG_ARG.equals(name)) {
	    // individual argument; will be added to the ArrayList
	    String arg = amap.getValue(ATTR_ARG_VALUE);
	    if (arg != null) {
		// An arg element without a value attribute is dropped rather than stored as null.
		args.add(arg);
	    }
	}
	else if (TAG_RUNARGS.equals(name)) {
		// The text is collected in characters().
		runargs = "";  // NOI18N
	}
	else if(TAG_ARGUMENTS.equals(name)) {
	    args = new ArrayList();
	}
	else if(TAG_BREAKPOINTS.equals(name)) {
	   owner.pendingBreakpoints = new ArrayList();
	}
	else if(TAG_BREAKPOINT.equals(name)) {
	   // The spec string is stored exactly as read, even when the attribute is missing and the
	   // value is null.
	   String spec = amap.getValue(ATTR_BREAKPOINT_DBX);
	   owner.pendingBreakpoints.add(spec);
	}
	else if(TAG_SIGNAL.equals(name)) {
	   String numberString = amap.getValue(ATTR_SIGNAL_NUMBER);
	   String doString = amap.getValue(ATTR_SIGNAL_DO);
	   // Any value of "do" other than exactly "ignore", including a missing one, gives caught =
	   // true; for example number="2" do="ignore" gives signo 2, caught false.
	   int number = 0;
	   try {
		   number = Integer.parseInt(numberString);
		   boolean caught = true;
		   if ("ignore".equals(doString)) {
			   caught = false;
		   }
		   GPDbxSignalInfo dsi = new GPDbxSignalInfo();
		   dsi.signo = number;
		   dsi.caught = caught;
		   // This relies on the enclosing signals element having already created signalOverrides.
		   owner.signalOverrides.add(dsi);
		   
	   } catch (Exception e) {
		   // A number that does not parse is reported to the user and that signal is skipped;
		   // reading continues with the next element.
		   ErrorManager.getDefault().notify(ErrorManager.USER, e);
	   }
	}
	else if(TAG_SIGNALS.equals(name)) {
	   owner.signalOverrides = new ArrayList();
        }
	else if(TAG_PATHMAP.equals(name)) {
	    pathmapList = new ArrayList();
	}
	else if(TAG_PATHPREFIX.equals(name)) {
	    String from = amap.getValue(ATTR_PATHPREFIX_REPLACE);
	    String to = amap.getValue(ATTR_PATHPREFIX_WITH);
	    // A pathprefix without a replace attribute is dropped; a missing with attribute is kept as
	    // a null target.
	    if (from != null) {
		GPDbxPathMap p = new GPDbxPathMap();
		p.from = from;
		p.to = to;
		pathmapList.add(p);
	    }
	}	
	else if(TAG_VAR.equals(name)) {
	    String var = amap.getValue(ATTR_VAR_VALUE);
	    if (var != null) {
		vars.add(var);
	    }
	}
	else if(TAG_EXCEPTIONS.equals(name)) {
	    intercepts = new ArrayList();
	    dontIntercepts = new ArrayList();
	    String unh = amap.getValue(ATTR_EXCEPTIONS_UNHANDLED);
	    String une = amap.getValue(ATTR_EXCEPTIONS_UNEXPECTED);
	    // Only presence counts: unhandled="yes" still sets the flag false, matching the writer,
	    // which emits the attribute only with the value "no".
	    if (unh != null) {
		unhandled = false;
	    }
	    if (une != null) {
		unexpected = false;
	    }
	}
	else if(TAG_IGNORE.equals(name)) {
	    String typename = amap.getValue(ATTR_IGNORE_TYPENAME);
	    dontIntercepts.add(typename);
	}
	else if(TAG_INTERCEPT.equals(name)) {
	    String typename = amap.getValue(ATTR_INTERCEPT_TYPENAME);
	    intercepts.add(typename);
	}
	else if(TAG_ENVIRONMENT.equals(name)) {
	    vars = new ArrayList();
	}
	else if(TAG_OPTIONS.equals(name)) {
	    // Ignore.
	}
	else if (TAG_OPTION.equals(name)) {
		String optname = amap.getValue(ATTR_OPTION_NAME);
		String optvalue = amap.getValue(ATTR_OPTION_VALUE);
		// Boolean options become true only for exactly "on"; any other value sets them false, and
		// an option name not listed here is silently ignored.
		if (optname.equals(OPTION_QUICKMODE)) {
			owner.setQuickMode(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_EXCLATTACH)) {
			owner.setExclusiveAttach(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_TRADEOFFSPEEDFORRESOURCES)) {
			owner.setTradeOffSpeedForResources(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_BREAKDURINGSTEP)) {
			owner.setAllowBreakDuringStep(optvalue.equals(OPTION_ON));
                } else if (optname.equals(OPTION_FINDSOURCE)) {
			owner.setShowFirstSourceFunc(optvalue.equals(OPTION_ON));
                } else if (optname.equals(OPTION_STACKDESTRUCTORS)) {
			owner.setExecuteDestructors(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_FSUBSCRIPTS)) {
			owner.setCheckFortranSubscripts(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_INHERITBREAKPOINTS)) {
			owner.setInheritBreakpoints(optvalue.equals(OPTION_ON));
		} else if (optname.equals(OPTION_STEPGRANULARITY)) {
			// String-valued options are passed through as read, with no check against the allowed
			// values.
			owner.setStepGranularity(optvalue);
		} else if (optname.equals(OPTION_LANGUAGE)) {
			owner.setLanguage(optvalue);
		} else if (optname.equals(OPTION_FORKFOLLOW)) {
			owner.setForkfollow(optvalue);
		}
	}
	else {
	    // Unknown elements are only logged, so a document with extra elements still loads.
	    ErrorManager.getDefault().log("RunConfig: Ignored: startElement(" + name + ")"); // NOI18N
	}
    }

    /**
     * The parser may split one text node over several calls, so the chunks are concatenated.
     */
    public void characters(char[] ch, int start, int length) {
	if (runargs != null) {
	    runargs += new String(ch, start, length);
	}
    }

    public void endElement(String name) throws SAXException {
	if (TAG_ARGUMENTS.equals(name)) {
	    if(args != null) {
		String[] ar = new String[args.size()];
		ar = (String[]) args.toArray(ar);
		// OLD_setArgs also rebuilds the flattened argument string, so if a runargs element comes
		// later it overwrites that string; the writer emits only runargs.
		owner.OLD_setArgs(ar);
		args = null;
	    }
	}
	else if (TAG_RUNARGS.equals(name)) {
		// setUnparsedArgs trims the text, which removes the newlines toXMLString puts around it.
		owner.setUnparsedArgs(runargs);
		runargs = null;
	}
	else if (TAG_ENVIRONMENT.equals(name)) {
	    if (vars != null) {
		String[] e = new String[vars.size()];
		e = (String[]) vars.toArray(e);
		owner.setEnvVars(e);
		vars = null;
	    }
	}
	else if (TAG_PATHMAP.equals(name)) {
	    if (pathmapList != null) {
		GPDbxPathMap[] e = new GPDbxPathMap[pathmapList.size()];
		e = (GPDbxPathMap[]) pathmapList.toArray(e);
		// setPathmap stores the array but fires an event and marks the config dirty only if its
		// content differs from the current map.
		owner.setPathmap(e);
		pathmapList = null;
	    }	    
	}
	else if (TAG_EXCEPTIONS.equals(name)) {
	    // unhandled and unexpected reach the owner only through setInterceptList(), so it is
	    // called even when no intercept was read, e.g. when only ignored exceptions were saved.
	    if (intercepts != null) {
		String[] e = new String[intercepts.size()];
		e = (String[]) intercepts.toArray(e);

                owner.setInterceptList(e, unhandled, unexpected);
		intercepts = null;
            }
	    
	    // An empty ignore list is not passed on, so the owner keeps whatever except-list it
	    // already had.
	    if (dontIntercepts != null &&
		dontIntercepts.size() > 0) {
		String[] e = new String[dontIntercepts.size()];
		e = (String[]) dontIntercepts.toArray(e);
		owner.setInterceptExceptList(e);
		dontIntercepts = null;
	    }
	}
    }
}
