package uts.sdk.modules

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UniHostActivity
import io.dcloud.uts._uA
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uts.sdk.modules.limeChooseFile.ChooseFileOptionJSONObject
import uts.sdk.modules.limeChooseFile.ChooseFileSuccessCallbackResult
import uts.sdk.modules.limeChooseFile.GeneralCallbackResult
import uts.sdk.modules.limeChooseFile.chooseFileByJs
import uts.sdk.modules.liyahongUnionpay.MyIUnionCallback
import uts.sdk.modules.xbGrayU.MyApiFailImpl
import uts.sdk.modules.xbGrayU.isAutoRotationEnableByJs
import uts.sdk.modules.xbGrayU.setWindowGrayEffecctByJs
import java.io.File

/**
 * Does the uni-app runtime's part under Robolectric and runs each job from its start.
 * Run it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    private val host = Robolectric.buildActivity(UniHostActivity::class.java).setup().get()

    private fun fields(o: Any?) = o!!.javaClass.declaredFields.filter { it.name != "this$0" }
        .joinToString { f -> f.isAccessible = true; "${f.name}=${f.get(o)}" }

    private fun file(name: String, text: String) = File(host.filesDir, name).apply { writeText(text) }

    /** Calls chooseFileByJs with JS callbacks that print what they get, then answers the picker. */
    private fun pick(title: String, resultCode: Int, data: Intent?, setUp: ChooseFileOptionJSONObject.() -> Unit) {
        println("-- chooseFileByJs: $title")
        chooseFileByJs(ChooseFileOptionJSONObject().apply {
            setUp()
            success = UTSCallback { args ->
                (args[0] as ChooseFileSuccessCallbackResult).tempFiles.forEach {
                    val sameBytes = File(it.path).readBytes().contentEquals(File(host.filesDir, it.name).readBytes())
                    println("success: path=${it.path} name=${it.name} size=${it.size} type=${it.type} sameBytes=$sameBytes")
                }
            }
            fail = UTSCallback { args -> (args[0] as GeneralCallbackResult).let { println("fail: ${it.errCode} ${it.errMsg}") } }
            complete = UTSCallback { args -> println("complete: ${(args[0] as GeneralCallbackResult).errCode}") }
        })
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, resultCode, data)
    }

    @Test
    fun run() {
        val a = Uri.fromFile(file("a.txt", "first file"))
        val b = Uri.fromFile(file("b.log", "second file"))
        val c = Uri.fromFile(file("c.pdf", "third file"))
        pick("one file, count 1, filename \"report\"", Activity.RESULT_OK, Intent().setData(a)) {
            count = 1; type = "file"; filename = "report"
        }
        val several = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)); addItem(ClipData.Item(c)) }
        pick("three files, count 3, extension [\"pdf\"] excluded", Activity.RESULT_OK, Intent().apply { clipData = several }) {
            count = 3; type = "all"; extension = _uA("pdf")
        }
        pick("cancelled", Activity.RESULT_CANCELED, null) { type = "all" }

        val decor = host.window.decorView
        for (value in listOf(0.5, 0.0)) {
            setWindowGrayEffecctByJs(value)
            shadowOf(Looper.getMainLooper()).idle()
            println("setWindowGrayEffecctByJs($value): layer type ${decor.layerType} (0 none, 1 software, 2 hardware)")
        }

        for (setting in listOf(1, 0)) {
            Settings.System.putInt(host.contentResolver, "accelerometer_rotation", setting)
            println("accelerometer_rotation=$setting: isAutoRotationEnableByJs() = ${isAutoRotationEnableByJs()}")
        }

        val union = MyIUnionCallback { println("UnionPay callback: ${fields(it)}") }
        union.onResult(Bundle().apply { putStringArrayList("directApps", arrayListOf("com.example.bank")) })
        union.onError("01", "no UnionPay app")

        for (code in listOf(9010002, 1)) {
            MyApiFailImpl(code).let { println("MyApiFailImpl($code): errSubject=${it.errSubject} errMsg=\"${it.errMsg}\"") }
        }
    }
}
