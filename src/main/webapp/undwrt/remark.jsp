<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The remarks of a business (WfMessageRemark query and save): wfMessageList, and the form that adds one. --%>
<html><head><title>核保核赔处理系统 - 备注</title></head><body>
<h1>备注：<c:out value="${businessNo}"/></h1>
<table border="1"><tr><th>序号</th><th>内容</th><th>填写人</th><th>时间</th></tr>
<c:forEach var="message" items="${wfMessageList}">
  <tr><td>${message.serialNo}-${message.lineNo}</td><td><c:out value="${message.context}"/></td><td><c:out value="${message.operatorName}"/></td><td>${message.operateTime}</td></tr>
</c:forEach>
</table>
<form method="post" action="${pageContext.request.contextPath}/WfMessageRemark.do">
  <input type="hidden" name="actionType" value="save">
  <input type="hidden" name="messageId" value="<c:out value="${messageId}"/>"><input type="hidden" name="businessNo" value="<c:out value="${businessNo}"/>">
  <input type="hidden" name="operatorCode" value="<c:out value="${sessionScope.myUserCode}"/>"><input type="hidden" name="operatorName" value="<c:out value="${sessionScope.myUserName}"/>">
  <p><textarea name="Context" rows="4" cols="60"></textarea></p>
  <p><input type="submit" value="添加备注"></p>
</form>
</body></html>
