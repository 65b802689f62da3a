/*
 * Holds one page of CircleContent items with its page number and page size, all nullable.
 */
package com.seltavia.model.circle

data class MyIssueListData(
    val circleList: MutableList<CircleContent>?,
    val pageNumber: Int?, //当前页码
    val pageSize: Int? //每页条数
)
