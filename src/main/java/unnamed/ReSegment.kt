package unnamed

/**
 * Segments a chapter again for books whose lines break inside sentences (Book.reSeg): a line that
 * does not end a sentence is joined with the next one, and a line repeating the chapter's title is
 * dropped.
 */
fun reSegment(content: String, title: String): String {
    val result = StringBuilder()
    for (line in content.split("\n")) {
        // Blank lines are dropped, and a title line only after some text, so a leading title
        // stays.
        if (line.isBlank() || (result.isNotEmpty() && line.trim() == title.trim())) continue
        result.append(line)
        // Example: "他說" then "好。" become "他說好。" followed by a break.
        if (line.trimEnd().lastOrNull()?.let { it in "。！？」』…”\"!?." } != false) result.append("\n")
    }
    return result.toString().trimEnd('\n')
}
