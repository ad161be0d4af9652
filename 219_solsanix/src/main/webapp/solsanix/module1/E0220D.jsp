<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Wizard: your entries</title></head>
<body>
<h1>Wizard: your entries</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>First name</td><td><jato:staticText name="firstName"/></td></tr>
<tr><td>Last name</td><td><jato:staticText name="lastName"/></td></tr>
<tr><td>E-mail</td><td><jato:staticText name="email"/></td></tr>
<tr><td>Gender</td><td><jato:staticText name="gender"/></td></tr>
<tr><td>Birth date</td><td><jato:staticText name="birthDate"/></td></tr>
<tr><td>Married</td><td><jato:staticText name="marriedFlag"/></td></tr>
<tr><td>Address</td><td><jato:staticText name="address"/></td></tr>
<tr><td>City</td><td><jato:staticText name="city"/></td></tr>
<tr><td>State</td><td><jato:staticText name="state"/></td></tr>
<tr><td>Zip</td><td><jato:staticText name="zip"/></td></tr>
</table>
<p><jato:button name="restart" label="Restart"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
