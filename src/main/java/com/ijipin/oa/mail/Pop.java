/*
 * Writes the edited settings of one mail account row in POP, matched by account and employee ids,
 * through the shared connection.
 */
package com.ijipin.oa.mail;

import com.ijipin.database.DataConn;

import java.sql.SQLException;
import java.sql.Statement;

public class Pop {

    private DataConn DB;

    public Pop(DataConn DB) {
        this.DB = DB;
    }

    //values: ready SQL literals, in the order of the POP table's columns
    public boolean update(String[] values) {
        // Value 1 is ZHID and value 2 is YGID, used only in the WHERE clause; values 3 to 11 fill
        // the SET list, so the array needs at least eleven entries.
        String sql = String.format("UPDATE POP SET NAME=%3$s,POP=%4$s,SMTP=%5$s,LOGIN=%6$s,PASSWORD=%7$s,FOLDER=%8$s,"
                + "IS_DEFAULT=%9$s,AUTH=%10$s,EMAIL_ADDRESS=%11$s WHERE ZHID=%1$s AND YGID=%2$s", (Object[]) values);
        try (Statement st = DB.getConnection().createStatement()) {
            // True only when exactly one row changed; a missing row, a row owned by another
            // employee or any SQLException gives false.
            return st.executeUpdate(sql) == 1;
        } catch (SQLException e) {
            return false;
        }
    }
}
