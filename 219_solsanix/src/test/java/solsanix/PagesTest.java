/*
 * Runs pages in-process over Fakes. request() installs a RequestContext on the current thread,
 * gets the page from that context's view bean manager and hands it a request invocation event.
 * Each test then checks display values, the forwards recorded in the shared list, or the page
 * session. The tests cover a pressed button over submitted fields, a link in the third tile, a
 * tiled view paged by its web action, a page session carried into the next request, and the
 * servlet mapping path info to a page.
 */
package solsanix;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestManager;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.BasicContainerView;
import com.meltatra.jato.view.BasicViewBean;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import solsanix.modelsamples.NotebookPage;
import solsanix.modelsamples.NotebookTiledView;
import solsanix.module1.AddValuesPage;
import solsanix.module1.E0107Page;
import solsanix.module1.E0110Page;
import solsanix.module1.Module1Servlet;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Pages take requests as the framework hands them on: fields written, the pressed child's handler run, the JSP shown. */
class PagesTest {

    private final List<String> forwards = new ArrayList<String>();

    @AfterEach
    void leaveRequest() {
        // Clears the context installed by request(), so no test sees the previous test's context.
        RequestManager.setRequestContext(null);
    }

    private BasicViewBean request(Fakes fakes, Class pageClass) throws Exception {
        RequestContext context = new RequestContext(fakes.request(), fakes.response(), null);
        RequestManager.setRequestContext(context);
        // The page is fetched only after the context is installed, because the manager belongs to
        // that context.
        ViewBean page = context.getViewBeanManager().getViewBean(pageClass);
        page.handleRequest(new RequestInvocationEvent(page, context));
        return (BasicViewBean) page;
    }

    @Test
    void pressedButtonRunsItsHandlerOverTheSubmittedValues() throws Exception {
        BasicViewBean page = request(new Fakes(forwards).parameter("AddValuesPage.Value1", "2")
                .parameter("AddValuesPage.Value2", "3.5").parameter("AddValuesPage.Button1", "Add"), AddValuesPage.class);
        // 2 plus 3.5 gives the float 5.5.
        assertEquals(5.5f, page.getDisplayFieldValue(AddValuesPage.CHILD_RESULT));
        assertEquals(List.of("/solsanix/module1/AddValues.jsp"), forwards);

        page = request(new Fakes(forwards).parameter("AddValuesPage.Value1", "two")
                .parameter("AddValuesPage.Button1", "Add"), AddValuesPage.class);
        assertEquals("Please enter a valid number", page.getDisplayFieldValue(AddValuesPage.CHILD_MESSAGE));

        // The two earlier requests each forwarded once, so a third forward shows that the page,
        // with nothing pressed, still displayed its JSP.
        request(new Fakes(forwards), AddValuesPage.class);
        assertEquals(3, forwards.size(), "with nothing pressed the page shows itself");
    }

    @Test
    void pressedLinkInATileRunsWithThatRow() throws Exception {
        // The [2] in the parameter name picks the third tile, counting from 0, and the message
        // reports that tile's row as "Row 2".
        BasicViewBean page = request(new Fakes(forwards).parameter("E0110Page.basicTiledView1[2].Href1", "x"),
                E0110Page.class);
        assertEquals("The clicked HREF's value was \"Value 1, Row 2\"",
                page.getDisplayFieldValue(E0110Page.CHILD_MESSAGE));
    }

    @Test
    void notebookPageInsertsThroughItsWebActionAndPagesTheArchive() throws Exception {
        // One Fakes serves all five requests, so the session, and whatever the page keeps in it,
        // survives between them.
        Fakes fakes = new Fakes(forwards);
        for (int i = 1; i <= 4; i++) {
            fakes.parameters.clear();
            fakes.parameter("NotebookPage.notebookEntryView1.context", "work")
                    .parameter("NotebookPage.notebookEntryView1.note", "note " + i)
                    .parameter("NotebookPage.notebookEntryView1.insert", "Insert Note");
            request(fakes, NotebookPage.class);
        }
        assertEquals(4, forwards.size());
        // Clearing also drops the insert button, so this request only displays and adds no fifth
        // note.
        fakes.parameters.clear();
        NotebookTiledView tiles = (NotebookTiledView) request(fakes, NotebookPage.class)
                .getChild(NotebookPage.CHILD_NOTEBOOK_VIEW1);
        tiles.beginDisplay(new DisplayEvent(tiles));
        List<Object> shown = new ArrayList<Object>();
        while (tiles.nextTile()) {
            shown.add(tiles.getDisplayFieldValue(NotebookTiledView.CHILD_NOTE));
        }
        assertEquals(List.of("note 1", "note 2", "note 3"), shown, "three tiles a page");
        // The loop leaves the tiled view on its last tile, index 2, so the child's qualified name
        // carries [2].
        assertEquals("NotebookPage.notebookView1[2].note", tiles.getChild(NotebookTiledView.CHILD_NOTE).getQualifiedName());

        // The next page holds only the fourth note, whose ID is 4.
        tiles.handleWebAction(BasicContainerView.ACTION_NEXT);
        tiles.beginDisplay(new DisplayEvent(tiles));
        shown.clear();
        while (tiles.nextTile()) {
            shown.add(tiles.getDisplayFieldValue(NotebookTiledView.CHILD_ID));
        }
        assertEquals(List.of(4), shown);
    }

    @Test
    void pageSessionGoesRoundTripWithThePage() throws Exception {
        BasicViewBean page = request(new Fakes(forwards).parameter("E0107Page.NewValue", "7")
                .parameter("E0107Page.Button1", "Set Value"), E0107Page.class);
        assertEquals("0", page.getDisplayFieldValue(E0107Page.CHILD_PREVIOUS_VALUE));
        // Only the page session string is sent, with no field or button, so the restored "foo"
        // value can come only from the page session.
        page = request(new Fakes(forwards).parameter(page.getPageSessionParameterName(), page.getPageSessionString()),
                E0107Page.class);
        assertEquals("7", page.getPageSessionAttribute("foo"));
    }

    @Test
    void servletFindsThePageOfThePathAndStartsTheSession() throws Exception {
        Module1Servlet servlet = new Module1Servlet();
        servlet.init(Fakes.config());
        Fakes fakes = new Fakes(forwards);
        fakes.pathInfo = "/HelloWorldPage";
        servlet.service(fakes.request(), fakes.response());
        assertEquals(List.of("/solsanix/module1/HelloWorld.jsp"), forwards);
        assertEquals("John Smith", fakes.sessionAttributes.get("NAME"), "the new session got the preferences");

        // The same Fakes is reused, so its session has already started; a path naming no page ends
        // in sendError(404).
        fakes.pathInfo = "/NoSuchPage";
        servlet.service(fakes.request(), fakes.response());
        assertEquals(404, fakes.error);
    }
}
