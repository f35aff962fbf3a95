package uts.sdk.modules.limeChooseFile

import io.dcloud.uniapp.IUniError

/**
 * Result handed to fail and complete. In chooseFile, errCode is 9010002, or 9010001 when
 * complete follows success.
 */
interface GeneralCallbackResult:IUniError {
    override var errCode: Number
}
