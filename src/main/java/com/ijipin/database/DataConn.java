/*
 * Opens one JDBC connection per instance, from the jdbc.url system property or else a file-based
 * H2 database that runs oa.sql on connect; callers close it.
 */
package com.ijipin.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DataConn {

    private Connection conn;

    public DataConn() throws SQLException {
        conn = DriverManager.getConnection(System.getProperty("jdbc.url",
                "jdbc:h2:./target/oa;AUTO_SERVER=TRUE;INIT=RUNSCRIPT FROM 'classpath:oa.sql'"));
    }

    public Connection getConnection() {
        return conn;
    }

    public void close() throws SQLException {
        conn.close();
    }
}
