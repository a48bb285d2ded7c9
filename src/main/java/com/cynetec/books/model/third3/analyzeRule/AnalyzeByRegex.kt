package com.cynetec.books.model.third3.analyzeRule

import androidx.annotation.Keep
import java.util.regex.Matcher
import java.util.regex.Pattern

@Keep
object AnalyzeByRegex {

    /**
     * Patterns are applied in sequence. Every match of one stage is concatenated to form the input
     * of the next. The last stage's first match returns all its groups, group 0 first (a group
     * that takes no part in the match gives ""). Returns null as soon as a stage matches nothing.
     */
    fun getElement(res: String, regs: Array<String>, index: Int = 0): List<String>? {
        val pattern = Pattern.compile(regs[index])
        val matcher: Matcher = pattern.matcher(res)
        if (matcher.find()) {
            if (index + 1 == regs.size) {
                return ArrayList<String>().apply {
                    for (ix in 0..matcher.groupCount()) {
                        add(matcher.group(ix) ?: "")
                    }
                }
            } else {
                var res1 = ""
                do {
                    res1 += matcher.group()
                } while (matcher.find())
                return getElement(res1, regs, index + 1)
            }
        } else {
            return null
        }
    }

    /**
     * Chains stages like getElement, but the last stage gives one group list per match. For
     * example, (\d)-(\d) on "1-2 3-4" gives [[1-2,1,2],[3-4,3,4]]. When nothing matches, the
     * result is an empty list.
     */
    fun getElements(res: String, regs: Array<String>, index: Int = 0): List<List<String>> {
        val pattern = Pattern.compile(regs[index])
        val matcher: Matcher = pattern.matcher(res)
        if (matcher.find()) {
            return if (index + 1 == regs.size) {
                ArrayList<List<String>>().apply {
                    do {
                        add(ArrayList<String>().apply {
                            for (ix in 0..matcher.groupCount()) {
                                add(matcher.group(ix) ?: "")
                            }
                        })
                    } while (matcher.find())
                }
            } else {
                var res1 = ""
                do {
                    res1 += matcher.group()
                } while (matcher.find())
                getElements(res1, regs, index + 1)
            }
        } else {
            return ArrayList()
        }
    }

}
