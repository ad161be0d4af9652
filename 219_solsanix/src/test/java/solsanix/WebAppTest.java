/*
 * Deploys src/main/webapp in an embedded Tomcat on a free port, once for the whole class. It
 * drives the samples over HTTP with an HttpClient whose cookie manager keeps the session between
 * one test's requests. The helpers get a page and assert status 200, submit a page's form with its
 * page session and given fields, follow a link found in the HTML, count occurrences of a text and
 * check whether a paging button is disabled. Each test walks one path through the samples and
 * checks the HTML returned.
 */
package solsanix;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The web app in an embedded container on this machine, its pages driven over HTTP as a browser would. */
class WebAppTest {

    private static Tomcat tomcat;
    private static String base;
    /**
     * This is an instance field, and JUnit by default runs each test on a new instance, so each
     * test starts with an empty cookie jar and a new session.
     */
    private final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    @BeforeAll
    static void deploy() throws Exception {
        tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("tomcat").toString());
        // Port 0 asks for any free port, and the real port is read from the connector after start.
        tomcat.setPort(0);
        // Creates the default connector before start, so the port set above applies to it.
        tomcat.getConnector();
        Context context = tomcat.addWebapp("/samples", new File("src/main/webapp").getAbsolutePath());
        ((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
        // the sample sources, which the war build copies to /solsanix
        WebResourceRoot resources = new StandardRoot(context);
        // As post resources, the sources are searched after the web app's own files.
        resources.addPostResources(new DirResourceSet(resources, "/solsanix",
                new File("src/main/java/solsanix").getAbsolutePath(), "/"));
        context.setResources(resources);
        tomcat.start();
        // The local port is known only once the connector has started.
        base = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
    }

    @AfterAll
    static void undeploy() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    private String get(String path) throws Exception {
        // Paths starting with /samples are used as they stand; others are relative to
        // /samples/solsanix/, so "module1/HelloWorldPage" becomes base +
        // "/samples/solsanix/module1/HelloWorldPage".
        HttpResponse<String> response = browser.send(HttpRequest.newBuilder(URI.create(
                path.startsWith("/samples") ? base + path : base + "/samples/solsanix/" + path)).build(),
                HttpResponse.BodyHandlers.ofString());
        // Any status other than 200 fails the test, with the response body as the message.
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /** Submits the page's form in the HTML shown with the given fields, as qualified names after the page's name. */
    private String submit(String html, String... fields) throws Exception {
        // With DOTALL the greedy .* lets the match span the page. Group 1 is the first action
        // attribute, and groups 2 and 3 are the name and value of the last field whose name ends
        // in jato.pageSession.
        Matcher form = Pattern.compile("action=\"([^\"]*)\".*name=\"([^\"]*jato.pageSession)\" value=\"([^\"]*)\"",
                Pattern.DOTALL).matcher(html);
        assertTrue(form.find(), html);
        // The prefix runs up to and including the first dot, for example "AddValuesPage." from
        // "AddValuesPage.jato.pageSession", and is put before each given field name.
        String page = form.group(2).substring(0, form.group(2).indexOf('.') + 1);
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put(form.group(2), form.group(3));
        // fields must come in name, value pairs. The page session goes first, and a repeated name
        // replaces its earlier value.
        for (int i = 0; i < fields.length; i += 2) {
            values.put(page + fields[i], fields[i + 1]);
        }
        String body = values.entrySet().stream().map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)
                + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
        // The action is taken as a path on the server and appended to base.
        HttpResponse<String> response = browser.send(HttpRequest.newBuilder(URI.create(base + form.group(1)))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    /** Follows the first link whose URL holds the text. */
    private String follow(String html, String text) throws Exception {
        // The text is quoted, so characters such as . match literally, and the first href holding
        // it wins.
        Matcher link = Pattern.compile("href=\"([^\"]*" + Pattern.quote(text) + "[^\"]*)\"").matcher(html);
        assertTrue(link.find(), text + " in " + html);
        // &amp; is turned back into & because the URL was read from an HTML attribute.
        return get(link.group(1).replace("&amp;", "&"));
    }

    private static int count(String html, String text) {
        // The -1 limit keeps trailing empty pieces, so the result is the number of non-overlapping
        // occurrences; for example, "ab" in "xabyab" splits into "x", "y", "" and gives 2.
        return html.split(Pattern.quote(text), -1).length - 1;
    }

    private static boolean disabled(String html, String button) {
        // A button counts as disabled only if the disabled attribute follows its value attribute
        // directly.
        return Pattern.compile("name=\"E0200Page." + button + "\" value=\"[^\"]*\" disabled").matcher(html).find();
    }

    @Test
    void indexListsTheSamplesAndLeadsToTheirDetail() throws Exception {
        String hello = get("module1/HelloWorldPage");
        assertTrue(hello.contains("Hello World!"));
        String index = follow(hello, "/solsanix/module1/IndexPage");
        assertTrue(index.contains("Adding values") && index.contains("Paging a database table"), index);
        String concepts = follow(index, "showConceptIndex");
        assertTrue(concepts.contains("page session"), concepts);
        String detail = follow(concepts, "conceptHref");
        assertTrue(detail.contains("Bean adapter model") && detail.contains("/solsanix/module1/E0150Page.java"), detail);
        Matcher viewSample = Pattern.compile("name=\"SampleDetailPage.viewSample\" value=\"([^\"]*)\"").matcher(detail);
        assertTrue(viewSample.find(), detail);
        assertTrue(submit(detail, "viewSample", viewSample.group(1)).contains("<h1>Bean adapter model</h1>"));
    }

    @Test
    void uncheckedBoxIsSubmittedAsItsFalseValue() throws Exception {
        String input = get("module1/FieldTypesInputPage");
        // an unticked box sends only the hidden field of its name that follows it
        Matcher unticked = Pattern.compile("type=\"hidden\" name=\"FieldTypesInputPage.CheckBox1\" value=\"([^\"]*)\"")
                .matcher(input);
        assertTrue(unticked.find(), input);
        String output = submit(input, "CheckBox1", unticked.group(1), "Button1", "Submit");
        assertTrue(output.contains("<td>Check box 1</td><td>false</td>"), output);
    }

    @Test
    void addValuesAddsAndWarnsOfWhatIsNoNumber() throws Exception {
        String page = get("module1/AddValuesPage");
        // 33 plus 67 shows as 100.0.
        assertTrue(submit(page, "Value1", "33", "Value2", "67", "Button1", "Add").contains("= 100.0</p>"));
        String wrong = submit(page, "Value1", "abc", "Value2", "67", "Button1", "Add");
        // A value that is not a number shows the warning and leaves the result empty.
        assertTrue(wrong.contains("Please enter a valid number") && wrong.contains("= </p>"), wrong);
    }

    @Test
    void tiledViewsShowTheirRowsAndPageThroughTheCustomers() throws Exception {
        // Five tiles each carry their own TextBox1 field.
        assertEquals(5, count(get("module1/E0104Page"), "TextBox1\""));
        String first = get("module1/E0200Page");
        assertEquals(5, count(first, "customerNumHref="));
        assertTrue(first.contains("Jumbo Eagle Corp"), first);
        // On the first page First and Prev are disabled and Next is not; after Last, Next and Last
        // are disabled and First is not.
        assertTrue(disabled(first, "First"), first);
        assertTrue(disabled(first, "Prev"), first);
        assertFalse(disabled(first, "Next"), first);
        String last = submit(first, "Last", "Last --&gt;|");
        assertTrue(last.contains("Northwind Traders") && !last.contains("Jumbo Eagle Corp"), last);
        assertTrue(disabled(last, "Next"), last);
        assertTrue(disabled(last, "Last"), last);
        assertFalse(disabled(last, "First"), last);
    }

    @Test
    void expandingATreeNodeShowsItsChildren() throws Exception {
        String collapsed = get("module1/E0115Page");
        // Collapsed, only one node has a select link; one toggle shows more, and a second toggle
        // brings the count back to 1.
        assertEquals(1, count(collapsed, "selectNode="), collapsed);
        String expanded = follow(collapsed, "treeView.toggle");
        assertTrue(count(expanded, "selectNode=") > 1, expanded);
        assertEquals(1, count(follow(expanded, "treeView.toggle"), "selectNode="), "collapsed again");
    }

    @Test
    void languageChoiceGivesTheFrenchTextsAndJsp() throws Exception {
        String english = get("module1/E0140Page");
        assertTrue(english.contains("Hello"), english);
        assertTrue(submit(english, "languageComboBox", "fr", "Button1", "OK").contains("Bonjour"));
        // E0142Page switches its JSP with the language, so both its title and its text change to
        // French.
        String page = get("module1/E0142Page");
        assertTrue(page.contains("Localized page (English)"), page);
        String french = submit(page, "languageComboBox", "fr", "Button1", "Change");
        assertTrue(french.contains("Page localisée (français)") && french.contains("Bonjour"), french);
    }

    @Test
    void wizardKeepsTheValuesOfEachStepInTheSession() throws Exception {
        String step2 = submit(get("module1/E0220APage"), "firstName", "Ada", "lastName", "Lovelace",
                "email", "ada@example.com", "next", "Next");
        String step3 = submit(step2, "gender", "F", "married", "true", "next", "Next");
        String summary = submit(step3, "address", "12 Main Street", "city", "London", "state", "LN", "zip", "12345",
                "finish", "Finish");
        for (String value : new String[] {"Ada", "Lovelace", "ada@example.com", "12 Main Street", "London", "12345"}) {
            assertTrue(summary.contains(value), value + " in " + summary);
        }
        // The name set in one request shows in the next, through the session the cookie carries.
        submit(get("modelsamples/MyPreferencesPage"), "name", "Grace Hopper", "update", "Update");
        assertTrue(get("modelsamples/MyPreferencesPage").contains("value=\"Grace Hopper\""));
    }

    @Test
    void choicesComeFromTheirModelAndNotesFromTheArchive() throws Exception {
        String choices = get("module1/DataDrivenChoicesPage");
        for (int i = 0; i < 10; i++) {
            assertTrue(choices.contains("John " + i), choices);
        }
        String notebook = submit(get("modelsamples/NotebookPage"), "notebookEntryView1.context", "web",
                "notebookEntryView1.note", "a note over HTTP", "notebookEntryView1.insert", "Insert");
        // A row of the notebook table must end with the context and note just inserted, after a
        // numeric ID and one other cell.
        assertTrue(Pattern.compile("<td>\\d+</td><td>[^<]*</td><td>web</td><td>a note over HTTP</td>").matcher(notebook).find(),
                notebook);
    }

    @Test
    void codeNetstatAndDiagnosticsShowWhatTheyRead() throws Exception {
        String detail = follow(follow(get("module1/IndexPage"), "showConceptIndex"), "conceptHref");
        String code = follow(detail, "showCode");
        assertTrue(code.contains("<b>public</b> <b>class</b> E0150Page"), code);
        // The container's own listening port appears as a cell of the netstat table.
        assertTrue(get("module1/NetstatPage").contains("<td>" + tomcat.getConnector().getLocalPort() + "</td>"));
        // E0108Page echoes each request parameter it received, here the typed text under its
        // qualified name.
        assertTrue(submit(get("module1/E0108Page"), "text1", "typed-in", "button1", "Button 1")
                .contains("Parameter \"<code>E0108Page.text1</code>\" = \"<code>typed-in</code>\""));
    }
}
