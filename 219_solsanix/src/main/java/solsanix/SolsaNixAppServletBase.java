package solsanix;

import com.meltatra.jato.ApplicationServletBase;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.SessionModel;

import javax.servlet.ServletException;

public class SolsaNixAppServletBase extends ApplicationServletBase
{


    /**
     * Cached on first use by onNewSession, so the class lookup happens at most once per loaded
     * servlet class; stays null until the first new session.
     */
    static Class myPreferencesModelClass;
    /**
     * this method is called when a new client session is created.
     */
    public void onNewSession(RequestContext rc) {
        System.out.println("- New session created");

        // create the global session model
        SessionModel session =
            (SessionModel)rc.getModelManager().getModel(
                    (myPreferencesModelClass==null)?(myPreferencesModelClass=classForName("solsanix.modelsamples.MyPreferencesModel")):myPreferencesModelClass
                    );

        // Runs once for each new session, right after the preferences model is obtained for it.
        session.ensureInitialValues();
    }


    /**
     * this method is called when the client session is timing out.
     */
    public void onSessionTimeout(RequestContext rc) throws ServletException {
        // Only logs; nothing held by the session is released here.
        System.out.println("- Session timed out - ignoring");
    }



    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so the lookup can sit
     * inside a conditional expression with no try block.
     */
    static Class classForName(String className) {
         try {
           return Class.forName(className);
         } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
