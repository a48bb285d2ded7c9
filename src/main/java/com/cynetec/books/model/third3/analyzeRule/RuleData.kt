/*
 * Stores rule variables in a lazily created map, where putting a null value removes the key
 * instead of storing it.
 */
package com.cynetec.books.model.third3.analyzeRule

class RuleData : RuleDataInterface {

    override val variableMap: HashMap<String,String> by lazy { HashMap() }

    override fun putVariable(key: String, value: String?) {
        if (value != null) {
            variableMap[key] = value
        } else {
            variableMap.remove(key)
        }
    }
}
