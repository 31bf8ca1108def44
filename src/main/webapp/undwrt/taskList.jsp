<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The task list (query, queryContinue ...): each task opens in the action of param open; the chosen rows go to the
     batch actions of the action that listed them, or straight to CommonDealSubmit. --%>
<c:set var="self" value="${pageContext.request.contextPath}${requestScope['javax.servlet.forward.servlet_path']}"/>
<c:set var="handType" value="${empty param.HandType ? sessionScope.HandType : param.HandType}"/>
<html><head><title>核保核赔处理系统 - ${HandTitle}任务列表</title></head><body>
<h1>${HandTitle}任务列表</h1>
<p>共 <span id="count">${fm.pageRecord.count}</span> 条，第 ${fm.pageRecord.pageNo} / ${fm.pageRecord.totalPageCount} 页
<c:if test="${fm.pageRecord.pageNo < fm.pageRecord.totalPageCount}">
  <a href="${self}?actionType=${empty param.more ? 'queryContinue' : param.more}&amp;HandType=${handType}&amp;riskCategory=${riskCategory}&amp;pageNo=${fm.pageRecord.pageNo + 1}&amp;rowsPerPage=${fm.pageRecord.rowsPerPage}">下一页</a>
</c:if></p>
<form method="post" action="${self}">
<input type="hidden" name="HandType" value="<c:out value="${handType}"/>">
<table border="1">
  <tr><th></th><th>业务号</th><th>类型</th><th>险种</th><th>节点</th><th>状态</th><th>被保险人/车牌</th><th>流入时间</th><th>用时</th><th>处理人</th></tr>
  <c:forEach var="task" items="${UndwrtTaskList}" varStatus="row">
  <tr>
    <td><input type="checkbox" name="checkboxSelect" value="${row.index}">
      <input type="hidden" name="FlowID" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="LogNo" value="${task.logNo}"></td>
    <td><a href="${pageContext.request.contextPath}/${param.open}.do?iFlowID=<c:out value="${task.flowID}"/>&amp;iLogNo=${task.logNo}&amp;iBusinessNo=<c:out value="${task.businessNo}"/>&amp;iBusinessType=${task.businessType}&amp;iRiskCode=${task.riskCode}&amp;iModelNo=${task.modelNo}&amp;iNodeNo=${task.nodeNo}&amp;ModelNo=${task.modelNo}&amp;ClassCode=${task.classCode}&amp;iRelateFlowID=<c:out value="${task.relateFlowID}"/>&amp;iRelateLogNo=${task.relateLogNo}&amp;HandType=${handType}&amp;EditType=${sessionScope.EditType}"><c:out value="${task.businessNo}"/></a></td>
    <td>${task.businessType}</td><td>${task.riskCode}</td><td><c:out value="${task.nodeName}"/></td><td>${task.nodeStatus}</td>
    <td><c:out value="${task[showColumnName]}"/></td><td>${task.flowInTime}</td><td><c:out value="${task.costTime}"/></td><td><c:out value="${task.operatorName}"/></td>
  </tr>
  </c:forEach>
</table>
<p><c:if test="${batchSuperiorButton == 'true'}"><button type="submit" name="actionType" value="prepareBatchSubmitSuperior">批量提交上级</button></c:if>
<c:if test="${batchJuniorButton == 'true'}"><button type="submit" name="actionType" value="prepareBatchSubmitJunior">批量提交下级</button></c:if>
<c:if test="${batchUndoButton == 'true'}"><button type="submit" name="actionType" value="prepareBatchUndo">批量撤销</button></c:if></p>
</form>
<h2>批量提交到节点</h2>
<form method="post" action="${pageContext.request.contextPath}/CommonDealSubmit.do">
<input type="hidden" name="checkboxSelect" value="">
<c:forEach var="task" items="${UndwrtTaskList}" varStatus="row">
  <p><label><input type="checkbox" name="checkboxSelect" value="${row.index}"> <c:out value="${task.businessNo}"/></label>
  <input type="hidden" name="FlowID" value="<c:out value="${task.flowID}"/>"><input type="hidden" name="BusinessNo" value="<c:out value="${task.businessNo}"/>">
  <input type="hidden" name="ModelNo" value="${task.modelNo}"><input type="hidden" name="NodeNo" value="${task.nodeNo}">
  <input type="hidden" name="BusinessType" value="${task.businessType}"><input type="hidden" name="FlowStatus" value="${task.flowStatus}"></p>
</c:forEach>
<p>节点号 <input name="selectNodeNo"> 节点名称 <input name="selectNodeName"> 意见 <input name="HandleText"> <input type="submit" value="批量提交"></p>
</form>
<p><a href="${pageContext.request.contextPath}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
