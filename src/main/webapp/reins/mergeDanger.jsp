<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="main" value="${prpCdangerMainDto}"/>
<html><head><title>合并危险单位</title></head><body>
<h1>合并危险单位</h1>
<c:choose>
<c:when test="${isError == 'Y'}">
<p id="content"><c:out value="${errorMsg}"/></p>
</c:when>
<c:otherwise>
<c:if test="${resultFlag == 'success'}"><p id="content">保存成功！</p></c:if>
<c:if test="${not empty facMsg}"><p id="facMsg"><c:out value="${facMsg}"/></p></c:if>
<c:forEach var="item" items="${prpCdangerMainItemList}">
  <c:set var="certiNos" value="${certiNos}${item.certiNo},"/><c:set var="dangerNos" value="${dangerNos}${item.dangerNo},"/><c:set var="certiTypes" value="${certiTypes}${item.certiType},"/>
</c:forEach>
<p>合并任务号 <span id="unitCertiNo">${main.unitCertiNo}</span> 审核标志 <span id="verifyFlag">${main.verifyFlag}</span> 承保年度 ${main.strUwYear} 起保 ${main.startDate}
  特别申报标志 ${main.acceptanceFlag}</p>
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="unitCertiNoMain" value="${main.unitCertiNo}">
  <input type="hidden" name="verifyFlagMain" value="${main.verifyFlag}">
  <input type="hidden" name="certiNos" value="<c:out value="${certiNos}"/>">
  <input type="hidden" name="dangerNos" value="${dangerNos}">
  <input type="hidden" name="certiTypes" value="${certiTypes}">
  <input type="hidden" name="uwyearMain" value="${main.strUwYear}">
  <table>
    <tr><td>险类</td><td><input name="classCodeMain" size="4" value="${main.classCode}"> <input name="classNameMain" value="<c:out value="${main.className}"/>"></td>
      <td>险种</td><td><input name="riskCodeMain" size="6" value="${main.riskCode}"> <input name="riskNameMain" value="<c:out value="${main.riskName}"/>"></td></tr>
    <tr><td>危险单位描述</td><td><input name="dangerDescMain" value="<c:out value="${main.dangerDesc}"/>"></td>
      <td>地址</td><td><input name="addressNameMain" value="<c:out value="${main.addressName}"/>"></td></tr>
    <tr><td>风险等级</td><td><input name="riskLevelMain" size="2" value="${main.riskLevel}"> <input name="riskLevelDescMain" value="<c:out value="${main.riskLevelDesc}"/>"></td>
      <td>分保基础</td><td><input name="shareTypeMain" size="2" value="${main.rationType}">（A 保额，L 限额）</td></tr>
    <tr><td>币种</td><td><input name="currencyMain" size="4" value="${main.currency}"></td>
      <td>自留额</td><td><input name="retCurrencyMain" size="4" value="${main.retcurrency}"> <input name="retentionValueMain" value="${main.retentionValue}"></td></tr>
    <tr><td>保额</td><td><input name="amountMain" value="${main.amount}"></td><td>限额</td><td><input name="limitAmountMain" value="${main.limitAmount}"></td></tr>
    <tr><td>保费</td><td><input name="premiumMain" value="${main.premium}"></td><td>备注</td><td><input name="remarksMain" size="50" value="<c:out value="${main.remarks}"/>"></td></tr>
  </table>
  <table border="1" id="items">
    <tr><th>单证类型</th><th>单证号</th><th>危险单位号</th><th>险种</th><th>保额</th><th>保费</th><th>限额</th><th>分摊比例%</th><th>分摊标志</th><th>计算标志</th><th>危险单位描述</th><th>地址</th></tr>
    <c:forEach var="item" items="${prpCdangerMainItemList}">
    <tr><td><input type="hidden" name="certiTypeItem" value="${item.certiType}">${item.certiType}</td>
      <td><input type="hidden" name="certiNoItem" value="<c:out value="${item.certiNo}"/>">${item.certiNo}</td>
      <td><input type="hidden" name="dangerNoItem" value="${item.dangerNo}">${item.dangerNo}</td>
      <td>${item.riskCode}</td><td>${item.amount}</td><td>${item.premium}</td><td>${item.limitAmount}</td>
      <td><input name="dangerShare" size="8" value="${item.dangerShare}"></td><td><input name="shareRuleFlagItem" size="2" value="${item.flag}"></td>
      <td><input name="strCalculateFlag" size="10" value="${item.calculateFlag}"></td>
      <td><input name="dangerDescItem" value="<c:out value="${item.dangerDesc}"/>"></td><td><input name="addressNameItem" value="<c:out value="${item.addressName}"/>"></td></tr>
    </c:forEach>
  </table>
  <p><select name="actionType"><option value="save">保存并试算</option><option value="updateDangerUnit">更新危险单位</option>
    <option value="submit">提交审核</option><option value="cancleMerge">取消合并</option></select> <input type="submit" value="确定"></p>
</form>
<c:if test="${not empty main.unitCertiNo}">
<p><a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulate&amp;unitCertiNo=${main.unitCertiNo}&amp;showFlag=reinsSimulateShow">重新分保试算</a>
  <a href="${ctx}/MergeDangerApply.do?actionType=reinsSimulate&amp;unitCertiNo=${main.unitCertiNo}">分保试算结果</a>
  <a href="${ctx}/MergeDangerApply.do?actionType=facShare&amp;CertiType=U&amp;CertiNo=${main.unitCertiNo}&amp;dangerNo=1&amp;facShareAddFlag=0">临分意向</a>
  <a href="${ctx}/MergeDangerAccept.do?certiType=U&amp;certiNo=${main.unitCertiNo}">特别申报</a></p>
</c:if>
<table border="1" id="wflog">
  <tr><th>操作员</th><th>时间</th><th>意见</th></tr>
  <c:forEach var="log" items="${feoReinsWflogList}"><tr><td>${log.operatorCode}</td><td>${log.operateDate}</td><td><c:out value="${log.handleText}"/></td></tr></c:forEach>
</table>
</c:otherwise>
</c:choose>
<p><a href="${ctx}/reins/mergeDangerApplyQuery.jsp">合并危险单位申请</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
