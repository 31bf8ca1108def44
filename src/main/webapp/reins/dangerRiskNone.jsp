<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html><head><title>风险评估</title></head><body>
<h1>风险评估</h1>
<p id="content">险种 <c:out value="${param.riskCode}"/> 没有可评估的风险类别或评分项目。</p>
<p><a href="${pageContext.request.contextPath}/reins/business.jsp">危险单位与分保</a></p>
</body></html>
