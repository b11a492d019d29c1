/*
 * Example: does Gradle's part with ProjectBuilder, applies the plug-in by its id and runs the
 * enumdocs task's actions for the enums of com.daldetec.booster.core.time.
 */
package com.daldetec.booster.enumdocs

import org.gradle.testfixtures.ProjectBuilder

class EnumdocsExample {

    static void main(String[] args) {
        def output = new File(args ? args[0] : 'target/enumdocs/enums.html').absoluteFile
        output.parentFile.mkdirs()
        def project = ProjectBuilder.builder().withProjectDir(output.parentFile).build()
        project.pluginManager.apply('enumdocs')
        project.enumdocs.packageName = 'com.daldetec.booster.core.time'
        project.enumdocs.outputFile = output.path
        project.enumdocs.title = 'Time enums'
        def task = project.tasks.getByName('enumdocs')
        task.actions.each { it.execute(task) }
        println "enumdocs wrote ${output}"
        // resolving the runtime configuration leaves Gradle's non-daemon memory manager thread running
        System.exit(0)
    }
}
