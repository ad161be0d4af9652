/*
 * Generates a new project folder from a template folder located beside the running web app.
 * create() runs init() to derive the paths from the deployed app's real path and the form inputs,
 * then build() copies the template and rewrites the pom and persistence files. projectName, type
 * and database come from the form and must be set before create(). init() must run before build(),
 * because build() reads only the paths that init() fills.
 */
package beans;

import jakarta.enterprise.context.RequestScoped;
import jakarta.faces.application.FacesMessage;
import jakarta.faces.context.FacesContext;
import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.servlet.ServletContext;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@RequestScoped  // jakarta.enterprise.context
@Named          // jakarta.inject
public class Bb implements Serializable {
    private String projectName;

    private String groupId = "example.builder";
    private String javaPackage = "beans";

    private boolean database = false;    // データベース接続を使用？
    private String dataSourceName = "jdbc/mydb";

    /**
     * Selects the template folder suffix, using the values offered in items.
     */
    private int type = 1;

    /**
     * LinkedHashMap keeps insertion order, so the choices appear as JSF first, then REST.
     */
    private Map<String, Integer> items = new LinkedHashMap<>();

    @Inject
    private ServletContext context;

    @Inject
    private FacesContext fcontext;  // addMessage()実行のため

    private String newProjectPath;
    private String templateProjectPath;

    private String persistenceXmlName;
    /**
     * The persistence file the database choice did not select; it is deleted after the build.
     */
    private String persistenceXmlName_no_use;
    
    private String projectFolder;
    /**
     * Added to the partial response's eval scripts, so the browser calls erase after 2000 ms.
     */
    private static final String SCRIPT = " setTimeout(erase, 2000);";

    public Bb() {
        items.put("JSF用", 1);
        items.put("REST用", 2);
    }

    public void create() {  // actionメソッド
        init();
        build();
        // Clears the name so the next form starts empty; the paths computed from it stay set.
        projectName = null;
        FacesMessage msg = new FacesMessage("プロジェクトを作成しました");
        // A null client id makes this a global message rather than one attached to a component.
        fcontext.addMessage(null, msg);  // 最初の引数をnullにすること？
        fcontext.getPartialViewContext().getEvalScripts()
                .add(SCRIPT);  // 2秒後にメッセージを消す
    }

    public void init() {
        String projectPath = getRealPath("");
        // Example: real path "/srv/apps/builder/" gives projectFolder "/srv/apps/", the new path
        // "/srv/apps/demo" and the template "/srv/apps/builder/template1". If "builder" is absent,
        // pos is -1 and substring throws.
        int pos = projectPath.indexOf("builder");
        projectFolder = projectPath.substring(0, pos);
        newProjectPath = projectFolder + projectName;
        templateProjectPath = projectFolder + "builder/template" + type;

        persistenceXmlName = database ? "persistence2.xml" : "persistence1.xml";
        persistenceXmlName_no_use = database ? "persistence1.xml" : "persistence2.xml";

        // Converts Windows separators so the later string concatenations with "/" stay consistent.
        newProjectPath = newProjectPath.replace("\\", "/");
        templateProjectPath = templateProjectPath.replace("\\", "/");

        Path base = Paths.get(projectFolder).toAbsolutePath().normalize();
        Path target = Paths.get(newProjectPath).toAbsolutePath().normalize();
        // Rejects names that resolve outside projectFolder, such as "../x", or to the folder
        // itself, such as an empty name.
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IllegalArgumentException("Invalid project name: " + projectName);
        }
    }

    /**
     * The order matters: the copy must exist before any file in it is edited.
     */
    public String build() {
        create_newProject_fromTemplate();
        edit_PomFile();
        edit_persistenceUnitFile();
        edit_configJavaFile();
        return newProjectPath;
    }

    public void create_newProject_fromTemplate() {

        File from = new File(templateProjectPath);
        File to = new File(newProjectPath);

        Util.copyDir( from, to );
    }

    public void edit_PomFile() {
        Path pom_template = Paths.get(newProjectPath + "/pom.xml.template");
        Path pom = Paths.get(newProjectPath + "/pom.xml");

        // Supplies groupId and projectName to Util.rewrite, which reads the copied template and
        // writes pom.xml.
        Util.rewrite(pom_template, pom, groupId, projectName);

        try {
            // A failed delete is only logged, so build() continues and the template file may
            // remain.
            Files.delete(pom_template);
        } catch (IOException ex) {
            Logger.getLogger(Bb.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void edit_persistenceUnitFile() {
        Path persistenceUnit_template = Paths.get(newProjectPath + "/src/main/resources/META-INF/" + persistenceXmlName);
        Path persistenceUnit_template_no_use = Paths.get(newProjectPath + "/src/main/resources/META-INF/" + persistenceXmlName_no_use);
        Path persistenceUnit = Paths.get(newProjectPath + "/src/main/resources/META-INF/persistence.xml");

        // Because database picks persistenceXmlName, only one of the two variants becomes
        // persistence.xml.
        Util.rewrite(persistenceUnit_template, persistenceUnit, projectName, dataSourceName);

        try {
            Files.delete(persistenceUnit_template);
            // Both deletes share one try, so if the first one fails, this one is skipped.
            Files.delete(persistenceUnit_template_no_use);
        } catch (IOException ex) {
            Logger.getLogger(Bb.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void edit_configJavaFile() {
        // 未実装
    }

    /**
     * Maps a web-app path to a file-system path; init() passes "" to get the app's root folder.
     */
    public String getRealPath(String path) {
        return context.getRealPath(path);  // ServletContext(jakarta.servlet.*)のメソッド
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDatabase() {
        return database;
    }

    public void setDatabase(boolean database) {
        this.database = database;
    }

    public Map<String, Integer> getItems() {
        return items;
    }

    public void setItems(Map<String, Integer> items) {
        this.items = items;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectFolder() {
        return projectFolder;
    }

    public void setProjectFolder(String projectFolder) {
        this.projectFolder = projectFolder;
    }

    public String getNewProjectPath() {
        return newProjectPath;
    }

    public void setNewProjectPath(String newProjectPath) {
        this.newProjectPath = newProjectPath;
    }

    public String getTemplateProjectPath() {
        return templateProjectPath;
    }

    public void setTemplateProjectPath(String templateProjectPath) {
        this.templateProjectPath = templateProjectPath;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getJavaPackage() {
        return javaPackage;
    }

    public void setJavaPackage(String javaPackage) {
        this.javaPackage = javaPackage;
    }
}
