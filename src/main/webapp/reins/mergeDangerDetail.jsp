<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="main" value="${prpCdangerMainDto}"/>
<html><head><title>合并危险单位详细信息</title></head><body>
<h1>合并危险单位详细信息</h1>
<p>合并任务号 <span id="unitCertiNo">${main.unitCertiNo}</span> 审核标志 <span id="verifyFlag">${main.verifyFlag}</span> 承保年度 ${main.strUwYear} 起保 ${main.startDate}</p>
<p>险类 ${main.classCode} <c:out value="${main.className}"/> 险种 ${main.riskCode} <c:out value="${main.riskName}"/> 描述 <c:out value="${main.dangerDesc}"/> 地址 <c:out value="${main.addressName}"/></p>
<p>币种 ${main.currency} 保额 ${main.amount} 限额 ${main.limitAmount} 保费 ${main.premium} 自留额 ${main.retcurrency} ${main.retentionValue}
  风险等级 <c:out value="${main.riskLevel} ${main.riskLevelDesc}"/> 备注 <c:out value="${main.remarks}"/></p>
<table border="1" id="items">
  <tr><th>单证类型</th><th>单证号</th><th>危险单位号</th><th>险种</th><th>保额</th><th>保费</th><th>限额</th><th>分摊比例%</th><th>分摊标志</th><th>危险单位描述</th><th>地址</th></tr>
  <c:forEach var="item" items="${prpCdangerMainItemList}">
  <tr><td>${item.certiType}</td><td>${item.certiNo}</td><td>${item.dangerNo}</td><td>${item.riskCode}</td><td>${item.amount}</td><td>${item.premium}</td><td>${item.limitAmount}</td>
    <td>${item.dangerShare}</td><td>${item.flag}</td><td><c:out value="${item.dangerDesc}"/></td><td><c:out value="${item.addressName}"/></td></tr>
  </c:forEach>
</table>
<table border="1" id="wflog">
  <tr><th>操作员</th><th>时间</th><th>意见</th></tr>
  <c:forEach var="log" items="${feoReinsWflogList}"><tr><td>${log.operatorCode}</td><td>${log.operateDate}</td><td><c:out value="${log.handleText}"/></td></tr></c:forEach>
</table>
<p><a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulate&amp;unitCertiNo=${main.unitCertiNo}">分保试算结果</a>
  <a href="${ctx}/MergeDangerAccept.do?certiType=U&amp;certiNo=${main.unitCertiNo}">特别申报</a>
  <a href="${ctx}/reins/mergeDangerQuery.jsp">合并危险单位查询</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
