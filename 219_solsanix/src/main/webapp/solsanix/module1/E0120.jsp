<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Command object</title></head>
<body>
<h1>Command object</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p><jato:href name="href1">Run the command by a link</jato:href> <jato:button name="button1" label="Run the command"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
