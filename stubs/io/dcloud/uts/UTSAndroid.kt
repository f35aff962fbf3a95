// Stand-in for the uni-app runtime's UTSAndroid (io.dcloud.uts), which no registry serves. It keeps
// the activity that the host hands it and the activity-result listeners, and runs "main" tasks on
// the main looper.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.io.File

class UTSTaskDispatcher(private val handler: Handler) {
    fun async(action: (Any?) -> Unit, param: Any?) {
        handler.post { action(param) }
    }
}

object UTSAndroid {
    private var activity: Activity? = null
    private val resultListeners = ArrayList<(Int, Int, Intent?) -> Unit>()

    /** Called by the host activity when it starts. */
    fun attach(host: Activity) {
        activity = host
    }

    /** Called by the host activity with each result it gets; a listener may unregister itself. */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        resultListeners.toList().forEach { it(requestCode, resultCode, data) }
    }

    fun getUniActivity(): Activity? = activity

    fun getAppContext(): Context? = activity?.applicationContext

    /** The app's cache folder, ending in a separator. */
    fun getAppCachePath(): String? = getAppContext()?.let { it.cacheDir.path + File.separator }

    fun onAppActivityResult(listener: (Int, Int, Intent?) -> Unit) {
        resultListeners.add(listener)
    }

    fun offAppActivityResult(listener: (Int, Int, Intent?) -> Unit) {
        resultListeners.remove(listener)
    }

    /** Only the "main" dispatcher is kept: it runs tasks on the main looper. */
    fun getDispatcher(name: String): UTSTaskDispatcher {
        check(name == "main") { "only the main dispatcher is kept" }
        return UTSTaskDispatcher(Handler(Looper.getMainLooper()))
    }
}
