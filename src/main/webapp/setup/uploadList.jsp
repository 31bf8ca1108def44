<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>审核资料上传</title></head><body>
<h1>审核资料上传</h1>
<form method="get" action="${ctx}/UploadQuery.do">
<p>业务号 <input name="businessNo" value="${fn:escapeXml(param.businessNo)}"> 险种 <input name="riskCode" value="${fn:escapeXml(param.riskCode)}" size="4">
  合同号 <input name="contractNo" value="${fn:escapeXml(param.contractNo)}">
  流入日期 <select name="flowInTimeTag"><option value="&gt;=">&gt;=</option><option value="=">=</option><option value="&lt;=">&lt;=</option></select><input name="flowInTime" value="${fn:escapeXml(param.flowInTime)}" size="10">
  <input type="submit" value="查询"></p>
</form>
<table border="1">
  <tr><th>业务号</th><th>被保险人</th><th>流程号</th><th>节点</th><th>险种</th><th>机构</th><th>流入时间</th><th></th></tr>
  <c:forEach var="log" items="${sessionScope.wfLogList}">
  <c:url var="edit" value="/UploadEdit.do"><c:param name="dealType" value="EDIT"/><c:param name="packageID" value="${log.packageID}"/>
    <c:param name="businessNo" value="${log.businessNo}"/><c:param name="flowID" value="${log.flowID}"/></c:url>
  <tr><td><c:out value="${log.businessNo}"/></td><td><c:out value="${log.insuredName}"/></td><td><c:out value="${log.flowID}"/></td><td><c:out value="${log.nodeName}"/></td><td><c:out value="${log.riskCode}"/></td>
    <td><c:out value="${log.comCode}"/></td><td>${log.flowInTime}</td><td><a href="${edit}">上传资料</a></td></tr>
  </c:forEach>
</table>
<p><a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
