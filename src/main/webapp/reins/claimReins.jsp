<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="feo" value="${feoEnquiryDto}"/>
<html><head><title>赔案临分免赔额</title></head><body>
<h1>赔案临分免赔额</h1>
<c:if test="${not empty content}"><p id="content"><c:out value="${content}"/></p></c:if>
<p>赔案号 <c:out value="${param.certiNo}"/>（<c:out value="${param.certiType}"/>） 询价单号 <span id="enquiryNo">${feo.enquiryNo}</span> 状态 ${feo.verifyFlag}
  保单号 ${feo.policyNo} 险种 ${feo.riskCode} 关联单号 ${feo.connectionNo}</p>
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="EnquiryNo" value="${feo.enquiryNo}">
  <input type="hidden" name="certiType" value="<c:out value="${param.certiType}"/>">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <input type="hidden" name="dangerNo" value="${empty feo.enquiryNo ? 1 : feo.dangerNo}">
  <input type="hidden" name="proposalNo" value="${feo.proposalNo}">
  <input type="hidden" name="RiskCode" value="${feo.riskCode}">
  <p>保单号 <input name="policyNo" value="${feo.policyNo}"> 免赔说明 <input name="DeductibleText" value="<c:out value="${feo.deductibleText}"/>"></p>
  <table border="1" id="receives">
    <tr><th>再保人</th><th>名称</th><th>比例%</th><th>免赔额</th></tr>
    <tr style="display:none"><td><input name="ReinsCode"></td><td><input name="ReinsName"></td><td><input name="ShareRate"></td><td><input name="DeductibleValue"></td></tr>
    <c:forEach var="row" items="${feoReinsReceiveList}">
    <tr><td><input name="ReinsCode" size="8" value="<c:out value="${row.reinsCode}"/>"></td><td><input name="ReinsName" value="<c:out value="${row.reinsName}"/>"></td>
      <td><input name="ShareRate" size="5" value="${row.shareRate}"></td><td><input name="DeductibleValue" size="8" value="${row.deductibleValue}"></td></tr>
    </c:forEach>
    <tr><td><input name="ReinsCode" size="8"></td><td><input name="ReinsName"></td><td><input name="ShareRate" size="5"></td><td><input name="DeductibleValue" size="8"></td></tr>
  </table>
  <p><select name="type"><option value="saveReinsDeductible">保存临分免赔额</option><option value="saveClaimReinsFeoData">保存临分意向</option></select>
    <input type="submit" value="保存"></p>
</form>
<form method="post" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="reinsDeductibleVerify">
  <input type="hidden" name="certino" value="<c:out value="${param.certiNo}"/>">
  <input type="hidden" name="certiType" value="<c:out value="${param.certiType}"/>">
  <input type="hidden" name="certiNo" value="<c:out value="${param.certiNo}"/>">
  <p><input type="submit" value="提交再保"></p>
</form>
<form method="get" action="${ctx}/Enquiry.do">
  <input type="hidden" name="type" value="checked">
  <p>再保人 <input name="reinsCode" size="8"> <input type="submit" value="查询分出标志"></p>
</form>
<p><a href="${ctx}/reins/business.jsp">危险单位与分保</a> <a href="${ctx}/common/main.jsp">返回流程处理中心</a></p>
</body></html>
