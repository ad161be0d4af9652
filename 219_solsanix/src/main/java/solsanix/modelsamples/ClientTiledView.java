/*
 * Repeats its children once per client in ClientInfoModel's array, showing at most two clients at
 * a time; each tile holds a client name field and a nested ContactsTiledView for that client's
 * contacts. The constructor must run initComponents before the model reference is used, and
 * createChildReserved builds each registered child by name.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;

public class ClientTiledView extends BasicTiledView  {

    //--Models----------------------------------------------------------------
    private SimpleModelReference clientInfoModel;


    //--Child names---------------------------------------------------------
    public static final String CHILD_CLIENT_NAME = "clientName";
    public static final String CHILD_CONTACTS_TILED_VIEW1 = "contactsTiledView1";


    public ClientTiledView(View parent, String name) {
        super(parent, name);

        initComponents();
        // initComponents must have run already, or a null reference would be set as the primary
        // and auto-retrieving model.
        setPrimaryModelReference(clientInfoModel);
        SimpleModelReference[] autoRetrievingModels = {clientInfoModel};
        setAutoRetrievingModels(autoRetrievingModels);
        // At most two clients are shown at a time, which sets the range ClientInfoPage prints
        // around its record locator.
        setMaxDisplayTiles(2);
        // The dataset / is the client array itself; ContactsTiledView uses /[]/contacts to reach
        // the contacts of each client.
        setPrimaryModelDatasetName("/");
        registerChildren();
    }


    private void initComponents() {
        clientInfoModel = new SimpleModelReference();
        clientInfoModel.setModelClassName("solsanix.modelsamples.ClientInfoModel");
   }

   private void registerChildren() {
        registerChild(CHILD_CLIENT_NAME, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
        registerChild(CHILD_CONTACTS_TILED_VIEW1, (contactsTiledViewClass==null)?(contactsTiledViewClass = classForName("solsanix.modelsamples.ContactsTiledView")):contactsTiledViewClass);
   }

    protected View createChildReserved(String name) {

	if (name.equals(CHILD_CLIENT_NAME))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding = new ModelFieldBinding();
                // Read and write both go through the clientName field, whose key path /[]/name
                // points at the bean's name.
                modelFieldBinding.setReadFieldName(ClientInfoModel.FIELD_CLIENT_NAME);
				modelFieldBinding.setWriteFieldName(ClientInfoModel.FIELD_CLIENT_NAME);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}




	if (name.equals(CHILD_CONTACTS_TILED_VIEW1))
	{
		ContactsTiledView child = new ContactsTiledView(this, name);
		return child;
	}

	else


		return super.createChildReserved(name);

   }

   public BasicDisplayField getClientNameChild() {

                return (BasicDisplayField)getChild(CHILD_CLIENT_NAME);
   }



   public ContactsTiledView getContactsTiledView1Child() {

                return (ContactsTiledView)getChild(CHILD_CONTACTS_TILED_VIEW1);
   }



   static Class basicDisplayFieldClass;
   static Class contactsTiledViewClass;

    static Class classForName(String className) {
         try {
           return Class.forName(className);
         } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
