<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Hello World</title></head>
<body>
<h1>Hello World</h1>
<p>${requestScope['jato.appMessage']}</p>
<p>Hello World! This page has no children: the JSP alone shows it.</p>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
