/*
 * Describes one device record returned for a login, as nine fields with getter and setter pairs
 * that store and return values unchanged.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HxLoginDeviceRepModel implements IProguard {

    /**
     * Stored as text with no address format check.
     */
    private String ip;
    /**
     * Kept as a String, so no date parsing happens here and any text is accepted.
     */
    private String last_login_time;
    private String system_name;
    private String device;
    private String machine_id;
    /**
     * on_line and status are int codes stored as given; their values are not defined in this
     * class, and both read 0 when never set.
     */
    private int on_line;
    private String address;
    private String cbrand;
    private int status;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public int getOn_line() {
        return on_line;
    }

    public void setOn_line(int on_line) {
        this.on_line = on_line;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCbrand() {
        return cbrand;
    }

    public void setCbrand(String cbrand) {
        this.cbrand = cbrand;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
