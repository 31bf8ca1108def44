<%@ page contentType="text/html; charset=UTF-8" isErrorPage="true" %>
<html><head><title>处理失败</title></head><body>
<h1>处理失败</h1>
<% for (Throwable cause = exception; cause != null; cause = cause.getCause()) { %>
<p class="message"><%= cause %></p>
<% } %>
</body></html>
