package uts.sdk.modules.limeChooseFile

/**
 * A picked file. path stays empty unless the file was copied into the app cache.
 */
interface ChooseFile {
    var path: String
    var name: String
    var size: Number
    var type: String //file类型，为图片、视频时候应为 video 和 image
    var time: Number // 添加时间，作为专门的保存时间使用
}
