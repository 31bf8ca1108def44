<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="ctx" value="${pageContext.request.contextPath}"/>
<html><head><title>新增核保权限</title></head><body>
<h1>新增核保权限</h1>
<h2>按核保员</h2>
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="user">
<p>用户代码 <input name="ByUUserCode"> 用户名称 <input name="ByUUserName"> <input type="submit" value="选择核保员"></p>
</form>
<c:if test="${param.operateType == 'user' && empty userInfo}"><p id="noUser">没有符合条件的核保员。</p></c:if>
<c:if test="${not empty userInfo}">
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="insertuser">
<p>符合条件的核保员 <select name="ByUUserCodeName">${userInfo}</select> <input type="submit" value="确定"></p>
</form>
</c:if>
<c:if test="${not empty distinctByModelNoContent}">
<h2>按模型节点</h2>
<form method="get" action="${ctx}/UwGradeGet.do">
<input type="hidden" name="OperateSel" value="filter">
<p>模型号 <input name="modelno" size="4"> <input type="submit" value="列出该模型的节点"></p>
</form>
<form method="post" action="${ctx}/UwGradePost.do">
<input type="hidden" name="operateType" value="model">
<p>模型 <select name="ModelNoName">${distinctByModelNoContent}</select> 节点 <select name="NodeNoName">${wfNodeInfo}</select>
  <input type="submit" value="分配核保员"></p>
</form>
</c:if>
<p><a href="${ctx}/UwGradeGet.do?OperateSel=edit">返回核保权限维护</a></p>
</body></html>
