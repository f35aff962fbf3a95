/*
 * Typed call options made of a required flag plus optional success, fail and complete callbacks.
 */
package uts.sdk.modules.xbGrayU

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MyApiOptions : UTSObject {
	/**
	 * Every argument has a default, so callers pass only what they need.
	 */
	constructor(paramA: Boolean = false, success: ((result: MyApiResult) -> Unit)? = null, fail: ((error: MyApiFail) -> Unit)? = null, complete: ((result: Any) -> Unit)? = null) : super() {
		this.paramA = paramA
		this.success = success
		this.fail = fail
		this.complete = complete
	}

	@JsonNotNull // 调用函数时，该字段必须填写
	open var paramA: Boolean = false
	open var success: ((result: MyApiResult) -> Unit)? = null // 回调成功的结果
	open var fail: ((error: MyApiFail) -> Unit)? = null // 回调失败的信息
	open var complete: ((result: Any) -> Unit)? = null
}
