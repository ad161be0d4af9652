package solsanix.module1;

import com.meltatra.jato.view.BasicChoiceDisplayField;
import com.meltatra.jato.view.BasicCommandField;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.Choice;
import com.meltatra.jato.view.SimpleChoice;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.RequestInvocationEvent;

import java.io.InputStream;

public class E0141Page extends BasicViewBean
{
        // Child View Names
        public static final String CHILD_LANGUAGE_COMBO_BOX = "languageComboBox";
        public static final String CHILD_BUTTON1 = "Button1";

        private static final String ENGLISH = "en";
        private static final String FRENCH  = "fr";
        private static final String ITALIAN = "it";
        private static final String SPANISH = "es";

        private String currLanguage;
  
 
     public E0141Page ()
     {
         registerChildren();

         currLanguage = "en";
         setDefaultDisplayURL ("/solsanix/module1/E0141.jsp");
        }


    // Registers child views with container view bean.
    private void registerChildren ()
    {
        registerChild (CHILD_LANGUAGE_COMBO_BOX, BasicChoiceDisplayField.class);
        registerChild (CHILD_BUTTON1, BasicCommandField.class);
    }


    // Creates a new child given an child name
    protected View createChildReserved (String name)
    {
        if (name.equals (CHILD_LANGUAGE_COMBO_BOX)) {
            BasicChoiceDisplayField child =
                new BasicChoiceDisplayField (this, CHILD_LANGUAGE_COMBO_BOX);

            // Set the default value
            child.setValue ( E0141Page.ENGLISH );

            // Set the Choices
            Choice [] choices = new Choice [4];
            SimpleChoice englishChoice = new SimpleChoice ();
            englishChoice.setLabel ("English");
            englishChoice.setValue (E0141Page.ENGLISH);
            choices [0] = englishChoice;
            SimpleChoice frenchChoice = new SimpleChoice ();
            frenchChoice.setLabel ("Fran\u00e7ais");
            frenchChoice.setValue (E0141Page.FRENCH);
            choices [1] = frenchChoice;
            SimpleChoice italianChoice = new SimpleChoice ();
            italianChoice.setLabel ("Italiano");
            italianChoice.setValue (E0141Page.ITALIAN);
            choices [2] = italianChoice;
            SimpleChoice spanishChoice = new SimpleChoice ();
            spanishChoice.setLabel ("Espanol");
            spanishChoice.setValue (E0141Page.SPANISH);
            choices [3] = spanishChoice;

            child.setChoices (choices);

            return child;
        } else if (name.equals (CHILD_BUTTON1)) {
            BasicCommandField child =
                new BasicCommandField (this, CHILD_BUTTON1);

            // Set the default value
            child.setValue ("Change");

            return child;
        }
        return super.createChildReserved(name);
    }


    //
    // Custom methods 
    //

/** Stores the selected language and redisplays the page. */
public void handleButton1Request (RequestInvocationEvent event)
    throws Exception
{
    // The code is kept in this page instance. forwardTo redisplays the page, and getDisplayURL
    // then picks the language-specific JSP.
    currLanguage = (String) getDisplayFieldValue (CHILD_LANGUAGE_COMBO_BOX);
    forwardTo ();
}


    /**
     * Retrieves the actual JSP page to render to the client.
     * We use some simple logic here: remove the ".jsp" extension
     * for the default display URL, and append the corresponding
     * language specific ".jsp" file.
     *
     * For example if the page name is "StartPage" and the next
     * locale is determined to be french ("fr") then we will
     * forward control to "StartPage_fr.jsp", etc.
     *
     * If a client requests a locale (language) thats not supported
     * (i.e. file not found), then this method returns the default URL.
     */
    public String getDisplayURL ()
    {
        String url = getDefaultDisplayURL ();
        // Only the four listed codes reach the path building below. A null or unknown code gets
        // the default page.
        if (!isSupportedLanguage (currLanguage))
        {
            return url;
        }
        //
        // Remove ".jsp" extension, and add locale
        //
        url = url.substring (0, url.length () - "jsp".length () -1);
        url = url + "_" + currLanguage + ".jsp";

        //Now, see if this file actually exists! If not, return the default.
        InputStream testStream =
            getRequestContext ().getServletContext ().
            getResourceAsStream (url);
        // No resource at the built path means there is no page for that language, so the default
        // URL is used.
        if (testStream ==  null)
        {
            url = getDefaultDisplayURL ();
        }
        else
        {
            // The stream is opened only to test that the file exists, so a failure to close it is
            // ignored.
            try
            {
                testStream.close ();
            }
            catch (Exception exNotImportant)
            {
            }
        }

        return url;
    }

    private static boolean isSupportedLanguage (String language)
    {
        // The constants are on the left so that a null language yields false instead of throwing.
        return E0141Page.ENGLISH.equals (language)
            || E0141Page.FRENCH.equals (language)
            || E0141Page.ITALIAN.equals (language)
            || E0141Page.SPANISH.equals (language);
    }

}
