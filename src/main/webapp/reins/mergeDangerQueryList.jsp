<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="rec" value="${fm.pageRecord}"/>
<c:set var="next" value="${requestScope['javax.servlet.forward.servlet_path']}"/>
<html><head><title>合并危险单位查询结果</title></head><body>
<h1>合并危险单位查询结果</h1>
<p>共 <span id="count">${rec.count}</span> 条，第 ${rec.pageNo} / ${rec.totalPageCount} 页</p>
<table border="1" id="units">
  <tr><th>合并任务号</th><th>险类</th><th>险种</th><th>危险单位描述</th><th>币种</th><th>保额</th><th>保费</th><th>审核标志</th><th></th></tr>
  <c:forEach var="unit" items="${prpCdangerMainList}">
  <tr><td>${unit.unitCertiNo}</td><td>${unit.classCode}</td><td>${unit.riskCode}</td><td><c:out value="${unit.dangerDesc}"/></td><td>${unit.currency}</td>
    <td>${unit.amount}</td><td>${unit.premium}</td><td>${unit.verifyFlag}</td>
    <td><a href="${ctx}${next}?actionType=showDetail&amp;unitCertiNo=${unit.unitCertiNo}">详细信息</a></td></tr>
  </c:forEach>
</table>
<form method="post" action="${ctx}${next}">
  <input type="hidden" name="actionType" value="queryContinue">
  <input type="hidden" name="rowsPerPage" value="${rec.rowsPerPage}">
  <p>第 <input name="pageNo" size="3" value="${rec.pageNo + 1}"> 页 <input type="submit" value="翻页"></p>
</form>
<p><a href="${ctx}/reins/mergeDangerQuery.jsp">重新查询</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
