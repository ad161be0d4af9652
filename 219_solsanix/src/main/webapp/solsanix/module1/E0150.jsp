<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Bean adapter model</title></head>
<body>
<h1>Bean adapter model</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>First name</td><td><jato:textField name="firstName"/></td></tr>
<tr><td>Last name</td><td><jato:textField name="lastName"/></td></tr>
<tr><td>Age</td><td><jato:textField name="age"/></td></tr>
<tr><td>Married</td><td><jato:checkBox name="married"></jato:checkBox></td></tr>
<tr><td>Interests</td><td><jato:listBox name="interests"/></td></tr>
</table>
<p><jato:button name="submit" label="Submit"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
