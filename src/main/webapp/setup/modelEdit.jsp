<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<c:set var="model" value="${wfModelMainDto}"/>
<html><head><title>工作流模型</title></head><body>
<h1>工作流模型 ${model.modelNo}</h1>
<%-- The node and path fields come as arrays whose first entry is the table's header: the rows start at the second. --%>
<form method="post" action="${ctx}/ModelEditPost.do">
<input type="hidden" name="editType" value="${fn:escapeXml(model.editType)}">
<input type="hidden" name="wfModelMainModelNo" value="${model.modelNo}">
<table>
  <tr><td>模型名称</td><td><input name="wfModelMainModelName" value="${fn:escapeXml(model.modelName)}"></td></tr>
  <tr><td>模型类型</td><td><input name="modelType" value="${fn:escapeXml(model.modelType)}"></td></tr>
  <tr><td>模型状态</td><td><input name="modelStatus" value="${fn:escapeXml(model.modelStatus)}"></td></tr>
  <tr><td>创建日期</td><td><input name="wfModelMainCreateDate" value="${model.createDate}"></td></tr>
  <tr><td>修改日期</td><td><input name="wfModelMainModifyDate" value="${model.modifyDate}"></td></tr>
  <tr><td>权限</td><td><input name="wfModelMainRightID" value="${fn:escapeXml(model.rightId)}"></td></tr>
  <tr><td>模型属性</td><td><input name="wfModelMainModelAttr" value="${fn:escapeXml(model.modelAttr)}"></td></tr>
  <tr><td>关闭服务</td><td><input name="wfModelMainCloseService" value="${fn:escapeXml(model.closeService)}"></td></tr>
  <tr><td>激活服务</td><td><input name="wfModelMainActiveService" value="${fn:escapeXml(model.activeService)}"></td></tr>
  <tr><td>标志</td><td><input name="wfModelMainFlag" value="${fn:escapeXml(model.flag)}"></td></tr>
</table>
<h2>节点</h2>
<table border="1" id="nodes">
  <tr><th>节点号<input type="hidden" name="wfNodeNodeNo"></th><th>节点名称<input type="hidden" name="wfNodeNodeName"></th>
    <th>时限<input type="hidden" name="wfNodeTimeLimit"></th><th>结束标志<input type="hidden" name="endFlag"></th>
    <th>标准<input type="hidden" name="wfNodeCriterion"></th><th>节点类型<input type="hidden" name="nodeType"></th></tr>
  <c:forEach var="node" items="${wfNodeDto.nodeList}">
  <tr><td><input name="wfNodeNodeNo" value="${node.nodeNo}" size="4"></td><td><input name="wfNodeNodeName" value="${fn:escapeXml(node.nodeName)}"></td>
    <td><input name="wfNodeTimeLimit" value="${node.timeLimit}" size="4"></td><td><input name="endFlag" value="${fn:escapeXml(node.endFlag)}" size="4"></td>
    <td><input name="wfNodeCriterion" value="${fn:escapeXml(node.criterion)}"></td><td><input name="nodeType" value="${fn:escapeXml(node.nodeType)}" size="4"></td></tr>
  </c:forEach>
</table>
<c:if test="${model.editType != 'SHOW'}"><input type="button" value="增加节点" onclick="var t = document.getElementById('nodes'); t.tBodies[0].appendChild(t.rows[t.rows.length - 1].cloneNode(true));"></c:if>
<h2>路径</h2>
<table border="1" id="paths">
  <tr><th>路径号<input type="hidden" name="wfPathPathNo"></th><th>路径名称<input type="hidden" name="wfPathPathName"></th>
    <th>起始节点<input type="hidden" name="wfPathStartNodeNo"><input type="hidden" name="wfPathStartNodeName"></th>
    <th>终止节点<input type="hidden" name="wfPathEndNodeNo"><input type="hidden" name="wfPathEndNodeName"></th>
    <th>优先级<input type="hidden" name="wfPathPriority"></th><th>缺省<input type="hidden" name="wfPathDefaultFlag"></th></tr>
  <c:forEach var="path" items="${wfPathDto.pathList}">
  <tr><td><input name="wfPathPathNo" value="${path.pathNo}" size="4"></td><td><input name="wfPathPathName" value="${fn:escapeXml(path.pathName)}"></td>
    <td><input name="wfPathStartNodeNo" value="${path.startNodeNo}" size="4"><input name="wfPathStartNodeName" value="${fn:escapeXml(path.startNodeName)}"></td>
    <td><input name="wfPathEndNodeNo" value="${path.endNodeNo}" size="4"><input name="wfPathEndNodeName" value="${fn:escapeXml(path.endNodeName)}"></td>
    <td><input name="wfPathPriority" value="${path.priority}" size="4"></td><td><input name="wfPathDefaultFlag" value="${fn:escapeXml(path.defaultFlag)}" size="4"></td></tr>
  </c:forEach>
</table>
<c:if test="${model.editType != 'SHOW'}"><input type="button" value="增加路径" onclick="var t = document.getElementById('paths'); t.tBodies[0].appendChild(t.rows[t.rows.length - 1].cloneNode(true));">
<p><input type="submit" value="保存模型"></p></c:if>
</form>

<c:if test="${model.editType != 'ADD'}">
<h2>路径条件</h2>
<table border="1">
  <tr><th>路径号</th><th>条件号</th><th>表</th><th>字段</th><th>操作符</th><th>值</th><th>条件文本</th></tr>
  <c:forEach var="condition" items="${wfConditionDto.conditionList}">
  <tr><td>${condition.pathNo}</td><td>${condition.conditionNo}</td><td><c:out value="${condition.tableName}"/></td><td><c:out value="${condition.columnName}"/></td>
    <td><c:out value="${condition.operator}"/></td><td><c:out value="${condition.value}"/></td><td><c:out value="${condition.configText}"/></td></tr>
  </c:forEach>
</table>
<c:if test="${model.editType == 'EDIT'}">
<form method="post" action="${ctx}/ModelCondEditPost.do">
<input type="hidden" name="editType" value="delete">
<table border="1">
  <tr><th>路径</th><th>条件</th><th>删除全部条件</th></tr>
  <c:forEach var="path" items="${wfPathDto.pathList}">
  <tr><td>${path.pathNo} <c:out value="${path.pathName}"/><input type="hidden" name="modelNo" value="${model.modelNo}"><input type="hidden" name="pathNo" value="${path.pathNo}"></td>
    <td><a href="${ctx}/ModelCondEditGet.do?editType=EDIT&amp;modelNo=${model.modelNo}&amp;pathNo=${path.pathNo}">维护条件</a></td>
    <td><select name="operateFlag"><option value="N">否</option><option value="D">删除</option></select></td></tr>
  </c:forEach>
</table>
<p><input type="submit" value="删除所选路径的条件"></p>
</form>
</c:if>
</c:if>
<p><a href="${ctx}/ModelQuery.do">返回模型列表</a></p>
</body></html>
