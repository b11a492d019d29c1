/*
 * Checks the enumdocsGradle plug-in with ProjectBuilder, configuring project.enumdocsConfig after
 * apply and then running the task's actions in place. One test reads the HTML written to
 * fileLocation, and the other leaves fileLocation unset and checks what is printed.
 */
package com.daldetec.booster.enumdocs.gradle.plugin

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
        project.pluginManager.apply('enumdocsGradle')
        return project
    }

    private static void run(Project project) {
        def task = project.tasks.getByName('enumdocsGradle')
        // Running the actions this way skips Gradle's task scheduling, so the test sees only the
        // plug-in's own behaviour.
        task.actions.each { it.execute(task) }
    }

    @Test
    void writesThePackageEnumsIntoTheFile() {
        def project = project()
        def output = new File(folder.root, 'enums.html')
        project.enumdocsConfig.packageName = 'com.daldetec.booster.core.time'
        project.enumdocsConfig.fileLocation = output.path
        run(project)
        def html = output.text
        assert html.contains('com.daldetec.booster.core.time.PeriodUnit')
        assert html.contains('<td>MONTH</td>') && html.contains('<td>M</td>')
        assert html.trim().endsWith('</html>')
    }

    @Test
    void emptyFileLocationWritesNothing() {
        def project = project()
        project.enumdocsConfig.packageName = 'com.daldetec.booster.core.time'
        def out = new ByteArrayOutputStream()
        def saved = System.out
        // An unset fileLocation is reported by printing, so stdout is redirected into a buffer to
        // read the message.
        System.out = new PrintStream(out, true)
        try {
            run(project)
        } finally {
            System.out = saved
        }
        assert out.toString().contains('fileLocation cannot be empty')
        // With no path configured there is no single file to check, so the test asserts that the
        // folder holds no .html file at all.
        assert folder.root.listFiles().every { !it.name.endsWith('.html') }
    }
}
