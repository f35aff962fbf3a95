package uts.sdk.modules.limeChooseFile

import io.dcloud.uniapp.UniError

/**
 * errMsg falls back to the UniErrors text for errCode, and then to "". errSubject is always
 * chooseFile.
 */
open class GeneralCallbackResultImpl(errCode:Number,errMsg:String? = null):UniError(),GeneralCallbackResult{

    init {
        this.errSubject = UniErrorSubject
        this.errCode = errCode
        this.errMsg = errMsg ?: UniErrors.get(errCode) ?: ""
    }

}
