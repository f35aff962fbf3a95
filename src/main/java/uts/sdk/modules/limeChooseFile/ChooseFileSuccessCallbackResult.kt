package uts.sdk.modules.limeChooseFile

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * Passed to success with the files that were copied into the cache, each with a non-empty path.
 */
open class ChooseFileSuccessCallbackResult(
    @JsonNotNull
    open var tempFiles:UTSArray<ChooseFile>,
    @JsonNotNull
    open var errMsg: String,
):UTSObject(){}
