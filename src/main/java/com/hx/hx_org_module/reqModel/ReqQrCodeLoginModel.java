/*
 * Carries four strings for a QR-code login under "/login/qrcode": a code, a device value, a
 * machine id and cbRand. Each is set independently through a plain setter. None is generated,
 * checked or cleared here, so the caller supplies every value.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqQrCodeLoginModel extends ReqObject {
    private String cbRand;
    private String code;
    private String device;
    private String machineId;

    public ReqQrCodeLoginModel() {
        super("/login/qrcode");
    }

    public String getCbRand() {
        return this.cbRand;
    }

    public String getCode() {
        return this.code;
    }

    public String getDevice() {
        return this.device;
    }

    public String getMachineId() {
        return this.machineId;
    }

    public void setCbRand(String cbRand) {
        this.cbRand = cbRand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
}
