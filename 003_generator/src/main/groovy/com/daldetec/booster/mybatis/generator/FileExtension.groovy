/*
 * Sets where generated models, XML mappers and client interfaces go, and which packages they use.
 */
package com.daldetec.booster.mybatis.generator

import org.gradle.api.Project

class FileExtension {
    def modelDir = "gensrc/main/java"
    def modelPackage
    def xmlDir = "src/main/resources"
    def xmlPackage = "mappers"
    def clientDir = "src/main/java"
    def clientPackage

    FileExtension(final Project project) {
        // Packages build on the project group, so group com.x gives com.x.model.pojos and
        // com.x.mappers.
        modelPackage = project.group + ".model.pojos"
        clientPackage = project.group + ".mappers"
    }
}
