/*
 * Defines a read-only view of string variables and a setter, with lookups returning null for
 * absent keys.
 */
package com.cynetec.books.model.third3.analyzeRule

interface RuleDataInterface {

    val variableMap: Map<String, String>

    fun getVariable(key: String): String? {
        return variableMap[key]
    }

    fun putVariable(key: String, value: String?)

}
