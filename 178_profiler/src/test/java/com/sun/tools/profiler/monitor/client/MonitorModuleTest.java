/*
 * Starts the IDE once with a temporary user folder and checks the monitor module as it loads. Its
 * action appears in the menus and opens the transaction view, and closing the module closes that
 * view. A second test writes a transaction record into the user folder and has the controller load
 * it under the current-transactions node. It then reads the record's attributes and saves it,
 * which moves it to the saved node and the save folder.
 */
package com.sun.tools.profiler.monitor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.tools.profiler.monitor.MonitorModule;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.modules.Main;
import org.openide.modules.ModuleInstall;
import org.openide.nodes.Node;
import org.openide.util.SharedClassObject;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

/** The profiler module as the IDE start loads it: its monitor action, view and transactions. */
class MonitorModuleTest {

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("netbeans.user", Files.createTempDirectory("profiler-user").toString());
        Main.start();
    }

    /**
     * Collects item texts depth first, a submenu's own text before its items' texts; null entries,
     * as getItem gives for separators, are skipped.
     */
    private static List<String> items(JMenu menu) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null) {
                names.add(menu.getItem(i).getText());
                if (menu.getItem(i) instanceof JMenu) {
                    names.addAll(items((JMenu) menu.getItem(i)));
                }
            }
        }
        return names;
    }

    @Test
    void theStartShowsTheMonitorActionAndItsViewOpensAndCloses() {
        JMenuBar bar = Main.menuBar();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            names.addAll(items(bar.getMenu(i)));
        }
        // The ampersand is removed so the action's name compares with the text shown on the menu.
        assertTrue(names.contains(SystemAction.get(MonitorAction.class).getName().replace("&", "")), names.toString());

        SystemAction.get(MonitorAction.class).actionPerformed(null);
        TransactionView view = MonitorAction.getTransactionView();
        assertTrue(view.isOpened());
        assertTrue(TopComponent.getRegistry().getOpened().contains(view));

        // Closing the module instance found through SharedClassObject closes the view, and the
        // next getTransactionView call gives a different view object.
        ModuleInstall module = SharedClassObject.findObject(MonitorModule.class, true);
        module.close();
        assertFalse(view.isOpened());
        assertNotSame(view, MonitorAction.getTransactionView());
    }

    @Test
    void aRecordedTransactionIsCurrentThenSaved() throws Exception {
        // Records are Properties files in profiler/monitor/current under the user folder set in
        // start. Their keys follow the layout RequestData and MonitorData read: request.uri,
        // param.item, serverName and serverPort.
        Path current = Path.of(System.getProperty("netbeans.user"), "profiler/monitor/current");
        Files.createDirectories(current);
        Files.writeString(current.resolve("t1.properties"),
            "method=GET\nexecTime=250\nrequest.uri=/shop/cart\nparam.item=7\nserverName=127.0.0.1\nserverPort=8080\n");
        Controller controller = MonitorAction.getController();
        TransactionView view = MonitorAction.getTransactionView();
        controller.getTransactions();

        // The root lists the current group first and the saved group second.
        Node[] groups = controller.getRoot().getChildren().getNodes();
        CurrNode currNode = assertInstanceOf(CurrNode.class, groups[0]);
        SavedNode savedNode = assertInstanceOf(SavedNode.class, groups[1]);
        TransactionNode t = assertInstanceOf(TransactionNode.class, currNode.getChildren().getNodes()[0]);
        // The node's name joins the method and request.uri with a space.
        assertEquals("GET /shop/cart", t.getName());
        assertEquals("250", controller.getDataRecord(t).getAttributeValue("execTime"));
        assertEquals("127.0.0.1:8080", controller.getMonitorData(t, false, false).getServerAndPort());
        assertEquals(1, view.servletDisplay.getTable().getRowCount());

        // Saving takes the transaction out of the current group and clears the servlet display. It
        // then lists the transaction under the saved group and writes a file of the same name to
        // the save folder.
        view.saveTransaction(new Node[] {t});
        assertEquals(0, controller.getNumberOfCurrentTransactions());
        assertEquals(0, view.servletDisplay.getTable().getRowCount());
        assertEquals("GET /shop/cart", savedNode.getChildren().getNodes()[0].getName());
        assertTrue(Files.exists(Path.of(System.getProperty("netbeans.user"), "profiler/monitor/save/t1.properties")));
    }
}
