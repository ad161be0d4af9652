<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Bound tiled view</title></head>
<body>
<h1>Bound tiled view</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<jato:tiledView name="basicTiledView1"><tr><td><jato:textField name="TextBox1"/></td><td><jato:textField name="TextBox2"/></td></tr>
</jato:tiledView></table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
