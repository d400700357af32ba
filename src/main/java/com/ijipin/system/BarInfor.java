/*
 * Holds one section's id and name, as filled by Bar.toInfor and kept in the session.
 */
package com.ijipin.system;

public class BarInfor {

    private int LMID;
    private String LMMC;

    public int getLMID() {
        return LMID;
    }

    public void setLMID(int LMID) {
        this.LMID = LMID;
    }

    public String getLMMC() {
        return LMMC;
    }

    public void setLMMC(String LMMC) {
        this.LMMC = LMMC;
    }
}
