package app.subtitle

import model.Caption
import model.SubtitleResult
import model.SubtitleStyle
import model.Timestamp
import java.io.File
import java.util.zip.ZipInputStream

/**
 * Unpacks downloaded subtitle archives, and reads the style and dialogue lines of ASS/SSA files.
 */
class ZipExtractor {
    /**
     * Writes every entry of zipFile that resolves inside destDir under it, keeping the entry paths. Returns false for a
     * missing file.
     */
    fun extract(zipFile: File?, destDir: String): Boolean {
        if (zipFile == null || !zipFile.exists()) return false
        val root = File(destDir)
        root.mkdirs()
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(root, entry.name)
                if (!out.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
                    // entries that resolve outside destDir are not written
                } else if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        return true
    }

    /**
     * One "Style:" line: values in the order the section's Format line names them. The style is
     * named by its "Name" field. lineNumber, isV4Plus and warnings belong to the caller's report.
     */
    fun parseStyle(values: Array<String>, format: Array<String>, lineNumber: Int, isV4Plus: Boolean, warnings: String): SubtitleStyle {
        val names = format.map { it.trim() }
        val style = SubtitleStyle(values.getOrNull(names.indexOf("Name"))?.trim() ?: "")
        names.forEachIndexed { i, name -> values.getOrNull(i)?.let { style.properties[name] = it.trim() } }
        return style
    }

    /**
     * One "Dialogue:" line: times from the Start and End fields (h:mm:ss.cc), scaled by the
     * script's Timer percentage (100 = real time); the Text field with its override blocks
     * ({...}) removed and \N / \n turned into line breaks; the style named by Style, if known.
     */
    fun parseDialogue(values: Array<String>, format: Array<String>, timer: Float, result: SubtitleResult): Caption {
        val names = format.map { it.trim() }
        val caption = Caption()
        caption.start = Timestamp("h:mm:ss.cs", values[names.indexOf("Start")])
        caption.end = Timestamp("h:mm:ss.cs", values[names.indexOf("End")])
        if (timer != 100f) {
            caption.start.millis = (caption.start.millis * 100 / timer).toInt()
            caption.end.millis = (caption.end.millis * 100 / timer).toInt()
        }
        caption.style = values.getOrNull(names.indexOf("Style"))?.trim()?.let { result.styles[it] }
        caption.content = (values.getOrNull(names.indexOf("Text")) ?: "")
            .replace(Regex("\\{[^}]*\\}"), "")
            .replace("\\N", "<br />")
            .replace("\\n", "<br />")
        return caption
    }
}
