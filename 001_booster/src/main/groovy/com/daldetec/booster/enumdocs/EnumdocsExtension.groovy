/*
 * Holds the untyped settings that the enumdocs task reads and checks.
 */
package com.daldetec.booster.enumdocs

class EnumdocsExtension {
    //枚举所在包名
    def packageName
    //生成的文件名 比如D:/enums.html
    def outputFile
    //页面标题
    def title
}
