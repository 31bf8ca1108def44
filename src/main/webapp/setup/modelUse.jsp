<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>模型使用分配</title></head><body>
<h1>模型使用分配</h1>
<table border="1">
  <tr><th>模型号</th><th>模型名称</th><th>类型</th><th>状态</th></tr>
  <c:forEach var="model" items="${sessionScope.modelMainList}">
  <tr><td>${model.modelNo}</td><td><c:out value="${model.modelName}"/></td><td><c:out value="${model.modelType}"/></td><td><c:out value="${model.modelStatus}"/></td></tr>
  </c:forEach>
</table>
<h2>分配模型到险种和机构</h2>
<form method="post" action="${ctx}/ModelUsePost.do">
<input type="hidden" name="editType" value="ADD">
<p>模型 <select name="modelNo"><c:forEach var="model" items="${sessionScope.modelMainList}"><option value="${model.modelNo}">${model.modelNo}-<c:out value="${model.modelName}"/></option></c:forEach></select></p>
<p>险种代码 <input name="riskCode"> 机构代码 <input name="comCode"></p>
<p>使用状态 <select name="wfModelUseModelStatus"><option value="1">1 有效</option><option value="0">0 无效</option></select></p>
<p><input type="submit" value="分配"></p>
</form>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
