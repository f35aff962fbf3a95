// Stand-in for the UnionPay SDK's result callback, which no registry serves.
package com.unionpay

import android.os.Bundle

interface IUnionCallback {
    fun onResult(bundle: Bundle)
    fun onError(errorCode: String, errorMessage: String)
}
