/*
 * Builds a failure from a code. Any code missing from myAPIErrors gets an empty message.
 */
package uts.sdk.modules.xbGrayU

import io.dcloud.uniapp.UniError

open class MyApiFailImpl : UniError, MyApiFail {
	constructor(errCode: Number) : super() {
		this.errSubject = uniErrorSubject
		this.errCode = errCode
		this.errMsg = myAPIErrors[errCode] ?: ""
	}
}
