<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Localized JSPs</title></head>
<body>
<h1>Localized JSPs</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<p>Language <jato:comboBox name="languageComboBox"/> <jato:button name="Button1" label="Change"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
