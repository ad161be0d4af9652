package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * In this class/module, you learn how to create and manipulate an expandable tree.
 * The tree is backed by <code>IndexTreeModel</code>; each node shows its name and
 * a command that leads to the sample detail page.
 */

public class IndexTreeView
        extends com.meltatra.jato.view.BasicTreeView
{ 
    //--------------------------------------------------------------------------
    // Model reference
    //--------------------------------------------------------------------------
      private SimpleModelReference modelReference;

    //--------------------------------------------------------------------------
    // Child names
    //--------------------------------------------------------------------------
    public static final String CHILD_SHOW_SAMPLE_DETAIL = "showSampleDetail";
    /**
     * Each of these names must have a matching branch in createChildReserved. The page's JSP
     * refers to the children by these same strings.
     */
    public static final String CHILD_SHOW_CONCEPT_INDEX = "showConceptIndex";
    public static final String CHILD_SHOW_ABOUT = "showAbout";
    public static final String CHILD_NAME = "name";

    /**
     * These hold Class objects that are loaded on first use and then reused. They are static, so
     * every instance of this view shares them.
     */
    static Class basicCommandFieldClass;
    static Class basicDisplayFieldClass;
    static Class conceptIndexPageClass;
    static Class sampleDetailPageClass;

    /**
     *  Constructor
     *
     */
    public IndexTreeView(View parent, String name) {

        super(parent, name);
        // initComponents must run first. Before it runs, modelReference is null and
        // setPrimaryModelReference would store null.
        initComponents();
        setPrimaryModelReference(modelReference);
        registerChildren();
    }

    //--------------------------------------------------------------------------
    // Initialize the model reference
    //--------------------------------------------------------------------------
    private void initComponents() {
        modelReference = new SimpleModelReference();
        modelReference.setModelClassName("solsanix.module1.IndexTreeModel");
    }

    // ----------------------------------------------------------------------------
    //   Set up the children names and types.
    // ----------------------------------------------------------------------------
    private void registerChildren() {
        // The classes registered here match the objects that createChildReserved builds under the
        // same names: three command fields and one display field.
        registerChild(
           CHILD_SHOW_SAMPLE_DETAIL,
           (basicCommandFieldClass == null) ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(
           CHILD_SHOW_CONCEPT_INDEX,
           (basicCommandFieldClass == null) ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(
           CHILD_SHOW_ABOUT,
           (basicCommandFieldClass == null) ? (basicCommandFieldClass = loadClass("com.meltatra.jato.view.BasicCommandField")) : basicCommandFieldClass);
        registerChild(
            CHILD_NAME,
            (basicDisplayFieldClass == null) ? (basicDisplayFieldClass = loadClass("com.meltatra.jato.view.BasicDisplayField")) : basicDisplayFieldClass);
    }

    /**
     * Creates the registered command and display children of this tree.
     */
    protected View createChildReserved(String name) {
        // Any name not matched below goes to the superclass, so every child registered above needs
        // its own branch here.
        if(name.equals(CHILD_SHOW_SAMPLE_DETAIL)) {
            BasicCommandField child = new BasicCommandField(
                this,
                CHILD_SHOW_SAMPLE_DETAIL);
            return child;
        } // if
        if(name.equals(CHILD_SHOW_CONCEPT_INDEX)) {
            BasicCommandField child = new BasicCommandField(
                this,
                CHILD_SHOW_CONCEPT_INDEX);
            return child;
        } // if
        if(name.equals(CHILD_SHOW_ABOUT)) {
            BasicCommandField child = new BasicCommandField(
                this,
                CHILD_SHOW_ABOUT);
            return child;
        } // if
        if(name.equals(CHILD_NAME)) {
            BasicDisplayField child = new BasicDisplayField(
                this,
                CHILD_NAME);
            return child;
        } // if
        // if we got this far, then assume it's inherited
        return super.createChildReserved(name);
    }

    //--------------------------------------------------------------------------
    // Methods to access child fields
    //--------------------------------------------------------------------------

	/**
	 * Return child - a command field.  You need to use the node (not the display name).
	 *
	 */
	public BasicCommandField getShowSampleDetailChild() {
		// The value of this command field is the node id, not the display name.
		// beginShowSampleDetailDisplay sets it that way.
		return (BasicCommandField)getChild(CHILD_SHOW_SAMPLE_DETAIL);
	}

	/**
	 * Return child - a command field
	 */
	public BasicCommandField getShowConceptIndexChild() {
		return (BasicCommandField)getChild(CHILD_SHOW_CONCEPT_INDEX);
	}

	/**
	 * Return child - a command field
	 */
	public BasicCommandField getShowAboutChild() {
		return (BasicCommandField)getChild(CHILD_SHOW_ABOUT);
	}

    /**
     * Return child - a tree display field
     *
     * @return the child field - getNameChild
     */
    public BasicDisplayField getNameChild() {
        return (BasicDisplayField)getChild(CHILD_NAME);
    }


    //--------------------------------------------------------------------------
    // Process tree display events
    //--------------------------------------------------------------------------

    /**
     * Method that fires just before node display starts.
     *
     * @return true to include this child in processing, false to disable
     *
     * @exception Exception Any exception condition during model or view processing
     */
    public boolean beginNameDisplay(ChildDisplayEvent event) throws Exception {
        // Set node's name
        getNameChild().setValue(
	    getPrimaryModel().getValue("name"));
        return true;
    }

    /**
     * Moves to the next node in this model. Overridden to expand first-level nodes.
     *
     * @return true if moving to the next node succeeded, false otherwise.
     */
    @Override
    public boolean nextNode() throws ModelControlException {
        boolean result = super.nextNode();
        // super.nextNode() moves the cursor first, so getNodeID refers to the new node. The model
        // is only queried when the move succeeded. Only first-level nodes are expanded
        // automatically.
        if (result && getPrimaryModel().getNodeLevel() == 1) {
          getStateData().setNodeExpanded(getPrimaryModel().getNodeID(), true);
        }
        return result;
    }


  /**
   * The '<code>handleShowAboutRequest</code>' request handler.
   *
   * @param event a request invocation event capturing the request phase
   *
   * @exception Exception any exception condition during
   * 		event processing
   */
  public void handleShowAboutRequest(RequestInvocationEvent event)
      throws Exception {
      // Forward to a fixed web application resource
      getRequestContext().getServletContext().
          getRequestDispatcher("/about.html").forward(
          getRequestContext().getRequest(),
          getRequestContext().getResponse()
      );
  }

	/**
	 * The '<code>handleShowConceptIndexRequest</code>' request handler.
	 *
	 */
	public void handleShowConceptIndexRequest(RequestInvocationEvent event) throws Exception {
		getViewBean(
		   (conceptIndexPageClass == null) ? 
		   (conceptIndexPageClass = loadClass("solsanix.module1.ConceptIndexPage")) : conceptIndexPageClass)
		   .forwardTo(getRequestContext());
	} // method

  /**
   * The '<code>handleShowSampleDetailRequest</code>' request handler.
   *
   * @param event a request invocation event capturing the request phase
   *
   * @exception Exception any exception condition during
   * 		event processing
   */

  public void handleShowSampleDetailRequest(RequestInvocationEvent event)
      throws Exception {

      // The command field carries the id put there by beginShowSampleDetailDisplay. The node is
      // therefore looked up by id, and a display name would not resolve.
      String ptr = (String)getDisplayFieldValue(CHILD_SHOW_SAMPLE_DETAIL);
      IndexTreeModel model = (IndexTreeModel)getPrimaryModel();
      IndexTreeNode selectedNode = model.getNode(ptr);

      // Make the selected node available to other views
      // as a request attribute.
      getRequestContext().getRequest().setAttribute("selectedNode",selectedNode);

      // The cast requires the bean registered for this class to be a SampleDetailPage.
      SampleDetailPage targetView = (SampleDetailPage)
          getViewBean(sampleDetailPageClass == null ? 
		     (sampleDetailPageClass = loadClass("solsanix.module1.SampleDetailPage")) : sampleDetailPageClass);

      targetView.forwardTo(getRequestContext());

  } // handle Show Detail

	/**
	 * The '<code>beginShowSampleDetailDisplay</code>' event handler.  You need to use the node (not the display name).
	 *
	 */
	public boolean beginShowSampleDetailDisplay(ChildDisplayEvent displayEvent)
			throws Exception {
		// The row's "id" goes into the command value so that handleShowSampleDetailRequest can
		// find the same node again.
		getShowSampleDetailChild().setValue(
		    getPrimaryModel().getValue("id"));
		return true;
	} // method

  /**
   * Sets up the tree view before it is displayed.
   *
   * @param event the event to process
   */
  @Override
  public void beginComponentDisplay(DisplayEvent event)
          throws ModelControlException {
      // Failing here gives a clear message instead of a null dereference on the root() call below.
      if (getPrimaryModel() == null) {
          throw new ModelControlException("Primary model is null");
      }
      // root() moves the cursor to the root, so the next getNodeID returns the root's id.
      getPrimaryModel().root();
      // Expand the root node.
      getStateData().setNodeExpanded(getPrimaryModel().getNodeID(), true);
  }


  /**
   * Load a class specified by a String parameter.
   * Check for and handle ClassNotFoundException.
   *
   */
  static Class loadClass( String className ) {
    // This turns the checked ClassNotFoundException into an Error. That lets the call sit inside
    // field initialisers and conditional expressions without a throws clause.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    } // catch
  } // method

}
