<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="feo" value="${feoEnquiryDto}"/>
<html><head><title>临分意向</title></head><body>
<h1>临分意向</h1>
<c:if test="${not empty content}"><p id="content"><c:out value="${content}"/></p></c:if>
<p>业务号 <c:out value="${param.certiNo}"/>（<c:out value="${param.certiType}"/>） 危险单位号 <c:out value="${dangerNo}"/>
  询价单号 <span id="enquiryNo">${feo.enquiryNo}</span> 状态 <span id="verifyFlag">${feo.verifyFlag}</span></p>
<p>险类 ${feo.classCode} 险种 ${feo.riskCode} 被保险人 <c:out value="${feo.insuredName}"/> 起止 ${feo.startDate} - ${feo.endDate}
  币种 ${feo.currency} 保额 ${feo.sumAmount} 保费 ${feo.sumPremium} 费率‰ ${feo.rate}<c:if test="${coinsFlag == '2'}"> 共保临分 ${feo.coinsFacType}</c:if></p>
<c:if test="${not empty enquiryList}">
<table border="1" id="enquiryList">
  <tr><th>询价单号</th><th>危险单位号</th><th>状态</th><th>临分比例%</th></tr>
  <c:forEach var="one" items="${enquiryList}">
  <tr><td>${one.feoEnquiryDto.enquiryNo}</td><td>${one.feoEnquiryDto.dangerNo}</td><td>${one.feoEnquiryDto.verifyFlag}</td><td>${one.feoEnquiryDto.facShare}</td></tr>
  </c:forEach>
</table>
</c:if>
<table border="1" id="tots">
  <tr><th>原币</th><th>折算币</th><th>汇率</th><th>保额</th><th>保费</th><th>折算保额</th><th>折算保费</th></tr>
  <c:forEach var="tot" items="${feoTotList}">
  <tr><td>${tot.SCurrency}</td><td>${tot.TCurrency}</td><td>${tot.exchRate}</td><td>${tot.amount}</td><td>${tot.premium}</td><td>${tot.amountEx}</td><td>${tot.premiumEx}</td></tr>
  </c:forEach>
</table>
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="saveReinsReceive">
  <input type="hidden" name="certiType" value="<c:out value="${param.certiType}"/>">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <input type="hidden" name="dangerNo" value="<c:out value="${dangerNo}"/>">
  <input type="hidden" name="EnquiryNo" value="${feo.enquiryNo}">
  <p>保单号 <input name="policyNo" value="${feo.policyNo}"> 投保单号 <input name="proposalNo" value="${feo.proposalNo}"> 险种 <input name="RiskCode" size="6" value="<c:out value="${empty feo.riskCode ? param.riskCode : feo.riskCode}"/>"></p>
  <p>特约临分 <input name="CheckBoxSpecialFacShareHidden" size="2" value="${feo.specialFacFlag}"> 比例% <input name="SpecialFacShare" size="6" value="${feo.specialFacShare}">
    普通临分 <input name="CheckBoxFacShareHidden" size="2" value="${feo.facFlag}"> 比例% <input name="FacShare" size="6" value="${feo.facShare}"></p>
  <p>免赔说明 <input name="DeductibleText" value="<c:out value="${feo.deductibleText}"/>"> 备注 <input name="Remarks" value="<c:out value="${feo.remarks}"/>"></p>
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
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="verifyEnquiry">
  <input type="hidden" name="EnquiryNo" value="${feo.enquiryNo}">
  <input type="hidden" name="certiType" value="<c:out value="${param.certiType}"/>">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <p><input type="submit" value="提交再保"></p>
</form>
</c:if>
<table border="1" id="wflog">
  <tr><th>操作员</th><th>时间</th><th>意见</th></tr>
  <c:forEach var="log" items="${feoReinsWflogList}"><tr><td>${log.operatorCode}</td><td>${log.operateDate}</td><td><c:out value="${log.handleText}"/></td></tr></c:forEach>
</table>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
