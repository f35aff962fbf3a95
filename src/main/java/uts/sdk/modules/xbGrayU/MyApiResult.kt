/*
 * Success payload with three fields, each marked @JsonNotNull.
 */
package uts.sdk.modules.xbGrayU

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MyApiResult : UTSObject {
	constructor(fieldA: Number, fieldB: Boolean = false, fieldC: String) : super() {
		this.fieldA = fieldA
		this.fieldB = fieldB
		this.fieldC = fieldC
	}

	/**
	 * This field is lateinit, so it has no default; the constructor always assigns it along with
	 * fieldC.
	 */
	@JsonNotNull
	open lateinit var fieldA: Number
	@JsonNotNull
	open var fieldB: Boolean = false
	@JsonNotNull
	open lateinit var fieldC: String
}
