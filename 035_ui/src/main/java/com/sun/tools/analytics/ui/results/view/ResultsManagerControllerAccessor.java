/*
 * Bridges the results view and ResultsManagerController through one accessor instance that is
 * found lazily, and supplies empty placeholder data. getDefault depends on
 * ResultsManagerController's static initializer calling setDefault, so the accessor appears the
 * first time that class is loaded, and setDefault can succeed only once. Callers build a
 * controller with newResultsManagerController, passing a placeholder manager from
 * createDummyManager, then reach its component and manager through the other abstract methods.
 * createDummyResultElement builds a blank ResultElement with an info icon, optionally carrying one
 * code snippet.
 */
package com.sun.tools.analytics.ui.results.view;

import com.sun.tools.analytics.model.results.CodeSnippet;
import com.sun.tools.analytics.model.results.Description;
import com.sun.tools.analytics.model.results.Issue;
import com.sun.tools.analytics.model.results.ResultElement;
import com.sun.tools.analytics.model.results.ResultsManager;
import com.sun.tools.analytics.model.results.RootCause;
import com.sun.tools.analytics.ui.results.ResultsManagerController;

import java.awt.Image;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;

import org.openide.util.ImageUtilities;

public abstract class ResultsManagerControllerAccessor {

    /**
     * Volatile, so a value published by setDefault on one thread is seen by getDefault on another.
     */
    private static volatile ResultsManagerControllerAccessor DEFAULT;

    public static ResultsManagerControllerAccessor getDefault() {
        // The field is read once into a local, so the null check and the return use the same
        // value.
        ResultsManagerControllerAccessor a = DEFAULT;
        if (a != null) {
            return a;
        }
        try {
            // invokes static initializer of ResultsManagerController.class
            // that will assign value to the DEFAULT field above
            Class.forName(
                ResultsManagerController.class.getName(), 
                true, 
                ResultsManagerController.class.getClassLoader());
        } catch (Exception ex) {
            // ignore
        }
        // The exception above is swallowed, so this is null if loading the class did not end in a
        // setDefault call.
        return DEFAULT;
    }

    public static void setDefault(ResultsManagerControllerAccessor accessor) {
        // A second call throws IllegalStateException, even with the same accessor, so only the
        // first instance installed is kept.
        if (DEFAULT != null) {
            throw new IllegalStateException();
        }
        DEFAULT = accessor;
    }
    
    /**
     * Each of the two providers answers with an empty anonymous Response, so the built manager
     * starts with no issues and no root causes.
     */
    static ResultsManager createDummyManager() {
        ResultsManager.Builder builder = new ResultsManager.Builder();
        builder.setIssuesProvider(new ResultsManager.ResultsProvider<Issue>() {
            @Override
            public Response<Issue> get() {
                return new Response<Issue>(){};
            }
        });                
        builder.setRootCauseProvider(new ResultsManager.ResultsProvider<RootCause>() {
            @Override
            public Response<RootCause> get() {
                return new Response<RootCause>(){};
            }
        });
        
        return builder.create();
    }    
    
    /**
     * To ease of usage and simplification of the synchronization with EDT user gets ResultsManagerController with dummy ResultsManager with ability to
     * use RootCause / Issue after the initialization.
     */
    public abstract ResultsManagerController newResultsManagerController(ResultsManager dummyManager);    
    
    public abstract JComponent getComponent(ResultsManagerController resultsManagerController);
    
    public abstract ResultsManager getResultsManager(ResultsManagerController resultsManagerController);    

    static ResultElement createDummyResultElement(boolean withCode) {
        
        // Every instance has id 0, reports false from prepareDescriptions, and builds title,
        // description and category from the same blank text and info icon.
        class Impl implements ResultElement {
            
            private final Collection<CodeSnippet> codeSnippets;
            
            private final Description resultTitle;
            private final Description resultDescription;
            
            Impl(boolean withCode) {
                
                // The same Image backs every Description this element creates.
                final Image icon = ImageUtilities.loadImage("com/sun/tools/analytics/ui/results/view/resources/info_icon.png", true);
                final String descr = " ";
                
                resultTitle = new Description(descr, icon); 
                resultDescription = new Description(descr, icon); 
                
                if (withCode) {
                    final int line = 0;
                    final int column = 0;
                    CodeSnippet codeSnippet = new CodeSnippet("FilePath", "FilePath", line, column, new Description(descr, icon));
                    codeSnippets = Collections.singletonList(codeSnippet);
                } else {
                    codeSnippets = Collections.<CodeSnippet>emptyList();
                }
            } 
            
            @Override
            public int id() {
                return 0;
            }

            @Override
            public boolean prepareDescriptions() {
                return false;
            }

            @Override
            public Description getDescription() {
                return resultDescription;
            }

            @Override
            public Description getCategory() {
                // Category returns the title object itself, so both share one Description
                // instance.
                return getTitle(); // sic!
            }

            @Override
            public Description getTitle() {
                return resultTitle;
            }

            @Override
            public Collection<CodeSnippet> getCodeSnippets() {
                // Wrapped read-only; both possible backing lists are already immutable.
                return Collections.unmodifiableCollection(codeSnippets);
            }
        }
        
        return new Impl(withCode);
    }   
}
