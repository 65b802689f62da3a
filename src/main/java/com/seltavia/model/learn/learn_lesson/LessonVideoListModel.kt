/*
 * Wraps a LessonVideoListBean as the non-null data field of a BaseModel subclass.
 */
package com.seltavia.model.learn.learn_lesson

import com.seltavia.net.rx_net.model.BaseModel

data class LessonVideoListModel(
    val data: LessonVideoListBean
) : BaseModel()
