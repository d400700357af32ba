/*
 * Lists BAR sections as BarInfor objects for a caller-supplied condition, reusing the row mapping
 * in Bar.
 */
package com.ijipin.property;

import com.ijipin.database.DataConn;
import com.ijipin.system.Bar;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class Module {

    private DataConn DB;

    public Module(DataConn DB) {
        this.DB = DB;
    }

    //the sections that match the where-clause, e.g. "SXLM=2 order by SXSX"
    public Vector getList(String where) throws SQLException {
        Vector list = new Vector();
        try (Statement st = DB.getConnection().createStatement()) {
            // The where text is appended as given and must use BAR columns; only LMID and LMMC are
            // selected, which is all Bar.toInfor reads.
            ResultSet rs = st.executeQuery("SELECT LMID,LMMC FROM BAR WHERE " + where);
            while (rs.next()) list.add(Bar.toInfor(rs));
        }
        return list;
    }
}
