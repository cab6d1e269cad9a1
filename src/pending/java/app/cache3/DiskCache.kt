/*
 * Adapts a DiskLruCache to the Cache interface, storing each entry as two files: index 0 for
 * metadata and index 1 for data. Keys are hashed before they reach the LRU cache. Editors and
 * snapshots wrap their LRU counterparts. commit finishes an edit and reads back a fresh snapshot
 * under the cache's lock. A snapshot's edit closes that snapshot before it opens an editor, so the
 * old snapshot is not used again.
 */
package app.cache3

import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path
import tasks.TaskRunner

class DiskCache(
    maxSize: Long,
    directory: Path,
    val fileSystem: FileSystem,
    taskRunner: TaskRunner
) : Cache {
    val lruCache: DiskLruCache = DiskLruCache(fileSystem, directory, taskRunner, maxSize)

    override fun fileSystem(): FileSystem {
        return this.fileSystem
    }

    class CacheEditor(
        val editor: DiskLruCache.LruEditor
    ) : Cache.Editor {
        override val metadata: Path
            get() = editor.file(0)

        override val data: Path
            get() = editor.file(1)

        /**
         * Holding the cache's monitor across complete and get keeps both steps together for other
         * code that locks the same object. The result is null if the entry can't be read back.
         */
        override fun commit(): Cache.Snapshot? {
            val diskLruCache = editor.diskLruCache
            synchronized(diskLruCache) {
                editor.complete(true)
                return diskLruCache.get(editor.entry.key)?.let { it ->
                    CacheSnapshot(it)
                }
            }
        }

        override fun abort() {
            // Passing false ends the edit without committing it.
            editor.complete(false)
        }
    }

    class CacheSnapshot(
        val snapshot: DiskLruCache.LruSnapshot
    ) : Cache.Snapshot {
        override val metadata: Path
            get() = snapshot.file(0)

        override val data: Path
            get() = snapshot.file(1)

        override fun edit(): Cache.Editor? {
            val diskLruCache = snapshot.diskLruCache

            // Close the snapshot before opening an editor for its entry
            return synchronized(diskLruCache) {
                snapshot.close()

                // Open an editor using the entry's key
                diskLruCache.edit(snapshot.entry.key)?.let { it ->
                    CacheEditor(it)
                }
            }
        }

        override fun close() {
            snapshot.close()
        }
    }

    // Entries are stored under the SHA-256 hex digest of the key
    override operator fun get(key: String): Cache.Snapshot? {
        val snapshot = lruCache.get(key.encodeUtf8().sha256().hex())
        return snapshot?.let { CacheSnapshot(it) }
    }

    override fun edit(key: String): Cache.Editor? {
        // Hashing the key the same way as get makes both calls reach the same entry. A null editor
        // from the LRU cache is returned as null.
        val editor = lruCache.edit(key.encodeUtf8().sha256().hex())
        return editor?.let { CacheEditor(it) }
    }
}
