/*
 * Example: does Gradle's part with ProjectBuilder for a project with group com.example and its own
 * src/main/resources/generatorConfig.xml, creates two tables in the local MariaDB, applies the mbg
 * plug-in by its id, runs the task's actions and lists the generated files.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder

import java.sql.DriverManager

class MbgExample {
    static final String URL = System.getProperty('mbg.url',
            'jdbc:mysql://localhost:3306/mbg?nullCatalogMeansCurrent=true&useSSL=false&allowPublicKeyRetrieval=true')
    static final String USER = System.getProperty('mbg.username', 'mbg')
    static final String PASSWORD = System.getProperty('mbg.password', 'mbg')

    static void createTables() {
        DriverManager.getConnection(URL, USER, PASSWORD).withCloseable { connection ->
            def sql = connection.createStatement()
            sql.execute('CREATE TABLE IF NOT EXISTS customer (id BIGINT PRIMARY KEY AUTO_INCREMENT, name VARCHAR(64) NOT NULL, email VARCHAR(128))')
            sql.execute('CREATE TABLE IF NOT EXISTS orders (id BIGINT PRIMARY KEY AUTO_INCREMENT, customer_id BIGINT NOT NULL, total DECIMAL(10, 2), created_at DATETIME)')
        }
    }

    /** A project in dir with group com.example, the example's generatorConfig.xml and mbg applied. */
    static Project project(File dir) {
        def resources = new File(dir, 'src/main/resources')
        ['gensrc/main/java', 'src/main/java', 'src/main/resources'].each { new File(dir, it).mkdirs() }
        new File(resources, 'generatorConfig.xml').text = MbgExample.getResource('/mbg/generatorConfig.xml').text
        def project = ProjectBuilder.builder().withProjectDir(dir).build()
        project.group = 'com.example'
        project.pluginManager.apply('mbg')
        return project
    }

    /** Points mbg.jdbc at the local MariaDB. */
    static void useLocalDatabase(Project project) {
        project.mbg.jdbc.url = URL
        project.mbg.jdbc.username = USER
        project.mbg.jdbc.password = PASSWORD
    }

    static void run(Project project) {
        def task = project.tasks.getByName('mbg')
        task.actions.each { it.execute(task) }
    }

    static void main(String[] args) {
        def dir = new File(args ? args[0] : 'target/mbg-example').absoluteFile
        createTables()
        def project = project(dir)
        useLocalDatabase(project)
        run(project)
        ['gensrc/main/java', 'src/main/resources/mappers', 'src/main/java'].each {
            new File(dir, it).eachFileRecurse { if (it.file) println "generated ${it}" }
        }
    }
}
