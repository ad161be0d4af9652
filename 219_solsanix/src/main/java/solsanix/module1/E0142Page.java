package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
import com.meltatra.jato.model.ModelReference;
import com.meltatra.jato.model.ResourceBundleModel;
import com.meltatra.jato.model.SimpleModelReference;
import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A ViewBean whose children are bound to a ResourceBundleModel, so their
 * values and labels follow the language the user has selected.
 */
public class E0142Page extends BasicViewBean
{

	// Children names
	public static final String CHILD_TEXT_BOX1 = "TextBox1";
	public static final String CHILD_STATIC_TEXT1 = "StaticText1";
	public static final String CHILD_COMBO_BOX1 = "ComboBox1";
	public static final String CHILD_RADIO_BUTTON1 = "RadioButton1";
	public static final String CHILD_LANGUAGE_COMBO_BOX = "languageComboBox";
	public static final String CHILD_BUTTON1 = "Button1";
	public static final String CHILD_LIST_BOX1 = "ListBox1";

	/**
	 * Language constants.  Must correspond to options in language
	 * combo box.
	 */
	private static final String ENGLISH = "en";
	private static final String FRENCH = "fr";
	private static final String ITALIAN = "it";

	/**
	 * Handle to the model holding the currently used ResourceBundle.
	 */
	private ModelReference rbModelRef;
	private Choice[] choices;

	/**
	 * Keeps track of the language the user has selected.
	 */
	private String currLanguage;

	/**
	 * The name of the ResourceBundle loaded into the ResourceBundleModel.
	 */
	public static final String BUNDLE_NAME = "solsanix.module1.TestBundle";


	/**
	 * Constructs a ViewBean.  Registers the children and sets
	 * the default language.
	 */
	public E0142Page() {
		registerChildren();
		rbModelRef = null;
		// Starts empty rather than null, so choice fields created before the first bundle load get
		// no options until reloadChoices runs.
		choices = new Choice[0];
		currLanguage = ENGLISH;
		// getDisplayURL removes the last seven characters, "_en.jsp", from this URL to build the
		// localized name, so the default must keep that suffix.
		setDefaultDisplayURL("/solsanix/module1/E0142_en.jsp");
	}

	/**
	 * Registers the children of this View.  Registered children
	 * can be referenced by name later on.
	 */
	private void registerChildren()
	{
		registerChild(CHILD_TEXT_BOX1, 
			BasicDisplayField.class);
		registerChild(CHILD_STATIC_TEXT1, 
			BasicDisplayField.class);
		registerChild(CHILD_COMBO_BOX1, 
			BasicChoiceDisplayField.class);
		registerChild(CHILD_RADIO_BUTTON1, 
			BasicChoiceDisplayField.class);
		registerChild(CHILD_LANGUAGE_COMBO_BOX, 
			BasicChoiceDisplayField.class);
		registerChild(CHILD_BUTTON1, BasicCommandField.class);
		registerChild(CHILD_LIST_BOX1, 
			BasicChoiceDisplayField.class);
	}

	/**
	 * Creates and returns the actual View object represented 
	 * by the requested childName.
	 */
	protected View createChildReserved(String childName)
	{
		View child = null;

		/*
		 * Note: Binding of fields to keys is dependent
		 * upon the keys being setup in the ResourceBundle.
		 */
		if (childName.equals(CHILD_TEXT_BOX1)) {
			BasicDisplayField field = new BasicDisplayField(this, CHILD_TEXT_BOX1);
			
			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key1");
			binding.setWriteFieldName("key1");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			child = field;
			
		} else if (childName.equals(CHILD_STATIC_TEXT1)) {
			BasicDisplayField field = new BasicDisplayField(this, CHILD_STATIC_TEXT1);		
			field.setValue("Arbitrary text here");

			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key2");
			binding.setWriteFieldName("key2");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			child = field;

		} else if (childName.equals(CHILD_COMBO_BOX1)) {
			BasicChoiceDisplayField field = new BasicChoiceDisplayField(this, CHILD_COMBO_BOX1);		
			field.setValue("1");		
			// This English placeholder stays until reloadChoices sets the bundle's optionNone
			// label.
			field.setNullChoiceLabel("None Selected");

			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key4");
			binding.setWriteFieldName("key4");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			field.setChoices(choices);
			child = field;

		} else if (childName.equals(CHILD_RADIO_BUTTON1)) {
			BasicChoiceDisplayField field = new BasicChoiceDisplayField(this, CHILD_RADIO_BUTTON1);
			field.setValue("2");		
			field.setNullChoiceLabel("None Selected");

			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key5");
			binding.setWriteFieldName("key5");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			field.setChoices(choices);
			child = field;

		} else if (childName.equals(CHILD_LANGUAGE_COMBO_BOX)) {
			BasicChoiceDisplayField field = new BasicChoiceDisplayField(this, CHILD_LANGUAGE_COMBO_BOX);
			// These values must match the language constants. The field has no model binding, so
			// the selection persists only through currLanguage.
			field.setChoices( 
			new Choice[] {
				new SimpleChoice("English", ENGLISH),
				new SimpleChoice("Fran\u00e7ais", FRENCH),
				new SimpleChoice("Italiano", ITALIAN)

			});
			child = field;

		} else if (childName.equals(CHILD_BUTTON1)) {
			BasicCommandField field = new BasicCommandField(this, CHILD_BUTTON1);		
			field.setValue("Change");		

			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key7");
			binding.setWriteFieldName("key7");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			child = field;

		} else if (childName.equals(CHILD_LIST_BOX1)) {
			BasicChoiceDisplayField field = new BasicChoiceDisplayField(this, CHILD_LIST_BOX1);
			field.setValue("3");		
			field.setNullChoiceLabel("None Selected");

			ModelFieldBinding binding = new ModelFieldBinding();
			binding.setReadFieldName("key6");
			binding.setWriteFieldName("key6");
			field.setModelFieldBinding(binding);
			field.setModelReference(getResourceBundleModel());
			field.setChoices(choices);
			child = field;
		
		} else {
			// Names not registered here are handled by the superclass.
			child = super.createChildReserved(childName);
		}
		
		return child;
	}

	/**
	 * Remembers the language chosen in the language combo box
	 * and redisplays the page.
	 */
	public void handleButton1Request(RequestInvocationEvent event)
		throws Exception
	{
		// The value is one of the language codes set as choice values in the language combo box,
		// and it decides which bundle and JSP are used on redisplay.
		String selected = (String)getDisplayFieldValue(CHILD_LANGUAGE_COMBO_BOX);
		currLanguage = (FRENCH.equals(selected) || ITALIAN.equals(selected)) ? selected : ENGLISH;

		forwardTo();		
	}
	
	/**
	 * Loads the ResourceBundle for the current language before
	 * the page is displayed.
	 */
	public void beginComponentDisplay(DisplayEvent event)
		throws ModelControlException
	{
		System.out.println("Current langage is [" + currLanguage + "]");

		Locale bundleLocale = null;

		// Each of the three language codes, the only values currLanguage takes, maps to its Locale.
		if (currLanguage.equals(ENGLISH)) {
			bundleLocale = Locale.ENGLISH;
		} else if (currLanguage.equals(FRENCH)) {
			bundleLocale = Locale.FRENCH;
		} else if (currLanguage.equals(ITALIAN)) {
			bundleLocale = Locale.ITALIAN;
		}

		ResourceBundleModel rbModel = 
			(ResourceBundleModel)getResourceBundleModel().getModel();

		// The bundle must be loaded before reloadChoices, which reads its option labels, values
		// and optionNone text.
		rbModel.loadBundle(BUNDLE_NAME, bundleLocale);

		// Need to reload the choice children so they
		// set their labels appropriately in the new language
		reloadChoices();

		// Reselects the current language so the combo box shows the language the page is rendered
		// in.
		setDisplayFieldValue(CHILD_LANGUAGE_COMBO_BOX,
			currLanguage);
	}
	
	
	/*
	 * This method changes the labels for the choices to match
	 * the loaded ResourceBundle.
	 */

	public void reloadChoices()
	{
		
		// ResourceBundle.getString throws MissingResourceException if the bundle lacks any of
		// option1 to option3, their matching Label keys, or optionNone.
		ResourceBundle rb = ((ResourceBundleModel)getResourceBundleModel().getModel()).getResourceBundle();
		ArrayList newChoices = new ArrayList();
		
		newChoices.add(new SimpleChoice(rb.getString("option1Label"),
			rb.getString("option1")));
		newChoices.add(new SimpleChoice(rb.getString("option2Label"),
			rb.getString("option2")));
		newChoices.add(new SimpleChoice(rb.getString("option3Label"),
			rb.getString("option3")));

		// The field is replaced rather than changed in place, so choice fields created after this
		// point get the current language's choices in createChildReserved.
		choices = (Choice[])newChoices.toArray(new Choice[newChoices.size()]);

		getComboBox1().setChoices(choices);
		getComboBox1().setNullChoiceLabel(rb.getString("optionNone"));

		getRadioButton1().setChoices(choices);
		getRadioButton1().setNullChoiceLabel(rb.getString("optionNone"));

		getListBox1().setChoices(choices);
		getListBox1().setNullChoiceLabel(rb.getString("optionNone"));
	}

	
	/**
	 * Look for the _[language] version of the Display URL
	 * if found, return that.  Otherwise, return default.
	 */
	public String getDisplayURL()
	{
		// Example: with currLanguage "fr", "/solsanix/module1/E0142_en.jsp" loses "_en.jsp" and
		// becomes "/solsanix/module1/E0142_fr.jsp". If that file is absent, the default URL is
		// returned.
		String localizedURL = getDefaultDisplayURL();

		/* Chop _en.jsp */
		localizedURL = localizedURL.substring(0, localizedURL.length() - 7);

		/* Add _[language] */
		localizedURL += "_" + currLanguage + ".jsp";

		System.out.println("Language specific jsp is [" 
			+ localizedURL + "]");

		// The stream is opened only to test whether the localized JSP exists. A null result means
		// it does not, and the default URL is used.
		InputStream testStream = getRequestContext().getServletContext().
			getResourceAsStream(localizedURL);

		// Check if we even have a language specific version of the jsp
		if (testStream == null) {
			localizedURL = getDefaultDisplayURL();
		} else {
			// The URL is already decided at this point, so a failure while closing is ignored.
			try {
				testStream.close();
			} catch (Exception ze) {
				// ignore
			}
		}

		return localizedURL;
	}

	/**
	 * Returns a reference to the ResourceBundleModel.  Creates
	 * the reference if one isn't already allocated.
	 */
	public ModelReference getResourceBundleModel()
	{
		// Created once per page instance. Every bound child shares this reference, so all children
		// read the bundle that was loaded last.
		if (rbModelRef == null) {
			rbModelRef = new SimpleModelReference(
				getModel(ResourceBundleModel.class));
		}

		return rbModelRef;
	}

	public BasicChoiceDisplayField getComboBox1()
	{
		return (BasicChoiceDisplayField)getChild(CHILD_COMBO_BOX1);
	}

	public BasicChoiceDisplayField getRadioButton1()
	{
		return (BasicChoiceDisplayField)getChild(CHILD_RADIO_BUTTON1);
	}

	public BasicChoiceDisplayField getListBox1()
	{
		return (BasicChoiceDisplayField)getChild(CHILD_LIST_BOX1);
	}

}
