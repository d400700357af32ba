/*
 * Checks whether an employee manages a section by looking for a matching row in BAR_MANAGER.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Right {

    private DataConn DB;

    public Right(DataConn DB) {
        this.DB = DB;
    }

    public boolean isBarManager(int YGID, int LMID) throws SQLException {
        try (PreparedStatement ps = DB.getConnection().prepareStatement("SELECT 1 FROM BAR_MANAGER WHERE YGID=? AND LMID=?")) {
            ps.setInt(1, YGID);
            ps.setInt(2, LMID);
            // Any matching row gives true, so duplicate rows change nothing; no row gives false.
            return ps.executeQuery().next();
        }
    }
}
