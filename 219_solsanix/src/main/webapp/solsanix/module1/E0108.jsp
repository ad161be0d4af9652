<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Request parameters</title></head>
<body>
<h1>Request parameters</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p><jato:textField name="text1"/> <jato:textField name="text2"/> <jato:textField name="text3"/> <jato:textField name="text4"/></p>
<p><jato:staticText name="displayField1"/></p>
<p><jato:button name="button1" label="Button 1"/> <jato:button name="button2" label="Button 2"/> <jato:href name="href1">Link 1</jato:href> <jato:href name="href2">Link 2</jato:href></p>
<jato:staticText name="diagnosticInfo" escape="false"/>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
