<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="feo" value="${feoEnquiryDto}"/>
<html><head><title>合并危险单位临分意向</title></head><body>
<h1>合并危险单位临分意向</h1>
<p>合并任务号 <span id="unitCertiNo">${unitCertiNo}</span>（<c:out value="${certiType}"/>） 险种 ${riskCode} 询价单号 <span id="enquiryNo">${feo.enquiryNo}</span>
  状态 <span id="verifyFlag">${feo.verifyFlag}</span> 保额 ${feo.sumAmount} 保费 ${feo.sumPremium}</p>
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="actionType" value="saveReinsReceive">
  <input type="hidden" name="certiNo" value="<c:out value="${certiNo}"/>">
  <input type="hidden" name="certiType" value="<c:out value="${certiType}"/>">
  <input type="hidden" name="unitCertiNo" value="<c:out value="${unitCertiNo}"/>">
  <input type="hidden" name="facShareAddFlag" value="<c:out value="${facShareAddFlag}"/>">
  <input type="hidden" name="policyNo" value="<c:out value="${policyNo}"/>">
  <input type="hidden" name="proposalNo" value="<c:out value="${proposalNo}"/>">
  <input type="hidden" name="RiskCode" value="<c:out value="${riskCode}"/>">
  <input type="hidden" name="dangerNo" value="${empty feo.enquiryNo ? 1 : feo.dangerNo}">
  <input type="hidden" name="EnquiryNo" value="${feo.enquiryNo}">
  <input type="hidden" name="feoEnquiryDtoVerifyFlag" value="${feo.verifyFlag}">
  <p>特约临分 <input name="CheckBoxSpecialFacShareHidden" size="2" value="${feo.specialFacFlag}"> 比例% <input name="SpecialFacShare" size="6" value="${feo.specialFacShare}">
    普通临分 <input name="CheckBoxFacShareHidden" size="2" value="${feo.facFlag}"> 比例% <input name="FacShare" size="6" value="${feo.facShare}"></p>
  <p>免赔说明 <input name="DeductibleText" value="<c:out value="${feo.deductibleText}"/>"> 备注 <input name="Remarks" size="40" value="<c:out value="${feo.remarks}"/>"></p>
  <table border="1" id="receives">
    <tr><th>再保人</th><th>名称</th><th>最终再保人</th><th>名称</th><th>比例%</th><th>手续费%</th><th>税率%</th><th>其他%</th><th>类型</th><th>临分标志</th><th>币种标志</th></tr>
    <tr style="display:none"><td><input name="ReinsCode"></td><td><input name="ReinsName"></td><td><input name="FinalReinsCode"></td><td><input name="FinalReinsName"></td>
      <td><input name="ShareRate"></td><td><input name="CommRate"></td><td><input name="TaxRate"></td><td><input name="OthRate"></td>
      <td><input name="feoReinsReceiveReinsType"></td><td><input name="feoReinsReceiveFacFlag"></td><td><input name="feoReinsReceiveCurrencyFlag"></td></tr>
    <c:forEach var="row" items="${feoReinsReceiveList}">
    <tr><td><input name="ReinsCode" size="8" value="<c:out value="${row.reinsCode}"/>"></td><td><input name="ReinsName" value="<c:out value="${row.reinsName}"/>"></td>
      <td><input name="FinalReinsCode" size="8" value="<c:out value="${row.finalReinsCode}"/>"></td><td><input name="FinalReinsName" value="<c:out value="${row.finalReinsName}"/>"></td>
      <td><input name="ShareRate" size="5" value="${row.shareRate}"></td><td><input name="CommRate" size="5" value="${row.commRate}"></td>
      <td><input name="TaxRate" size="5" value="${row.taxRate}"></td><td><input name="OthRate" size="5" value="${row.othRate}"></td>
      <td><input name="feoReinsReceiveReinsType" size="2" value="${row.reinsType}"></td><td><input name="feoReinsReceiveFacFlag" size="2" value="${row.facFlag}"></td>
      <td><input name="feoReinsReceiveCurrencyFlag" size="2" value="${row.currencyFlag}"></td></tr>
    </c:forEach>
    <tr><td><input name="ReinsCode" size="8"></td><td><input name="ReinsName"></td><td><input name="FinalReinsCode" size="8"></td><td><input name="FinalReinsName"></td>
      <td><input name="ShareRate" size="5"></td><td><input name="CommRate" size="5"></td><td><input name="TaxRate" size="5"></td><td><input name="OthRate" size="5"></td>
      <td><input name="feoReinsReceiveReinsType" size="2"></td><td><input name="feoReinsReceiveFacFlag" size="2"></td><td><input name="feoReinsReceiveCurrencyFlag" size="2"></td></tr>
  </table>
  <p><input type="submit" value="保存临分意向"></p>
</form>
<c:if test="${not empty feo.enquiryNo}">
<form method="post" action="${ctx}/MergeDangerApply.do">
  <input type="hidden" name="actionType" value="verifyEnquiry">
  <input type="hidden" name="EnquiryNo" value="${feo.enquiryNo}">
  <p><input type="submit" value="提交再保"></p>
</form>
</c:if>
<p>再保意见：<c:forEach var="verify" items="${feoReinsVerifyList}">${verify.enquiryNo}；</c:forEach></p>
<p><a href="${ctx}/reins/mergeDangerApplyQuery.jsp">合并危险单位申请</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
