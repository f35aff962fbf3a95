/*
 * Describes one file picked through a content URI and, when the options allow it, copies that file
 * into the app cache. The constructor first reads the MIME type into type, then the display name
 * and size, and then decides whether to copy. path is set only when a copy was fully written;
 * otherwise it stays empty, and chooseFile leaves such entries out of the result. The file-level
 * lastCacheTime is shared by all instances, so every timestamp added to a file name is larger than
 * the one before.
 */
package uts.sdk.modules.limeChooseFile

import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import io.dcloud.uts.Date
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSNumber
import io.dcloud.uts._uA
import io.dcloud.uts.lastIndexOf
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.substring
import io.dcloud.uts.toString
import java.io.File
import java.io.FileOutputStream

//上次缓存文件名中的时间戳
private var lastCacheTime: Long = 0

class ChooseFileImpl(uri: Uri,private val options:ChooseFileOption):ChooseFile{

    override var path: String = ""
    override var name: String = ""
    override var size: Number = 0
    override var type: String = "file"
    //当前时间，作为添加时间
    override var time:Number = Date.now()

    /**
     * The order matters: isCache reads both name and type, and copyFileToCache builds the target
     * name from name, so both must be filled first.
     */
    init {
        type = getFileTypeFromUri(uri)
        getFileInfoFromUri(uri)
        if(isCache(options)){
            copyFileToCache(uri)
        }
    }

    //是否缓存文件：类型匹配且后缀不在 extension 列表中
    private fun isCache(options:ChooseFileOption):Boolean{
        val fileExtension = getFileExtension(this.name)
        val extension = options.extension
        val optionType = options.type ?: "all"
        // A file with no extension is never excluded. For example, "a.pdf" with extension ["pdf"]
        // is excluded, while "README" is not.
        val excluded = extension != null && fileExtension != "" && extension.includes(fileExtension)
        // With type "video" or "image", every file passes this test. With "file", only files whose
        // MIME type is not video or image pass. Any other value, for example "doc", never passes.
        return (optionType == "all" || _uA("video", "image").includes(optionType) || (optionType == "file" && !_uA("video", "image").includes(this.type))) && !excluded
    }

    //获取文件后缀
    private fun getFileExtension(fileName:String):String{
        // Only the last dot counts, so "a.tar.gz" gives "gz" and "x." gives "".
        val index = fileName.lastIndexOf(".");
        if(numberEquals(index, -1)){
            return "";
        }
        return fileName.substring(index + 1);
    }

    //从uri地址中拷贝到缓存地址
    private fun copyFileToCache(uri:Uri){
        val cacheDir = UTSAndroid.getAppCachePath()
        val context = UTSAndroid.getAppContext()
        if(cacheDir != null){
            var file = File(cacheDir)
            if(!file.exists()){
                // mkdir creates only the last directory level and does nothing when a parent is
                // missing.
                file.mkdir()
            }
        }
        var fileName = this.name
        if(options.filename != null){
            fileName = options.filename!!;
            // Unless count is 1 (the only case without multi-select), a millisecond timestamp is
            // appended so that several picked files get distinct names. The stamp only goes up, so
            // copies made within one millisecond differ too.
            if(!numberEquals(options.count, 1)){
                lastCacheTime = Math.max(Date.now().toLong(), lastCacheTime + 1)
                fileName += "_" + lastCacheTime.toString(10)
            }
            // The original extension is kept. For example, filename "photo", count 3 and picked
            // "IMG.jpg" give "photo_<stamp>.jpg". A picked name without a dot gives "photo.".
            fileName = fileName + "." + getFileExtension(this.name)
        }
        val targetFile = File(cacheDir,fileName)
        // A display name or filename that contains "../" resolves outside the cache directory, so
        // nothing is copied.
        if(!isInsideDir(File(cacheDir ?: ""), targetFile)){
            // 目标不在缓存目录内时 path 保持为空
            return
        }
        try {
            val inputStream = context!!.contentResolver.openInputStream(uri)
            // use closes both streams, also when the copy throws.
            inputStream.use { FileOutputStream(targetFile).use { outputStream ->
                if (inputStream != null) {
                    val buffer = ByteArray(1024)
                    var length = inputStream.read(buffer)
                    while (length > 0) {
                        outputStream.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                }
            } }
            // path is assigned only after the whole copy has finished without throwing.
            path = cacheDir + fileName
        }catch(err:Throwable){
            // 复制失败时 path 保持为空
        }
    }

    //判断文件是否位于指定目录内
    private fun isInsideDir(dir:File, file:File):Boolean{
        return try {
            val base = dir.canonicalPath
            // The trailing separator stops a sibling directory such as "/cache2/x" from matching
            // the base "/cache".
            val prefix = if (base.endsWith(File.separator)) base else base + File.separator
            file.canonicalPath.startsWith(prefix)
        } catch(err:Throwable){
            false
        }
    }

    //通过URI获取传入的文件类型
    private fun getFileTypeFromUri(uri:Uri):String{
        // For example, "video/mp4" gives "video" and "image/png" gives "image". "application/pdf"
        // or no MIME type at all keeps "file".
        var type = "file"
        val context = UTSAndroid.getAppContext()
        val mimeType = context!!.contentResolver.getType(uri)
        if (mimeType != null){
            if(mimeType.startsWith("video")) {
                type = "video"
            }else if(mimeType.startsWith("image")){
                type = "image"
            }
        }
        return type
    }

    //获取文件信息
    private fun getFileInfoFromUri(uri:Uri){
        val context = UTSAndroid.getAppContext()
        val cursor: Cursor? = context!!.contentResolver.query(uri, null, null, null, null)
        cursor?.use {
            // Only the first row is read. getColumnIndexOrThrow throws if a column is missing, and
            // that exception leaves the constructor. The return skips the file-scheme fallback
            // below.
            if (cursor.moveToFirst()) {
                val displayNameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                name = cursor.getString(displayNameIndex)
                val fileSizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                size = UTSNumber.from(cursor.getLong(fileSizeIndex))
                return
            }
        }
        // If the query gave no row and the scheme is not "file", name stays "" and size stays 0.
        if ("file" == uri.scheme) {
            name = uri.lastPathSegment ?: ""
            size = UTSNumber.from(File(uri.path ?: "").length())
        }
    }

}
