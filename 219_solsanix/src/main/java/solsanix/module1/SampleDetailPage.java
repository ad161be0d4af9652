/*
 * Shows details of the node stored in the request attribute "selectedNode": its name, its
 * description, a command whose value is a view bean class name, and tiled lists of its concepts
 * and files. The constructor registers the children, sets the JSP, stores the node and keeps the
 * request context. Each child is built from the node when requested, and the text fields fall back
 * to an empty string when the node is null. handleViewSampleRequest reads the class name from the
 * viewSample field, loads that class with Class.forName and forwards to its view bean.
 */
package solsanix.module1;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

/**
 * This ViewBean displays the details of an IndexTreeNode.
 */
public class SampleDetailPage extends BasicViewBean
{
  // child name constants
  public static final String CHILD_SAMPLE_NAME = "sampleName";
  public static final String CHILD_DESCRIPTION = "description";
  public static final String CHILD_VIEW_SAMPLE = "viewSample";
  public static final String CHILD_CONCEPTS = "concepts";
  public static final String CHILD_FILES = "files";

   private solsanix.module1.IndexTreeNode node;

  /**
   * Constructor directly from a RequestContext
   */
  public SampleDetailPage(RequestContext requestContext)
  {
       // child registration
    registerChildren();

    setDefaultDisplayURL("/solsanix/module1/SampleDetail.jsp");
    // If the attribute is missing, the cast gives null and every child is built from a null node.
    IndexTreeNode theNode = (IndexTreeNode)requestContext.getRequest().getAttribute("selectedNode");
    
    // The node is stored here, before any child is created, because every branch of
    // createChildReserved reads it.
    setNode(theNode);
    //this is to save the requestContext in this ViewBean for handleXXXRequest
    setRequestContext(requestContext);
  }

  /**
   * Register all children within the constructor.
   * This should be all the children that this view know about at "birth"
   */
  private void registerChildren()
  {
      registerChild(CHILD_SAMPLE_NAME, BasicDisplayField.class);
      registerChild(CHILD_DESCRIPTION, BasicDisplayField.class);
      registerChild(CHILD_VIEW_SAMPLE, BasicCommandField.class);
      registerChild(CHILD_CONCEPTS, SampleConceptsTiledView.class);
      // Both tiled children are registered by class and get the node through their own setNode in
      // createChildReserved.
      registerChild(CHILD_FILES, SampleFilesTiledView.class);
  }


  /**
   * The create view component method that works for registered children
   */
  protected View createChildReserved(String name)
  {
     if (name.equals(CHILD_SAMPLE_NAME))
     {
        BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_SAMPLE_NAME);
        // The null check keeps a missing node from throwing; the field then shows an empty string.
        displayfield.setValue(this.getNode() == null ? "" : this.getNode().getName());
        return displayfield;
     }

     if (name.equals(CHILD_DESCRIPTION))
     {
        BasicDisplayField displayfield =
        new BasicDisplayField(this, CHILD_DESCRIPTION);
        // Get the description
        displayfield.setValue(this.getNode() == null ? "" : this.getNode().getDescription());
        return displayfield;
     }

     if (name.equals(CHILD_VIEW_SAMPLE))
     {
        BasicCommandField commandfield =
        new BasicCommandField(this, CHILD_VIEW_SAMPLE);
        // The value is a class name, which handleViewSampleRequest reads back to choose the view
        // bean to forward to.
        commandfield.setValue(this.getNode() == null ? "" : this.getNode().getViewBeanClass());
        return commandfield;
     }

     if (name.equals(CHILD_CONCEPTS))
     {
        SampleConceptsTiledView childTiledView =
        new SampleConceptsTiledView(this, CHILD_CONCEPTS);
        // Passing a null node is allowed; SampleConceptsTiledView then adds no rows and the list
        // stays empty.
        childTiledView.setNode(this.getNode());
        return childTiledView;
     }

     if (name.equals(CHILD_FILES))
     {
        SampleFilesTiledView childTiledView =
        new SampleFilesTiledView(this, CHILD_FILES);
        childTiledView.setNode(this.getNode());
        return childTiledView;
     }
    return super.createChildReserved(name);
  }

  /**
   * Implement handleXXXXRequest method for commandFileds
   */
  public void handleViewSampleRequest(RequestInvocationEvent event)
                throws ModelControlException, ClassNotFoundException
  {
      // Get viewBean className
      String className = getDisplayFieldStringValue(CHILD_VIEW_SAMPLE);
      // Display viewBean.
      getViewBean(Class.forName(className)).forwardTo(getRequestContext());
      // Control ends here once the request has been forwarded to the chosen view bean.
      return;
  }

  public solsanix.module1.IndexTreeNode getNode()
  {
	  return this.node;
  }

  public void setNode(solsanix.module1.IndexTreeNode value)
  {
	  this.node = value;
  }



}
