/*
 * Drives the mail account update page with mock servlet objects against an in-memory H2 database
 * that is refilled before each test. Each case posts form parameters under a session whose user is
 * employee 7, then checks the page output, redirect or session and reads POP rows back through
 * fresh connections. The last case calls the helper lookups directly.
 */
package org.apache.jsp;

import static org.junit.Assert.*;

import com.ijipin.database.DataConn;
import com.ijipin.system.*;
import com.ijipin.tool.Convert;
import java.sql.*;
import javax.servlet.jsp.JspFactory;
import org.apache.jasper.runtime.*;
import org.junit.*;
import org.springframework.mock.web.*;

public class PopUpdateOkTest {

    MockHttpSession session = new MockHttpSession();

    static {
        JspFactory.setDefaultFactory(new JspFactoryImpl());
        // Must run before any DataConn is built, since its constructor reads jdbc.url;
        // DB_CLOSE_DELAY=-1 keeps the in-memory data after each connection closes, so rows survive
        // between helper calls and the page.
        System.setProperty("jdbc.url", "jdbc:h2:mem:oa;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:oa.sql'");
    }

    @Before
    public void rows() throws Exception {
        // Account 1 belongs to employee 7 and account 2 to employee 8; section 2, Mail, sits under
        // section 1 and is managed by employee 7.
        sql("DELETE FROM POP; DELETE FROM BAR; DELETE FROM BAR_MANAGER; INSERT INTO POP (ZHID,YGID,NAME) VALUES (1,7,'old'),"
                + "(2,8,'other'); INSERT INTO BAR VALUES (1,'Office',0,1),(2,'Mail',1,1); INSERT INTO BAR_MANAGER VALUES (7,2)");
        UserInfor user = new UserInfor();
        user.setYGID(7);
        session.setAttribute("UserInfor", user);
    }

    /**
     * Runs one or more statements on its own connection and returns the first column of the first
     * row of a query, or null when there is no result set or no row.
     */
    static String sql(String sql) throws Exception {
        DataConn DB = new DataConn();
        Statement st = DB.getConnection().createStatement();
        ResultSet rs = st.execute(sql) ? st.getResultSet() : null;
        String value = rs != null && rs.next() ? rs.getString(1) : null;
        DB.close();
        return value;
    }

    MockHttpServletResponse post(String... params) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/pop_updateok.jsp");
        request.setContextPath("/oa");
        request.setSession(session);
        // Parameters come as name and value pairs, so an odd count would overrun the array.
        for (int i = 0; i < params.length; i += 2) request.addParameter(params[i], params[i + 1]);
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Each post uses a new page instance, initialised before service; only the session is
        // shared between calls.
        HttpJspBase page = new pop_0005fupdateok$jsp();
        page.init(new MockServletConfig());
        page.service(request, response);
        return response;
    }

    @Test
    public void updatesOwnAccount() throws Exception {
        // Turns the text into GBK bytes read as ISO-8859-1, the form a raw request parameter has
        // before Convert.toGBK restores it.
        String name = new String("工作邮箱".getBytes("GBK"), "ISO-8859-1");
        String out = post("ZHID", "1", "name", name, "pop", "p", "smtp", "s", "login", "l", "password", "pw", "folder", "3",
                "auth", "0", "default", "1", "email_address", "e").getContentAsString();
        assertTrue(out, out.contains("document.location.href=\"pop_list.jsp\""));
        assertEquals("7,工作邮箱,p,s,l,pw,3,1,0,e", sql("SELECT CONCAT_WS(',',YGID,NAME,POP,SMTP,LOGIN,PASSWORD,"
                + "FOLDER,IS_DEFAULT,AUTH,EMAIL_ADDRESS) FROM POP WHERE ZHID=1"));
    }

    @Test
    public void refusesUnknownOtherOrEmptyAccount() throws Exception {
        // An unknown account, one owned by employee 8 and an empty id must each get the alert and
        // a step back, and account 2 must stay unchanged.
        for (String ZHID : new String[] {"9", "2", ""}) {
            String out = post("ZHID", ZHID, "name", "new").getContentAsString();
            assertTrue(out, out.contains("alert('异常！');") && out.contains("history.go(-1);"));
        }
        assertEquals("other", sql("SELECT NAME FROM POP WHERE ZHID=2"));
    }

    @Test
    public void sendsVisitorToLogout() throws Exception {
        session.removeAttribute("UserInfor");
        assertEquals("/oa/logout.jsp", post().getRedirectedUrl());
    }

    @Test
    public void keepsSectionInSession() throws Exception {
        // The section chosen by second_barid is stored in the session; a later post without it
        // reloads it by id, so the renamed section shows its new name.
        post("second_barid", "2");
        assertEquals("Mail", ((BarInfor) session.getAttribute("BarInfor")).getLMMC());
        sql("UPDATE BAR SET LMMC='Post' WHERE LMID=2");
        post();
        BarInfor bar = (BarInfor) session.getAttribute("BarInfor");
        assertEquals(2, bar.getLMID());
        assertEquals("Post", bar.getLMMC());
    }

    @Test
    public void rules() throws Exception {
        assertEquals("0", Convert.toZeroStr(" "));
        assertEquals("", Convert.toGBK(null));
        DataConn DB = new DataConn();
        Bar bar = new Bar(DB);
        // Section 2's parent is section 1; section 1's parent id 0 matches no row, hence the empty
        // string.
        assertEquals("Office", bar.getParentBarName(2));
        assertEquals("", bar.getParentBarName(1));
        assertTrue(new Right(DB).isBarManager(7, 2));
        assertFalse(new Right(DB).isBarManager(7, 1));
        DB.close();
    }
}
