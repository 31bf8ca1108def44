<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- The discount rate (CommonSaveDisRate1: DisRate1) and the management fee rate (CommonSavePrpExpense: ManageFeeRate) of
     a proposal (BusinessType T), policy (P) or endorsement (E); both actions come back here. --%>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保核赔处理系统 - 折扣率与管理费率</title></head><body>
<h1>折扣率与管理费率：<c:out value="${param.BusinessNo}"/></h1>
<c:if test="${not empty param.DisRate1}"><p id="saved">折扣率已保存：<c:out value="${param.DisRate1}"/></p></c:if>
<c:if test="${not empty param.ManageFeeRate}"><p id="saved">管理费率已保存：<c:out value="${param.ManageFeeRate}"/></p></c:if>
<form method="post" action="${ctx}/CommonSaveDisRate1.do">
  <input type="hidden" name="BusinessType" value="<c:out value="${param.BusinessType}"/>"><input type="hidden" name="BusinessNo" value="<c:out value="${param.BusinessNo}"/>">
  <p>折扣率 <input name="DisRate1"> <input type="submit" value="保存折扣率"></p>
</form>
<form method="post" action="${ctx}/CommonSavePrpExpense.do">
  <input type="hidden" name="BusinessType" value="<c:out value="${param.BusinessType}"/>"><input type="hidden" name="BusinessNo" value="<c:out value="${param.BusinessNo}"/>">
  <p>管理费率 <input name="ManageFeeRate"> <input type="submit" value="保存管理费率"></p>
</form>
</body></html>
