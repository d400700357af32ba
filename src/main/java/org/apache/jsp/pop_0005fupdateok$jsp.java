/*
 * Handles a form post that saves a logged-in user's mail account settings and then sends the
 * browser on with a short script. A request without a UserInfor in the session, or with a YGID of
 * 0, is redirected to logout.jsp. Otherwise it works out the current bar id from the request or
 * from the session's BarInfor, then reloads that bar's data, manager flag and sub-module list on
 * one DataConn. It then reads the account fields, quotes the text ones with sqlText, and passes
 * them as one array to Pop.update on a second DataConn. The script it writes either jumps to
 * pop_list.jsp or shows an alert and goes back one page.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.oa.mail.Pop;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class pop_0005fupdateok$jsp extends HttpJspBase {

    /**
     * Shared by every instance of the class; it is set to true once, after the first request runs
     * _jspx_init inside the synchronized block at the top of _jspService.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Builds a quoted SQL literal by doubling each single quote, so O'Neil becomes 'O''Neil';
     * because of String.valueOf, a null argument becomes the word null inside quotes.
     */
    private static String sqlText(String s) {
        return "'" + String.valueOf(s).replaceAll("'", "''") + "'";
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
		throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The flag is checked again inside the lock so that two requests arriving at the same time
      // cannot both run _jspx_init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=gb2312");
      // Creates the page context with a session, an 8192-character buffer and autoflush. It must
      // exist before out, session and application, which are all taken from it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();



out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");


	BarInfor BInfor= null ;

    String com_name = "";
    String cz_id_str = "";
    boolean userRight = false;
	int second_barid = 0;
	//获取专区名。。。
		String barName="";
    
	//专区子版块列表，必须
        java.util.Vector vv_sub=null;


UserInfor User = (UserInfor)session.getAttribute("UserInfor");
    String contextPath = request.getContextPath();
    String serverName = request.getServerName();  //服务器名
    String serverPort = Integer.toString(request.getServerPort());//服务的端口号

    // Returns before any page output is written; the outer finally still releases the page
    // context.
    if((User==null)||(User.getYGID()==0)){
        response.sendRedirect(contextPath+"/logout.jsp"); //返回login页面
        return;
    }

    //添加所在专区先检查 用户所已定义专有变量
    second_barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
    BInfor = (BarInfor)session.getAttribute("BarInfor");
    // When the request gives no bar id (0) but the session's BarInfor has a nonzero LMID, that
    // LMID is reused. For example, a session LMID of 5 and a second_barid of 0 gives 5. A nonzero
    // id from the request is always kept.
    if(BInfor==null || BInfor.getLMID()==0 || BInfor.getLMID()!=second_barid || second_barid==0){
		if(!(BInfor==null || BInfor.getLMID()==0) && second_barid==0){
			second_barid = BInfor.getLMID();
		}
	}

	// With a nonzero id the bar data is reloaded and, when found, replaces the BarInfor in the
	// session. The finally closes the connection even if a lookup throws.
	if(second_barid!=0){
		    DataConn DB = new DataConn();
		    try{
         	Bar bar=new Bar(DB);
	        BInfor = bar.getInfor(second_barid);
			if(BInfor!=null) {
				session.setAttribute("BarInfor",BInfor);//直接存进session的bar信息，将在模板中定义url.
				barName=bar.getParentBarName(second_barid);
				barName=BInfor.getLMMC();
			}

			 Right right=new Right(DB);
		     userRight = right.isBarManager(User.getYGID(),second_barid);//判断是否是版主

	        Module module=new Module(DB);
		    // The filter text is built by joining strings: for id 5 it reads SXLM=5 order by SXSX.
		    vv_sub=module.getList(("SXLM="+second_barid)+" order by SXSX");//专区子版块
			java.util.Iterator ivv_sub = vv_sub.iterator();
		    }finally{
			DB.close();
		    }
	}

	
    //获取页面字段
   	String curpage;//显示第几页
    int ybid;//验证码
    String requestValue;//名称	

	//查找，参数
	String searchField;//查找字段
    String searchKey ;//查找关键字

	//浏览，参数
	String showp;	

	//排序，参数
    String sortField ;
    String sortOrder ;

	//其他，参数
	String ACTION;


	out.write("\r\n");
	out.write("\r\n");

	//根据获得的参数来set各个参数
	//例如 page参数 

        //	先获取全部参数
    curpage=Convert.toZeroStr(request.getParameter("page"));
   	searchField=Convert.toGBK(request.getParameter("searchField"));
	searchKey=Convert.toGBK(request.getParameter("searchKey"));
	ACTION= Convert.toGBK(request.getParameter("ACTION"));//动作
	sortField= Convert.toGBK(request.getParameter("sortField"));
	sortOrder= Convert.toGBK(request.getParameter("sortOrder"));

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n");
	
	DataConn d = null;
	try{
	out.println("正在添加数据.......");
	String ZHID = Convert.toZeroStr(request.getParameter("ZHID"));
	String name = Convert.toGBK(request.getParameter("name"));
	String pop = Convert.toGBK( request.getParameter("pop"));
	String smtp = Convert.toGBK(request.getParameter("smtp"));
	String login = Convert.toGBK(request.getParameter("login"));
	String password = request.getParameter("password");
	String email_address = Convert.toGBK(request.getParameter("email_address"));
	String folder = Convert.toZeroStr(request.getParameter("folder"));
	String auth = Convert.toZeroStr(request.getParameter("auth"));
	String is_default = Convert.toZeroStr(request.getParameter("default"));
   	// Values go in a fixed order: ZHID, user YGID, name, pop, smtp, login, password, folder,
   	// default, auth, email. Numeric fields are trimmed and passed through Integer.parseInt, so a
   	// non-numeric value throws NumberFormatException. That exception reaches the catch below,
   	// which shows the alert. Text fields are quoted by sqlText.
   	String[] values= {String.valueOf(Integer.parseInt(ZHID.trim())),String.valueOf(User.getYGID()),sqlText(name), sqlText(pop),sqlText(smtp),
   						sqlText(login),sqlText(password),String.valueOf(Integer.parseInt(folder.trim())),String.valueOf(Integer.parseInt(is_default.trim())),String.valueOf(Integer.parseInt(auth.trim())),sqlText(email_address)};
	//邮件资料加入数据库。	
   	d = new DataConn();
   	Pop popAccount = new Pop(d);
   	boolean result = popAccount.update(values);
   	//跳回邮箱列表
   	String whereto="";
   	// A false result writes an alert and steps back in the browser history instead of redirecting.
   	if (result) {
   		whereto="pop_list.jsp";
		out.println("<Script Language='javaScript'>");
		out.println("document.location.href=\""+whereto+"\"");
		out.println("</Script>");
	}else {
		out.println("<Script Language='javaScript'>");
		
		out.println("alert('异常！');");
		
		out.println("history.go(-1);");
		out.println("</Script>");
	}

	}catch(Exception e){
	System.out.println("Error="+e);
	out.println("<Script Language='javaScript'>alert('异常！');history.go(-1);</Script>");
	}finally{
   	// d stays null when the failure happens before it is created, so it is closed only if it was
   	// opened.
   	if (d!=null) d.close();
	}

    } catch (Throwable t) {
        // Clears buffered output so that partial content is not sent, then passes the throwable to
        // the page context for error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
