/*
 * Checks the mbg plug-in through MbgExample's helpers. The generation test needs the database at
 * MbgExample.URL to be reachable, while the other two tests never connect to it.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.GradleException
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class MyBatisGeneratorPluginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder()

    @Test
    void generatesModelMapperAndClientFromTheDatabase() {
        // CREATE TABLE IF NOT EXISTS lets repeated runs reuse the same database.
        MbgExample.createTables()
        def project = MbgExample.project(folder.root)
        MbgExample.useLocalDatabase(project)
        MbgExample.run(project)
        def root = folder.root
        // MbgExample.project sets group com.example, so the model goes to com.example.model.pojos
        // under gensrc and the client goes to com.example.mappers under src/main/java.
        assert new File(root, 'gensrc/main/java/com/example/model/pojos/Customer.java').text.contains('package com.example.model.pojos;')
        assert new File(root, 'gensrc/main/java/com/example/model/pojos/Orders.java').exists()
        assert new File(root, 'src/main/resources/mappers/CustomerMapper.xml').text.contains('from customer')
        assert new File(root, 'src/main/java/com/example/mappers/OrdersMapper.java').exists()
    }

    @Test
    void packagesFollowAGroupSetAfterThePluginIsApplied() {
        def project = org.gradle.testfixtures.ProjectBuilder.builder().withProjectDir(folder.root).build()
        project.pluginManager.apply('mbg')
        project.group = 'com.later'
        // The group is set after apply, so the matching packages show that xmlContext reads the
        // group when it is accessed: com.later becomes com.later.model.pojos and
        // com.later.mappers.
        def xmlContext = project.tasks.getByName('mbg').xmlContext
        assert xmlContext[MyBatisGeneratorTask.FILE_MODEL_PACKAGE] == 'com.later.model.pojos'
        assert xmlContext[MyBatisGeneratorTask.FILE_CLIENT_PACKAGE] == 'com.later.mappers'
    }

    @Test
    void unsetUrlFailsValidation() {
        def project = MbgExample.project(folder.root)
        try {
            MbgExample.run(project)
            // An AssertionError is not a GradleException, so if run succeeds this line escapes the
            // catch and fails the test.
            assert false, 'expected a GradleException'
        } catch (GradleException e) {
            // Single quotes keep ${jdbc.url} as literal text, not a Groovy interpolation.
            assert e.message == '${jdbc.url} may not be empty'
        }
    }
}
