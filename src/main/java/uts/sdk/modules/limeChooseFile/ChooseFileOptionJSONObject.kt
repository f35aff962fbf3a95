package uts.sdk.modules.limeChooseFile

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * Holds the same fields as ChooseFileOption for JS callers. chooseFileByJs copies them across and
 * wraps each UTSCallback in a typed lambda.
 */
open class ChooseFileOptionJSONObject():UTSJSONObject(){
    var filename:String? = null
    var count:Number? = null
    var type:String? = null
    var extension:UTSArray<String>? = null
    var success:UTSCallback? = null
    var fail:UTSCallback? = null
    var complete:UTSCallback? = null
}
