/*
 * Holds one book source's settings as a mutable data class. These cover identity and grouping, the
 * enable flags, login and request settings, timing and weight, and the explore, search, book-info,
 * table-of-contents and content rules. The rule types come from the greendao entity package, with
 * FindRule and InfoRule imported under the names ExploreRule and BookInfoRule. equals and hashCode
 * are written by hand over the same 24 properties, so equal instances always hash alike, and
 * toString prints each property as name=value.
 */
package unnamed

import com.cynetec.books.greendao.entity.rule.ContentRule
import com.cynetec.books.greendao.entity.rule.SearchRule
import com.cynetec.books.greendao.entity.rule.TocRule
import com.cynetec.books.greendao.entity.rule.FindRule as ExploreRule
import com.cynetec.books.greendao.entity.rule.InfoRule as BookInfoRule

/**
 * Every constructor parameter has a default, so a no-argument instance exists with empty url and
 * name, both enable flags true and every nullable setting null.
 */
data class BookSource2(
    var bookSourceUrl: String = "",
    var bookSourceName: String = "",
    var bookSourceGroup: String? = null,
    var bookSourceType: Int = 0,
    var bookUrlPattern: String? = null,
    var customOrder: Int = 0,
    var enabled: Boolean = true,
    var enabledExplore: Boolean = true,
    var concurrentRate: String? = null,
    var header: String? = null,
    var loginUrl: String? = null,
    var loginUi: String? = null,
    var loginCheckJs: String? = null,
    var bookSourceComment: String? = null,
    // 书源更新时间
    var lastUpdateTime: Long = 0,
    // 响应时间
    var respondTime: Long = 180000L,
    var weight: Int = 0,
    var exploreUrl: String? = null,
    var ruleExplore: ExploreRule? = null,
    var searchUrl: String? = null,
    var ruleSearch: SearchRule? = null,
    var ruleBookInfo: BookInfoRule? = null,
    var ruleToc: TocRule? = null,
    var ruleContent: ContentRule? = null
) {
    /**
     * Compares all 24 properties in declaration order and returns false at the first one that
     * differs.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference short-circuits before any property is read.
        if (this === other) return true
        // Any other type, including null, is unequal, and the smart cast lets the following lines
        // read other's properties.
        if (other !is BookSource2) return false
        if (bookSourceUrl != other.bookSourceUrl) return false
        if (bookSourceName != other.bookSourceName) return false
        if (bookSourceGroup != other.bookSourceGroup) return false
        if (bookSourceType != other.bookSourceType) return false
        if (bookUrlPattern != other.bookUrlPattern) return false
        if (customOrder != other.customOrder) return false
        if (enabled != other.enabled) return false
        if (enabledExplore != other.enabledExplore) return false
        if (concurrentRate != other.concurrentRate) return false
        if (header != other.header) return false
        if (loginUrl != other.loginUrl) return false
        if (loginUi != other.loginUi) return false
        if (loginCheckJs != other.loginCheckJs) return false
        if (bookSourceComment != other.bookSourceComment) return false
        if (lastUpdateTime != other.lastUpdateTime) return false
        if (respondTime != other.respondTime) return false
        if (weight != other.weight) return false
        if (exploreUrl != other.exploreUrl) return false
        // Rule objects are compared through their own equals, so whether two separately built
        // rules match depends on those classes.
        if (ruleExplore != other.ruleExplore) return false
        if (searchUrl != other.searchUrl) return false
        if (ruleSearch != other.ruleSearch) return false
        if (ruleBookInfo != other.ruleBookInfo) return false
        if (ruleToc != other.ruleToc) return false
        if (ruleContent != other.ruleContent) return false

        return true
    }

    /**
     * Folds each property into result in the same order as equals, multiplying by 31 at every
     * step, and Int overflow silently wraps.
     */
    override fun hashCode(): Int {
        var result = bookSourceUrl.hashCode()
        result = 31 * result + bookSourceName.hashCode()
        // A nullable property contributes 0 when null, so null and a value hashing to 0 step the
        // result identically.
        result = 31 * result + (bookSourceGroup?.hashCode() ?: 0)
        result = 31 * result + bookSourceType
        result = 31 * result + (bookUrlPattern?.hashCode() ?: 0)
        result = 31 * result + customOrder
        // Booleans add 1 or 0, so with result r before this line, enabled = true gives 31 * r + 1.
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (if (enabledExplore) 1 else 0)
        result = 31 * result + (concurrentRate?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (loginUrl?.hashCode() ?: 0)
        result = 31 * result + (loginUi?.hashCode() ?: 0)
        result = 31 * result + (loginCheckJs?.hashCode() ?: 0)
        result = 31 * result + (bookSourceComment?.hashCode() ?: 0)
        // Long properties go through Long.hashCode, which folds their 64 bits into an Int.
        result = 31 * result + lastUpdateTime.hashCode()
        result = 31 * result + respondTime.hashCode()
        result = 31 * result + weight
        result = 31 * result + (exploreUrl?.hashCode() ?: 0)
        result = 31 * result + (ruleExplore?.hashCode() ?: 0)
        result = 31 * result + (searchUrl?.hashCode() ?: 0)
        result = 31 * result + (ruleSearch?.hashCode() ?: 0)
        result = 31 * result + (ruleBookInfo?.hashCode() ?: 0)
        result = 31 * result + (ruleToc?.hashCode() ?: 0)
        result = 31 * result + (ruleContent?.hashCode() ?: 0)
        // Only the properties compared in equals feed the hash, which keeps the hashes of equal
        // objects equal.
        return result
    }

    /**
     * Lists every property in declaration order, and nested rules appear through their own
     * toString.
     */
    override fun toString(): String {
        return "Source3(bookSourceUrl=$bookSourceUrl, bookSourceName=$bookSourceName, bookSourceGroup=$bookSourceGroup, bookSourceType=$bookSourceType, bookUrlPattern=$bookUrlPattern, customOrder=$customOrder, enabled=$enabled, enabledExplore=$enabledExplore, concurrentRate=$concurrentRate, header=$header, loginUrl=$loginUrl, loginUi=$loginUi, loginCheckJs=$loginCheckJs, bookSourceComment=$bookSourceComment, lastUpdateTime=$lastUpdateTime, respondTime=$respondTime, weight=$weight, exploreUrl=$exploreUrl, ruleExplore=$ruleExplore, searchUrl=$searchUrl, ruleSearch=$ruleSearch, ruleBookInfo=$ruleBookInfo, ruleToc=$ruleToc, ruleContent=$ruleContent)"
    }
}
