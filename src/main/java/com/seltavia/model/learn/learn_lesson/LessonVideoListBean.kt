/*
 * Holds one subject's lesson video list, with a subject id, version, study id and the video
 * entries.
 */
package com.seltavia.model.learn.learn_lesson

data class LessonVideoListBean(
    val subjectId: Int = 0,
    val version: String? = "",
    val myStudyId: String? = "",
    val sourceList: List<VideoInfoBean>
)
