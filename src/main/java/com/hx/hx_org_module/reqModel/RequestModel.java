/*
 * Holds four independent string slots, each readable and writable either directly as a public
 * field or through its getter and setter; nothing here checks or relates them.
 */
package com.hx.hx_org_module.reqModel;

public class RequestModel {

    /**
     * All four start as null until set.
     */
    public String first;
    public String second;
    public String third;
    public String fourth;

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
