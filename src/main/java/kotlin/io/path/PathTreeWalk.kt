/*
 * Detects directory cycles in a tree walk: keyOf reads a path's file key, and createsCycle
 * compares a node with each ancestor by key or file identity.
 */
package kotlin.io.path

import java.io.IOException
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

private fun PathNode.createsCycle(): Boolean {
    var node = parent ?: return false
    while (true) {
        if (node.key != null && key != null) {
            if (node.key == key) return true
        } else {
            // Without keys on both nodes, falls back to isSameFile, where errors count as
            // different files.
            try {
                if (Files.isSameFile(node.path, path)) return true
            } catch (_: IOException) {
            } catch (_: SecurityException) {
            }
        }
        node = node.parent ?: return false
    }
}

private fun keyOf(path: Path, linkOptions: Array<LinkOption>): Any? = try {
    Files.readAttributes(path, BasicFileAttributes::class.java, *linkOptions).fileKey()
} catch (_: Throwable) {
    // Any failure yields null, so createsCycle uses isSameFile.
    null
}
