/*
 * Checks the enumdocs plug-in by building a Gradle project in a temporary folder, applying the
 * plug-in by its id, setting project.enumdocs and then running the task's actions directly. Each
 * test calls project(), assigns extension values and then calls run(), so the values are set
 * before the actions execute.
 */
package com.daldetec.booster.enumdocs

import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class EnumdocsGradlePluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder()

    private Project project() {
        def project = ProjectBuilder.builder().withProjectDir(folder.root).build()
        project.pluginManager.apply('enumdocs')
        return project
    }

    /**
     * Executing each action with its own task runs the task body outside a Gradle build, so no
     * task graph or up-to-date check is involved.
     */
    private static void run(Project project) {
        def task = project.tasks.getByName('enumdocs')
        task.actions.each { it.execute(task) }
    }

    @Test
    void writesTitleAndPackageEnums() {
        def project = project()
        def output = new File(folder.root, 'enums.html')
        project.enumdocs.packageName = 'com.daldetec.booster.core.time'
        project.enumdocs.outputFile = output.path
        project.enumdocs.title = 'Time enums'
        run(project)
        def html = output.text
        assert html.contains('<h1>Time enums</h1>')
        assert html.contains('<h2>PeriodUnit</h2>') && html.contains('<td>YEAR</td>')
        assert html.trim().endsWith('</html>')
    }

    @Test
    void emptyTitleWritesNothing() {
        def project = project()
        project.enumdocs.packageName = 'com.daldetec.booster.core.time'
        project.enumdocs.outputFile = new File(folder.root, 'enums.html').path
        def out = new ByteArrayOutputStream()
        def saved = System.out
        // The empty title shows up as printed text here, not as an exception, so stdout is
        // captured with autoflush on.
        System.out = new PrintStream(out, true)
        try {
            run(project)
        } finally {
            // Restoring in finally keeps a failing run from leaving System.out pointed at this
            // buffer.
            System.out = saved
        }
        assert out.toString().contains('title cannot be empty')
        assert !new File(folder.root, 'enums.html').exists()
    }
}
