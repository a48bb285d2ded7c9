package unnamed

/**
 * 章节
 * id	章节ID
 * bookid	书籍ID
 * sourceid	来源ID
 * sort	排序
 * updateTime	更新时间
 * sourceUrl	地址
 * name	名称
 * countNum	字数
 * status	状态
 */
data class STChapter(
    val id: String,
    val bookid: String,
    val sourceid: String,
    val sort: String,
    val updateTime: String,
    val sourceUrl: String,
    val name: String,
    val countNum: String,
    val status: String
)
