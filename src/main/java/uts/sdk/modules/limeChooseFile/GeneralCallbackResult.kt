package uts.sdk.modules.limeChooseFile

import io.dcloud.uniapp.IUniError

/**
 * Failure result. In chooseFile, errCode is always 9010002.
 */
interface GeneralCallbackResult:IUniError {
    override var errCode: Number
}
