package com.sun.tools.debugger.dbxgui.debugger;

import com.sun.tools.debugger.dbxgui.utils.Log;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import org.netbeans.modules.debugger.AbstractVariable;
import org.netbeans.modules.debugger.VariablesFilter;

/**
 * One node of the variables tree. Its children come from parsing VDL text with VDLParser, whose
 * callbacks build the child variables on valueStack. Expanded state is kept in a Func shared by
 * variable name, so it survives rebuilding the nodes.
 */
public class DbxVariable implements Variable {
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this); 

    protected DbxDebugger debugger;
    private String name = "<unset name>";
    private String deref_name = "<unset name>";
    private String assign_str = null;
    private String type = "<unset type>"; // Variable declared type
    private String atype = "<unset atype>"; // Variable allocated type
    private String value = "<unset value>";
    private boolean delta = false;	// Set to true when the value has changed

    private boolean isLeaf = true;
    private boolean isExpanded = false;
    private boolean isPtr = false;

    private boolean isJava = false;
    private DbxVariable[] variables = null;
    private String rhs;
    private String rhs_vdl;
    private VDLParser parser;
    private String deref_expr;

    private String root_name = null;
    private Func func = null;
    private ArrayList open_node_chain = new ArrayList();

    private CtxStack valueStack;



    public DbxVariable(DbxDebugger debugger, String name, String deref_name, String type,
	String atype, String value, String funcname, String rootname)
    {
	this.debugger = debugger;
        if(name != null) this.name = name;
        if(deref_name != null) this.deref_name = deref_name;
        if(type != null) this.type = type;
        if(atype != null) this.atype = atype;
        if(value != null) this.value = value;
	// Nonexistent Func entries are created, so variables naming the same function share one open
	// list. This stays null when the engine or its function list is null, and then expansion is
	// not recorded.
	if(funcname != null) this.func = getFuncFromDbx(funcname);

	if(rootname != null) this.root_name = rootname;
    }


    public String getVariableName()
    {
        return this.name;
    }

    public String getDerefName()
    {
        return this.deref_name;
    }
    
    public String  getAsText()
    { 
      return this.value;
    }

    public void setAsText(String value)
    {
       Object ovalue = this.value;
       this.value = value;
       pcs.firePropertyChange("asText",ovalue,this.value);
    }

    public void setVariableValue(String value)
    {
        // The command is the recorded assignment string with the new text appended directly;
        // nothing is quoted or separated.
        debugger.getEngine().execute(assign_str+value);
    }

    public void setVariableName(String name)
    {
      this.name = name;
    }

    public void setDerefName(String deref_name)
    {
      this.deref_name = deref_name;
    }

    
    public String getType()
    { 
      return this.type;
    }

    public String getAType()
    { 
      return this.atype;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
      pcs.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
      pcs.removePropertyChangeListener(listener);
    }
    
    public String getInfo()
    {
      return null;
    }
    
    public VariablesFilter getVariablesFilter()
    {
        Log.prf(1, "NOT IMPLEMENTED");
        return null;
    }

    public void setVariablesFilter(VariablesFilter filter)
    {
        Log.prf(1, "NOT IMPLEMENTED");
    }

    public boolean isLeaf()
    {
        return isLeaf;
    }

    public void setLeaf(boolean isLeaf)
    {
      this.isLeaf = isLeaf;
    }

    public boolean isJava()
    {
        return isJava;
    }

    public void setJava(boolean isJava)
    {
        this.isJava = isJava;
    }

    public void setDelta(boolean newDelta)
    {
        delta = newDelta;
    }

    public AbstractVariable[] getVariables()
    {
        if (variables != null) {
            Log.prf(1, "variables");
            return variables;
        } else {
            Log.prf(1, "NO variables");
            // With no children this returns an array holding one null, not null or an empty array,
            // so callers must skip null entries.
            return new DbxVariable[] { null };
        }
    }

    public void setVariables(DbxVariable[] variables)
    {
        this.variables = variables;
        // Both values are null, so PropertyChangeSupport always delivers this event; equal
        // non-null values would be suppressed.
        this.pcs.firePropertyChange("variables", null, null);
    }

    /**
     * A pointer is expanded by evaluating its deref expression in the engine, and children arrive
     * later. A pointer without one does nothing. Other variables already hold their children and
     * only notify listeners.
     */
    public void requestChildren()
    {
        Log.prf(1, "");
	if (this.isPtr) {

            if (this.deref_expr != null )
	    {
		this.setExpanded(root_name, true);
                if ( debugger.getEngine() != null )
                    debugger.getEngine().expr_heval(this, deref_expr);
	    }

        } else {
            this.setExpanded(root_name, true);

            this.pcs.firePropertyChange("variables", null, null);
	}
    }

    public boolean getDelta()
    {
        return delta;
    }

    /**
     * The open list is keyed by deref_name, not the display name, so trimming the display name
     * does not lose the expanded state.
     */
    public void setExpanded(String root, boolean expanded)
    {
	isExpanded = expanded;
	Func f = this.getFunc();
	if (f != null) {
	    if (expanded) 
	    	f.addOpen(root, this.deref_name);
	    else
	    	f.removeOpen(root, this.deref_name);
	}
    }

    public boolean isExpanded()
    {
        return isExpanded;
    }

    public void setPtr(boolean ptr)
    {
        isPtr = ptr;
    }

    public boolean isPtr()
    {
        return isPtr;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setAType(String atype)
    {
        this.atype = atype;
    }

    public String getRHS()
    {
        return rhs;
    }

    public String getRHS_VDL()
    {
        return rhs_vdl;
    }

    /**
     * A fresh parser and stack are built each call, with this variable as the bottom context.
     * Top-level simple values collected in that bottom context are not attached here; setChildren
     * does that.
     */
    public void setRHS(String rhs, String rhs_vdl)
    {
	Log.prf(1, "'"+ rhs + "'");
        this.rhs = rhs;
        this.rhs_vdl = rhs_vdl;
	this.setAsText(rhs);

        parser = new VDLParser((VDLActions)new DerefVDLActions(this));
	valueStack = new CtxStack(this);

	Ctx firstCtx = new Ctx();
	firstCtx.currentVariable = this;
	firstCtx.children = null;

	valueStack.push(firstCtx);

        parser.parse(rhs_vdl);

    }


/**
 * Holds, per root name, the deref names of expanded nodes under one function.
 */
class Func {
	private ArrayList root_list = new ArrayList();
	private String func_name = null;

	public Func(String name) {
		this.func_name = name;
	}

	public String getFuncName() {
		return func_name;
	}

	/**
	 * Find-or-create: an unknown root is appended, so even a query such as inOpenList leaves an
	 * empty Root behind and never returns null.
	 */
	public Root findRoot(String r) {
	    	int size = root_list.size();
	    	Root[] roots = new Root[size];
	    	roots = (Root[])root_list.toArray(roots);
	    	for (int i=0; i< size; i++) {
			if(roots[i].getRootName() == null ? r == null : roots[i].getRootName().equals(r))
			return roots[i];
	    	}
	    	Root newroot = new Root(r);
		root_list.add(newroot);
		return newroot;
	}

	public void addOpen(String root, String deref) {
		Root r = this.findRoot(root);
		r.addOpen(deref);
	}

	public void removeOpen(String root, String deref) {
		Root r = this.findRoot(root);
		r.removeOpen(deref);
	}

	public boolean inOpenList(String root, String deref) {
		Root r = this.findRoot(root);
		return r.inOpenList(deref);
	}

	class Root {
		private ArrayList open_node = new ArrayList();
		private String root_name = null;

		public Root(String name) {
			this.root_name = name;
		}

		public String getRootName() {
			return root_name;
		}

		public void addOpen(String node) {
			// Adds at most once, so one remove clears the entry.
			if (open_node.isEmpty() || !open_node.contains(node))
			{
				open_node.add(node);
			}
		}

		public void removeOpen(String node) {
			if (!open_node.isEmpty() && open_node.contains(node))
			{
				open_node.remove(node);
			}
		}

		public boolean inOpenList(String node) {
			if (open_node.contains(node))
				return true;
			return false;
		}
	}
}


/**
 * A context object held in the value stack while parsing a VDL
 * expression. Each context contains a <code>currentVariable</code>
 * attribute, which is a <code>DbxVariable</code> object, and a
 * <code>children</code> attribute which is a <code>Vector</code> object.
 **/
class Ctx {
        public DbxVariable currentVariable;
        public Vector children;
}


    /**
     * Stack of <code>Ctx</code> objects used while parsing a VDL
     * expression. Instances contain a reference to the instance of
     * DbxVariable in which they were created (the <code>owner</code>
     * attribute).
     **/
    static class CtxStack extends Stack {
        private final DbxVariable owner;

        /**
         * @param owner The Variable instance that holds this stack of
         * values.
         **/
        CtxStack(DbxVariable owner)
        {
            this.owner = owner;
        }

        /**
         * Returns the context object at the top of the stack.
         *
         * @return The context object at the top.
         */
        public Ctx top()
        {
            // Throws EmptyStackException if every context has been popped.
            return (Ctx)super.peek();
        }
    }

    /**
     * Parser callbacks. They work on owner.valueStack, and the enclosing variable, whose root_name
     * and open_node_chain are used below, is owner itself.
     */
    class DerefVDLActions implements VDLActions {
        /**
         * The variable that created this instance.
         **/
        DbxVariable owner;
        DerefVDLActions(DbxVariable owner)
        {
            this.owner = owner;
        }

        /**
         * Called by the VDL parser to set the delta flag of the owner.
	 */
        public void setDelta(boolean newDelta)
        {
                owner.delta = newDelta;
        }

        /** Called by the VDL parser to set whether the owner is a leaf. */
        public void setLeaf(boolean leaf)
        {
                owner.isLeaf = leaf;
        }

        /** Called by the VDL parser with the type of the owner. */
        public void setType(String name, String type)
        {
                owner.type = type;
        }

        /** Called by the VDL parser to set whether the owner is a Java value. */
        public void setJava(boolean java)
        {
                owner.isJava = java;
        }

        /**
         * Called by the VDL parser with the dereference expression
         * of the current variable.
	 */
	public void derefExpr(String expr)
	{
           DbxVariable currentVariable = owner.valueStack.top().currentVariable;

           if (currentVariable != null) {
           	// deref_name is overwritten too, so from here on the open-list key is the deref
           	// expression.
           	currentVariable.deref_expr = expr;
		currentVariable.deref_name = expr;
	   } else {
	     Log.prf(1, " no currentvariable:"+ expr);
	   }
	}

        /**
         * Called by the VDL parser when a new variable is found.
	 * Performs most of the processing of parsing VDL.
	 *
	 * @param name The name of the new simple value.
	 * @param type The type of the new simple value.
	 * @param value The value of the new simple value.
	 * @param set_str If non-null, the string used to assign
	 * to this value.
	 * @param ptr_type_str If non-null, the type of the value
	 * of this simple value; only applicable if this new simple
	 * value is of pointer type. Thus, if not null, this is a
	 * pointer to some datatype.
         */
	public void newSmplval(String name, String deref_name, String type,
	    String atype, String value, String set_str,
	    String ptr_type_str, boolean delta)
	{
	    DbxVariable currentVariable = null;

            String funcname = null;
	    Func func = owner.getFunc();
	    if (func != null) 
		funcname = func.getFuncName();

	    // check if we are in the middle of evaluating the type
	    if ((owner.valueStack.size() == 1) && 
		(set_str != null) && (name.indexOf('*') == -1)) {
		// This is reponse from evaluating the type
		currentVariable = owner.valueStack.top().currentVariable;
		currentVariable.setType(type);
		currentVariable.setAType(atype);
	    } else {
		owner.setLeaf(false);

		// Create new Variable object
		currentVariable = new DbxVariable(owner.debugger, name,
			deref_name, type, atype, value, funcname, root_name);

		// Add new Variable object to current
		// Variable's list of children
		if (owner.valueStack.top().children == null) {
		    owner.valueStack.top().children = new Vector();
		}
		owner.valueStack.top().children.add(currentVariable);
	    }

	    // Reset even for the owner in the type case; a non-nil pointer turns it back below.
	    currentVariable.setLeaf(true);
	    currentVariable.setDelta(delta);

	    // Keep assignment string
	    if (set_str != null) {
		currentVariable.assign_str = set_str;
	    }

	    if (ptr_type_str != null) {
		// It really IS a pointer
		// Strip "(ptr to " from start
		String deref_exp= ptr_type_str.substring(8);

		// This reads the text before the new value is stored at the end, so it sees the
		// constructor value, or the owner's previous text in the type case.
		if (!currentVariable.getAsText().equals("(nil)")) {
			currentVariable.setLeaf(false);
		}

	        currentVariable.setPtr(true);
		// Record the expression the ptr points to on currentVariable.
		if ((owner.valueStack.size() <= 1) && owner.getVariableName().equals(name)) {
    			derefExpr(deref_exp);
		} else {
			Ctx newCtx = new Ctx();
			newCtx.currentVariable = currentVariable;
			owner.valueStack.push(newCtx);
    			derefExpr(deref_exp);
			owner.valueStack.pop();
		}

		// Runs after derefExpr, so deref_name keeps the full expression. For "a.b::c", cutting
		// after the last '.' gives "b::c", then after the last ':' gives "c".
		String disp_name = currentVariable.getVariableName();
		if (disp_name != null) {
			int dot = disp_name.lastIndexOf('.');
			if (dot != -1)
			    disp_name = disp_name.substring(dot+1);
			dot = disp_name.lastIndexOf(':');
			if (dot != -1)
			    disp_name = disp_name.substring(dot+1);
			currentVariable.setVariableName(disp_name);
		}

		// Nodes recorded as open are expanded again when rebuilt. open_node_chain keeps each one
		// from being added twice.
		if(currentVariable.inOpenList())
		{
		  //for open the ptr node
                    if(open_node_chain.isEmpty()||!open_node_chain.contains(currentVariable))
    		    {
			open_node_chain.add(currentVariable);
			currentVariable.setExpanded(root_name, true);
		    }
		}
	    }
	    // Keep value text for this variable
	    currentVariable.setAsText(value);
	}

	/**
	 * Reusing the existing child keeps the same object, with its listeners and state, across a
	 * refresh.
	 */
	public DbxVariable findChild(DbxVariable parent, String child_name) 
	{
		AbstractVariable[] children = parent.getVariables();
		if (children == null)
			return null;
		for (int i=0; i < children.length; i++) {
			DbxVariable child = (DbxVariable)children[i];
			if (child != null) {
				String c_name = child.getVariableName();
				if (c_name != null && c_name.equals(child_name))
					return child;
			}
		}
		return null;
	}

        /**
         * Called by the VDL parser when an aggregate starts.
	 *
	 * Allocates a new Variable for the aggregate, pushes
	 * the new aggregate value in the stack, and adds the
	 * value to the current aggregate value object (as a child).
	 *
	 * @param name The name of the new aggregate.
	 * @param type The type of the new aggregate value.
         */
	public void startAggregate(String name, String deref_name, String type, String atype, boolean delta)
	{
	    Ctx newCtx = new Ctx();

	    DbxVariable current_var = null;
	    // At the bottom of the stack a non-pointer owner is itself the aggregate. Deeper down an
	    // existing child of the same name is reused, and only otherwise is a new variable made.
	    if ((owner.valueStack.size() == 1) && !owner.isPtr()) {
	    	// top level
		current_var = owner;
	    }
	    if (owner.valueStack.size() > 1) {
		current_var = findChild(owner.valueStack.top().currentVariable, name);
	    }
            String funcname = null;
	    Func func = owner.getFunc();
	    if (func != null) 
		funcname = func.getFuncName();
	    if (current_var == null) {
	    	newCtx.currentVariable = new DbxVariable(owner.debugger, name,
			deref_name, type, atype, null, funcname, root_name);
	    } else {
		current_var.setType(type);
		current_var.setAType(atype);
		newCtx.currentVariable = current_var;
	    }
	    newCtx.currentVariable.setLeaf(false);
	    newCtx.currentVariable.setDelta(delta);
	    // Only add it if we are not at the top.
	    // The top level may contain an aggregate value,
	    // but that is the reponse for the list, and
	    // not an item in the list
	    if (owner.valueStack.size() > 1) {
		owner.valueStack.top().children.add(newCtx.currentVariable);
	    }

	    newCtx.children = new Vector();
	    owner.valueStack.push(newCtx);

	    if(newCtx.currentVariable.inOpenList()) {

                if( open_node_chain.isEmpty()||!open_node_chain.contains(newCtx.currentVariable))
    		{
			open_node_chain.add(newCtx.currentVariable);
			newCtx.currentVariable.setExpanded(root_name, true);
		}
	    }
	}

        /**
         * Called by the VDL parser when an aggregate ends.
	 */
        public void endAggregate()
        {
	    // Create array to hold children of current aggregate value
	    DbxVariable parent;
	    Ctx top;
	    String fvalue="(";
	    DbxVariable[] vars;
	    // Deeper aggregates get their own deref name as deref expression and keep their own
	    // children. At the last level the children go to the bottom variable, the owner, so a
	    // pointer owner receives the members of what it points to directly.
	    if (owner.valueStack.size() > 2) {
		parent = owner.valueStack.top().currentVariable;
                derefExpr(parent.deref_name);
		top = (Ctx)owner.valueStack.pop();
	    } else {
		top = (Ctx)owner.valueStack.pop();
                parent = owner.valueStack.top().currentVariable;
                derefExpr(deref_name);
	    }
	    if (top.children.size() != 0) {
		vars = new DbxVariable[top.children.size()];
		int i;
		for (i=0; i < top.children.size()-1; i++) {
	    	    vars[i] = (DbxVariable)top.children.elementAt(i);
	     	    // The summary text joins the child texts: "1" and "2" give "(1,2)". Pointers keep
	     	    // their own text.
	     	    fvalue += vars[i].getAsText();
	    	    fvalue += ",";
		};
	    	vars[i] = (DbxVariable)top.children.elementAt(i);
	    	fvalue += vars[i].getAsText();
	    	fvalue += ")";
		if (!parent.isPtr())
	    		parent.setAsText(fvalue);
		parent.setVariables(vars);
	    } else {
		// An aggregate with no members ends with no children, and getVariables then returns the
		// one-null array.
		parent.setVariables(null);
	    }
	    return;
        }
    }

    public void setChildren(String rhs_vdl)
    {
	Log.prf(1);

	parser = new VDLParser((VDLActions)new DerefVDLActions(this));
	valueStack = new CtxStack(this);

	Ctx firstCtx = new Ctx();
	firstCtx.currentVariable = this;
	firstCtx.children = null;
	valueStack.push(firstCtx);

	parser.parse(rhs_vdl);

	// The bottom context collects top-level simple values. If none were added, children stay null
	// and the current children are left as they were.
	Ctx lastCtx = (Ctx) valueStack.pop();
	if(lastCtx.children != null)
	{
	    int size = lastCtx.children.size();
	    if (size != 0 ) {
	        DbxVariable[] vars = new DbxVariable[size];
	        for (int i=0;i<size;i++)
		    vars[i] = (DbxVariable)lastCtx.children.elementAt(i);

	        this.setVariables(vars);
	    } else {
		this.setVariables(null);
	    }
	}
    }

    public DbxDebugger getDebugger() {
        return debugger;
    }

    public ArrayList getOpenNode(){
	return open_node_chain;
    }
    public String getRootName(){
	return this.root_name;
    }

    public String getAssignStr() {
	return assign_str;
    }

    public Func getFunc() {
	return func;
    }

    public boolean inOpenList() {
	    if((this.func != null )&&(this.func.inOpenList(this.root_name, this.deref_name)))
	    return true;
	    return false;
    }

    public void remove() {
	this.setExpanded(this.root_name, false);
	removeAllDescendantFromOpenList();
    }

    /**
     * Only descends into children recorded as open, and skips children with no root name.
     */
    public void removeAllDescendantFromOpenList()
    {
	AbstractVariable[] children = this.getVariables();
	if (children ==null)
		return;
	for (int i=0; i < children.length; i++) {
	  DbxVariable child = (DbxVariable)children[i];
	  if (child != null) {
	    String root = child.getRootName();
	    if (root != null ) {
		if (child.inOpenList()) {
	        	child.setExpanded(this.root_name, false);
			if( !child.isLeaf() ) {
				child.removeAllDescendantFromOpenList();
			}
		}
	    }
	  }
	}
        return;
    }


    public Func getFuncFromDbx(String funcname) {
	ArrayList flist=null;

	if ( debugger.getEngine() != null ) 
            flist = debugger.getEngine().getFuncList();

	if( flist != null ) {
          int size = flist.size();
          Func[] funcs = new Func[size];
          funcs = (Func[])flist.toArray(funcs);
          // Matching is by exact function name; an unknown name is appended to the engine's shared
          // list.
          for (int i=0; i< size; i++) {
		if(funcs[i].getFuncName().equals(funcname))
		return funcs[i];
          }
          Func f = new Func(funcname);
          flist.add(f);
          return f;
        } else {
          return null;
        }
    }

}
