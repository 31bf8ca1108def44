<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="path" value="${sessionScope.wfPathDto}"/>
<html><head><title>路径条件维护</title></head><body>
<h1>模型 ${path.modelNo} 路径 ${path.pathNo} <c:out value="${path.pathName}"/> 的条件</h1>
<p>条件类型 0：字段、操作符、值；其他：条件文本。值与条件文本中的单引号写作 %%。</p>
<c:set var="columnHeads"><tr><th>条件号</th><th>业务主键</th><th>库</th><th>表</th><th>字段</th><th>字段说明</th><th>操作符</th><th>值</th><th>条件文本</th><th>条件类型</th><th>有效</th><th>标志</th><th>机构</th></tr></c:set>
<h2>保存条件</h2>
<form method="post" action="${ctx}/ModelCondEditPost.do">
<input type="hidden" name="editType" value="save"><input type="hidden" name="getModelno" value="${path.modelNo}"><input type="hidden" name="getpathno" value="${path.pathNo}">
<table border="1">${columnHeads}
<c:set var="rowType" value="text"/><%@ include file="conditionRows.jspf" %>
</table>
<p><input type="submit" value="保存条件"></p>
</form>

<h2>新增条件</h2>
<form method="post" action="${ctx}/ModelCondEditPost.do">
<input type="hidden" name="editType" value="save"><input type="hidden" name="getModelno" value="${path.modelNo}"><input type="hidden" name="getpathno" value="${path.pathNo}">
<table border="1">${columnHeads}
<c:set var="rowType" value="hidden"/><%@ include file="conditionRows.jspf" %>
  <tr><td><input name="ConditionNoHidden" value="${fn:length(sessionScope.conditionList) + 1}" size="3"><input type="hidden" name="SerialNoHidden" value="1"></td>
    <td><input name="BusinessKeyHidden" size="10"></td><td><input name="DBNameHidden" size="10"></td><td><input name="TableNameHidden" size="10"></td>
    <td><input name="ColumnNameHidden" size="10"></td><td><input name="ColumnDescHidden" size="10"></td><td><input name="OperatorHidden" size="3"></td>
    <td><input name="ValueHidden" size="10"></td><td><input name="ConfigTextHidden"></td>
    <td><select name="ConfigTypeHidden"><option value="0">0</option><option value="1">1</option></select></td>
    <td><input name="ValidStatusHidden" value="1" size="2"></td><td><input name="FlagHidden" size="2"></td>
    <td><select name="ComCodeHidden"><c:forEach var="company" items="${companyList}"><option value="${company.comCode}"><c:out value="${company.comCName}"/></option></c:forEach></select></td></tr>
</table>
<p><input type="submit" value="新增条件"></p>
</form>

<c:if test="${not empty sessionScope.conditionList}">
<h2>生成判定条件SQL</h2>
<form method="post" action="${ctx}/ModelCondEditGet.do">
<input type="hidden" name="editType" value="generateSql">
<p>条件类型 <select name="ConfigType"><option value="0">0 字段条件</option><option value="1">1 条件文本</option></select></p>
<c:forEach var="condition" items="${sessionScope.conditionList}">
<input type="hidden" name="ConfigTextHiddenTest" value="${fn:escapeXml(condition.configText)}"><input type="hidden" name="ColumnNameHiddenTest" value="${fn:escapeXml(condition.columnName)}">
<input type="hidden" name="OperatorHiddenTest" value="${fn:escapeXml(condition.operator)}"><input type="hidden" name="ValueHiddenTest" value="${fn:escapeXml(condition.value)}">
<input type="hidden" name="DBNameHiddenTest" value="${fn:escapeXml(condition.DBName)}"><input type="hidden" name="TableNameHiddenTest" value="${fn:escapeXml(condition.tableName)}">
</c:forEach>
<p><input type="submit" value="生成SQL"></p>
</form>
</c:if>
<p><a href="${ctx}/ModelEditGet.do?editType=EDIT&amp;modelNo=${path.modelNo}">返回模型</a></p>
</body></html>
