/*
 * Declares the failure type passed to fail callbacks, with errCode narrowed to Number.
 */
package uts.sdk.modules.xbGrayU

import io.dcloud.uniapp.IUniError

interface MyApiFail : IUniError {
	override var errCode: Number // 回调错误码时的错误码为 number
}
