<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib uri="/WEB-INF/jato.tld" prefix="jato" %>
<jato:useViewBean><html>
<head><title>Field types</title></head>
<body>
<h1>Field types</h1>
<p>${requestScope['jato.appMessage']}</p>
<jato:form>
<table>
<tr><td>Text box</td><td><jato:textField name="TextBox1"/></td></tr>
<tr><td>Static text</td><td><jato:staticText name="StaticText1"/></td></tr>
<tr><td>Check boxes</td><td><jato:checkBox name="CheckBox1">one</jato:checkBox> <jato:checkBox name="CheckBox2">two</jato:checkBox></td></tr>
<tr><td>Image</td><td><jato:staticText name="Image1"/></td></tr>
<tr><td>Combo box</td><td><jato:comboBox name="ComboBox1"/></td></tr>
<tr><td>Radio buttons</td><td><jato:radioButtons name="RadioButton1"/></td></tr>
<tr><td>List box</td><td><jato:listBox name="ListBox1"/></td></tr>
</table><jato:textField name="Hidden1" type="hidden"/>
<p><jato:button name="Button1" label="Submit"/></p>
</jato:form>
<p><a href="${pageContext.request.contextPath}/solsanix/module1/IndexPage">Index</a></p>
</body>
</html></jato:useViewBean>
