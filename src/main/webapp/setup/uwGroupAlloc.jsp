<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>核保组分配</title></head><body>
<h1>核保组分配</h1>
<form method="post" action="${ctx}/UwGroupPost.do">
<input type="hidden" name="operateType" value="save">
<c:choose>
<c:when test="${param.newGroup == 'Y'}">
<input type="hidden" name="EditType" value="Y">
<p>新核保组 <input name="NewGroupNo" value="${fn:escapeXml(param.groupNo)}" size="4"> <input name="NewGroupDesc" value="${fn:escapeXml(param.groupDesc)}"></p>
</c:when>
<c:otherwise>
<input type="hidden" name="EditType" value="N">
<p>核保组 <select name="GroupNo">${groupInfo}</select></p>
</c:otherwise>
</c:choose>
<p>机构<br><select name="SelComCode" multiple size="5">${comInfo}</select></p>
<p>险类（选 PUB 即所有险种）<br><select name="SelClassCode" multiple size="5">${classInfo}</select></p>
<p>险种<br><select name="SelRiskCode" multiple size="8">${riskInfo}</select></p>
<p><input type="submit" value="保存"></p>
</form>
<p><a href="${ctx}/UwGroupGet.do?OperateSel=new">返回</a></p>
</body></html>
