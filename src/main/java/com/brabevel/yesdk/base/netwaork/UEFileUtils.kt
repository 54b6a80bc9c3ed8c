/*
 * Builds cache paths and files. The cache path ends with a separator, getFileDir creates missing
 * folders, and createNewFileAfterDeleteOldFile deletes any old file before creating it.
 */
package com.brabevel.yesdk.base.netwaork

import android.content.Context
import java.io.File

object UEFileUtils {
    fun getCatchPath(context: Context): String = context.cacheDir.absolutePath + File.separator

    fun getFileDir(path: String): File = File(path).apply { mkdirs() }

    fun getFileByName(dir: String, name: String): File = File(dir, name)

    fun createNewFileAfterDeleteOldFile(file: File): Boolean = (!file.exists() || file.delete()) && file.createNewFile()
}
