<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>工作流模型维护</title></head><body>
<h1>工作流模型维护</h1>
<p><a href="${ctx}/ModelEditGet.do?editType=ADD">新增模型</a></p>
<table border="1">
  <tr><th>模型号</th><th>模型名称</th><th>类型</th><th>状态</th><th>创建日期</th><th>修改日期</th><th>作者</th><th></th></tr>
  <c:forEach var="model" items="${wfModelMainDto.modelMainList}">
  <tr><td>${model.modelNo}</td><td><c:out value="${model.modelName}"/></td><td><c:out value="${model.modelType}"/></td>
    <td><c:out value="${model.modelStatus}"/></td><td>${model.createDate}</td><td>${model.modifyDate}</td><td><c:out value="${model.authorCode}"/></td>
    <td><a href="${ctx}/ModelEditGet.do?editType=SHOW&amp;modelNo=${model.modelNo}">查看</a>
      <a href="${ctx}/ModelEditGet.do?editType=EDIT&amp;modelNo=${model.modelNo}">修改</a></td></tr>
  </c:forEach>
</table>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
