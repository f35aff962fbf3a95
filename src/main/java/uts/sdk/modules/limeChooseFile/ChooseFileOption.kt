package uts.sdk.modules.limeChooseFile

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * Options for chooseFile. type sets the picker's MIME filter and which files are cached, extension
 * excludes suffixes, filename renames the copies, and count limits the selection.
 */
open class ChooseFileOption(
    var filename:String? = null,
    var count:Number? = null,
    var type:String? = null,
    var extension:UTSArray<String>? = null,
    var success:((result:ChooseFileSuccessCallbackResult) -> Unit)? = null,
    var fail:((result:GeneralCallbackResult) -> Unit)? = null,
    var complete:((result:GeneralCallbackResult) -> Unit)? = null
):UTSObject()
