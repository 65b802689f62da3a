/*
 * Describes one lesson video, with nullable mutable fields that all default to empty strings.
 */
package com.seltavia.model.learn.learn_lesson

data class VideoInfoBean(
    var videoUrl: String? = "",
    var lessonId: String? = "",
    var chapterId: String? = "",
    var title: String? = ""
)
