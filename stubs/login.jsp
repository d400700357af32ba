<%-- Stand-in for the system's sign-in, not part of this code: signs in the employee YGID. --%>
<%@ page import="com.ijipin.system.UserInfor" %><%
UserInfor user = new UserInfor();
user.setYGID(Integer.parseInt(request.getParameter("YGID")));
session.setAttribute("UserInfor", user);
%>signed in as <%= user.getYGID() %>
