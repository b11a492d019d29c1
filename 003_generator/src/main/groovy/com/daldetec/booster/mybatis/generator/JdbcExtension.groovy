/*
 * JDBC connection settings; url has no default and must be set.
 */
package com.daldetec.booster.mybatis.generator

class JdbcExtension {
    def driver = "com.mysql.jdbc.Driver"
    def url
    def username = "root"
    def password = ""
}
