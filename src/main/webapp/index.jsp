<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>核保核赔处理系统 - 登录</title></head><body>
<h1>核保核赔处理系统</h1>
<% if ("false".equals(request.getAttribute("logonFlag"))) { %><p class="error">登录失败：用户代码、密码或机构不正确。</p><% } %>
<form method="post" action="<%= request.getContextPath() %>/Logon.do">
  <p>用户代码 <input name="UserCode" value="<%= request.getParameter("UserCode") == null ? "" : request.getParameter("UserCode") %>"></p>
  <p>密码 <input name="Password" type="password"></p>
  <p>机构代码 <input name="ComCode" value="<%= request.getParameter("ComCode") == null ? "" : request.getParameter("ComCode") %>"></p>
  <p><input type="submit" value="登录"></p>
</form>
</body></html>
