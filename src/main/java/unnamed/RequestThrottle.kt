/*
 * Keeps per-site timing and success counts for crawlers in one shared map, keyed by source URL or
 * source id, loaded lazily from a cache file and written back by saveStats. An instance built from
 * a crawler binds to that site's entry; markStart must precede applyThrottle or recordError, which
 * fold the elapsed time into a delay bucket used to rank crawlers.
 */
package unnamed

import com.cynetec.books.application.App
import java.io.File
import java.io.Serializable

class RequestThrottle() {
    constructor(crawler: Crawler):this(){
        stats = statsFor(crawler)
    }

    /**
     * Null with the no-arg constructor, so the timing and error calls then change no entry.
     */
    var stats:SiteStats? = null
    private var startTime: Long = 0L

    /**
     * The 999 default ranks an unmeasured site after the 400 and 800 buckets.
     */
    class SiteStats(var okCount:Int=0, var errorCount:Int=0, var elapsedTime:Long = 999):Serializable{

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SiteStats) return false

            if (okCount != other.okCount) return false
            if (errorCount != other.errorCount) return false
            return elapsedTime == other.elapsedTime
        }

        override fun hashCode(): Int {
            var result = okCount
            result = 31 * result + errorCount
            result = 31 * result + elapsedTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "SiteQ(ok=$okCount, error=$errorCount, time=$elapsedTime)"
        }

    }

    // Averages the time since markStart() into the site's stats, rounded up to a delay bucket
    fun applyThrottle(){
        stats?.let {site->
            val endTime = System.currentTimeMillis()
            // Measured from the last markStart; with none, startTime is 0 and the result lands in
            // the 2000 bucket.
            var spend = endTime - startTime;
            var status = 1
            if(spend<status)
                return;
            // status is always 1, so this averages: stored 999 and spend 300 give 649, bucketed to
            // 800.
            site.elapsedTime = computeDelay(status,if(status<=site.elapsedTime)(site.elapsedTime+spend)/2 else spend)
        }
    }

    fun recordError(){
        stats?.let { site-> site.errorCount++}
        applyThrottle()
    }

    fun recordSuccess(sid:String?){
        // A given sid counts on that site's shared entry, not on this instance's entry.
        var site = if(sid==null) {
            stats
        }else {
            getOrCreate(sid)
        }
        site?.let { site-> site.okCount++ }
    }

    fun statsFor(rc:Crawler): SiteStats {
        val urlPath = when(rc){
            is SourceCrawler->{
                rc.source.sourceUrl
            }
            is ChapterCrawler->{
                rc.source.sourceUrl
            }
            is WrappedCrawler->{
                rc.delegate.source.sourceUrl
            }
            is OnlineBookSource->{
                rc.sid.toString()
            }
            else->{
                // Unknown crawler types get an entry outside the shared map, so nothing recorded
                // on it is kept.
                return SiteStats()
            }
        }
        return getOrCreate(urlPath)
    }

    fun sourceIdOf(rc:Crawler): String {
        val urlPath = when(rc){
            is SourceCrawler->{
                rc.source.sourceUrl
            }
            is ChapterCrawler->{
                rc.source.sourceUrl
            }
            is WrappedCrawler->{
                rc.delegate.source.sourceUrl
            }
            is OnlineBookSource->{
                rc.sid.toString()
            }
            else->{
                "0"
            }
        }
        return urlPath
    }

    // Fastest sites first; ties go to the site with more successes
    fun sortByStats(items: List<Crawler>, dist:Boolean): List<Crawler> {
        // With dist, only the first crawler per source key is kept, in list order.
        val items = if(!dist){
            items
        }else {
            val seen = HashSet<String>()
            items.filter { seen.add(sourceIdOf(it)) }
        }
        // statsFor inserts a default entry for each key not yet in the map.
        val statsMap = items.associateWith { statsFor(it) }
        return items.sortedWith(
            compareBy<Crawler> { statsMap[it]?.elapsedTime }
                .thenByDescending { statsMap[it]?.okCount }
        )
    }

    fun markStart(){
        startTime = System.currentTimeMillis();
    }

    /**
     * Rounds spend up to the next multiple of 400, capped at 2000; a spend below 1 also gives
     * 2000, and ok other than 1 gives 999_999.
     */
    fun computeDelay(ok:Int,spend:Long): Long {
        if(ok!=1){
            return 999_999L
        }
        if(spend in 1..400){
            return 400L
        }
        if(spend in 401..800){
            return 800L
        }
        if(spend in 801..1200){
            return 1200L
        }
        if(spend in 1201..1600){
            return 1600L
        }
        return 2000L
    }

    companion object{
        var disabled = false
        const val retryLimit = 8
        val cacheFile = File(App.getInstance().filesDir,"sqs.bin")
        /**
         * A missing file or a null read starts an empty map shared by all instances.
         */
        private val statsLazy = lazy {
             readStats()?: HashMap<String,SiteStats>()
        }

        fun getStats(): HashMap<String,SiteStats>{
            return statsLazy.value
        }

        private fun readStats(): HashMap<String,SiteStats>?{
            if(!cacheFile.exists()){
                return null
            }else{
                return ObjectFileStore.readObject(cacheFile.name) as HashMap<String, SiteStats>?
            }
        }

        @JvmStatic
        fun getOrCreate(sid:String): SiteStats {
            var site = getStats()[sid]
            if(site==null){
                site = SiteStats()
                getStats()[sid] = site
            }
            return site
        }

        @JvmStatic
        fun saveStats(){
            if(disabled)
                return;
            ObjectFileStore.writeObject(getStats(), cacheFile.name)
        }
    }

}
