/*
 * Opens the system picker with ACTION_GET_CONTENT and handles its result through one
 * activity-result listener, which is kept in resultFunction. Each returned URI becomes a
 * ChooseFileImpl, and only those with a cache path are kept. Then either fail and complete are
 * called, or success and complete. chooseFileByJs turns a JSON option object into a
 * ChooseFileOption and forwards its callbacks.
 */
package uts.sdk.modules.limeChooseFile

import android.app.Activity
import android.content.Intent
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.compareTo
import io.dcloud.uts.numberEquals

internal val UniErrorSubject = "chooseFile"
/**
 * Maps each errCode to its default message. GeneralCallbackResultImpl uses these when no errMsg is
 * given.
 */
internal val UniErrors =  Map<Number, String>(_uA(
	_uA(9010001,"chooseFile:ok"),
	_uA(9010002,"ChooseFile:failed")
))
/**
 * The listener reacts only to results carrying this request code.
 */
internal val REQUEST_CODE_CHOOSE_FILE = 42 // 或其他未被占用的请求码
/**
 * Shared by all calls, so only the listener of the latest call stays registered.
 */
internal var resultFunction:((Int, Int, Intent?) -> Unit)? = null
fun chooseFile(options:ChooseFileOption) {
      // Removing the previous listener means an earlier call that has not yet received its result
      // never calls its callbacks.
      if(resultFunction != null){
        UTSAndroid.offAppActivityResult(resultFunction!!)
      }
		val type = options.type ?: "all"
        val intent = Intent(Intent.ACTION_GET_CONTENT)   
        // A type outside these values, for example "doc", matches no branch, so the intent gets no
        // MIME type.
        when (type) {
            "file","all" -> {
                intent.setType("*/*")
            }
            "video"->{
                intent.setType("video/*")
            }
            "image"->{
                intent.setType("image/*")
            }
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
		// Any count other than 1 lets the user pick several files.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !numberEquals(options.count, 1))
		resultFunction = { requestCode, resultCode, resultIntent ->
            val errCode = 9010002
            if (requestCode == REQUEST_CODE_CHOOSE_FILE) {
                // The listener removes itself once its request code arrives, so it handles a
                // single result.
                UTSAndroid.offAppActivityResult(resultFunction!!)
                if (resultCode == Activity.RESULT_OK && resultIntent != null) {
                    val clipData = resultIntent.getClipData()
                    val successFileArray = UTSArray<ChooseFile>()
                    // clipData is filled when several items come back; otherwise the single URI is
                    // in getData.
                    if (clipData != null) { // 选择了多个文件
                        for (i in 0 until clipData.getItemCount()) {
                            // The !! throws if an item carries no URI.
                            val uri = clipData.getItemAt(i).getUri()!!
                            val file = ChooseFileImpl(uri,options)
                            if(file.path != ""){
                                successFileArray.push(file)
                            }
                        }
                    } else { // 只选择了一个文件
                        val uri = resultIntent.getData()
                        if(uri != null){
                            val file = ChooseFileImpl(uri,options)
                            if(file.path != ""){
                                successFileArray.push(file)
                            }
                        }
                    }
                    var count = options.count ?: Int.MAX_VALUE
                    // Files that were not copied are already dropped before this count. For
                    // example, count 2 with three copied files goes to fail, and the three copies
                    // stay in the cache. A null count means no limit.
                    if(successFileArray.length <= 0 || count < successFileArray.length){
                        val callbackResult = GeneralCallbackResultImpl(errCode, "没有可用的文件或文件超过设置数量")
                        options.fail?.invoke(callbackResult)
                        options.complete?.invoke(callbackResult)
                    }else{
                        val callbackResult = ChooseFileSuccessCallbackResult(successFileArray,"chooseFile:ok")
                        options.success?.invoke(callbackResult)
                        // complete gets errCode 9010001 together with its UniErrors message, not
                        // the success result.
                        options.complete?.invoke(GeneralCallbackResultImpl(9010001))
                    }
                } else {
                    // Reached when the user cancels or no result intent is returned.
                    val callbackResult = GeneralCallbackResultImpl(errCode, "没有可用的文件")
                    options.fail?.invoke(callbackResult)
                    options.complete?.invoke(callbackResult)
                }
            }
        }

        // Registered before the picker starts, so the result cannot arrive before the listener
        // exists.
        UTSAndroid.onAppActivityResult(resultFunction!!)

        // 使用 Activity 调用 startActivityForResult
        UTSAndroid.getUniActivity()!!.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_CHOOSE_FILE)
}


/**
 * Each wrapper lambda passes the typed result to the matching UTSCallback, and skips the call when
 * that callback is null.
 */
fun chooseFileByJs(options:ChooseFileOptionJSONObject) {
    chooseFile(ChooseFileOption(
        filename = options.filename,
        type = options.type,
        count = options.count,
        extension = options.extension,
        success = { res->
            options.success?.invoke(res)
        },
        fail = { res ->
            options.fail?.invoke(res)
        },
        complete = { res ->
            options.complete?.invoke(res)
        }
    ))
}
