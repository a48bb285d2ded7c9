/*
 * Holds fixed lookup tables and reply shapes for a book listing service. rankNames maps
 * ranking-list IDs to display names: IDs 17–23 are tagged [男] and 33–39 are tagged [女]. genreNames
 * maps category IDs to genre names. Both maps are built with linkedMapOf, so iterating them yields
 * entries in the order written. Some genre names appear under more than one ID, such as 劍與魔法 at
 * 16974695 and 19333949, so searching for an ID by name can match several keys. MUBook carries one
 * book with every field typed as String, BooksResponse wraps a list of books with a status code,
 * message and time, and CheckResponse uses the same envelope around an empty CheckData.
 */
package unnamed

// 書單資料型別
object BookCatalog {

    // 排行榜 ID → 名稱對照表
    val rankNames = linkedMapOf(
        17 to "人氣榜[男]",
        18 to "暢讀榜[男]",
        19 to "熱搜榜[男]",
        20 to "飆升榜[男]",
        21 to "留存榜[男]",
        22 to "潛力榜[男]",
        23 to "收藏榜[男]",
        33 to "人氣榜[女]",
        34 to "暢讀榜[女]",
        35 to "熱搜榜[女]",
        36 to "飆升榜[女]",
        37 to "留存榜[女]",
        38 to "潛力榜[女]",
        39 to "收藏榜[女]"
    )

    // 分類 ID → 名稱對照表
    val genreNames = linkedMapOf(
        16973824 to "玄幻",
        17104896 to "都市",
        17235968 to "靈異",
        17760256 to "仙俠",
        18546688 to "科幻",
        18743296 to "遊戲",
        18874368 to "武俠",
        19070976 to "歷史",
        19333120 to "奇幻",
        19857408 to "體育",
        20774912 to "同人次元",
        22872064 to "軍事",
        34406400 to "現代言情",
        34668544 to "古代言情",
        35127296 to "懸疑靈異",
        36241408 to "玄幻言情",
        36896768 to "青春校園",
        38010880 to "同人小說",
        38666240 to "科幻空間",
        39780352 to "遊戲情緣",
        16974631 to "東方玄幻",
        16974634 to "異世大陸",
        16974695 to "劍與魔法",
        17105709 to "異術超能",
        17105711 to "極道江湖",
        17105743 to "熱血校園",
        17105757 to "都市修真",
        17236780 to "靈異鬼怪",
        17236782 to "懸疑探險",
        17236798 to "靈異推理",
        17236800 to "恐怖驚悚",
        17761072 to "奇幻修真",
        17761081 to "古典仙俠",
        17761113 to "現代修真",
        17761131 to "洪荒封神",
        18547515 to "未來世界",
        18547528 to "末世危機",
        18547560 to "機甲戰爭",
        18744116 to "虛擬網遊",
        18744139 to "電子競技",
        18744166 to "遊戲異界",
        18875212 to "傳統武俠",
        18875231 to "新派武俠",
        18875233 to "國術武俠",
        19071812 to "架空歷史",
        19071814 to "秦漢三國",
        19071827 to "歷史傳奇",
        19071838 to "五代宋元",
        19071845 to "明清民國",
        19071857 to "兩晉隋唐",
        19333949 to "劍與魔法",
        19333974 to "異世爭霸",
        19333996 to "現代魔法",
        19858250 to "體育競技",
        19858282 to "籃球風雲",
        19858286 to "天下足球",
        20775770 to "衍生同人",
        20775792 to "原生幻想",
        22872913 to "諜戰特工",
        22872914 to "戰爭幻想",
        22872923 to "軍旅生涯",
        22872928 to "抗戰烽火",
        34407218 to "商戰職場",
        34407223 to "都市異能",
        34407231 to "民國情緣",
        34407255 to "鄉土風情",
        34407267 to "軍婚高幹",
        34669352 to "穿越架空",
        34669366 to "宮闈宅鬥",
        34669368 to "經商種田",
        34669392 to "女尊天下",
        34669417 to "廢材逆襲",
        35128107 to "推理偵探",
        36242217 to "魔法幻情",
        36242227 to "西方魔幻",
        36897603 to "悲傷青春",
        36897605 to "浪漫青春",
        36897614 to "成長勵志",
        38011732 to "小說同人",
        38011733 to "影視同人",
        38011748 to "靈異同人",
        38011759 to "明星同人",
        38667057 to "未來世界",
        38667073 to "末世危機",
        39781193 to "電子競技",
        39781212 to "網遊情緣"
    )

    // 書本完整資訊
    data class MUBook(
            val book_id: String,      // 書籍ID
            val title: String,        // 書名
            val author: String,        // 作者
            val cover: String,       // 封面
            val description: String,    // 內容簡介
            val category: String,     // 分類
            val end_status: String,     // 完結狀態
            val word_count: String, // 字數
            val hot: String,       // 熱度
            val source: String,       // 來源
            val origin: String,      // 出處
            val likeStatus: String,      // 收藏狀態
            val itemType: String,       // 類型
            val copyright: String,      // 版權
            val updateStatus: String,      // 更新狀態
            val like_status: String    // 收藏狀態
    )

    /**
     * Envelope for a book-list reply that pairs the status code, the message and an Int
     * currentTime with the MUBook entries in data; as a data class it gets equals, hashCode, copy
     * and componentN built from all four properties.
     */
    data class BooksResponse(
        val code: Int,
        val message: String,
        val currentTime: Int,
        val data: List<MUBook>
    )

    /**
     * Has the same envelope fields as BooksResponse, but data is a single CheckData object rather
     * than a list, so the two reply types differ only in their payload type.
     */
    data class CheckResponse(
        val code: Int,
        val message: String,
        val currentTime: Int,
        val data: CheckData
    )

    /**
     * Declares no properties and is not a data class, so instances carry no values and are equal
     * only by identity; everything a CheckResponse holds is therefore in its code, message and
     * currentTime.
     */
    class CheckData

}
