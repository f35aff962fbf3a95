/*
 * Adapts UnionPay's IUnionCallback to one callback function: onResult and onError each wrap their
 * data in an anonymous UTSJSONObject and hand it to the function given at construction.
 */
package uts.sdk.modules.liyahongUnionpay

import android.os.Bundle
import com.unionpay.IUnionCallback
import io.dcloud.uts.UTSJSONObject

class MyIUnionCallback(cb: (Any) -> Unit) : IUnionCallback {

	lateinit var callback: (Any) -> Unit

	init {
		this.callback = cb
	}

	override fun onResult(bundle: Bundle) {
		val directApps = bundle.getStringArrayList("directApps") as ArrayList<String>
		this.callback(object : UTSJSONObject() {
			var directApps: ArrayList<String> = directApps
		})
	}

	override fun onError(errorCode: String, errorMessage: String) {
		this.callback(object : UTSJSONObject() {
			var errorCode: String = errorCode
			var errorMessage: String = errorMessage
		})
	}
}
