<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Wizard, step 2 of 3</title></head>
<body>
<h1>Wizard, step 2 of 3</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Gender</td><td><jato:radioButtons name="gender"/></td></tr>
<tr><td>Birth date</td><td><jato:textField name="birthDate"/></td></tr>
<tr><td>Married</td><td><jato:checkBox name="married"></jato:checkBox></td></tr>
</table>
<p><jato:button name="back" label="Back"/> <jato:button name="next" label="Next"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
