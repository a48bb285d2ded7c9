package com.cynetec.books.model.third3.analyzeRule

import com.cynetec.books.greendao.entity.Chapter
import unnamed.RuleEngine
import unnamed.UrlUtils

/**
 * The rules of "Matcher" sources, and the splitter of composed rules.
 *
 * As a RuleEngine: a rule starting with "$." is a JSONPath read (AnalyzeByJSonPath); any other rule
 * is a chain of regular expressions joined by "&&" (AnalyzeByRegex), each stage reading what the
 * stage before it matched. A match gives its first group, or the whole match when it has none.
 *
 * Built over one rule (RuleAnalyzer(rule, code)): splitRule splits it at its top-level operators
 * ("&&", "||", "%%"; not inside brackets, braces or quotes) and innerRule fills its "{$.…}" parts.
 */
class RuleAnalyzer @JvmOverloads constructor(data: String = "", private val code: Boolean = false) : RuleEngine() {
    /**
     * splitRule and innerRule both read from pos and move it forward, so a second call sees only
     * what the first left. reSetPos rewinds pos but does not clear elementsType.
     */
    private val queue: String = data
    private var pos = 0
    private var elementsType = ""

    fun getElementsType(): String = elementsType

    fun reSetPos() {
        pos = 0
    }

    /**
     * Splits the rule at the first of the given operators found at top level, and at each later
     * top-level occurrence of that same operator. A rule without one is a single part.
     */
    fun splitRule(vararg split: String): ArrayList<String> {
        val parts = ArrayList<String>()
        var depth = 0
        var quote: Char? = null
        var start = pos
        var i = pos
        while (i < queue.length) {
            val c = queue[i]
            if (quote != null) {
                // A backslash skips the next character only when code is set. Otherwise the first
                // matching quote ends the quoted text.
                if (c == '\\' && code) i++ else if (c == quote) quote = null
            } else if (c == '\'' || c == '"') {
                quote = c
            } else if (c == '[' || c == '(' || c == '{') {
                depth++
            } else if (c == ']' || c == ')' || c == '}') {
                // An unmatched closing bracket drives depth below zero, so no operator after it
                // splits.
                depth--
            } else if (depth == 0) {
                // The first operator found at top level, tried in the order given, becomes
                // elementsType. After that only that operator splits. For example, "a&&b||c" with
                // ("&&", "||") gives ["a", "b||c"].
                val op = if (elementsType.isEmpty()) split.firstOrNull { queue.startsWith(it, i) }
                else elementsType.takeIf { queue.startsWith(it, i) }
                if (op != null) {
                    elementsType = op
                    parts.add(queue.substring(start, i).trim())
                    i += op.length
                    start = i
                    continue
                }
            }
            i++
        }
        parts.add(queue.substring(start).trim())
        // Consumes the whole rule, so calling again without reSetPos gives [""].
        pos = queue.length
        return parts
    }

    /**
     * Replaces each "{…}" part that begins with startStr by what fr gives for its inner rule, and
     * keeps the text between them. Gives "" when the rule holds no such part, or when every part
     * gives nothing.
     */
    fun innerRule(startStr: String, fr: (String) -> String?): String {
        val out = StringBuilder()
        var found = false
        while (true) {
            // Brace depth is counted from open, so startStr is expected to begin with '{'. Quotes
            // are not considered here.
            val open = queue.indexOf(startStr, pos)
            if (open < 0) break
            var depth = 0
            var close = -1
            for (j in open until queue.length) {
                if (queue[j] == '{') depth++
                if (queue[j] == '}' && --depth == 0) {
                    close = j
                    break
                }
            }
            // A part with no closing brace ends the scan. The rest of the rule is kept as plain
            // text.
            if (close < 0) break
            out.append(queue, pos, open)
            // fr gets the text inside the braces, so "{$.a}" passes "$.a". For "x{$.a}y", if fr
            // gives "1", the result is "x1y".
            val value = fr(queue.substring(open + 1, close))
            // A null or empty value drops that part but keeps the text around it.
            if (!value.isNullOrEmpty()) {
                found = true
                out.append(value)
            }
            pos = close + 1
        }
        if (!found) return ""
        out.append(queue.substring(pos))
        return out.toString()
    }

    override fun getString(rule: String?, target: Any?): String {
        if (rule.isNullOrEmpty() || target == null) return ""
        if (rule.startsWith("$.")) return AnalyzeByJSonPath(target).getString(rule) ?: ""
        val groups = AnalyzeByRegex.getElement(target.toString(), stages(rule)) ?: return ""
        // Index 0 is the whole match and index 1 is the first group. A failed match gives "".
        return groups.getOrElse(1) { groups[0] }
    }

    override fun getStringList(rule: String?, target: Any?): List<String> {
        if (rule.isNullOrEmpty() || target == null) return emptyList()
        if (rule.startsWith("$.")) return AnalyzeByJSonPath(target).getStringList(rule)
        return AnalyzeByRegex.getElements(target.toString(), stages(rule)).map { groups -> groups.getOrElse(1) { groups[0] } }
    }

    /**
     * The chapters a regex rule finds in the page: its first group is the chapter's address
     * (against baseUrl) and its second the title; with one group, that group is the title alone.
     */
    fun getChapterList(rule: String?, content: String, baseUrl: String?): ArrayList<Chapter> {
        val chapters = ArrayList<Chapter>()
        if (rule.isNullOrEmpty()) return chapters
        for (groups in AnalyzeByRegex.getElements(content, stages(rule))) {
            val chapter = Chapter()
            // Chapters are numbered from 0 in the order the matches are found.
            chapter.number = chapters.size
            // More than two entries means at least two groups, so the address comes before the
            // title.
            if (groups.size > 2) {
                chapter.url = UrlUtils.getAbsoluteUrl(baseUrl, groups[1])
                chapter.title = groups[2].trim()
            } else {
                chapter.title = groups.getOrElse(1) { groups[0] }.trim()
            }
            chapters.add(chapter)
        }
        return chapters
    }

    /**
     * Splits on every "&&", even inside brackets or quotes, unlike splitRule.
     */
    private fun stages(rule: String) = rule.split("&&").toTypedArray()
}
