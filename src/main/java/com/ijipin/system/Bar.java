/*
 * Reads sections from the BAR table: a static mapper turns the current result row into a BarInfor,
 * used here and by Module's list, and two lookups query by section id with bound parameters.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Bar {

    private DataConn DB;

    public Bar(DataConn DB) {
        this.DB = DB;
    }

    /**
     * Reads only LMID and LMMC from the current row; the caller must already have advanced the
     * cursor.
     */
    public static BarInfor toInfor(ResultSet rs) throws SQLException {
        BarInfor infor = new BarInfor();
        infor.setLMID(rs.getInt("LMID"));
        infor.setLMMC(rs.getString("LMMC"));
        return infor;
    }

    public BarInfor getInfor(int LMID) throws SQLException {
        try (PreparedStatement ps = DB.getConnection().prepareStatement("SELECT LMID,LMMC FROM BAR WHERE LMID=?")) {
            ps.setInt(1, LMID);
            ResultSet rs = ps.executeQuery();
            // Null when no section has that id.
            return rs.next() ? toInfor(rs) : null;
        }
    }

    public String getParentBarName(int LMID) throws SQLException {
        // The subquery finds the section's SXLM and the outer query names that row; an empty
        // string comes back when the section or its parent row is absent, e.g. a top section with
        // SXLM 0.
        try (PreparedStatement ps = DB.getConnection().prepareStatement("SELECT LMMC FROM BAR WHERE LMID=(SELECT SXLM FROM BAR WHERE LMID=?)")) {
            ps.setInt(1, LMID);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : "";
        }
    }
}
