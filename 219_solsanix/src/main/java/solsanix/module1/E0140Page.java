/*
 * A JATO view bean page whose fields take their text and options from a resource-bundle model,
 * with a combo box for choosing the display language. Children are built lazily by name in
 * createChildReserved, and most of them are bound to keys of one shared model reference. Pressing
 * Button1 stores the chosen language code in currLanguage and calls forwardTo(). On the next
 * display, beginComponentDisplay maps that code to a Locale and sets it on the model. It then
 * rebuilds the options of the three choice fields from the bundle and reselects the language in
 * the combo box.
 */
package solsanix.module1;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelFieldBinding;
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

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 *
 * <p>This example demonstrates how to perform I18N using Java's ResourceBundle
 * and a ResourceBundleModel.</p>
 */

public class E0140Page extends BasicViewBean
{
        // Child View Names
        public static final String CHILD_TEXT_BOX1 = "TextBox1";
        public static final String CHILD_STATIC_TEXT1 = "StaticText1";
        public static final String CHILD_COMBO_BOX1 = "ComboBox1";
        public static final String CHILD_RADIO_BUTTON1 = "RadioButton1";
        public static final String CHILD_LIST_BOX1 = "ListBox1";
        /**
         * The language combo box is the only registered child that createChildReserved gives no
         * model reference, so its value is set directly during display.
         */
        public static final String CHILD_LANGUAGE_COMBO_BOX = "languageComboBox";
        public static final String CHILD_BUTTON1 = "Button1";

        /**
         * Created on first use by getResourceBundleModel, so every bound child shares this one
         * reference and reads the same model.
         */
        private SimpleModelReference resourceBundleModel;

        /**
         * These codes serve as the language combo box's option values and are compared against
         * currLanguage to choose a Locale.
         */
        private static final String ENGLISH = "en";
        private static final String FRENCH  = "fr";
        private static final String ITALIAN = "it";
    
        /**
         * Starts as an empty array and is replaced with three bundle-built options on each
         * reloadChoices call.
         */
        private Choice[] choices;
  
        
        /**
         * Written by handleButton1Request and read by beginComponentDisplay.
         */
        private String currLanguage;


 
     public E0140Page ()
     {
         // Children must be registered before getChild can create them by name through
         // createChildReserved.
         registerChildren();

         choices = new Choice[0];
         // Starts as "en", so the first display resolves to Locale.ENGLISH and the equals calls in
         // beginComponentDisplay have a non-null receiver.
         currLanguage = "en";
         
         setDefaultDisplayURL ("/solsanix/module1/E0140.jsp");
        }


    // Registers child views with container view bean.
    private void registerChildren ()
    {
        registerChild (CHILD_TEXT_BOX1, BasicDisplayField.class);
        registerChild (CHILD_STATIC_TEXT1, BasicDisplayField.class);
        registerChild (CHILD_COMBO_BOX1, BasicChoiceDisplayField.class);
        registerChild (CHILD_RADIO_BUTTON1, BasicChoiceDisplayField.class);
        registerChild (CHILD_LIST_BOX1, BasicChoiceDisplayField.class);
        registerChild (CHILD_LANGUAGE_COMBO_BOX, BasicChoiceDisplayField.class);
        registerChild (CHILD_BUTTON1, BasicCommandField.class);
    }


    // Creates a new child given an child name
    protected View createChildReserved (String name)
    {
        // name must be non-null, since each branch calls equals on it.
        if (name.equals (CHILD_TEXT_BOX1)) {
            BasicDisplayField child =
                new BasicDisplayField (this, CHILD_TEXT_BOX1);
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model field binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            // The text box shows, and on submit writes back, the model field named key1.
            modelFieldBinding.setReadFieldName	("key1");
            modelFieldBinding.setWriteFieldName	("key1");
            child.setModelFieldBinding (modelFieldBinding);


            return child;
        } else if (name.equals (CHILD_STATIC_TEXT1)) {
            BasicDisplayField child =
                new BasicDisplayField (this, CHILD_STATIC_TEXT1);
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model field binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName	("key2");
            modelFieldBinding.setWriteFieldName	("key2");
            child.setModelFieldBinding (modelFieldBinding);

            // Set the default value
            child.setValue ( "Arbitrary text here" );

            return child;
        } else if (name.equals (CHILD_COMBO_BOX1)) {
            BasicChoiceDisplayField child =
                new BasicChoiceDisplayField (this, CHILD_COMBO_BOX1);
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model fields binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName ("key4");
            modelFieldBinding.setWriteFieldName ("key4");
            child.setModelFieldBinding (modelFieldBinding);
            // Only an initial label, because reloadChoices replaces it with the bundle's
            // optionNone text on every display.
            child.setNullChoiceLabel ("None Selected");

            // Set the default value
            child.setValue ("1");
 
            return child;
        } else if (name.equals (CHILD_RADIO_BUTTON1)) {
            BasicChoiceDisplayField child =
                new BasicChoiceDisplayField (this, CHILD_RADIO_BUTTON1);
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model fields binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName ("key5");
            modelFieldBinding.setWriteFieldName ("key5");
            child.setModelFieldBinding (modelFieldBinding);
            child.setNullChoiceLabel ("None Selected");

            // Set the default value
            child.setValue ("2");

            return child;
        } else if (name.equals (CHILD_LIST_BOX1)) {
            BasicChoiceDisplayField child =
                new BasicChoiceDisplayField (this, CHILD_LIST_BOX1);
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model fields binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName ("key6");
            modelFieldBinding.setWriteFieldName ("key6");
            child.setModelFieldBinding (modelFieldBinding);
            child.setNullChoiceLabel ("None Selected");

            // Set the default value
            child.setValue ("3");
            // Keeps the list box to a single selected value, like the combo box and radio buttons.
            child.setAllowMultipleValues (false);

            return child;
        } else if (name.equals (CHILD_LANGUAGE_COMBO_BOX)) {
            // No model binding is set here, so the selected language lives only in the field and
            // in currLanguage.
            BasicChoiceDisplayField child =
                new BasicChoiceDisplayField (this, CHILD_LANGUAGE_COMBO_BOX);

            // Set the Choices
            Choice [] choices = new Choice [3];
            // The values "en", "fr" and "it" are the codes beginComponentDisplay matches. This
            // local array shadows the choices field and is separate from it.
            SimpleChoice englishChoice = new SimpleChoice ();
            englishChoice.setLabel ("English");
            englishChoice.setValue (E0140Page.ENGLISH);
            choices [0] = englishChoice;
            SimpleChoice frenchChoice = new SimpleChoice ();
            frenchChoice.setLabel ("Fran\u00e7ais");
            frenchChoice.setValue (E0140Page.FRENCH);
            choices [1] = frenchChoice;
            SimpleChoice italianChoice = new SimpleChoice ();
            italianChoice.setLabel ("Italiano");
            italianChoice.setValue (E0140Page.ITALIAN);
            choices [2] = italianChoice;

            child.setChoices (choices);

            return child;
        } else if (name.equals (CHILD_BUTTON1)) {
            BasicCommandField child =
                new BasicCommandField (this, CHILD_BUTTON1);
            // The command field's value is read from model field key7 rather than set as a
            // literal.
            child.setModelReference (this.getResourceBundleModel ());

        // Set the model fields binding
            ModelFieldBinding modelFieldBinding = new ModelFieldBinding ();
            modelFieldBinding.setReadFieldName ("key7");
            modelFieldBinding.setWriteFieldName ("key7");
            child.setModelFieldBinding (modelFieldBinding); 

            return child;
        }
        // Any name not handled above is delegated to the superclass.
        return super.createChildReserved(name);
    }


    public BasicDisplayField getTextBox1Child ()
    {
        // The cast matches the class registered for this name in registerChildren.
        return (BasicDisplayField) getChild (CHILD_TEXT_BOX1);
    }


    public BasicDisplayField getStaticText1Child ()
    {
        return (BasicDisplayField) getChild (CHILD_STATIC_TEXT1);
    }


    public BasicChoiceDisplayField getComboBox1Child ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_COMBO_BOX1);
    }


    public BasicChoiceDisplayField getRadioButton1Child ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_RADIO_BUTTON1);
    }


    public BasicChoiceDisplayField getListBox1Child ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_LIST_BOX1);
    }


    public BasicChoiceDisplayField getLanguageComboBoxChild ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_LANGUAGE_COMBO_BOX);
    }


    public BasicCommandField getButton1Child ()
    {
        return (BasicCommandField) getChild (CHILD_BUTTON1);
    }


    //
    // Custom methods 
    //

/** Stores the selected language and redisplays the page. */
public void handleButton1Request (RequestInvocationEvent event)
    throws Exception
{
    // Reads the language combo's submitted value, for example "fr" if Français was chosen.
    currLanguage = (String) getDisplayFieldValue (CHILD_LANGUAGE_COMBO_BOX);
    // Redisplays the page, so beginComponentDisplay runs with the new currLanguage.
    forwardTo ();
}


    public void beginComponentDisplay (DisplayEvent event)
    throws ModelControlException
    {
        System.out.println ("Current langage is [" + currLanguage + "]");
        // Only "en", "fr" and "it" select a Locale. Any other code leaves locale null when it
        // reaches setLocale, and a null currLanguage throws on the first equals.
        Locale locale = null;
        if (currLanguage.equals (E0140Page.ENGLISH))
        {
           locale = Locale.ENGLISH; 
        }
        else if (currLanguage.equals (E0140Page.FRENCH))
        {
           locale = Locale.FRENCH;
        }
        else if (currLanguage.equals (E0140Page.ITALIAN))
        {
           locale = Locale.ITALIAN;
        }

        // The cast requires the referenced model to be a ResourceBundleModel.
        ResourceBundleModel rbModel = 
        (ResourceBundleModel) 
            getResourceBundleModel ().getModel ();

        // The locale must be set before reloadChoices, so the bundle it reads is already the one
        // for the chosen language.
        rbModel.setLocale (locale);
        reloadChoices ();
        // Reselects the current language after the page is rebuilt, so the combo box shows the
        // language in use.
        setDisplayFieldValue (CHILD_LANGUAGE_COMBO_BOX, currLanguage);
    }

    /** Rebuilds the choice lists from the current resource bundle. */
    public void reloadChoices ()
    {
        // Gets the bundle for whatever locale was last set on the model.
        ResourceBundle rb = 
        ((ResourceBundleModel)(getResourceBundleModel ().getModel ())).
        getResourceBundle ();

        ArrayList items = new ArrayList ();

        // Each option takes its label from optionNLabel and its value from optionN. getString
        // throws MissingResourceException if a key is absent from the bundle.
        items.add (new SimpleChoice (rb.getString ("option1Label"), rb.getString ("option1")));
        items.add (new SimpleChoice (rb.getString ("option2Label"), rb.getString ("option2")));
        items.add (new SimpleChoice (rb.getString ("option3Label"), rb.getString ("option3")));
        // Passing a typed array to toArray returns a Choice[] rather than Object[], so the cast
        // succeeds.
        this.choices = (Choice[]) items.toArray (new Choice [items.size ()]);

        // The same three-element array is shared by all three choice fields, and each gets the
        // bundle's optionNone text as its empty-selection label.
        getComboBox1 ().setChoices (choices);
        getComboBox1 ().setNullChoiceLabel (rb.getString ("optionNone"));
        getRadioButton1 ().setChoices (choices);
        getRadioButton1 ().setNullChoiceLabel (rb.getString ("optionNone"));
        getListBox1 ().setChoices (choices);
        getListBox1 ().setNullChoiceLabel (rb.getString ("optionNone"));
    }

    public BasicChoiceDisplayField getComboBox1 ()
    {
        // Returns the same child as getComboBox1Child.
        return (BasicChoiceDisplayField) getChild (CHILD_COMBO_BOX1);
    }


    public BasicChoiceDisplayField getRadioButton1 ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_RADIO_BUTTON1);
    }


    public BasicChoiceDisplayField getListBox1 ()
    {
        return (BasicChoiceDisplayField) getChild (CHILD_LIST_BOX1);
    }


    private SimpleModelReference getResourceBundleModel 
    ()
   {
      // Lazy creation means the reference exists only once the first bound child or display step
      // asks for it.
      if (resourceBundleModel == null) 
      {

         resourceBundleModel = new com.meltatra.jato.model.SimpleModelReference ();
         // The model is identified by this fully qualified class name.
         resourceBundleModel.setModelClassName ("solsanix.module1.SampleResourceBundleModel");

      }
      return resourceBundleModel;
   }

}
