package uts.sdk.modules.liyahongUnionpay

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyIUnionCallbackTest {
    private fun field(o: Any?, name: String) = o!!.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    @Test
    fun handsBothOutcomesToTheCallback() {
        val got = mutableListOf<Any>()
        val callback = MyIUnionCallback { got += it }
        callback.onResult(Bundle().apply { putStringArrayList("directApps", arrayListOf("bank")) })
        callback.onError("01", "no app")
        assertEquals(arrayListOf("bank"), field(got[0], "directApps"))
        assertEquals(listOf("01", "no app"), listOf(field(got[1], "errorCode"), field(got[1], "errorMessage")))
    }
}
