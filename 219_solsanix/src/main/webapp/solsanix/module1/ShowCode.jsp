<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Source code</title></head>
<body>
<h1>Source code</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<h2><jato:staticText name="FileName"/></h2>
<p><jato:href name="showProtectedCodeLink">show or hide protected code</jato:href></p>
<jato:content name="code"></jato:content>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
