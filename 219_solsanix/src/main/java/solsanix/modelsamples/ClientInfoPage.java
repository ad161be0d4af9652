/*
 * Builds a page that lists sample clients in a ClientTiledView, with First, Next, Previous and
 * Last buttons that send paging operations to that tiled view. Before request parameters are
 * mapped and before display, it makes sure the request holds the sample ClientInfoBean array under
 * the attribute name that ClientInfoModel's factory uses. endRecordLocatorDisplay then frames the
 * record locator content with text giving the range of clients shown. Child classes are resolved
 * by name once and cached in static fields.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.object.ObjectAdapterModel;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.command.WebActionCommandDescriptor;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.http.HttpServletRequest;

public class ClientInfoPage extends BasicViewBean
{
 // Instance variables


    private WebActionCommandDescriptor first;
    private WebActionCommandDescriptor next;
    private WebActionCommandDescriptor previous;
    private WebActionCommandDescriptor last;


    //--Child names---------------------------------------------------------
    public static final String CHILD_CLIENT_TILED_VIEW1 = "clientTiledView1";
    public static final String CHILD_FIRST = "first";
    public static final String CHILD_NEXT = "next";
    public static final String CHILD_PREVIOUS = "previous";
    public static final String CHILD_LAST = "last";



    /**
     * initComponents runs first because createChildReserved attaches the four command descriptors
     * it builds to the buttons.
     */
    public ClientInfoPage()  {

       initComponents();
       setDefaultDisplayURL("/solsanix/modelsamples/ClientInfoPage.jsp");
       registerChildren();
    }



    private void initComponents() {

        first = new WebActionCommandDescriptor();
        // The handler path names the clientTiledView1 child relative to this page, so the tiled
        // view carries out the operation; the other three buttons differ only in operation name.
        first.setWebActionHandlerPath("./clientTiledView1");
        first.setOperationName("ACTION_FIRST");



        next = new WebActionCommandDescriptor();
        next.setWebActionHandlerPath("./clientTiledView1");
        next.setOperationName("ACTION_NEXT");



        previous = new WebActionCommandDescriptor();
        previous.setWebActionHandlerPath("./clientTiledView1");
        previous.setOperationName("ACTION_PREVIOUS");



        last = new WebActionCommandDescriptor();
        last.setWebActionHandlerPath("./clientTiledView1");
        last.setOperationName("ACTION_LAST");



   }

   private void registerChildren() {

        // Each class is looked up on first use and cached in a static field; classForName turns a
        // missing class into NoClassDefFoundError.
        registerChild(CHILD_CLIENT_TILED_VIEW1, (clientTiledViewClass==null)?(clientTiledViewClass = classForName("solsanix.modelsamples.ClientTiledView")):clientTiledViewClass);
        registerChild(CHILD_FIRST, (basicCommandFieldClass==null)?(basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")):basicCommandFieldClass);
        registerChild(CHILD_NEXT, (basicCommandFieldClass==null)?(basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")):basicCommandFieldClass);
        registerChild(CHILD_PREVIOUS, (basicCommandFieldClass==null)?(basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")):basicCommandFieldClass);
        registerChild(CHILD_LAST, (basicCommandFieldClass==null)?(basicCommandFieldClass = classForName("com.meltatra.jato.view.BasicCommandField")):basicCommandFieldClass);

   }

   static Class clientTiledViewClass;


    protected View createChildReserved(String name) {


	// The else below binds only to the last if, but every earlier branch returns, so any name not
	// matched here falls through to the superclass.
	if (name.equals(CHILD_CLIENT_TILED_VIEW1))
	{
		ClientTiledView child = new ClientTiledView(this, name);
		return child;
	}




	if (name.equals(CHILD_FIRST))
	{
		BasicCommandField child = new BasicCommandField(this, name);
		child.setCommandDescriptor(first);
		child.setValue("First");
		return child;
	}




	if (name.equals(CHILD_NEXT))
	{
		BasicCommandField child = new BasicCommandField(this, name);
		child.setCommandDescriptor(next);
		child.setValue("Next");
		return child;
	}




	if (name.equals(CHILD_PREVIOUS))
	{
		BasicCommandField child = new BasicCommandField(this, name);
		child.setCommandDescriptor(previous);
		child.setValue("Previous");
		return child;
	}




	if (name.equals(CHILD_LAST))
	{
		BasicCommandField child = new BasicCommandField(this, name);
		child.setCommandDescriptor(last);
		child.setValue("Last");
		return child;
	}

	else


		return super.createChildReserved(name);

   }

   public ClientTiledView getClientTiledView1Child() {

                // The cast holds because createChildReserved builds a ClientTiledView for this
                // name.
                return (ClientTiledView)getChild(CHILD_CLIENT_TILED_VIEW1);
   }



   public BasicCommandField getFirstChild() {

                return (BasicCommandField)getChild(CHILD_FIRST);
   }



   public BasicCommandField getNextChild() {

                return (BasicCommandField)getChild(CHILD_NEXT);
   }



   public BasicCommandField getPreviousChild() {

                return (BasicCommandField)getChild(CHILD_PREVIOUS);
   }



   public BasicCommandField getLastChild() {

                return (BasicCommandField)getChild(CHILD_LAST);
   }




    /**
     * Seeding here as well as at display time means the model finds data while a submitted request
     * is processed, not only when the page is drawn.
     */
    public void mapRequestParameters(HttpServletRequest req)
    throws ModelControlException {
        ensureSampleRequestAttribute();
    }



    public void beginComponentDisplay(DisplayEvent event)
    throws ModelControlException
    {
        ensureSampleRequestAttribute();
    }



    /**
     * Fills the attribute only when it is absent, so an array set earlier in the same request is
     * kept.
     */
    protected void ensureSampleRequestAttribute() throws ModelControlException
    {
        // The attribute name comes from the model's factory, so this method and ClientInfoModel
        // cannot disagree about where the array lives.
        ObjectAdapterModel model =
            (ObjectAdapterModel) getRequestContext().getModelManager().getModel(
                    (clientInfoModelClass==null)?(clientInfoModelClass = classForName("solsanix.modelsamples.ClientInfoModel")):clientInfoModelClass
            );
        // if the target request attribute has not been set
        // populate it with initial sample data
        String attrName =
            model.getObjectFactory().
            getAttributeName();
        if (getRequestContext().getRequest().getAttribute(attrName) == null) {
            // The attribute holds the static TEST_VALUES array itself, not a copy, so any change
            // made to its beans stays visible to later requests.
            getRequestContext().getRequest().setAttribute(attrName, ClientInfoBean.TEST_VALUES);
        }
    }



    /*
    ** Wraps the record locator content with the range of clients shown
    */
    public String endRecordLocatorDisplay(ChildContentDisplayEvent event)
    throws Exception
    {
        ObjectAdapterModel model =
            (ObjectAdapterModel)((getRequestContext().getModelManager().
                    getModel((clientInfoModelClass==null)?(clientInfoModelClass = classForName("solsanix.modelsamples.ClientInfoModel")):clientInfoModelClass)));
        // Selects the tiled view's dataset, so the size and positions read below are those of the
        // data the tiled view pages through.
        model.setCurrentDatasetName(getClientTiledView1Child().getPrimaryModelDatasetName());
        String info = "no clients";
        // Adds 1 to each position for display: with getLocationOffset() 2, getLocation() 3 and
        // getSize() 7 the text is "clients 3-4 of 7"; a size of 0 leaves "no clients".
        if (model.getSize() > 0) {
            info = "clients " + (model.getLocationOffset()+1) + "-" + (model.getLocation()+1) +
                   " of " + model.getSize();
        }
        // The same text goes both before and after the locator content.
        return info+event.getContent()+info;
    }


    static Class basicCommandFieldClass;
    static Class clientInfoModelClass;

    static Class classForName(String className) {
         try {
           return Class.forName(className);
         } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
