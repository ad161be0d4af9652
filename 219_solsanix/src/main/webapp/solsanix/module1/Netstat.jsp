<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>TCP connections</title></head>
<body>
<h1>TCP connections</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><th>Local address</th><th>Local port</th><th>Foreign address</th><th>Foreign port</th><th>State</th></tr>
<jato:tiledView name="netstatTiledView1"><tr><td><jato:staticText name="LocalAddress"/></td><td><jato:staticText name="LocalPort"/></td><td><jato:staticText name="ForeignAddress"/></td><td><jato:staticText name="ForeignPort"/></td><td><jato:staticText name="State"/></td></tr>
</jato:tiledView></table>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
