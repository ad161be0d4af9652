<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Adding values</title></head>
<body>
<h1>Adding values</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p><jato:textField name="Value1"/> + <jato:textField name="Value2"/> = <jato:staticText name="Result"/></p>
<p><jato:staticText name="Message"/></p>
<p><jato:button name="Button1" label="Add"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
