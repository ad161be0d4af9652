<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Wizard, step 1 of 3</title></head>
<body>
<h1>Wizard, step 1 of 3</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>First name</td><td><jato:textField name="firstName"/></td></tr>
<tr><td>Last name</td><td><jato:textField name="lastName"/></td></tr>
<tr><td>E-mail</td><td><jato:textField name="email"/></td></tr>
</table>
<p><jato:button name="next" label="Next"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
