/*
 * Manages gateway routes on the host. It reads them through Parser, changes the live table with
 * route and ip shell commands, and writes them into files under /etc/sysconfig. All commands run
 * through one shared system object, and each method checks that object's stderr list right after a
 * run, so a result reflects only the command just run. Methods report outcomes as strings, with
 * "OK" on success.
 */
package com.dornerel.backbox.business.system.route;

import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.data.access.DBDeviceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class Route {
    private Parser parser;
    private OperatingSystem os;
    private static final Logger logger = Logger.getLogger(DBDeviceManager.class.getName());

    /**
     * If os is null, the Parser constructor throws. The error is only logged, and both fields stay
     * null.
     */
    public Route(OperatingSystem os) {
        try {
            parser = new Parser(os);
            this.os = os;
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    /**
     * Each call re-parses and returns the parser's own list, which the next call clears and
     * refills.
     */
    public List<RoutingEntry> getList() {
        parser.parse();
        return parser.getListEntry();
    }

    /**
     * A colon in the destination marks IPv6. Only the live table changes, and no config file is
     * written. The result is the first stderr line, or "OK".
     */
    public String addRouteOnly(RoutingEntry entry) {
        if (entry.getDestination().indexOf(":") > -1) { // ipV6
            os.runCommand("ip -6 route add " + shellQuote(entry.getDestination() + "/" + entry.getGenmask()) + " via " + shellQuote(entry.getGateway()) + " dev " + shellQuote(entry.getIface()));
            if (os.getListErr().size() > 0) {
                return os.getListErr().get(0);
            }
        } else { // ipV4
            os.runCommand("route add -net " + shellQuote(entry.getDestination()) + " netmask " + shellQuote(entry.getGenmask()) + " gw " + shellQuote(entry.getGateway()));
            if (os.getListErr().size() > 0) {
                return os.getListErr().get(0);
            }
        }
        return "OK";
    }

    /**
     * Wraps the value in single quotes and turns each inner quote into '\'' (close, escaped quote,
     * reopen), so a'b becomes 'a'\''b'. A null value becomes the text null via String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Returns column 8 (Iface) of the first gateway route whose destination and gateway columns
     * equal both strings. It returns null on any stderr output or no match.
     */
    private String fineRoute(String destination, String gateway) {
        String result = null;
        String command = "";
        // awk compares whole fields as strings, so the destination and gateway must be written the
        // way route -n prints them.
        command = "route -n|awk -v d="+shellQuote(destination)+" -v g="+shellQuote(gateway)+" '$1==d && $2==g && $4 ~ /UG/ {print $8}'";
        os.runCommand(command);
        if (os.getListErr().size() > 0) {
            return null;
        }
        // No output gives an empty string, which the check below turns into null.
        result = os.getListResult().isEmpty() ? "" : os.getListResult().get(0).trim();
        // Several routes can match, for example with different masks, so only the first line is used.
        result = result.replace(" ", "");
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }
    
    /**
     * Only the IPv4 route command form is used here. The route goes into the live table first, so
     * it stays there even when a later step returns an error.
     */
    public String add(RoutingEntry entry) {
        String command=null;
        //TODO add validation to values
        // entry need to validate befor the call !
        command = "route add -net " + shellQuote(entry.getDestination()) + " netmask " + shellQuote(entry.getGenmask()) + " gw " + shellQuote(entry.getGateway());
        os.runCommand(command);
        if (os.getListErr().size() > 0) {
            return "Error: " + os.getListErr().get(0);
        }
        // add line to network script file
        String interfaceWithNewRoute = fineRoute(entry.getDestination(), entry.getGateway());
        if (interfaceWithNewRoute == null) {
            return "Failed to find a new route";
        }
        // The count gives the next free index for the numbered keys in that interface's file.
        int countEntries = getQuantityEntries("/etc/sysconfig/network-scripts/route-" + interfaceWithNewRoute);
        StringBuffer sBuf = new StringBuffer();
        sBuf.append("GATEWAY" + countEntries + "=" + entry.getGateway() + "\n");
        sBuf.append("NETMASK" + countEntries + "=" + entry.getGenmask() + "\n");
        sBuf.append("ADDRESS" + countEntries + "=" + entry.getDestination() + "\n");
        sBuf.append("\n");
        if (!append("/etc/sysconfig/network-scripts/route-" + interfaceWithNewRoute, sBuf)) {
            return "Error: Failed to save the new route";
        }
        // change default gateway in network file
        if (entry.getDestination().equals("0.0.0.0")) { // it is default gate way, destination is all net
            os.runCommand("sed -i '/GATEWAY/D' /etc/sysconfig/network");
            os.runCommand("echo GATEWAY="+shellQuote(entry.getGateway())+" >>/etc/sysconfig/network");
            os.runCommand("service network restart");
        }
        return "OK";
    }
    
    /**
     * For example, ["a","b"] with forHtml gives "a<br>b<br>". trim removes only whitespace, so the
     * last <br> stays.
     */
    private String resultlistToString(List<String> list, boolean forHtml) {
        String result = "";
        for (String s : list) {
            result += s;
            if (forHtml) {
                result += "<br>";
            }
        }
        return result.trim();
    }

    /**
     * Unlike addRouteOnly, the IPv6 form joins destination and genmask directly, which fits
     * Parser's "/64" genmask form. Only live routes are removed, and route files are left as they
     * are.
     */
    public String delete(RoutingEntry entry) {
        if (entry.getDestination().indexOf(":") > -1) { // ipV6
            os.runCommand("ip -6 route del " + shellQuote(entry.getDestination() + entry.getGenmask()) + " via " + shellQuote(entry.getGateway()) + " dev " + shellQuote(entry.getIface()));
            if (os.getListErr().size() > 0) {
                return resultlistToString(os.getListErr(), true);
            }
        } else { // ipV4
            os.runCommand("route del -net " + shellQuote(entry.getDestination()) + " netmask " + shellQuote(entry.getGenmask()) + " gw " + shellQuote(entry.getGateway()) + " dev " + shellQuote(entry.getIface()));
            if (os.getListErr().size() > 0) {
                return resultlistToString(os.getListErr(), true);
            }
        }
        // in case if we delete defaul gw, we need to delete line from network file
        if (entry.getDestination().equals("0.0.0.0")) { // it is default gate way, destination is all net
            os.runCommand("sed -i '/GATEWAY/D' /etc/sysconfig/network");
        }
        return "OK";
    }

    /**
     * An interface may appear several times in the list; the exists check makes repeats harmless.
     * The IPv6 file is removed once, at the end.
     */
    public void deleteAllRouteFiles(List<RoutingEntry> routingList) {
        for (RoutingEntry re: routingList) {
            String fileName="/etc/sysconfig/network-scripts/route-"+re.getIface();
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        String fileName="/etc/sysconfig/static-routes-ipv6";
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }
    
    /**
     * Writes the files from the live table, one route at a time, by appending to them. An
     * interface's counter enters the map only when this method creates that interface's route
     * file, so numbering starts at 0 for files that were absent at the start, as after
     * deleteAllRouteFiles.
     */
    public void addRoutesToRoutingFiles() throws IOException {
        // Need to create route entries for each eth
        PrintWriter out;
        HashMap<String, Integer> coutersMap_per_ETH=new HashMap<String, Integer>();//eth0, 0 ; eth1, 0 ; eth2,0
        for (RoutingEntry re : getList()) {
            // Removes GATEWAY= lines from each route's interface config file. The quoted name
            // joins the path prefix in the shell.
            os.runCommand("sed -i '/GATEWAY="+"/D' /etc/sysconfig/network-scripts/ifcfg-"+shellQuote(re.getIface()));
            // change default gateway in network file
            if (re.getDestination().equals("0.0.0.0")) { // it is default gate way, destination is all net
                // The line is appended without removing earlier GATEWAY lines from that file.
                os.runCommand("echo GATEWAY="+shellQuote(re.getGateway())+" >>/etc/sysconfig/network");
            } else if (re.getDestination().indexOf(":")>-1) { //add special route for all ipV6
                int counter=0;
                String fileName="/etc/sysconfig/static-routes-ipv6";
                File file = new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                    coutersMap_per_ETH.put(re.getIface(), 0);
                }
                out = new PrintWriter(new BufferedWriter(new FileWriter(fileName, true)));
                // IPv6 lines carry no index. The counter below still updates the same
                // per-interface map the IPv4 branch uses for its numbering.
                out.append(re.getIface()+"    " + re.getDestination()+re.getGenmask()+"    " + re.getGateway()+"\n");
                out.close();
                // update counter
                Integer current = coutersMap_per_ETH.get(re.getIface());
                counter = current == null ? 0 : current;
                counter+=1;
                coutersMap_per_ETH.put(re.getIface(), counter);
            } else {
                // add route to the interface route file
                int counter=0;
                String fileName="/etc/sysconfig/network-scripts/route-"+re.getIface();
                File file = new File(fileName);
                if (!file.exists()) {
                    file.createNewFile();
                    coutersMap_per_ETH.put(re.getIface(), 0);
                }
                out = new PrintWriter(new BufferedWriter(new FileWriter(fileName, true)));
                // For example, the first route for eth0 writes GATEWAY0, NETMASK0, ADDRESS0 and a
                // blank line, and the next route writes index 1.
                out.append("GATEWAY"+coutersMap_per_ETH.get(re.getIface())+"="+re.getGateway()+"\n");
                out.append("NETMASK"+coutersMap_per_ETH.get(re.getIface())+"="+re.getGenmask()+"\n");
                out.append("ADDRESS"+coutersMap_per_ETH.get(re.getIface())+"="+re.getDestination()+"\n");
                out.append("\n");
                out.close();
                // update counter
                counter=coutersMap_per_ETH.get(re.getIface());
                counter+=1;
                coutersMap_per_ETH.put(re.getIface(), counter);
            }
        }    
    }

    /**
     * Write errors are logged and give false.
     */
    private boolean append(String path, StringBuffer sBuf) {
        BufferedWriter out = null;
        try {
            // The true argument opens the file in append mode and creates it if it is absent.
            FileWriter fstream = new FileWriter(path, true);
            out = new BufferedWriter(fstream);
            out.write(sBuf.toString());
            out.close();
            return true;
        } catch (IOException e) {
            logger.error("", e);
            return false;
        }
    }

    /**
     * Each saved entry takes four lines (three keys and a blank line), so lines divided by four is
     * the entry count. For example, 8 lines give 2, so the next keys are GATEWAY2 and so on, and 9
     * lines also give 2. A missing file gives 0. A read error is logged, and the result is the
     * lines counted so far divided by four.
     */
    private int getQuantityEntries(String path) {
        BufferedReader in = null;
        int lineCount = 0;
        try {
            File file = new File(path);
            if (file.exists()) {
                FileReader fstream = new FileReader(file);
                in = new BufferedReader(fstream);
                while (in.readLine() != null) {
                    lineCount = lineCount + 1;
                }
                in.close();
            } else {
                lineCount = 0;
            }

        } catch (IOException e) {
            logger.error("", e);
        }
        return lineCount / 4;
    }
}
