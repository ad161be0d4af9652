<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Localized page (English)</title></head>
<body>
<h1>Localized page (English)</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td><jato:textField name="TextBox1"/></td><td><jato:staticText name="StaticText1"/></td></tr>
<tr><td colspan="2"><jato:comboBox name="ComboBox1"/></td></tr>
<tr><td colspan="2"><jato:radioButtons name="RadioButton1"/></td></tr>
<tr><td colspan="2"><jato:listBox name="ListBox1"/></td></tr>
</table>
<p>Language <jato:comboBox name="languageComboBox"/> <jato:button name="Button1" label="Change"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
