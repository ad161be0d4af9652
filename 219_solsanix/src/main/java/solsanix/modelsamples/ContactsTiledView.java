/*
 * Repeats five display fields once per contact of a client, nested inside a ClientTiledView tile.
 * It reads ClientInfoModel through the /[]/contacts dataset, and each field binds, for both
 * reading and writing, to the model field whose name equals the child's name. Child classes are
 * resolved once and cached in a static field shared by all five registrations.
 */
package solsanix.modelsamples;

import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicTiledView;
import com.meltatra.jato.view.View;

public class ContactsTiledView extends BasicTiledView
{
    //--Models----------------------------------------------------------------
    private SimpleModelReference clientInfoModel;


    //--Child names---------------------------------------------------------
    public static final String CHILD_CONTACT_FIRST_NAME = "contactFirstName";
    public static final String CHILD_CONTACT_LAST_NAME = "contactLastName";
    public static final String CHILD_CONTACT_CITY = "contactCity";
    public static final String CHILD_CONTACT_STATE = "contactState";
    public static final String CHILD_CONTACT_POSTAL_CODE = "contactPostalCode";



    public ContactsTiledView(View parent, String name)
    {
        super(parent, name);

        // Must come before setPrimaryModelReference, which would otherwise receive a null
        // reference.
        initComponents();
        setPrimaryModelReference(clientInfoModel);
        SimpleModelReference[] autoRetrievingModels = {clientInfoModel};
        setAutoRetrievingModels(autoRetrievingModels);
        // This dataset matches the /[]/contacts[] prefix of the contact key paths in
        // ClientInfoModel, so the fields below address properties of one contact in each tile.
        setPrimaryModelDatasetName("/[]/contacts");
        registerChildren();
    }



    private void initComponents() {
        // Names the same model class as ClientTiledView; the nested dataset set in the constructor
        // is what limits this view to contacts.
        clientInfoModel = new SimpleModelReference();
        clientInfoModel.setModelClassName("solsanix.modelsamples.ClientInfoModel");
   }

   private void registerChildren() {
        // All five children share one cached class, resolved by the first registration that finds
        // the static field null.
        registerChild(CHILD_CONTACT_FIRST_NAME, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
        registerChild(CHILD_CONTACT_LAST_NAME, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
        registerChild(CHILD_CONTACT_CITY, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
        registerChild(CHILD_CONTACT_STATE, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
        registerChild(CHILD_CONTACT_POSTAL_CODE, (basicDisplayFieldClass==null)?(basicDisplayFieldClass = classForName("com.meltatra.jato.view.BasicDisplayField")):basicDisplayFieldClass);
   }

    protected View createChildReserved(String name) {

	// Each branch pairs a child name with the ClientInfoModel field of the same text; the else
	// after the last if catches only unmatched names, since every branch returns.
	if (name.equals(CHILD_CONTACT_FIRST_NAME))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding =
                    new ModelFieldBinding();
                // Reads and writes go through the contactFirstName key path,
                // /[]/contacts[]/firstName.
                modelFieldBinding.setReadFieldName(
                    ClientInfoModel.FIELD_CONTACT_FIRST_NAME);
	        modelFieldBinding.setWriteFieldName(
                    ClientInfoModel.FIELD_CONTACT_FIRST_NAME);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}




	if (name.equals(CHILD_CONTACT_LAST_NAME))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding =
                    new ModelFieldBinding();
                modelFieldBinding.setReadFieldName(
                    ClientInfoModel.FIELD_CONTACT_LAST_NAME);
	        modelFieldBinding.setWriteFieldName(
                    ClientInfoModel.FIELD_CONTACT_LAST_NAME);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}




	if (name.equals(CHILD_CONTACT_CITY))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding =
                    new ModelFieldBinding();
                modelFieldBinding.setReadFieldName(
                    ClientInfoModel.FIELD_CONTACT_CITY);
	        modelFieldBinding.setWriteFieldName(
                    ClientInfoModel.FIELD_CONTACT_CITY);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}




	if (name.equals(CHILD_CONTACT_STATE))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding =
                    new ModelFieldBinding();
                // The state field is one level deeper than the others: its key path ends in
                // state/name, so the contact's state object is shown by its name.
                modelFieldBinding.setReadFieldName(
                    ClientInfoModel.FIELD_CONTACT_STATE);
	        modelFieldBinding.setWriteFieldName(
                    ClientInfoModel.FIELD_CONTACT_STATE);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}




	if (name.equals(CHILD_CONTACT_POSTAL_CODE))
	{
		BasicDisplayField child = new BasicDisplayField(this, name);
		child.setModelReference(clientInfoModel);
		ModelFieldBinding modelFieldBinding =
                    new ModelFieldBinding();
                // Binding to contactPostalCode reads /[]/contacts[]/postalCode; renaming the
                // constant in ClientInfoModel without its descriptor name would break this
                // binding.
                modelFieldBinding.setReadFieldName(
                    ClientInfoModel.FIELD_CONTACT_POSTAL_CODE);
	        modelFieldBinding.setWriteFieldName(
                    ClientInfoModel.FIELD_CONTACT_POSTAL_CODE);
		child.setModelFieldBinding(modelFieldBinding);
		return child;
	}

	else


		return super.createChildReserved(name);

   }

   public BasicDisplayField getContactFirstNameChild() {

                // The cast holds because createChildReserved builds a BasicDisplayField for each
                // of the five contact names, as it does for the four getters below.
                return (BasicDisplayField)getChild(CHILD_CONTACT_FIRST_NAME);
   }



   public BasicDisplayField getContactLastNameChild() {

                return (BasicDisplayField)getChild(CHILD_CONTACT_LAST_NAME);
   }



   public BasicDisplayField getContactCityChild() {

                return (BasicDisplayField)getChild(CHILD_CONTACT_CITY);
   }



   public BasicDisplayField getContactStateChild() {

                return (BasicDisplayField)getChild(CHILD_CONTACT_STATE);
   }



   public BasicDisplayField getContactPostalCodeChild() {

                return (BasicDisplayField)getChild(CHILD_CONTACT_POSTAL_CODE);
   }



   /**
    * Separate from ClientTiledView's field of the same name, so each class caches its own lookup.
    */
   static Class basicDisplayFieldClass;

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so a missing class stops
     * child registration instead of being returned as null.
     */
    static Class classForName(String className) {
         try {
           return Class.forName(className);
         } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
