/*
 * Example: does Gradle's part with ProjectBuilder, applies the plug-in by its id and runs the
 * enumdocsGradle task's actions for the enums of com.daldetec.booster.core.time.
 */
package com.daldetec.booster.enumdocs.gradle.plugin

import org.gradle.testfixtures.ProjectBuilder

class EnumdocsGradleExample {

    static void main(String[] args) {
        def output = new File(args ? args[0] : 'target/enumdocsGradle/enums.html').absoluteFile
        output.parentFile.mkdirs()
        def project = ProjectBuilder.builder().withProjectDir(output.parentFile).build()
        project.pluginManager.apply('enumdocsGradle')
        project.enumdocsConfig.packageName = 'com.daldetec.booster.core.time'
        project.enumdocsConfig.fileLocation = output.path
        def task = project.tasks.getByName('enumdocsGradle')
        task.actions.each { it.execute(task) }
        println "enumdocsGradle wrote ${output}"
    }
}
