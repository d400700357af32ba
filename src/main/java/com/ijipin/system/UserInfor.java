/*
 * Carries the employee id that the session stores under UserInfor.
 */
package com.ijipin.system;

public class UserInfor {

    private int YGID;

    public int getYGID() {
        return YGID;
    }

    public void setYGID(int YGID) {
        this.YGID = YGID;
    }
}
