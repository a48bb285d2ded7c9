/*
 * Reads values from one JSON document with Jayway JsonPath, and can combine several rules in one
 * rule string. The constructor turns its input into a ReadContext once, and every getter reads
 * that shared ctx. getList, getString and getStringList split the rule with RuleAnalyzer, call
 * themselves on each piece, then merge: when getElementsType is || the first non-empty piece wins,
 * %% interleaves by index, and otherwise results are concatenated. Failed reads give empty results
 * rather than exceptions; only getObject reads without splitting or catching.
 */
package com.cynetec.books.model.third3.analyzeRule

import androidx.annotation.Keep
import com.jayway.jsonpath.JsonPath
import com.jayway.jsonpath.ReadContext

@Keep
class AnalyzeByJSonPath(json: Any) {

    private val TAG = AnalyzeByJSonPath::class.simpleName

    companion object {
        /**
         * An existing ReadContext is reused as is; a String and any other object both go to
         * JsonPath.parse, with the smart cast choosing its String overload for text.
         */
        fun parse(json: Any): ReadContext {
            return when (json) {
                is ReadContext -> {
                    json
                }
                is String -> {
                    JsonPath.parse(json)
                }
                else -> {
                    JsonPath.parse(json)
                }
            }
        }
    }

    private var ctx: ReadContext = parse(json)

    /**
     * An empty rule gives an empty list; a single rule returns what ctx.read yields, and a read
     * failure gives the empty list.
     */
    internal fun getList(rule: String): ArrayList<Any> {
        val result = ArrayList<Any>()
        if (rule.isEmpty()) return result
        val analyzer = RuleAnalyzer(rule, true)
        val ruleAll: ArrayList<String> = analyzer.splitRule("&&", "||", "%%")
        if (ruleAll.size == 1) {
            try {
                return ctx.read(ruleAll[0])
            } catch (e: Exception) {
                e.toString()
                return result
            }
        } else {
            val results = ArrayList<List<Any>>()
            for (rl in ruleAll) {
                // Each piece is resolved recursively, so a piece may itself hold separators; empty
                // pieces are dropped before merging.
                val temp = getList(rl)
                if (temp != null && temp.isNotEmpty()) {
                    results.add(temp)
                    // 如果以每个rule有数据就跳出，Or !!!!
                    if (temp.isNotEmpty() && "||" == analyzer.getElementsType()) {
                        break
                    }
                }
            }
            if (results.isNotEmpty()) {
                if ("%%" == analyzer.getElementsType()) {
                    // Interleaves by index up to the first result's size: [[a,b,c],[x,y]] gives
                    // a,x,b,y,c, while [[a],[x,y]] gives only a,x.
                    for (i in 0 until results[0].size) {
                        for (temp in results) {
                            if (i < temp.size) temp[i]?.let { result.add(it) }
                        }
                    }
                } else {
                    for (temp in results) {
                        result.addAll(temp)
                    }
                }

            }
        }
        return result
    }

    /**
     * 获取一个字符串
     */
    fun getString(rule: String): String? {
        // An empty rule gives null here, while the list getters return empty lists.
        if (rule.isEmpty()) {
            return null
        }
        val analyzer = RuleAnalyzer(rule, true)
        // Only && and || are split here; %% stays inside the piece.
        val ruleAll: ArrayList<String> = analyzer.splitRule("&&", "||")
        if (ruleAll.size == 1) {
            analyzer.reSetPos()
            // innerRule gets the "{$." marker and resolves each inner rule through getString; an
            // empty return makes the code read the whole rule directly.
            val result = analyzer.innerRule("{$.") {
                getString(it)
            }
            return if (result.isEmpty()) {
                try {
                    // A list is joined with newlines, so ["a","b"] becomes "a\nb"; any other value
                    // uses its toString.
                    when (val readObj = ctx.read<Any>(rule)) {
                        is List<*> -> {
                            readObj.joinToString("\n")
                        }
                        else -> {
                            readObj.toString()
                        }
                    }
                } catch (e: Exception) {
                    // A failed read returns the empty string from innerRule, not null.
                    e.toString()
                    result
                }

            } else {
                result
            }
        } else {
            val textList = arrayListOf<String>()
            for (rl in ruleAll) {
                // Null and empty pieces are skipped; for || the first non-empty text is returned
                // at once, otherwise all texts are joined with newlines.
                getString(rl)?.let {
                    if (it.isNotEmpty()) {
                        textList.add(it)
                        if (analyzer.getElementsType() == "||") {
                            return@getString textList.joinToString("\n")
                        }
                    }
                }
            }
            return textList.joinToString("\n")
        }
    }

    /**
     * 获取一组字符串
     */
    internal fun getStringList(rule: String): List<String> {
        val result = ArrayList<String>()
        if (rule.isEmpty()) return result
        val analyzer = RuleAnalyzer(rule, true)
        val ruleAll: ArrayList<String> = analyzer.splitRule("&&", "||", "%%")
        if (ruleAll.size == 1) {
            analyzer.reSetPos()
            val st = analyzer.innerRule("{$.") {
                getString(it)
            }
            return if (st.isEmpty()) {
                try {
                    when (val readObj = ctx.read<Any>(rule)) {
                        is List<*> -> {
                            // Each element becomes its toString, so a null element turns into
                            // "null".
                            for (o in readObj) {
                                result.add(o.toString())
                            }
                        }
                        else -> {
                            readObj.toString().let { result.add(it) }
                        }
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                result
            } else {
                result.add(st)
                result
            }
        } else {
            val results = ArrayList<List<String>>()
            for (rl in ruleAll) {
                val temp = getStringList(rl)
                if (temp.isNotEmpty()) {
                    results.add(temp)
                    // 如果以每个rule有数据就跳出，Or !!!!
                    if (temp.isNotEmpty() && "||" == analyzer.getElementsType()) {
                        break
                    }
                }
            }
            if (results.isNotEmpty()) {
                if ("%%" == analyzer.getElementsType()) {
                    // Same interleave as getList: [[a,b],[x]] gives a,x,b.
                    for (i in 0 until results[0].size) {
                        for (temp in results) {
                            if (i < temp.size) temp[i].let { result.add(it) }
                        }
                    }
                } else {
                    for (temp in results) {
                        result.addAll(temp)
                    }
                }

            }
        }
        return result
    }


    internal fun getObject(rule: String): Any {
        // Reads the rule as one JsonPath with no splitting, so read errors reach the caller.
        return ctx.read(rule)
    }
}
