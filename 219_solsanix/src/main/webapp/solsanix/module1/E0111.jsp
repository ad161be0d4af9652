<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Deleting rows</title></head>
<body>
<h1>Deleting rows</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<jato:tiledView name="names"><tr><td><jato:checkBox name="select"></jato:checkBox></td><td><jato:staticText name="name"/></td></tr>
</jato:tiledView></table>
<p><jato:button name="execute" label="Fill"/> <jato:content name="hasDeletableData"><jato:button name="delete" label="Delete selected"/></jato:content></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
