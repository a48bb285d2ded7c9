package unnamed

class CatalogStore {

    var template = Theme("", "")
    val catalogs = HashMap<String, ThemeBooks>()

    fun buildTemplate(): Theme {
        // Rebuilds the catalog list from the map on every call; HashMap gives no fixed order.
        template.catalog = catalogs.values.toList()
        return template
    }

    fun addCatalog(catalog: ThemeBooks, clean: Boolean = false) {
        // A catalog with an existing type replaces the earlier one.
        catalogs[catalog.type] = catalog
    }

    fun replaceTemplate(suggestions: Theme, clean: Boolean = false) {
        template = suggestions
        if (clean) catalogs.clear()
    }

    // Indexes the first category of each item by its type, only while nothing is indexed yet.
    fun indexCatalogs(items: List<ThemeBooks>) {
        if (catalogs.isNotEmpty()) {
            return
        }
        for (item in items) {
            // Items with a null or empty category are skipped.
            val first = item.category?.firstOrNull() ?: continue
            catalogs[first.type] = first
        }
    }

}
