<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>People</title></head>
<body>
<h1>People</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<jato:tiledView name="peopleContactInfoTiledView1"><tr><td><jato:staticText name="firstName"/></td><td><jato:staticText name="lastName"/></td><td><jato:staticText name="appartmentNumber"/></td><td><jato:staticText name="poBox"/></td><td><jato:staticText name="number"/></td><td><jato:staticText name="street"/></td><td><jato:staticText name="city"/></td><td><jato:staticText name="state"/></td><td><jato:staticText name="postalCode"/></td></tr>
</jato:tiledView></table>
<p><jato:button name="first"/> <jato:button name="previous"/> <jato:button name="next"/> <jato:button name="last"/> <jato:content name="recordLocator"></jato:content></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
