/*
 * Holds connection statistics as display strings, each starting as "-". Most getters return "-"
 * whenever the stored text is null or empty, so callers never get null from them.
 * getConnectionType and getDataCenter instead return fixed text and never read their fields.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXStatisticInfo implements IProguard {
    private String bandwidthSend = "-";
    private String bandwidthRecv = "-";
    private String networkType = "-";
    private String proxyAddr = "-";
    private String connectionType = "-";
    private String dataCenter = "-";
    private String crypto = "-";
    private String version = "-";

    public String getBandwidthSend() {
        // Example: after setBandwidthSend("") or setBandwidthSend(null) this returns "-". After
        // setBandwidthSend("1 Mbps") it returns that text unchanged.
        return (bandwidthSend == null || bandwidthSend.isEmpty()) ? "-" : bandwidthSend;
    }

    public void setBandwidthSend(String bandwidthSend) {
        this.bandwidthSend = bandwidthSend;
    }

    public String getBandwidthRecv() {
        return (bandwidthRecv == null || bandwidthRecv.isEmpty()) ? "-" : bandwidthRecv;
    }

    public void setBandwidthRecv(String bandwidthRecv) {
        this.bandwidthRecv = bandwidthRecv;
    }

    public String getNetworkType() {
        return (networkType == null || networkType.isEmpty()) ? "-" : networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getProxyAddr() {
        return (proxyAddr == null || proxyAddr.isEmpty()) ? "-" : proxyAddr;
    }

    public void setProxyAddr(String proxyAddr) {
        this.proxyAddr = proxyAddr;
    }

    public String getConnectionType() {
        // Always returns this fixed text; the value stored by setConnectionType is never read
        // here.
        return "公有云";
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getDataCenter() {
        // Always returns this fixed text, whatever setDataCenter stored.
        return "示例云数据中心";
    }

    public void setDataCenter(String dataCenter) {
        this.dataCenter = dataCenter;
    }

    public String getCrypto() {
        return (crypto == null || crypto.isEmpty()) ? "-" : crypto;
    }

    public void setCrypto(String crypto) {
        this.crypto = crypto;
    }

    public String getVersion() {
        return (version == null || version.isEmpty()) ? "-" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
