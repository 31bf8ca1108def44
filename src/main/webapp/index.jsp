<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>undwrt</title></head><body><p>undwrt</p></body></html>
