/*
 * Holds a device's report as parallel lists and regroups its covers by host. host and
 * certificateKey line up by one index. id, expiration2, sku and covers line up by a second index,
 * with one inner cover list per id. fillHosts matches each cover's key against certificateKey and
 * passes the cover with its group's data to editDataPerHost, which files it under the matched host
 * in dataPerHosts.
 */
package com.dornerel.backbox.business.objects;

import com.dornerel.backbox.Cover;
import com.dornerel.backbox.DataPerHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckpointReport {
    private String deviceName;
    private String deviceIp;
    private List<String> host = new ArrayList<>();
    private List<String> expiration = new ArrayList<>();
    private List<String> features = new ArrayList<>();
    private List<String> certificateKey = new ArrayList<>();
    private List<String> id = new ArrayList<>();
    private List<String> expiration2 = new ArrayList<>();
    private List<String> sku = new ArrayList<>();
    private List<List<Cover>> covers = new ArrayList<>();

    public CheckpointReport() {
    }

    /**
     * Stores the passed lists and map themselves, not copies, so later changes by the caller show
     * up here; a null argument replaces that field's empty default with null.
     */
    public CheckpointReport(String deviceName, String deviceIp, List<String> host, List<String> expiration, List<String> features, List<String> certificateKey, List<String> id, List<String> expiration2, List<String> sku, List<List<Cover>> covers, Map<String, DataPerHost> dataPerHosts) {
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.host = host;
        this.expiration = expiration;
        this.features = features;
        this.certificateKey = certificateKey;
        this.id = id;
        this.expiration2 = expiration2;
        this.sku = sku;
        this.covers = covers;
        this.dataPerHosts = dataPerHosts;
    }

    public Map<String, DataPerHost> getDataPerHosts() {
        return dataPerHosts;
    }

    public void setDataPerHosts(Map<String, DataPerHost> dataPerHosts) {
        this.dataPerHosts = dataPerHosts;
    }

    /**
     * Declared below the constructors, but its initializer runs before any constructor body, so
     * the eleven-argument constructor's map replaces this empty one.
     */
    private Map<String, DataPerHost> dataPerHosts = new HashMap<>();

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public List<String> getHost() {
        return host;
    }

    public void setHost(List<String> host) {
        this.host = host;
    }

    public List<String> getExpiration() {
        return expiration;
    }

    public void setExpiration(List<String> expiration) {
        this.expiration = expiration;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }

    public List<String> getExpiration2() {
        return expiration2;
    }

    public void setExpiration2(List<String> expiration2) {
        this.expiration2 = expiration2;
    }

    public List<String> getSku() {
        return sku;
    }

    public void setSku(List<String> sku) {
        this.sku = sku;
    }

    public List<String> getCertificateKey() {
        return certificateKey;
    }

    public void setCertificateKey(List<String> certificateKey) {
        this.certificateKey = certificateKey;
    }

    public List<List<Cover>> getCovers() {
        return covers;
    }

    public void setCovers(List<List<Cover>> covers) {
        this.covers = covers;
    }

    /**
     * Each cover matches only the first certificate key equal to it, ignoring case; a cover that
     * matches none is dropped. host must be at least as long as certificateKey, and id,
     * expiration2 and sku at least as long as covers, or an IndexOutOfBoundsException follows.
     * dataPerHosts is not cleared, so a second call adds each matched cover again. Example: with
     * certificateKey [AB, CD], host [h1, h2], id [X] and covers [[c]] where c's key is cd, c
     * matches index 1 and is filed under h2 with id X.
     */
    public void fillHosts() {
        for (int j = 0; j < this.getCovers().size(); j++) {
            for (int k = 0; k < this.getCovers().get(j).size(); k++){
                // If getCoverCk returns null, the equalsIgnoreCase call below throws
                // NullPointerException.
                String key = this.getCovers().get(j).get(k).getCoverCk();
                for (int i = 0; i < certificateKey.size(); i++) {
                    if (key.equalsIgnoreCase(certificateKey.get(i))) {
                        editDataPerHost(this.host.get(i), this.id.get(j), this.expiration2.get(j), this.sku.get(j), this.covers.get(j).get(k));
                        break;
                    }
                }
            }
        }
    }

    private void editDataPerHost(String host, String id, String expiration2, String sku, Cover cover) {
        DataPerHost dph;
        if (dataPerHosts.containsKey(host)) {
            dph = dataPerHosts.get(host);
        }else{
            dph = new DataPerHost();
        }
        // The id-to-position map decides whether to append to an existing group or start a new
        // one. Example: a second cover with id X on h2 finds position 0 and joins that inner list;
        // a new id Y goes to position 1.
        Integer i = dph.getIdIndex().get(id);
        if (i != null) {
            dph.getCovers().get(i).add(cover);
        }else{
            dph.getId().add(id);
            dph.getExpiration2().add(expiration2);
            dph.getSku().add(sku);
            List<Cover> covers = new ArrayList<>();
            covers.add(cover);
            dph.getCovers().add(covers);
            // Records the position just used (size minus one), so later covers with this id land
            // in the same inner list.
            dph.getIdIndex().put(id, dph.getId().size() - 1);
        }
        // Needed for a newly created entry; for an existing one it stores back the same object.
        dataPerHosts.put(host, dph);
    }

    @Override
    public String toString() {
        return "CheckpointReport{" +
                "deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", host=" + host +
                ", expiration=" + expiration +
                ", features=" + features +
                ", certificateKey=" + certificateKey +
                ", id=" + id +
                ", expiration2=" + expiration2 +
                ", sku=" + sku +
                ", covers=" + covers +
                ", dataPerHosts=" + dataPerHosts +
                '}';
    }
}
